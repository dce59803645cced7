package com.rennetra.lapple.Pm.View;

/**
 * Server address and the fields every Pm request carries. The screens read the same value under
 * several spellings, so each spelling is an alias of one constant.
 */
public class ApiConstants {

    public static final String BASE_URL = "http://pm.example/";

    /** The app's own token, sent as access_token with each request. */
    public static final String ACCESS_TOKEN = "pm-app";
    public static final String accessToken = ACCESS_TOKEN;

    public static final String VERSION = "1.0.1";
    public static final String version = VERSION;
    public static final String API_VERSION = VERSION;
    public static final String apiVersion = VERSION;

    /** The "method" field: the operation asked of a path. */
    public static final String METHOD = "POST";
    public static final String method = METHOD;
    public static final String loginMethod = METHOD;
    public static final String METHOD_SUBMIT = METHOD;

    public static final String ADD_METHOD = "add";
    public static final String METHOD_FOLLOW = ADD_METHOD;
    public static final String followMethod = ADD_METHOD;

    public static final String QUERY_METHOD = "GET";
    public static final String METHOD_QUERY = QUERY_METHOD;
    public static final String listMethod = QUERY_METHOD;
    public static final String reviewListMethod = QUERY_METHOD;
    public static final String METHOD_USER_INFO = QUERY_METHOD;

    public static final String REMOVE_METHOD = "DELETE";
    public static final String METHOD_UNFOLLOW = REMOVE_METHOD;
    public static final String unfollowMethod = REMOVE_METHOD;

    /** Toggles: follow or unfollow, like or unlike, join or leave, pass or refuse. */
    public static final String OPERATE_METHOD = "PUT";
    public static final String METHOD_OPERATE = OPERATE_METHOD;
    public static final String METHOD_WEIBO = OPERATE_METHOD;
    public static final String reviewHandleMethod = OPERATE_METHOD;

    public static final String RECOM_METHOD = "RECOM";

    /** Group 1 an @mention (with an optional colon), group 2 a #topic#, group 3 a web link. */
    public static final String LINK_REGEX = "(@[\\w\\u4e00-\\u9fa5-]+:?)|(#[^#\\s]+#)|(https?://[\\w./?=&%:#~+-]+)";
    public static final String SPAN_PATTERN = LINK_REGEX;
    public static final String AT_TOPIC_REGEX = LINK_REGEX;
    public static final String mentionRegex = LINK_REGEX;

    /** The user agreement shown from the register screen. */
    public static final String externalUrl = BASE_URL + "agreement";
}
