/*
 * Streams a download to disk on the network thread in 4096-byte reads and reports progress after
 * each read; HttpUtility then passes the returned File to onResponse on the main thread.
 */
package com.obbedex.http.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the reply body as destFileDir/destFileName and hands over the file; the share written so
 * far goes to inProgress (0..1) on the main thread.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        // -1 when the server sends no length, in which case no progress is reported.
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, destFileName);
        byte[] buf = new byte[4096];
        long sum = 0;
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // Example: with total 10000, a first read of 4096 bytes gives 0.4096; the last
                    // read gives 1.0 when the length was exact.
                    final float progress = sum * 1.0f / total;
                    // One post per read; progress is a final local, so each runnable reports its
                    // own value.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
