/*
 * Stand-in for the ad SDK's RSA helper (not served by any registry): decrypts Base64 text with a
 * Base64 PKCS#8 RSA private key through javax.crypto.
 */
package com.yao.guang.convert;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class ConvertR {
    private ConvertR() {
    }

    /**
     * Decrypts block by block (one block per key length), so text longer than one RSA block
     * decrypts too. A bad key or bad data gives "".
     */
    public static String decryptByPrivate(String data, String key) {
        try {
            RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] input = Base64.decode(data, Base64.DEFAULT);
            int block = (privateKey.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < input.length; i += block) {
                byte[] part = cipher.doFinal(input, i, Math.min(block, input.length - i));
                out.write(part, 0, part.length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
