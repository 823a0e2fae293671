/*
 * Copies a per-language resource package from the app's assets into internal storage and loads it
 * as a separate Resources object, so strings and drawables can be looked up by name. install sets
 * the path and copies the file, load builds Resources from it, and getString and getDrawable read
 * from it, or from the app's own resources if loading failed. Subclasses supply only the file
 * name.
 */
package com.dratetor.language.loader.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class BaseLoader implements Loader {
    private final String TAG = BaseLoader.class.getSimpleName();

    protected Context mContext;
    protected String mLanguageFilePath;
    protected String mPackageName;
    protected Resources mResources;

    @Override
    public void install(Context context) {
        try {
            mContext = context;
            String pathRoot = mContext.getFilesDir().getPath() + "/language";
            mLanguageFilePath = pathRoot + "/" + fileName();

            Log.i(TAG, String.format("language file path : %s", mLanguageFilePath));

            // The copy happens only when the file is missing, so an existing file at this path is
            // reused as is.
            if (!new File(mLanguageFilePath).exists()) {
                Log.i(TAG, "language file does not exist");
                createFile(mLanguageFilePath);

                InputStream input = context.getAssets().open("dratetor_proxy_lang/" + fileName());
                FileOutputStream output = new FileOutputStream(mLanguageFilePath, false);
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 2048
                // bytes is written as read.
                byte[] buffer = new byte[2048];
                int readCount;
                while ((readCount = input.read(buffer)) > 0) {
                    output.write(buffer, 0, readCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loading language
     *
     * @param context  base context
     * @param language language
     */
    @Override
    public void load(Context context, String language) {

        try {

            if (context != null) {
                mContext = context;
            }

            if (!new File(mLanguageFilePath).exists()) {
                install(mContext);
            }
            // A copy of the app's ApplicationInfo with its source directories pointed at the
            // language file makes the package manager build Resources from that archive instead of
            // the app.
            ApplicationInfo applicationInfo = new ApplicationInfo(context.getApplicationInfo());
            applicationInfo.publicSourceDir = applicationInfo.sourceDir = mLanguageFilePath;
            // The archive's own package name is needed because getIdentifier looks names up per
            // package.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(mLanguageFilePath, PackageManager.GET_ACTIVITIES);
            mPackageName = info.packageName;
            mResources = context.getPackageManager().getResourcesForApplication(applicationInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getString(String name) {
        try {
            // mResources stays null when load failed or never ran; getIdentifier returns 0 for an
            // unknown name, and the resulting lookup exception yields "".
            if (mResources != null) {
                return mResources.getString(mResources.getIdentifier(name, "string", mPackageName));
            } else {
                return mContext.getResources().getString(getStringId(mContext, name));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Drawable getDrawable(String name) {

        try {
            if (mResources != null) {

                return mResources.getDrawable(mResources.getIdentifier(name, "drawable", mPackageName));
            } else {
                return mContext.getResources().getDrawable(getDrawableId(mContext, name));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    private int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    private int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private File createFile(String path) {
        File file = new File(path);

        String endChar = File.separator;
        // A path ending in the separator is treated as a directory itself; otherwise its parent is
        // made, so for ".../files/language/cn_1.2.lang" the "language" directory is created.
        String fileEndStr = path.substring(path.length() - 1);
        boolean isDir = fileEndStr.equals(endChar);

        if (!isDir) {
            file = file.getParentFile();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    protected abstract String fileName();

}
