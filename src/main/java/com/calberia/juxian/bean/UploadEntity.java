package com.calberia.juxian.bean;

/**
 * A local file to upload, with the name it is sent under.
 */
public class UploadEntity {

    private String path;
    private String fileName;

    /**
     * The name it is sent under need not match the file at path.
     */
    public UploadEntity(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
