/*
 * A value object on the event bus. Subscribers read the row id and the progress from its public
 * final fields.
 */
package com.sollerio.gtmccloud.event;

/**
 * Posted when the book of Table_File row id starts to unzip (progress 0) and when it is done (progress 100).
 */
public class ArchiveUnZipEvent {
    public final Long id;
    public final int progress;

    public ArchiveUnZipEvent(Long id, int state, int progress, String name) {
        this.id = id;
        this.progress = progress;
    }
}
