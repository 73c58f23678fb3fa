/*
 * A value object posted on the event bus. Subscribers read the row id, the event type and the byte
 * count straight from its public final fields.
 */
package com.sollerio.gtmccloud.event;

/**
 * Posted by FileDownloadRunnable for Table_File row id: type DOWNLOAD_PROCESS with the bytes downloaded so far in
 * total, or FileDownload_ENDED when the file is done or failed.
 */
public class ArchiveDownLoadEvent {
    public final Long id;
    public final int type;
    public final int total;

    public ArchiveDownLoadEvent(Long id, Long file_id, String url, int type, int length, int total, String name,
                                boolean downloading, String extension, String path) {
        this.id = id;
        this.type = type;
        this.total = total;
    }
}
