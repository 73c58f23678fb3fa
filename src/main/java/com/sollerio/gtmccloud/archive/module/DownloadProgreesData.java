/*
 * Holds one fixed byte count, which ArchiveAdapter divides by the file size to show a percentage.
 */
package com.sollerio.gtmccloud.archive.module;

/**
 * The bytes of a file downloaded so far.
 */
public class DownloadProgreesData {
    private final int currentSize;

    public DownloadProgreesData(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }
}
