/*
 * Adds a picture list and a topic to the organize list's post type. It is Serializable, so a whole
 * post can be written with Java serialization.
 */
package com.rennetra.lapple.persimmon.bean.activity;

import com.rennetra.lapple.persimmon.bean.organize.OrganizeActivityListReturnBean;
import com.rennetra.lapple.persimmon.bean.organize.ScrollImgListBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条动态; 与 OrganizeActivityListReturnBean.ActivityListBean 是同一对象, 只多 picture_list 与 topic.
 */
public class ActivityListBean extends OrganizeActivityListReturnBean.ActivityListBean implements Serializable {

    /**
     * Null when the reply has no picture_list; no empty list is made here.
     */
    private List<ScrollImgListBean> picture_list;
    private TopicBean topic;

    public List<ScrollImgListBean> getPicture_list() {
        return picture_list;
    }

    public TopicBean getTopic() {
        return topic;
    }
}
