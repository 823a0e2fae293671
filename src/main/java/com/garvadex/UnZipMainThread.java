package com.garvadex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips zipFile into outDir on its own thread and tells the listener: start, progress (percent of
 * the uncompressed bytes written, bytes so far, bytes in all), then success or failure.
 */
public class UnZipMainThread extends Thread {

    public interface ZipListener {
        void zipStart();

        void zipSuccess();

        void zipProgress(int progress, long cur, long total);

        void zipFail();
    }

    private final String zipFile;
    private final String outDir;
    private final ZipListener listener;

    public UnZipMainThread(String zipFile, String outDir, ZipListener listener) {
        this.zipFile = zipFile;
        this.outDir = outDir;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.zipStart();
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                total += Math.max(0, e.nextElement().getSize());
            }
            File root = new File(outDir);
            String basePath = root.getCanonicalPath();
            long cur = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(root, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry outside output directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        cur += n;
                        int progress = total > 0 ? (int) (cur * 100 / total) : 100;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.zipProgress(progress, cur, total);
                        }
                    }
                } finally {
                    in.close();
                    os.close();
                }
            }
            zip.close();
            listener.zipSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (zip != null) {
                    zip.close();
                }
            } catch (Exception ignore) {
            }
            listener.zipFail();
        }
    }
}
