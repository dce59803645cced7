/*
 * Declares the Retrofit endpoints for authorization, verify and account, each posting its map as
 * form fields. getCode and getRegister both parse their response into RegisterModel.
 */
package com.rennetra.lapple.Pm.Model.Api;

import com.rennetra.lapple.Pm.Model.LoginModel;
import com.rennetra.lapple.Pm.Model.RegisterModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("authorization")
    Observable<LoginModel> getLogin(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("verify")
    Observable<RegisterModel> getCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("account")
    Observable<RegisterModel> getRegister(@FieldMap HashMap<String, String> params);
}
