/*
 * Encrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, using a key and IV given as
 * Base64 strings. It returns the ciphertext as Base64 with all whitespace removed.
 */
package com.belviren.appjar.cryptography;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3 {
	private static final String encoding = "utf-8";

	public static String encode(String PlainText, String Key, String IV)
			throws Exception {
		byte[] k = Base64.decode(Key);
		byte[] iv = Base64.decode(IV);
		// The key needs at least 24 bytes and the IV must be 8 bytes; otherwise this constructor
		// or cipher.init throws.
		DESedeKeySpec myKey = new DESedeKeySpec(k);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey mySecretKey = keyFactory.generateSecret(myKey);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, mySecretKey, new IvParameterSpec(iv));
		byte[] raw = cipher.doFinal(PlainText.getBytes(encoding));
		String e = Base64.encode(raw).replaceAll("\\s+", "");
		return e.replaceAll("\n", "");
	}
}
