/*
 * Declares one Retrofit endpoint that posts the given map as form fields to message and emits the
 * parsed MessageModel.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.MessageModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageApi {
    @FormUrlEncoded
    @POST("message")
    Observable<MessageModel> getMessage(@FieldMap HashMap<String, String> params);

}
