package com.zaltefen.prepr.custom.FilePicker.models;

/**
 * One file the picker lists: its absolute path, display name, folder name, whether it is a video,
 * when it was last changed (milliseconds) and its size in bytes.
 */
public class PickerFile {

    private final String path;
    private final String name;
    private final String bucket;
    private final boolean video;
    private final long dateModified;
    private final long size;

    public PickerFile(String path, String name, String bucket, boolean video, long dateModified, long size) {
        this.path = path;
        this.name = name;
        this.bucket = bucket;
        this.video = video;
        this.dateModified = dateModified;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getBucket() {
        return bucket;
    }

    public boolean isVideo() {
        return video;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getSize() {
        return size;
    }
}
