/*
 * Declares Retrofit endpoints for monthly data, order submission, payment, cancellation and
 * listing, and for beds, images and nursing records. Most methods post a map as form fields.
 * getBuyMonth and getHostory post an empty body, and getNursPost sends multipart parts. Each
 * returns an Observable of the parsed model.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.DI.model.BuyMonthModel;
import com.rennetra.lapple.Pm.Model.BeadHouseModel;
import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.Pm.Model.CreateOrderModel;
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.Model.HugongModel;
import com.rennetra.lapple.Pm.Model.HugongPostModel;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.Model.OrderCancel;
import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.Model.PayWxModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import okhttp3.RequestBody;

public interface OrderApi {
    /**
     * 获取月度数据
     */
    @POST("getmonth")
    Observable<BuyMonthModel> getBuyMonth();

    @FormUrlEncoded
    @POST("order/submit")
    Observable<CreateOrderModel> getCreateOrder(@FieldMap HashMap<String, String> params);

    /**
     * getOrderWx declares the same pay/appordersubmit path with PayWxModel. The declared type
     * alone decides which model the response is parsed into, so callers must pick the method whose
     * model fits what their params produce.
     */
    @FormUrlEncoded
    @POST("pay/appordersubmit")
    Observable<OrderCancel> getOrderAli(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("order/cancel")
    Observable<OrderCancel> getCanclerOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("pay/appordersubmit")
    Observable<PayWxModel> getOrderWx(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("order/lists")
    Observable<OrderModel> getOrderList(@FieldMap HashMap<String, String> params);

    @POST("kankanlist")
    Observable<BeadHouseModel> getHostory();

    /**
     * 获取护工列表
     */
    @FormUrlEncoded
    @POST("getnulist")
    Observable<HugongModel> getHugong(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getbed")
    Observable<BedModel> getBed(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("oldimg")
    Observable<OldImgModel> getOldImg(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("nurshistory")
    Observable<HugongHistoryModel> getNursHistory(@FieldMap HashMap<String, String> params);

    /**
     * Multipart request: each map key becomes a part name and each RequestBody becomes that part's
     * content, so files and text fields can be sent together.
     */
    @Multipart
    @POST("nurspost")
    Observable<HugongPostModel> getNursPost(@PartMap HashMap<String, RequestBody> params);
}
