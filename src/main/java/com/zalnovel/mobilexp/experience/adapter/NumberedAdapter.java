/*
 * Binds a list of products to RecyclerView tiles, each showing the product image and a status
 * icon: a tick when its pickup is confirmed, an alert otherwise. The list is held by reference, so
 * changes to it appear only after the caller notifies the adapter.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NumberedAdapter extends RecyclerView.Adapter<NumberedAdapter.ViewHolder> {

    private final Context mContext;
    private ArrayList<Products> items;

    public NumberedAdapter(Context context, ArrayList<Products> data) {
        mContext = context;
        items = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply
        // while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_attention_layout_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Products item = items.get(position);
        // A null entry is skipped, which leaves a recycled holder showing whatever it last bound.
        if (item != null) {
            // Picasso shows loading4 until the image arrives and replaces any earlier request into
            // the same ImageView.
            Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.loading4).into(holder.imageBg);

            if (item.isPickUpConfirmed()) {
                // The icon is set in both branches, so a recycled tile never keeps the other
                // product's state.
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_tick_attention));
            }else{
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_alert_attention));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageBg;
        private ImageView alertIcon;
        private RelativeLayout alertIconLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBg = (ImageView) itemView.findViewById(R.id.imageBg);
            alertIcon = (ImageView) itemView.findViewById(R.id.alertIcon);
            alertIconLayout = (RelativeLayout) itemView.findViewById(R.id.alertIconLayout);

        }
    }
}
