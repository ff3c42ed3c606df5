// Stand-in for PictureSelector's LocalMedia: a picked picture as a local file (never compressed or cropped).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    /** No compression is done, so this is the picked file itself. */
    public String getCompressPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    /** No crop is done, so this is the picked file itself. */
    public String getCutPath() {
        return path;
    }
}
