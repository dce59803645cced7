/*
 * Declares Retrofit endpoints for the home feed, user actions, follows, likes, reposts,
 * attachments, post lists, comments, avatars and user data. Each method posts its map as form
 * fields and returns an Observable of the parsed model. Two methods also take an id that Retrofit
 * substitutes for {id} in the path, so one route serves one resource per id.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.AttachModel;
import com.rennetra.lapple.Pm.Model.AvatarModel;
import com.rennetra.lapple.Pm.Model.CommListModel;
import com.rennetra.lapple.Pm.Model.HomeModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.UserModel;
import com.rennetra.lapple.Pm.Model.WbLikeModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HomeApi {
    /****获取首页数据**/
    @FormUrlEncoded
    @POST("hrapp/index.php?act=index&op=index")
    Observable<HomeModel> getHomeData(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("user")
    Observable<OpBaseModel> getUserManage(@FieldMap HashMap<String, String> params);

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<OpBaseModel> getAttent(@FieldMap HashMap<String, String> params);

    /**
     * 群星
     */
    @FormUrlEncoded
    @POST("qunxing")
    Observable<RecomUserModel> getRecomUser(@FieldMap HashMap<String, String> params);

    /**
     * 赞
     */
    @FormUrlEncoded
    @POST("support")
    Observable<OpBaseModel> getLike(@FieldMap HashMap<String, String> params);

    /**
     * Sends a repost request and gets back only an OpBaseModel status.
     */
    @FormUrlEncoded
    @POST("repost")
    Observable<OpBaseModel> getReport(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("attachment")
    Observable<AttachModel> getAttach(@FieldMap HashMap<String, String> params);

    /**
     * getWbList and getPost both post to weibo. Only the params and the return type tell a list
     * fetch apart from a new post.
     */
    @FormUrlEncoded
    @POST("weibo")
    Observable<WeiboListModel> getWbList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("support_list")
    Observable<WbLikeModel> getWbLike(@FieldMap HashMap<String, String> params);

    /**
     * Retrofit URL-encodes the id into the path, so id 42 gives weibo_comment/42. The plain
     * weibo_comment path without an id is the one getComment uses.
     */
    @FormUrlEncoded
    @POST("weibo_comment/{id}")
    Observable<CommListModel> getWbCommList(@Path("id") String id, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo_comment")
    Observable<OpBaseModel> getComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("my_support")
    Observable<WeiboListModel> getMyLike(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo")
    Observable<OpBaseModel> getPost(@FieldMap HashMap<String, String> params);





    @FormUrlEncoded
    @POST("avatar")
    Observable<AvatarModel> getAvatar(@FieldMap HashMap<String, String> params);



    /**
     * 获取用户信息
     */

    @FormUrlEncoded
    @POST("user_data")
    Observable<UserModel> getUserData(@FieldMap HashMap<String, String> params);



    /**
     * 获取指定ID的微博信息
     * */
    @FormUrlEncoded
    @POST("weibo/{id}")
    Observable<OneWbModel> getOneWeibo(@Path("id") String id,@FieldMap HashMap<String, String> params);
}
