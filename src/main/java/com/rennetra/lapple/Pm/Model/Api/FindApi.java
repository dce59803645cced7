/*
 * Declares Retrofit endpoints that post to paths such as ads, follow, weibo_topic, qunxing,
 * weibo_crowd, kankan, queryweibo and support. Each method sends its HashMap as form-encoded
 * fields in the POST body, to a path relative to the Retrofit base URL. Each returns an Observable
 * that delivers the parsed model. Several paths are declared more than once under different
 * response types, so the method a caller picks decides how the body is parsed.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.BlankIntroModel;
import com.rennetra.lapple.Pm.Model.FindAdvModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FindApi {
    @FormUrlEncoded
    @POST("ads")
    Observable<FindAdvModel> getAds(@FieldMap HashMap<String, String> params);

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<OpBaseModel> getAttent(@FieldMap HashMap<String, String> params);

    /**
     * 话题
     */
    @FormUrlEncoded
    @POST("weibo_topic")
    Observable<TopicModel> getTopic(@FieldMap HashMap<String, String> params);

    /**
     * 群星
     */
    @FormUrlEncoded
    @POST("qunxing")
    Observable<AttentModel> getUserList(@FieldMap HashMap<String, String> params);

    /**
     * 群列表
     */
    @FormUrlEncoded
    @POST("weibo_crowd")
    Observable<GroupModel> getGroupList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("kankan")
    Observable<BlankIntroModel> getBlank(@FieldMap HashMap<String, String> params);


    /**
     * The four search methods all post to queryweibo. Retrofit parses the body into whichever
     * model the called method declares, so the params must ask for the kind of result that model
     * holds.
     */
    @FormUrlEncoded
    @POST("queryweibo")
    Observable<WeiboListModel> getSearchWb(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("queryweibo")
    Observable<TopicModel> getSearchTopic(@FieldMap HashMap<String, String> params);
    @FormUrlEncoded
    @POST("queryweibo")
    Observable<AttentModel> getSearchPople(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("queryweibo")
    Observable<GroupModel> getSearchGroup(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("support")
    Observable<OpBaseModel> getLike(@FieldMap HashMap<String, String> params);
}
