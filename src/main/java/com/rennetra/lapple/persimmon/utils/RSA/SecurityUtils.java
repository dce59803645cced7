package com.rennetra.lapple.persimmon.utils.RSA;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密 of the password before it is sent: RSA/ECB/PKCS1Padding with the server's public key
 * (X.509, base64), the result base64 without line breaks. Only the server can decrypt it.
 */
public class SecurityUtils {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5nlgSoWjZBwbhIrMz9P3p6qblUU6qLoA3CL2Re5TOoTxhPZ6ZrJHWwJ31PCdUJ/PAJ92Q7qTaqq/61SSUBgrUYqtTpvcdv7YVkEq7ss2GgI1L5e3bhMPn4Ey6L/LmvQ35Mujaov8qrR6A1PagN/b4nBbXjEGXTlQ5B8ZVvjEoRwIDAQAB";

    public static String encrypt(String data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
