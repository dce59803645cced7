/*
 * Wraps gerocomium_list. GerocomiumListBean adds nothing to GerocomiumBean and is Serializable
 * through it.
 */
package com.rennetra.lapple.persimmon.bean.tbank;

import com.rennetra.lapple.persimmon.bean.order.GerocomiumBean;

import java.util.List;

public class TbankGerocomiumListReturnBean {

    private List<GerocomiumListBean> gerocomium_list;

    public List<GerocomiumListBean> getGerocomium_list() {
        return gerocomium_list;
    }

    public static class GerocomiumListBean extends GerocomiumBean {}
}
