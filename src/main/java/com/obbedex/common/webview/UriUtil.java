/*
 * Turns a picker's uri into a file uri: a file uri passes as it is, a content uri is copied into
 * the webview_upload folder of the app cache under its display name, and any other scheme or
 * failure gives null. getDisplayName picks the file name and close shuts each stream without
 * throwing.
 */
package com.obbedex.common.webview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把文件选择器返回的 content:// 地址转为 file:// 地址：内容复制到缓存目录下的同名文件
 */
public class UriUtil {
    private static final String TAG = "UriUtil";

    private UriUtil() {
    }

    /**
     * @return file:// 地址，失败时为 null
     */
    public static Uri getFileURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), "webview_upload");
        // If the folder cannot be made, opening the file below throws and the method returns null.
        dir.mkdirs();
        File file = new File(dir, getDisplayName(resolver, uri));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            Log.e(TAG, "copy " + uri + " failed: " + e);
            return null;
        } finally {
            // Both streams are closed on every path, including the early return when the resolver
            // gives no stream.
            close(in);
            close(out);
        }
    }

    private static String getDisplayName(ContentResolver resolver, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            // Only DISPLAY_NAME is asked for, so it is column 0 of the first row.
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "query name of " + uri + " failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Fallbacks in order: the uri's last path segment, then "upload_" followed by the
            // current time in milliseconds.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "upload_" + System.currentTimeMillis();
        }
        // getName keeps only the part after the last separator, so a name such as a/b.png becomes
        // b.png inside the upload folder.
        return new File(name).getName();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
