/*
 * Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector, 2.x API), written from this
 * app's calls. Picking and taking pictures use the device's own gallery and camera:
 * openGallery(..).forResult(code) starts the system picker (ACTION_GET_CONTENT, image/*) and
 * openCamera(..).forResult(code) the system camera (MediaStore.ACTION_IMAGE_CAPTURE into a cache
 * file), from the activity or fragment given to create, so the result comes back to its
 * onActivityResult. obtainMultipleResult(data) turns that result into LocalMedia, with the cropped
 * and compressed copies the selection asked for. themeStyle(..).openExternalPreview shows pictures
 * full screen.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The application, for the cache folder that obtainMultipleResult writes to. */
    private static Context appContext;
    /** The selection whose pick or capture was started last; its result is the next one read. */
    private static PictureSelectionModel pendingSelection;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** Starts a preview chain; the style is kept with it. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, PictureMimeType.ofImage(), false).theme(themeStyleId);
    }

    Activity getActivity() {
        Fragment f = fragment.get();
        if (f != null && f.getActivity() != null) {
            return f.getActivity();
        }
        return activity.get();
    }

    void startForResult(PictureSelectionModel selection, Intent intent, int requestCode) {
        pendingSelection = selection;
        Fragment f = fragment.get();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else if (activity.get() != null) {
            activity.get().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The pictures of a result from the picker or the camera: each item's path is a local file
     * (content uris are resolved, or copied into the cache); getCutPath and getCompressPath are
     * set when the selection asked to crop or compress.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel selection = pendingSelection;
        Context context = appContext;
        List<String> paths = new ArrayList<>();

        File captured = selection != null ? selection.captureFile : null;
        if (captured != null) {
            if ((!captured.exists() || captured.length() == 0) && data != null && data.getExtras() != null) {
                // A camera that ignored EXTRA_OUTPUT sends a small bitmap instead.
                Object thumbnail = data.getExtras().get("data");
                if (thumbnail instanceof Bitmap) {
                    PictureFiles.writeJpeg((Bitmap) thumbnail, captured, 95);
                }
            }
            if (captured.exists() && captured.length() > 0) {
                paths.add(captured.getAbsolutePath());
            }
        }
        if (paths.isEmpty() && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPath(paths, context, clip.getItemAt(i).getUri());
                }
            } else {
                addPath(paths, context, data.getData());
            }
        }

        int max = Integer.MAX_VALUE;
        if (selection != null) {
            max = selection.selectionMode == PictureConfig.MULTIPLE ? Math.max(1, selection.maxSelectNum) : 1;
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < paths.size() && i < max; i++) {
            String path = paths.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setMimeType(selection != null ? selection.mimeType : PictureMimeType.ofImage());
            String source = path;
            if (selection != null && selection.enableCrop) {
                source = PictureFiles.crop(context, path, selection.aspectRatioX, selection.aspectRatioY);
                media.setCutPath(source);
            }
            if (selection != null && selection.compress) {
                media.setCompressPath(PictureFiles.compress(context, source));
            }
            result.add(media);
        }
        return result;
    }

    private static void addPath(List<String> paths, Context context, Uri uri) {
        String path = PictureFiles.toPath(context, uri);
        if (path != null) {
            paths.add(path);
        }
    }
}
