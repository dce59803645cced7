/*
 * Wraps invite_apply_list of the msg package's InviteApplyListBean, the same field that
 * FriendsVerListReturnBean and MessageOrganizeInviteListModle declare.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import com.rennetra.lapple.persimmon.bean.msg.InviteApplyListBean;

import java.util.List;

public class OrganizeInviteApplyListReturnBean {

    private List<InviteApplyListBean> invite_apply_list;

    public List<InviteApplyListBean> getInvite_apply_list() {
        return invite_apply_list;
    }
}
