/*
 * Holds topic_list, whose entries are TopicBean under a nested name that adds no fields or
 * methods.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import com.rennetra.lapple.persimmon.bean.topic.TopicBean;

import java.util.List;

public class MyTopicModel {

    private List<TopicListBean> topic_list;

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public static class TopicListBean extends TopicBean {}
}
