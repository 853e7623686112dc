/*
 * Supplies list rows for products, each showing the product image and a tick or alert icon
 * depending on whether its pickup is confirmed. Rows are recycled through a holder kept in the
 * view's plain tag. The bound product is also stored under a keyed tag, so click handlers can
 * recover it from the row view.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductPickupAttentionAdapter extends ArrayAdapter<Products> {

    private Context mContext;

    public ProductPickupAttentionAdapter(Context context, int textViewResourceId, ArrayList<Products> items) {
        super(context, textViewResourceId, items);
        mContext = context;
    }

    /**
     * Cached child views of one row, kept in the row's plain tag so that recycled rows skip the
     * lookups.
     */
    private static class ViewHolder {
        private ImageView imageBg;
        private ImageView alertIcon;
        private RelativeLayout alertIconLayout;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_attention_layout_item, parent, false);

            holder = new ViewHolder();
            holder.imageBg = (ImageView) convertView.findViewById(R.id.imageBg);
            holder.alertIcon = (ImageView) convertView.findViewById(R.id.alertIcon);
            holder.alertIconLayout = (RelativeLayout) convertView.findViewById(R.id.alertIconLayout);

            // The plain tag holds only the holder; the product goes under a keyed tag below, so
            // the two never overwrite each other.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Products pickup_locations = getItem(position);
        // For a null item the recycled row keeps its earlier image, icon and product tag.
        if (pickup_locations != null) {

            Picasso.with(mContext).load(pickup_locations.getImage()).placeholder(R.drawable.loading4).into(holder.imageBg);

            // The icon is set in both branches so a recycled row never keeps the previous
            // product's state.
            if (pickup_locations.isPickUpConfirmed()) {
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_tick_attention));
            }else{
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_alert_attention));
            }

            // Stored under the pickup_attention_product_locations id, the key any reader of this
            // tag must use.
            convertView.setTag(R.id.pickup_attention_product_locations, pickup_locations);
        }
        return convertView;
    }

}
