/*
 * Gathers one order's number, name, date range, amounts, state and status, together with nested
 * payment, serve duration, oldman, gerocomium, refund, user and organize objects. Each accessor
 * reads or writes one field with no checks and no derived values, so amount_need_pay is stored as
 * set and is never computed here from amount_total and amount_discount. Unset ints and floats read
 * as 0 and unset references as null.
 */
package com.rennetra.lapple.persimmon.bean.order;

import com.rennetra.lapple.persimmon.bean.organize.OrganizeBean;
import com.rennetra.lapple.persimmon.bean.userinfo.UserBean;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable{

    private String order_avatar_url;
    /**
     * Declared without private, so classes in the same package can read and write it directly, not
     * only through getMobile and setMobile.
     */
    String mobile;
    private List<OrganizeBean> organize_list;
    private UserBean user;
    private int order_id;
    private String order_no;
    private String order_name;
    private int start_date;
    private int end_date;

    /**
     * Declared ahead of the field it writes, which Java allows. This float overload keeps the
     * fractional part, while the int overload further down is picked for int arguments, so
     * setAmount_total(5) stores 5.0f.
     */
    public void setAmount_total(float amount_total) {
        this.amount_total = amount_total;
    }

    private String invitation_code;
    /**
     * The amounts are floats, so a value such as 0.1 is held only approximately, and adding
     * several amounts can drift in the last digits.
     */
    private float amount_total;
    private float amount_discount;
    private float amount_need_pay;
    /**
     * state and status are two separate strings; nothing here links them or limits their values.
     */
    private String state;
    private String status;
    private int create_datetime;
    private PaymentBean payment;
    private ServeDurationBean serve_duration;
    private OldmanBean oldman;
    private GerocomiumBean gerocomium;
    /**
     * Serializing this bean also writes payment, serve_duration, oldman, gerocomium, refund, user
     * and the organize list. It fails with NotSerializableException if any non-null one of them,
     * or any list element, is not serializable.
     */
    private RefundBean refund;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrder_avatar_url() {
        return order_avatar_url;
    }

    public void setOrder_avatar_url(String order_avatar_url) {
        this.order_avatar_url = order_avatar_url;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<OrganizeBean> getOrganize_list() {
        return organize_list;
    }

    public void setOrganize_list(List<OrganizeBean> organize_list) {
        this.organize_list = organize_list;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getStart_date() {
        return start_date;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public int getEnd_date() {
        return end_date;
    }

    public void setEnd_date(int end_date) {
        this.end_date = end_date;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public float getAmount_total() {
        return amount_total;
    }

    /**
     * Chosen over the float version when the argument is an int, short, byte or char, and the
     * value is widened to float. Above 16777216 precision can be lost: 16777217 is stored as
     * 16777216.0f.
     */
    public void setAmount_total(int  amount_total) {
        this.amount_total = amount_total;
    }

    public float getAmount_discount() {
        return amount_discount;
    }

    public void setAmount_discount(float amount_discount) {
        this.amount_discount = amount_discount;
    }

    public float getAmount_need_pay() {
        return amount_need_pay;
    }

    public void setAmount_need_pay(float amount_need_pay) {
        this.amount_need_pay = amount_need_pay;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(int create_datetime) {
        this.create_datetime = create_datetime;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }

    public ServeDurationBean getServe_duration() {
        return serve_duration;
    }

    public void setServe_duration(ServeDurationBean serve_duration) {
        this.serve_duration = serve_duration;
    }

    public OldmanBean getOldman() {
        return oldman;
    }

    public void setOldman(OldmanBean oldman) {
        this.oldman = oldman;
    }

    public GerocomiumBean getGerocomium() {
        return gerocomium;
    }

    public void setGerocomium(GerocomiumBean gerocomium) {
        this.gerocomium = gerocomium;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }
}
