/*
 * Holds invite_apply_list of InviteApplyListBean, the same shape as
 * OrganizeInviteApplyListReturnBean.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import java.util.List;

public class MessageOrganizeInviteListModle {

    private List<InviteApplyListBean> invite_apply_list;

    public List<InviteApplyListBean> getInvite_apply_list() {
        return invite_apply_list;
    }
}
