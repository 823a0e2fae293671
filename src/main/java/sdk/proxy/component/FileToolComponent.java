/*
 * Stores one text blob in a fixed file in the app's own storage. writeFile replaces the whole file
 * with the UTF-8 bytes of the content, and readFile decodes it back as UTF-8. Both locate the file
 * through file(), which prefers the external files directory and falls back to internal storage.
 * I/O errors are logged and not thrown; a failed read returns an empty string.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import sdk.proxy.protocol.FileToolProtocol;

/**
 * 代理信息文件组件：读写一个固定的文件
 */
public class FileToolComponent extends ServiceComponent implements FileToolProtocol {
    private static final String FILE_NAME = "dratetor_proxy_info";

    @Override
    public String readFile() {
        File file = file();
        // A missing file reads as "", the same result a read error gives, so callers cannot tell
        // the two apart.
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1 KB chunks until read returns -1. Decoding waits until the end, so a
            // multi-byte character split across two chunks stays whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Debugger.i("readFile error : " + e.getMessage());
            return "";
        } finally {
            close(in);
        }
    }

    @Override
    public void writeFile(String content) {
        OutputStream out = null;
        try {
            // FileOutputStream opened this way truncates the file, so each write replaces the
            // previous content instead of appending.
            out = new FileOutputStream(file());
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Debugger.i("writeFile error : " + e.getMessage());
        } finally {
            close(out);
        }
    }

    private File file() {
        File dir = getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, hence the
        // internal files directory.
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        return new File(dir, FILE_NAME);
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            // Close failures are dropped without logging.
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
