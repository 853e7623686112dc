/*
 * Shows a strip of media, one row per entry in path, with img_type at the same index giving the
 * media kind. In EDIT mode every path is handed to Glide as given, and the remove icon is inert.
 * Otherwise paths are treated as device files, and video rows get a thumbnail extracted from the
 * file. Taps are reported through CallBack with the index.
 */
package com.zalnovel.mobilexp.addexperience.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnovel.mobilexp.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    Context context;
    List<String> path;
    /**
     * Parallel to path. The item count comes from path, so img_type needs at least as many
     * entries.
     */
    List<Integer> img_type;
    private CallBack callBack;
    /**
     * Mode string; only the exact value EDIT changes behaviour.
     */
    String type;

    public ImageAdapter(Context context, List<String> path, List<Integer> img_type, String type, CallBack callBack) {
        this.context = context;
        this.path = path;
        this.img_type = img_type;
        this.callBack = callBack;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Type 1 is an image; anything else is a video and shows the play icon
        if (img_type.get(position) == 1) {
            // EDIT rows pass the stored string straight to Glide, while other rows wrap it in a
            // File as a path on the device.
            if (type.equals("EDIT")) {
                Glide.with(context).load(path.get(position)).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            } else {
                File imgFile = new File(path.get(position));
                Glide.with(context).load(imgFile).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            }
            holder.img_play.setVisibility(View.GONE);
        } else {
            if (type.equals("EDIT")) {
                Glide.with(context).load(path.get(position)).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            } else {
                // A local video has no image to load, so a mini-size thumbnail is built from the
                // file during the bind and handed to Glide.
                Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(path.get(position), MediaStore.Images.Thumbnails.MINI_KIND);
                Glide.with(context).load(bmThumbnail).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            }
            holder.img_play.setVisibility(View.VISIBLE);
        }

        holder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In EDIT mode the remove icon does nothing, so existing media cannot be dropped
                // through this list.
                if (!type.equals("EDIT")) {
                    callBack.onDeleteImage(position);
                }
            }
        });

        holder.imageViewAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored path string with its index, whatever the mode.
                callBack.onClickSelect(path.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return path.size();
    }

    public interface CallBack {
        void onClickSelect(String s, int position);

        void onDeleteImage(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewAddImages;
        ImageView img_remove;
        ImageView img_play;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewAddImages = itemView.findViewById(R.id.imageViewAddImages);
            img_play = itemView.findViewById(R.id.img_play);
            img_remove = itemView.findViewById(R.id.img_remove);
        }
    }
}
