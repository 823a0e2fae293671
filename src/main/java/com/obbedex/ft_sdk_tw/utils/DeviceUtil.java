/*
 * Device-side helpers: a package lookup over the installed-package list, and a screenshot routine
 * that renders a View's drawing cache to a PNG under external storage, asks the media scanner to
 * index it and shows a localized toast. The screenshot path checks isSDCardEnable first and shows
 * a localized warning instead when storage is not mounted. Localized texts come from
 * SdkUtils.getString by resource name.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * Returns true only when some installed package name, trimmed, equals the trimmed argument.
     * Null or empty names return false without querying the package manager, and the scan stops at
     * the first match.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        packageName = packageName.trim();
        boolean ret = false;
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            String currentAppPackageName = installedPackages.get(i).packageName.trim();
            if (packageName.equals(currentAppPackageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }


    /**
     * 截屏，截图保存到外部存储的 obbedex/包名 目录下
     */
    public static void screenshot(View v, Context ctx) {
        if (isSDCardEnable()) {
            LogProxy.i(TAG, "screenshot(View view)" + isSDCardEnable());
            UUID randomUUID = UUID.randomUUID();
            FileOutputStream fos = null;
            // The drawing cache must be enabled and built before getDrawingCache can return a
            // bitmap; if it still returns null, the method ends with no file and no message.
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap bitmap = v.getDrawingCache();
            if (bitmap != null) {
                try {
                    //getsdcardpath
                    String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/obbedex/" + ctx.getPackageName() + "/";
                    // The random UUID plus the current millisecond time gives a name of the form
                    // uuid_millis.png, so repeated shots never reuse a file.
                    String fileName = randomUUID + "_" + System.currentTimeMillis() + ".png";
                    LogProxy.i(TAG, "pictrue name is" + randomUUID + ".png");
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        // mkdirs also creates missing parents of the obbedex/package folder; its
                        // result is not checked, so a failure shows up later as an exception when
                        // the stream is opened, which the catch blocks print and swallow.
                        dir.mkdirs();
                    }
                    File file = new File(dir.getAbsolutePath(), fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // PNG is lossless, so the quality argument of 100 passed to compress has no
                    // effect on the written bytes.
                    fos = new FileOutputStream(file);
                    // quality 100
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    LogProxy.i(TAG, "file.getPath is" + file.getPath());
                    // The scan broadcast lets gallery apps list the new file without waiting for a
                    // full media rescan.
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                    LogProxy.i(TAG + "filepath", file.getPath());

                    // 保存成功
                    Toast.makeText(ctx, SdkUtils.getString(ctx, "bjmgf_sdk_regist_shoot"), Toast.LENGTH_SHORT).show();

                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing here releases the stream whether compression succeeded or an
                    // exception was caught; close errors are only printed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // 请检查您的SD卡
            ToastUtil.showMessage(ctx, SdkUtils.getString(ctx, "bjmgf_sdk_checkSD"));
        }
    }


    /**
     *
     * @return 外部存储是否可用
     */
    public static boolean isSDCardEnable() {
        // Only the fully mounted state counts; read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED
        );

    }

}
