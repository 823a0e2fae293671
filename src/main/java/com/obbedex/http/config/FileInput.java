package com.obbedex.http.config;

import java.io.File;

/**
 * One file part of a multipart POST: the form field name, the file name sent and the file.
 */
public class FileInput {
    public String key;
    /**
     * Sent as the part's file name and used to guess its content type.
     */
    public String filename;
    public File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
