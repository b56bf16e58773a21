/*
 * Plain JUnit tests without Robolectric: the JsonStrObject pool gives back the same object
 * cleared, and AesEncode's output decrypts to the input with AES/ECB/PKCS5Padding under the same
 * key.
 */
package com.example.rqGame;

import com.example.rqGame.Datas.JsonStrObject;
import com.example.rqGame.Datas.RqGameMgr;
import com.example.rqGame.Utils.AesEncode;

import org.junit.Test;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class RqGameUtilsTest {
    @Test
    public void aJsonStrObjectHandedBackComesOutOfThePoolCleared() {
        JsonStrObject value = RqGameMgr.instance.getJsonStrObject();
        value.addParameter("ad_type", "open");
        value.addParameter("firm_id", 66);
        // Parameters keep insertion order, and numbers are written unquoted.
        assertEquals("{\"ad_type\":\"open\",\"firm_id\":66}", value.getJsonStr());
        RqGameMgr.instance.revertJsonStrObject(value);

        JsonStrObject again = RqGameMgr.instance.getJsonStrObject();
        // The pool hands out the object that was returned last.
        assertSame(value, again);
        assertEquals("{}", again.getJsonStr());
    }

    @Test
    public void aesEncodeGivesTheBase64OfTheAesCipherText() throws Exception {
        byte[] key = "test-own-key-16b".getBytes();
        // The key goes in as Base64 text and the plaintext as bytes.
        String encoded = AesEncode.encode("867530912345678".getBytes(), Base64.getEncoder().encodeToString(key));

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Decrypting with the raw key shows that encode returns the Base64 of the cipher text.
        assertEquals("867530912345678", new String(cipher.doFinal(Base64.getDecoder().decode(encoded))));
    }
}
