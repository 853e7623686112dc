/*
 * Fills RecyclerView rows of experience search results from a list of XPInfo. Each row shows a
 * thumbnail, a name and a description, and passes row taps and play-icon taps to the CallBack
 * given at construction. onCreateViewHolder inflates the row layout, and ViewHolder looks up its
 * child views once per row. onBindViewHolder then picks the image loader and the play-icon
 * visibility from the item's image and type. The adapter keeps the list it was given, not a copy,
 * so getItemCount and the click handlers read whatever that list holds at that moment.
 */
package com.zalnovel.mobilexp.social.search.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.search.models.xp.XPInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExperienceSearchAdapter extends RecyclerView.Adapter<ExperienceSearchAdapter.ViewHolder> {

    Context context;

    List<XPInfo> xpInfoList;
    
    private CallBack callBack;

    public ExperienceSearchAdapter(Context context, List<XPInfo> xpInfoList, CallBack callBack) {
        this.context = context;
        this.xpInfoList = xpInfoList;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_item_exp_search, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // position indexes xpInfoList directly, and getItemCount reports that list's size, so the
        // index stays in range while the list is unchanged.
        XPInfo info = xpInfoList.get(position);

        if (info.getImage() != null) {

            String filePath = "" + info.getImage();
            // Concatenating with "" turns the value into a string, and checkBlank then treats ""
            // or "null" (any case) as no image, so such items get the placeholder and no play
            // icon.
            if (checkBlank(filePath)) {
                Picasso.with(context).load(R.drawable.myxp_placeholder).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewExperience);
                holder.img_play.setVisibility(View.GONE);
            } else {
                // Only a type equal to "image", ignoring case, goes through Picasso with the play
                // icon hidden; every other type is loaded through Glide and shows the play icon.
                if (info.getType().equalsIgnoreCase("image")) {
                    Picasso.with(context).load(info.getImage()).placeholder(R.drawable.loading).into(holder.imageViewExperience);
                    holder.img_play.setVisibility(View.GONE);
                } else {
                    RequestManager gl = Glide.with(context);
                    gl.load(info.getImage()).placeholder(R.drawable.loading).into(holder.imageViewExperience);

                    holder.img_play.setVisibility(View.VISIBLE);
                }

            }
        } else {
            Picasso.with(context).load(R.drawable.myxp_placeholder).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewExperience);
            holder.img_play.setVisibility(View.GONE);
        }

        // String concatenation prints "null" when the name is null, so the label never receives a
        // null.
        holder.lbl_name.setText("" + info.getName());
        // A null description becomes the string "null", which checkBlank treats as blank, giving
        // an empty label; otherwise Html.fromHtml turns the markup into styled text and its plain
        // text is shown.
        String desc=""+info.getDescription();
        if(checkBlank(desc))
            holder.lbl_desc.setText("");
        else
            holder.lbl_desc.setText("" + Html.fromHtml(info.getDescription()));


        // The listener keeps the position from bind time and reads the item from the list only
        // when the tap happens.
        holder.item_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onClickSelect(xpInfoList.get(position), position);
            }
        });


        // The play icon is visible only for items whose type is not "image", so this tap can only
        // come from those rows.
        holder.img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onClickPlayVideo(xpInfoList.get(position), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return xpInfoList.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated, so that binding does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageViewExperience, img_play;
        AppCompatTextView lbl_name,lbl_desc;
        AppCompatTextView btnViewExperience;
        LinearLayout item_row;
        public ViewHolder(View view) {
            super(view);
            imageViewExperience = (ImageView) view.findViewById(R.id.imageViewExperience);

            img_play = (ImageView) view.findViewById(R.id.img_play);
            lbl_name=(AppCompatTextView)view.findViewById(R.id.lbl_name);
            lbl_desc=(AppCompatTextView)view.findViewById(R.id.lbl_desc);
            btnViewExperience = (AppCompatTextView) view.findViewById(R.id.btnViewExperience);
            item_row = (LinearLayout) view.findViewById(R.id.item_row);
        }
    }


    /**
     * Receives row and play-icon taps, each with the tapped item and its adapter position.
     */
    public interface CallBack {
        void onClickSelect(XPInfo xpInfo, int position);

        void onClickPlayVideo(XPInfo xpInfo, int position);
    }


    /**
     * Returns true for an empty string or for "null" in any letter case, so "NULL" gives true;
     * whitespace is not trimmed, so " " gives false.
     */
    public boolean checkBlank(String filePath) {
        boolean isBlank = false;
        if (filePath.equalsIgnoreCase("") || filePath == null || filePath.isEmpty() || filePath.equalsIgnoreCase("null")) {
            isBlank = true;
        }
        return isBlank;
    }

}
