/*
 * Renders reservations the same way as the location attention adapter: the image with a loading4
 * placeholder, plus a tick when the reservation is selected in the experience and an alert
 * otherwise. The row holder sits in the plain tag and the reservation in a keyed tag, so both
 * survive recycling without clashing.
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

public class ProductReservationTimeAttentionAdapter extends ArrayAdapter<Reservations>{

    private Context mContext;

    public ProductReservationTimeAttentionAdapter(Context context, int textViewResourceId, ArrayList<Reservations> items) {
        super(context, textViewResourceId, items);
        mContext = context;
    }

    /**
     * Views of one row, found once at inflation so later binds skip findViewById.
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

            // The plain tag holds the holder, separate from the keyed reservation tag below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reservations reservationItem = getItem(position);
        // A null item leaves the recycled row showing its previous reservation.
        if (reservationItem != null) {

            Picasso.with(mContext).load(reservationItem.getImage()).placeholder(R.drawable.loading4).into(holder.imageBg);

            // Both branches set the icon, so a reused row never keeps a stale tick or alert.
            if (reservationItem.isSelectedInExp()) {
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_tick_attention));
            }else{
                holder.alertIcon.setImageDrawable(UIHelper.inflateVectorDrawable(mContext,R.drawable.ic_alert_attention));
            }

            // Any code that reads the reservation back from the row must use this key.
            convertView.setTag(R.id.reservation_time_attention, reservationItem);
        }
        return convertView;
    }

}
