/*
 * Holds one download's ID, its total size and the bytes received so far; only the byte count can
 * change after construction.
 */
package ch.nth.android.kapers.settings.download.service;

class FileDownload {
    private int id;
    private int totalBytes;
    private int soFarBytes;

    FileDownload(int id, int soFarBytes, int totalBytes) {
        this.id = id;
        this.totalBytes = totalBytes;
        this.soFarBytes = soFarBytes;
    }

    int getId() {
        return id;
    }

    int getTotalBytes() {
        return totalBytes;
    }

    int getSoFarBytes() {
        return soFarBytes;
    }

    void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }
}
