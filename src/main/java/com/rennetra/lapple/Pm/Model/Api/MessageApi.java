package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.MessageModel;

import io.reactivex.l;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {
    /**
     * The params map is sent as form fields to "message".
     */
    @FormUrlEncoded
    @POST("message")
    l<MessageModel> getMessage(@FieldMap HashMap<String, String> params);

}
