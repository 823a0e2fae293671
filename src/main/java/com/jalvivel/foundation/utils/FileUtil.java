package com.jalvivel.foundation.utils;

import android.os.Environment;

import java.io.File;

/**
 * SDCardRoot is computed once when the class loads and ends in a separator, so file names are
 * appended directly.
 */
public class FileUtil {

    /** Root of the external storage, ending with a separator. */
    public static final String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
}
