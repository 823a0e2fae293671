package com.belviren.appjar.cryptography;

/**
 * Base64 of the GASH protocol (keys, IVs, the 3DES output and the transaction data), over
 * java.util.Base64. Decoding skips line breaks and other characters outside the alphabet.
 */
public class Base64 {

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static String encode(byte[] data) {
		// Output has no line breaks; decode accepts it as well as MIME-wrapped text.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
