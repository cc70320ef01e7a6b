/*
 * Shows a note's images as thumbnails, each loaded from the server base address plus its stored
 * path. Tapping a thumbnail opens PictureSelector's full-screen preview at that image. The preview
 * list is rebuilt from all paths on every tap, so it always matches the adapter's current list.
 */
package com.xd618.assistant.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xd618.assistant.R;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class DayNotesImageAdapter extends BaseRecyclerAdapter<DayNotesImageAdapter.ViewHolder> {
    private List<String> images = new ArrayList<>();
    private Context context;
    private int themeId;
    public DayNotesImageAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasViews) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_notes_image_item,
                parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // The style set here is the one the preview uses when a thumbnail is clicked.
        themeId=R.style.picture_default_style;  //选择样式
        final String imagePath =images.get(position);
        if (images.size()>0){
            holder.notesImageIv.setVisibility(View.VISIBLE);
            // A white background placeholder shows while the thumbnail loads.
            ImageLoaderUtils.getImageLoader()
                    .displayImage("http://ftp.example:8080" + imagePath, holder.notesImageIv,
                    ImageLoaderUtils.getDisplayImageOptions(R.mipmap.white_bg));
        }else{
            holder.notesImageIv.setVisibility(View.GONE);
        }

        holder.notesImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every path gets the base address and an image MIME type, so the preview can page
                // through all images. position picks the image it opens on.
                List<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {

                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("http://ftp.example:8080" + images.get(i));
                    localMedia.setMimeType(PictureMimeType.ofImage());
                    medias.add(localMedia);
                }
                // The adapter's Context is cast to Activity here, so the adapter must be
                // constructed with an Activity.
                PictureSelector.create((Activity) context)
                        .themeStyle(themeId).openExternalPreview(position,medias);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return images.size();
    }

    /**
     * Keeps the caller's list directly. DayNotesAdapter passes a new list for each row.
     */
    public void setDataRefresh(List<String> images) {
        this.images=images;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView notesImageIv;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                notesImageIv = (ImageView) itemView.findViewById(R.id.notes_image_iv);
            }
        }

    }
}
