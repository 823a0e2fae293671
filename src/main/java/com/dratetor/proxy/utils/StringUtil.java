/*
 * String helpers: an emptiness test, first-letter capitalisation, conversion between text and
 * input streams, and an MD5 digest rendered as lowercase hexadecimal through bytesToHex. The
 * stream conversions are instance methods, while the rest are static.
 */
package com.dratetor.proxy.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class StringUtil {
    private StringUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence str) {
        // Besides null and length zero, the exact four-character text "null" also counts as empty.
        if (str == null || str.length() == 0 || str.equals("null"))
            return true;
        else
            return false;
    }

    /**
     * @Title: toUpperCaseFirstOne
     * @Description: 首字母大写, 其它小写
     * @param @param s
     * @return String    返回类型
     * @throws
     */
    public static String toUpperCaseFirstOne(String s) {
        // For example, "hELLO" gives "Hello"; an empty string throws from charAt(0).
        return Character.toUpperCase(s.charAt(0))
                + s.substring(1).toLowerCase();
    }

    /**
     * 将输入流转化为 String 型
     * @param 输入流
     * @return String 类型
     */
    public String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets "\n", so "a\r\nb" becomes "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed even after a read error, and whatever was read before the
                // error is still returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 将字符串转为输入流
     * @param str String类型字符串
     * @return  转换后的输入流
     */
    public InputStream convertStringToStream(String str) {
        ByteArrayInputStream stream = null;
        try {
            // A null str throws inside the try, so null is returned.
            stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    // MD5 摘要（小写十六进制）
	public static String MD5(String s)
	{
		String result = "";
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() without a charset uses the platform default, so non-ASCII input can
			// digest differently across platforms.
			byte[] bt = s.getBytes();
			byte[] digest = md.digest(bt);
			result = bytesToHex(digest);

		} catch (Exception e)
		{
			// On failure the result is "", which stays "" after lowercasing.
			result = "";
			e.printStackTrace();
		}
		result = result.toLowerCase();
		return result;

	}

	// byte to String (16)
	private static String bytesToHex(byte[] bytes)
	{
		StringBuffer res = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			int a = bytes[i];
			if (a < 0)
			{
				// Maps a signed byte to 0..255; for example, -1 becomes 255 and prints as "ff".
				a = 256 + a;
			}
			// Pads single hex digits so each byte takes two characters, for example 10 gives "0a";
			// a 16-byte MD5 digest therefore becomes 32 characters.
			if (a < 16)
			{
				res.append("0");
			}
			res.append(Integer.toHexString(a));
		}
		return res.toString().toUpperCase();
	}
}
