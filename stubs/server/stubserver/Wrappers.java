// Part of the server stand-in (see StubServer): the JSON wrappers each line of the app reads.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Wrappers {
    private Wrappers() {
    }

    /** persimmon v1: {return_code, return_msg, data}; 0 is success, 4 is an unknown access_token. */
    public static Map<String, Object> v1(int code, String msg, Object data) {
        return of("return_code", code, "return_msg", msg, data);
    }

    /** persimmon v2 elder endpoints: {status_code, message, data}; 200 is success. */
    public static Map<String, Object> v2(int status, String message, Object data) {
        return of("status_code", status, "message", message, data);
    }

    /** Pm: {code, info, data}; 200 is success. */
    public static Map<String, Object> info(int code, String info, Object data) {
        return of("code", code, "info", info, data);
    }

    /** Pm orders and beds: {code, message, data}; 200 is success. */
    public static Map<String, Object> message(int code, String message, Object data) {
        return of("code", code, "message", message, data);
    }

    private static Map<String, Object> of(String codeKey, int code, String msgKey, String msg, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(codeKey, code);
        out.put(msgKey, msg);
        out.put("data", data);
        return out;
    }
}
