/*
 * Stand-in for Umeng share's picture (com.umeng.socialize.media.UMImage), written from this app's
 * calls: a drawable resource or a picture URL, used as a web link's thumbnail.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resourceId;
    private final String url;

    public UMImage(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.context = context;
        this.resourceId = 0;
        this.url = url;
    }
}
