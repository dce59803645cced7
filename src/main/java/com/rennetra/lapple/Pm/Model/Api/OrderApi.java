package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.DI.module.BuyMonthModel;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.CreateOrderModel;
import com.rennetra.lapple.Pm.Model.HugongModel;
import com.rennetra.lapple.Pm.Model.OrderCancel;
import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.Model.PayWxModel;

import io.reactivex.l;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * 获取月度数据
     */
    @POST("getmonth")
    l<BuyMonthModel> getBuyMonth();

    @FormUrlEncoded
    @POST("order/submit")
    l<CreateOrderModel> getCreateOrder(@FieldMap HashMap<String, String> params);

    /**
     * getOrderAli and getOrderWx post to the same path; only the response model differs.
     */
    @FormUrlEncoded
    @POST("pay/appordersubmit")
    l<OrderCancel> getOrderAli(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("order/cancel")
    l<OrderCancel> getCanclerOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("pay/appordersubmit")
    l<PayWxModel> getOrderWx(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("order/lists")
    l<OrderModel> getOrderList(@FieldMap HashMap<String, String> params);

    @POST("kankanlist")
    l<BeadHouseModel> getHostory();

    /**
     * 获取护工列表
     */
    @FormUrlEncoded
    @POST("getnulist")
    l<HugongModel> getHugong(@FieldMap HashMap<String, String> params);
}
