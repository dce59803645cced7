/*
 * Checks that SignUitls gives, for a header map, the SHA-256 hex of the MD5 hex of a query string,
 * and that the sign follows the headers. The expected string lists the keys alphabetically, writes
 * the absent lat and lng as "null" and leaves out the empty imei.
 */
package com.rennetra.lapple.persimmon.utils.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUitlsTest {
    private static String hex(String algorithm, String text) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so the width pad keeps them: an MD5 digest of 16
        // bytes formats with %032x.
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }

    @Test
    public void signIsSha256OfTheMd5OfTheHeadersInFixedOrderPlusImei() throws Exception {
        Map<String, Object> headers = new HashMap<>();
        headers.put("appname", "lapple");
        headers.put("appversion", "2.1.1");
        headers.put("os", "android");
        headers.put("osversion", "35");
        headers.put("device", "robolectric");
        headers.put("nettype", "WIFI");
        headers.put("imei", "");
        String md5 = hex("MD5", "appname=lapple&appversion=2.1.1&device=robolectric&lat=null&lng=null"
                + "&nettype=WIFI&os=android&osversion=35");
        assertEquals(hex("SHA-256", md5), SignUitls.getInstance().getSign(headers));

        // A present lat replaces lat=null in the signed string, so the sign must change.
        headers.put("lat", "30.5");
        assertNotEquals(hex("SHA-256", md5), SignUitls.getInstance().getSign(headers));
    }
}
