package com.sollerio.gtmccloud.event;

/**
 * Posted by FileDownloadRunnable: type DOWNLOAD_PROCESS with the bytes read and the total so far, or
 * FileDownload_ENDED when the file is done or failed.
 */
public class ArchiveDownLoadEvent {
    public final Long id;
    public final Long file_id;
    public final String url;
    public final int type;
    public final int length;
    public final int total;
    public final String name;
    public final boolean downloading;
    public final String extension;
    public final String path;

    public ArchiveDownLoadEvent(Long id, Long file_id, String url, int type, int length, int total, String name,
                                boolean downloading, String extension, String path) {
        this.id = id;
        this.file_id = file_id;
        this.url = url;
        this.type = type;
        this.length = length;
        this.total = total;
        this.name = name;
        this.downloading = downloading;
        this.extension = extension;
        this.path = path;
    }
}
