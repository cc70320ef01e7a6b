/*
 * Stand-in for PictureSelector's media kinds (com.luck.picture.lib.config.PictureMimeType),
 * written from this app's calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Pictures only (the pick and capture intents ask for image/*). */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
