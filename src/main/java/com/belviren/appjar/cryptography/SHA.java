package com.belviren.appjar.cryptography;

import java.security.MessageDigest;

/**
 * SHA-1 of the GASH check codes (ERQC, ERPC): the digest of the UTF-8 text, in Base64.
 */
public class SHA {

	public static String Sha1(String text) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		// 20 digest bytes always encode to 28 characters, ending in one '='.
		return Base64.encode(digest.digest(text.getBytes("UTF-8")));
	}
}
