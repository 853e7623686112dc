/*
 * Shows a strip of experience media, in which each item is either a still image or a video
 * thumbnail. Items typed "image" load through Picasso with the play icon hidden, and any other
 * type loads through Glide with the play icon shown. Tapping the play icon asks the system to
 * choose an app that can view the item's URL as video. Tapping the picture passes the item and its
 * position to the CallBack given to the constructor.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.ExperienceImageModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.ViewHolder> {
    Context context;
    List<ExperienceImageModel> img_list;
    private CallBack callBack;
    String IMAGE_BASE_URL;

    public SliderAdapter(Context context, List<ExperienceImageModel> img_list, String IMAGE_BASE_URL, CallBack callBack) {
        this.context = context;
        this.img_list = img_list;
        this.callBack = callBack;
        this.IMAGE_BASE_URL = IMAGE_BASE_URL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_slider, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ExperienceImageModel sourceImage = img_list.get(position);

        // The match ignores case, so "Image" counts as an image, and every other value goes to the
        // Glide branch. getType() must not be null here.
        if (sourceImage.getType().equalsIgnoreCase("image")) {
            Picasso.with(context).load(IMAGE_BASE_URL + sourceImage.getImage()).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            holder.img_play.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(IMAGE_BASE_URL + sourceImage.getImage()).placeholder(R.drawable.loading).into(holder.imageViewAddImages);
            holder.img_play.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and replaces the one from the holder's earlier item,
        // so a tap always uses the item now shown. While the icon is GONE it takes no taps.
        holder.img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(IMAGE_BASE_URL + sourceImage.getImage());
                    intent.setDataAndType(data, "video/*");
                    context.startActivity(Intent.createChooser(intent, "Complete action using"));
                } catch (Exception e) {
                }
            }
        });

        holder.imageViewAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one fixed when this row was bound, not one looked up at the
                // moment of the tap.
                callBack.onClickSelect(sourceImage, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return img_list.size();
    }

    public interface CallBack {
        void onClickSelect(ExperienceImageModel sourceImage, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewAddImages, img_play;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewAddImages = itemView.findViewById(R.id.imageViewAddImages);
            img_play = itemView.findViewById(R.id.img_play);
        }
    }

}
