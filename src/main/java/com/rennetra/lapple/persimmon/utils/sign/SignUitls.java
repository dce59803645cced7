/*
 * Builds a request signature from device and app parameters. getSign joins eight map values into a
 * query-style string in a fixed key order, hashes it with MD5, appends the IMEI and hashes the
 * result with SHA-256. The result is 64 lowercase hex characters. bytes2Hex and md5 share the same
 * two-digit hex formatting.
 */
package com.rennetra.lapple.persimmon.utils.sign;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class SignUitls {
    private static volatile SignUitls instance = null;

    public static SignUitls getInstance() {
        if (instance == null) {
            synchronized (SignUitls.class) {
                if (instance == null) instance = new SignUitls();
            }
        }
        return instance;
    }

    public String getSign(Map<String, Object> map) {
        StringBuffer md5params = new StringBuffer();
        // A missing key is concatenated as the text "null" rather than failing, so the signature
        // changes without any error.
        md5params.append("appname=" + map.get("appname"));
        md5params.append("&appversion=" + map.get("appversion"));
        md5params.append("&device=" + map.get("device"));
        md5params.append("&lat=" + map.get("lat"));
        md5params.append("&lng=" + map.get("lng"));
        md5params.append("&nettype=" + map.get("nettype"));
        md5params.append("&os=" + map.get("os"));
        md5params.append("&osversion=" + map.get("osversion"));

        String string = md5params.toString();
        // The input always starts with "appname=", so md5's empty-string shortcut never applies
        // here.
        string = md5(string);
        string = string + map.get("imei");
        string = shaEncrypt(string);
        return string;
    }


    public static String shaEncrypt(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        // getBytes uses the platform default charset, so non-ASCII values hash according to that
        // encoding.
        byte[] bt = strSrc.getBytes();
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = bytes2Hex(md.digest()); // to HexString
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return strDes;
    }


    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255: byte -1 gives "ff", and byte
            // 10 gives "a", which the next step pads to "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * @param str 原始字符串
     * @return md5加密以后的字符串
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            //创建消息摘要对象  指定算法 md5
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //对字符串加密  返回字节数组
            byte[] bs = digest.digest(str.getBytes());
            String strMD5 = "";
            for (byte b : bs) {
                int i = b & 0xff;     //转换成为int类型
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                strMD5 += hexString;//收集加密的字符串
            }
            return strMD5;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return "";

    }

}
