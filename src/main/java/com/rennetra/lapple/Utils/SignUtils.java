package com.rennetra.lapple.Utils;

import com.rennetra.lapple.persimmon.utils.sign.SignUitls;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the order requests: the MD5 hex of the parameters as key=value pairs, sorted by key and
 * joined with '&'.
 */
public class SignUtils {

    public static String getJami(HashMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        return SignUitls.md5(text.toString());
    }
}
