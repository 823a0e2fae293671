/*
 * Computes an MD5 digest of a stream, reading it in 8 KiB chunks and closing it afterwards, and
 * returns the digest as lowercase hex.
 */
package sdk.proxy.component;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件摘要：读完整个流后给出小写十六进制的 MD5
 */
public class DigestUtils {

    private DigestUtils() {
    }

    public static String md5Hex(InputStream data) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the error in IOException leaves callers with a single checked exception
            // type.
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = data.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            data.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff and using %02x gives two digits per byte: byte -1 becomes ff and
            // 10 becomes 0a. The result is therefore always 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
