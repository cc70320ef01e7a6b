package com.xd618.assistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xd618.assistant.common.ShopApplication;

/**
 * The app's image loader (Universal Image Loader) and its display options.
 */
public class ImageLoaderUtils {

    /**
     * Sets up the loader with the default configuration, once.
     */
    public static synchronized void init(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * The loader, set up first if the application has not done it yet.
     */
    public static ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited() && ShopApplication.getInstance() != null) {
            init(ShopApplication.getInstance());
        }
        return imageLoader;
    }

    /**
     * Plain images: imageRes while loading, for an empty URL and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions(int imageRes) {
        return baseOptions(imageRes).build();
    }

    /**
     * Images with rounded corners of cornerRadius pixels (a large radius gives a round head
     * image); imageRes while loading, for an empty URL and on failure.
     */
    public static DisplayImageOptions getRoundedDisplayImageOptions(int imageRes, int cornerRadius) {
        return baseOptions(imageRes)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    /**
     * Round head images with a thin white ring, for dark headers; imageRes while loading, for an
     * empty URL and on failure.
     */
    public static DisplayImageOptions getCircleDisplayImageOptions(int imageRes) {
        return baseOptions(imageRes)
                .displayer(new CircleBitmapDisplayer(Color.WHITE, 2))
                .build();
    }

    private static DisplayImageOptions.Builder baseOptions(int imageRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
