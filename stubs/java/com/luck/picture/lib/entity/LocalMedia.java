/*
 * Stand-in for PictureSelector's picked file (com.luck.picture.lib.entity.LocalMedia), written from
 * this app's calls: the picture's path (a local file, or a URL for previews), and the cropped and
 * compressed copies PictureSelector.obtainMultipleResult makes when the selection asked for them.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;
    private int mimeType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The copy cropped to the selection's aspect ratio (set when enableCrop(true)). */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The smaller JPEG copy (set when compress(true)). */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
