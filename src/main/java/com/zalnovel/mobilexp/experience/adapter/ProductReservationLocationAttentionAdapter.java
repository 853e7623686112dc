/*
 * Shows reservations as list rows with the reservation image and an icon: a tick when the
 * reservation is selected in the experience, an alert otherwise. Views are recycled through a
 * holder held in the row's plain tag. The bound reservation is kept under a keyed tag so click
 * handlers can read it back from the row.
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

import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductReservationLocationAttentionAdapter extends ArrayAdapter<Reservations>{

    private Context mContext;

    public ProductReservationLocationAttentionAdapter(Context context, int textViewResourceId, ArrayList<Reservations> items) {
        super(context, textViewResourceId, items);
        mContext = context;
    }

    /**
     * The row's views, looked up once when it is inflated and reused on every later bind of that
     * row.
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

            // The holder goes in the plain tag, kept apart from the keyed reservation tag set
            // below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reservations reservationItem = getItem(position);
        // A null item leaves the recycled row showing its previous image, icon and tag.
        if (reservationItem != null) {

            Picasso.with(mContext).load(reservationItem.getImage()).placeholder(R.drawable.loading4).into(holder.imageBg);

            // The icon is set in both branches so a recycled row never keeps the other
            // reservation's state.
            if (reservationItem.isSelectedInExp()) {
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_tick_attention));
            } else {
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_alert_attention));
            }

            // Keyed with reservation_time_attention, the same key the time attention adapter uses
            // for its rows.
            convertView.setTag(R.id.reservation_time_attention, reservationItem);
        }
        return convertView;
    }

}
