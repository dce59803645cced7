/*
 * Declares Retrofit endpoints for creating groups, group types, listing and checking groups, and
 * for group members, friends and posts. Each method sends its map as form fields in a POST body
 * and returns an Observable of the parsed model. The interface holds no state, so on the client
 * side the calls do not depend on one another.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.CreateGroupModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.GroupReviewModel;
import com.rennetra.lapple.Pm.Model.GroupTypeModel;
import com.rennetra.lapple.Pm.Model.HomeModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupApi {

    @FormUrlEncoded
    @POST("weibo_crowd_create")
    Observable<CreateGroupModel> getGroupNew(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("group_type")
    Observable<HomeModel> getGroupClass(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo_crowd_type")
    Observable<GroupTypeModel> getGroupType(@FieldMap HashMap<String, String> params);

    /**
     * getGroupAddDelete and FindApi.getGroupList also post to weibo_crowd. The path is the same,
     * so only the params and the declared return type tell listing apart from adding or deleting.
     */
    @FormUrlEncoded
    @POST("weibo_crowd")
    Observable<GroupModel> getGroupMy(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo_crowd_check")
    Observable<OpBaseModel> getGroupReview(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo_crowd")
    Observable<OpBaseModel> getGroupAddDelete(@FieldMap HashMap<String, String> params);

    /**
     * Shares CreateGroupModel with getGroupNew, so one model type carries both the creation result
     * and the group detail.
     */
    @FormUrlEncoded
    @POST("weibo_crowd_info")
    Observable<CreateGroupModel> getGroupDetail(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("group_member")
    Observable<HomeModel> getGroupMemberAddDelete(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("group_friend")
    Observable<HomeModel> getGroupFriends(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("group_post_all")
    Observable<HomeModel> getGroupPost(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("weibo_crowd_member")
    Observable<GroupReviewModel> getGroupMember(@FieldMap HashMap<String, String> params);
}
