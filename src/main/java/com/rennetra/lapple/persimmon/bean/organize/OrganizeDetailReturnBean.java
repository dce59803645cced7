/*
 * Each added list has its own element type. ScrollImgListBean and MedalListBean are Serializable,
 * ActivityBean comes from the activity package, and rank entries reuse OrganizeBean.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.activity.ActivityBean;
import com.rennetra.lapple.persimmon.bean.user.MedalListBean;

import java.util.List;

/**
 * organize/detail: OrganizeBean 的全部字段, 加上轮播图, 勋章, 排行与动态.
 */
public class OrganizeDetailReturnBean extends OrganizeBean {

    private List<ScrollImgListBean> scroll_img_list;
    private List<MedalListBean> medal_list;
    private List<OrgRankListBean> org_rank_list;
    private List<ActivityBean> activity_list;

    public List<ScrollImgListBean> getScroll_img_list() {
        return scroll_img_list;
    }

    public List<MedalListBean> getMedal_list() {
        return medal_list;
    }

    public List<OrgRankListBean> getOrg_rank_list() {
        return org_rank_list;
    }

    public List<ActivityBean> getActivity_list() {
        return activity_list;
    }

    /**
     * Declares nothing, so each rank entry has exactly OrganizeBean's fields, the same ones this
     * bean inherits for the organize it describes.
     */
    public static class OrgRankListBean extends OrganizeBean {}
}
