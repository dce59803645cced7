// Stand-in for the AMap search SDK (com.amap.api.services), which can't reach AMap here: the result
// codes a search answers with.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The place server could not be reached or gave no answer ("http或socket连接失败"). */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1802;
    /** The place server refused the search's parameters. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1901;
}
