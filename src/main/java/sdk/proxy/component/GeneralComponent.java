/*
 * Handles two requests from the game: opening a web view, and saving an image file to the device
 * gallery. openBrowser opens the page and reports its closing back to the game. screenCapture
 * checks storage permission, decodes the image at the given path and hands it to saveImage. params
 * is kept so that a permission grant can rerun the capture and sendEvent can echo the url. Each
 * outcome is reported through sendEvent as a success or failure event plus an engine call.
 */
package sdk.proxy.component;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;

import com.obbedex.common.webview.FTWebviewCallback;
import com.obbedex.common.webview.FTWebviewHelper;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import sdk.protocol.model.Params;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GeneralComponent extends ExtendServiceComponent {

    private final String TAG = "GeneralComponent";
    /**
     * The last capture request, reused by onRequestPermissionsResult and sendEvent.
     */
    private Params params;

    public void openBrowser(Params params) {
        boolean canBack = false;
        // canBack is true only when canBackKey is "1". A missing or empty value means false.
        if (!TextUtils.isEmpty(params.getString("canBackKey"))) {
            canBack = params.getString("canBackKey").equals("1");
        }

        Debugger.info("Game_general", "  doOpenBrowser");
        // orientation is parsed with Integer.valueOf, so it must be a numeric string or this
        // throws.
        FTWebviewHelper.openWebview(getActivity(), params.getString("openUrl"), Integer.valueOf(params.getString("orientation")),
                params.getString("themeColor"), canBack, new FTWebviewCallback() {
                    @Override
                    public void onBackPressed() {
                        // Closing with the back button sends both a success event and the
                        // close-browser event.
                        gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doCloseBrowser", "doCloseBrowser").toString());
                        gameProxyTool().onProxyToGame("event_sdk_close_browser", "");
                    }
                });
    }

    public void screenCapture(Params params) {
        this.params = params;
        String ImageUrl = params.getString("url");
        Log.d(TAG, "doScreenCapture ImageUrl:" + ImageUrl);
        try {
            // Below Android 10, writing to the public DCIM folder needs the storage permission.
            // Request code 99 is matched in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(getActivity(), STORAGE_PERMISSIONS, 99);

            } else {
                if (!StringUtil.isEmpty(ImageUrl)) {
                    // The file name is Img_ followed by the current time in milliseconds.
                    saveImage(BitmapFactory.decodeFile(ImageUrl), "Img_" + System.currentTimeMillis());
                } else {
                    sendEvent("doScreenCapture", false);
                }
            }
        } catch (Exception e) {
            // A file that cannot be decoded gives a null bitmap, which throws in saveImage and is
            // reported here as a failure.
            sendEvent("doScreenCapture", false);
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到相册
     *
     * @param bitmap
     * @throws IOException
     */
    private void saveImage(Bitmap bitmap, String fileName) throws IOException {
        String DCIM = projectInfo().getAppTitle() + "/";
        OutputStream fos = null;
        Log.d(TAG, "bitMap is NULL:" + (bitmap == null));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // Saved under DCIM/<app title>/ through MediaStore.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + DCIM);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);
        } else {
            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + DCIM;
            File fileDir = new File(imagePath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = new File(imagePath, fileName + ".jpg");
            fos = new FileOutputStream(file);
            // On older versions, success or failure is reported by the scan callback, not at the
            // end of this method.
            refreshImage(DCIM + fileName + ".jpg");
        }

        //写入数据
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        // Only Android 10 and up report success here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sendEvent("doScreenCapture", true);
        }
    }

    private void refreshImage(String path) {
        Log.d(TAG, "refresh image:" + path);
        MediaScannerConnection.scanFile(getContext(),
                new String[]{Environment.getExternalStorageDirectory() + "/DCIM/" + path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            sendEvent("doScreenCapture", true);
                        } else {
                            sendEvent("doScreenCapture", false);
                        }
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 99) {
            // 0 equals PackageManager.PERMISSION_GRANTED. A grant reruns the capture with the
            // saved params.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                screenCapture(params);
            } else {
                sendEvent("doScreenCapture", false);
            }
        }
    }

    private void sendEvent(String eventName, boolean status) {
        Log.d(TAG, "eventName:" + eventName + "--status:" + status);
        JSONObject obj = new JSONObject();
        // The requested url is echoed back in obj, or "" when no request was saved.
        obj.put("url", params != null ? params.getString("url") : "");
        if (status) {
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(eventName, obj, "").toString());
        } else {
            gameProxyTool().callUnity(gameProxyTool().createEventWithFail(eventName, obj, "").toString());
        }
        // Also passes the status to the engine helper, with eventName used as the method name.
        gameProxyTool().onProxyToEngine("org.zaltador.foundation.BJMFoundationHelpler", eventName, new Class[]{boolean.class}, status);
    }
}
