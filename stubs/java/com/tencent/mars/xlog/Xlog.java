/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog) without its native library: the
 * appender writes each line as plain text to <logDir>/<prefix>.xlog, made at the first line, and
 * closes it on appenderClose; with no log dir the lines are dropped. The cache dir, level and mode
 * are taken and not used.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_DEBUG = 1;
    public static final int AppednerModeAsync = 0;

    private static File logFile;
    private static Writer writer;
    private static boolean consoleLogOpen;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String prefix) {
        closeWriter();
        logFile = logDir == null ? null : new File(logDir, prefix + ".xlog");
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    @Override
    public void logD(String tag, String log) {
        String line = "[D][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + "][" + tag + "]" + log;
        if (consoleLogOpen) {
            // Console lines go to standard output here; Mars writes them to logcat.
            System.out.println("[xlog] " + line);
        }
        synchronized (Xlog.class) {
            if (logFile == null) {
                return;
            }
            try {
                if (writer == null) {
                    logFile.getParentFile().mkdirs();
                    writer = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8);
                }
                writer.write(line + "\n");
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
            logFile = null;
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
    }
}
