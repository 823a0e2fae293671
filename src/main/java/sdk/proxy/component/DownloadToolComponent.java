/*
 * Downloads a URL to a file on a new background thread, then reports the absolute path or an error
 * message to the listener on the main thread. The file goes to the app's external Downloads
 * folder, or the cache folder when that is unavailable, and is named after the URL's last path
 * segment. Each call starts its own thread, so concurrent downloads of the same name write to the
 * same file.
 */
package sdk.proxy.component;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.proxy.protocol.DownloadToolProtocol;

/**
 * 下载组件：后台下载文件，结果在主线程回调
 */
public class DownloadToolComponent extends ServiceComponent implements DownloadToolProtocol {

    @Override
    public void downloadApk(final String url, final LoadFileListener listener) {
        // Created before the thread starts; it posts callbacks to the main looper, so the listener
        // never runs on the download thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = download(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loadComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    Debugger.i("download " + url + " error : " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null to the listener.
                            listener.loadError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private File download(String url) throws Exception {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        // Without a usable last segment, such as a URL ending in a slash, the name falls back to
        // update.apk; an existing file of that name is overwritten.
        File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 throws, and downloadApk turns that into a loadError
            // callback.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http code " + code);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            // The streams close before the connection is released; a partly written file stays on
            // disk if reading fails.
            connection.disconnect();
        }
        return file;
    }
}
