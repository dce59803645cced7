package com.rennetra.lapple.Pm.View;

/**
 * The common request fields under the names SearchActivity reads; the values are ApiConstants'.
 */
public class ApiParams {

    public static final String accessToken = ApiConstants.ACCESS_TOKEN;
    public static final String method = ApiConstants.METHOD;
    public static final String version = ApiConstants.VERSION;
}
