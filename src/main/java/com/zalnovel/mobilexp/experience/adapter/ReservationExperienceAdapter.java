/*
 * Binds a list of Reservations to list rows that each show the item's image, loaded by URL through
 * Picasso with a placeholder while it arrives, and keep an alert icon hidden. getView reuses
 * recycled rows through a ViewHolder stored in each row's tag, so the two image views are looked
 * up only once per row.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReservationExperienceAdapter extends ArrayAdapter<Reservations>{

    private Context mContext;


    public ReservationExperienceAdapter(Context context, int resource, ArrayList<Reservations> list){
        super(context,resource,list);
        this.mContext=context;
    }

    /**
     * Returns either the recycled row or a new one; a null item leaves the row exactly as it was
     * and only rebinds non-null items.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent){
        ViewHolder viewHolder;

        // Only a fresh row is inflated and searched for its two views; recycled rows read the
        // cached views back from the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.reservation_attention_layout_item,parent,false);
            viewHolder= new ViewHolder();
            viewHolder.imageBg=(ImageView) convertView.findViewById(R.id.imageBg);
            viewHolder.alertIcon=(ImageView)convertView.findViewById(R.id.alertIcon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        Reservations reservation=getItem(position);
        if(reservation!=null){
            Picasso.with(mContext)
                    .load(reservation.getImage())
                    .placeholder(R.drawable.loading4)
                    .into(viewHolder.imageBg);
            // Hidden on every bound row, so a recycled row never shows the icon from this adapter.
            viewHolder.alertIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder{
        private ImageView imageBg;
        private ImageView alertIcon;
    }

}
