/*
 * A plain row object for downloaded message attachments. ProgressDialogFragment inserts one with a
 * null id after a download, and MessageServiceActivity queries by fileId to find the local path.
 */
package com.sollerio.gtmccloud.message.database;

/**
 * A message's attachment that has been downloaded, and where it lies.
 */
public class Table_Message_File {
    private Long id;
    private int fileId;
    private String path;

    public Table_Message_File(Long id, int fileId, String path) {
        this.id = id;
        this.fileId = fileId;
        this.path = path;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
