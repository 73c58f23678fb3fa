/*
 * One TABLE__FILE row: the server's description of a file plus its local download state. The
 * fields are package-private so Table_FileDao reads and writes them directly. Only file_path,
 * currentSize and file_needDownload have setters, so only those change after construction.
 */
package com.sollerio.gtmccloud.Database;

/**
 * A file of the archive, with where and how far it is downloaded.
 */
public class Table_File {
    /**
     * Local row key. It is null until the first insert, when the DAO sets it to the new row id.
     */
    Long id;
    /**
     * The server's id for the file; ArchiveActivity finds existing rows by it.
     */
    Long file_id;
    String name;
    String type;
    String file_extension;
    String file_url;
    /**
     * size and currentSize are primitive ints, so they are never null and map to NOT NULL columns.
     */
    int size;
    String file_path;
    int currentSize;
    /**
     * New rows from ArchiveActivity start as true; while it is true, a tap starts a download
     * instead of opening the file.
     */
    boolean file_needDownload;

    /**
     * Left empty so readEntity can fill a fresh instance field by field.
     */
    public Table_File() {
    }

    /**
     * Arguments follow the column order, id first.
     */
    public Table_File(Long id, Long file_id, String name, String type, String file_extension, String file_url,
                      int size, String file_path, int currentSize, boolean file_needDownload) {
        this.id = id;
        this.file_id = file_id;
        this.name = name;
        this.type = type;
        this.file_extension = file_extension;
        this.file_url = file_url;
        this.size = size;
        this.file_path = file_path;
        this.currentSize = currentSize;
        this.file_needDownload = file_needDownload;
    }

    public Long getId() {
        return id;
    }

    public Long getFile_id() {
        return file_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public String getFile_url() {
        return file_url;
    }

    public int getSize() {
        return size;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public boolean getFile_needDownload() {
        return file_needDownload;
    }

    public void setFile_needDownload(boolean file_needDownload) {
        this.file_needDownload = file_needDownload;
    }
}
