/*
 * Wraps order_list, a list of OrderDetailBean from this package.
 */
package com.rennetra.lapple.persimmon.bean.order;

import java.util.List;

public class TbankOrderListReturnBean {

    private List<OrderDetailBean> order_list;

    public List<OrderDetailBean> getOrder_list() {
        return order_list;
    }
}
