/*
 * Null-tolerant string and Uri checks, plus an MD5 wrapper, for the customer service module.
 */
package com.jalvivel.cs.utils;

import android.content.Context;
import android.net.Uri;

import com.dratetor.proxy.utils.StringUtil;
import com.obbedex.ft_logger.LogProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the customer service module.
 */
public class CSUtility {

    private static final String TAG = "CSUtility";

    public static String emptyStringIfNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * The uris of the list that can be read; null for a null list.
     */
    public static List<Uri> checkUriValid(Context context, List<Uri> uris) {
        if (uris == null) {
            return null;
        }
        List<Uri> valid = new ArrayList<>();
        // Each non-null uri is kept only if the content resolver opens a non-null stream for it.
        // Opening failures are logged and the uri is dropped, so the result can be shorter than
        // the input or empty.
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            // try-with-resources closes the probe stream at once; nothing is read from it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) {
                    valid.add(uri);
                }
            } catch (Exception e) {
                LogProxy.e(TAG, "unreadable image " + uri + ": " + e);
            }
        }
        return valid;
    }

    /** 32 hex characters. */
    public static String MD5(String str) {
        return StringUtil.MD5(str);
    }
}
