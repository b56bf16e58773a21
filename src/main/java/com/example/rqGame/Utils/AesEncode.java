/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding, using a Base64-encoded key, and returns
 * the ciphertext as one line of Base64 text with CR and LF removed.
 */
package com.example.rqGame.Utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AesEncode {
	public static String encode(byte[] data, String secretKey)  throws GeneralSecurityException{
		SecretKeySpec key= new SecretKeySpec(Base64.decodeBase64(secretKey),"AES");//生成密钥
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, key);   // 初始化
		return Base64.encodeBase64String(cipher.doFinal(data)).replaceAll("\r","").replaceAll("\n","");
	}
}
