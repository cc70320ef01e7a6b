/*
 * Stand-in for PictureSelector's constants (com.luck.picture.lib.config.PictureConfig), written
 * from this app's calls: the selection mode that lets the user pick several pictures (the app
 * passes 1 for a single one).
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
