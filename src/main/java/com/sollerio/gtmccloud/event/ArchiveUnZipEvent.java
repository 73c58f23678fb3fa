package com.sollerio.gtmccloud.event;

/**
 * Posted with state 301 when a book starts to unzip (progress 0) and when it is done (progress 100).
 */
public class ArchiveUnZipEvent {
    public final Long id;
    public final int state;
    public final int progress;
    public final String name;

    public ArchiveUnZipEvent(Long id, int state, int progress, String name) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.name = name;
    }
}
