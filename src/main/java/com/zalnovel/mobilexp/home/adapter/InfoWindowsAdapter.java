/*
 * Binds a list of offers to horizontal cards and forwards a tap on a card to the hosting activity.
 * Each card shows an image loaded by Picasso, plus the offer's name, type and price tag. The
 * activity serves as both the image-loading context and the click listener. The list is kept by
 * reference, so the item count and rows follow whatever it holds when the RecyclerView asks.
 */
package com.zalnovel.mobilexp.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InfoWindowsAdapter extends RecyclerView.Adapter<InfoWindowsAdapter.ViewHolder>{

    private Activity mActivity;
    private ArrayList<OffersLocationMap> offersLocationMaps;
    private InfoWindowsAdapter.MapOfferClickListener listener;

    public InfoWindowsAdapter(Activity mActivity, ArrayList<OffersLocationMap> offersLocationMaps) {
        this.mActivity = mActivity;
        this.offersLocationMaps = offersLocationMaps;
        // Construction fails with ClassCastException if the activity does not implement
        // MapOfferClickListener.
        listener= (MapOfferClickListener) mActivity;
    }

    @Override
    public InfoWindowsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_rv_map_offers, null);
        // create ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoWindowsAdapter.ViewHolder holder, int position) {

        // The item is captured as final so the click handler below reports the offer bound to this
        // holder at bind time.
        final OffersLocationMap clickedClusterItem = offersLocationMaps.get(position);

        // The loading drawable stays in place until Picasso delivers the offer's image.
        Picasso.with(mActivity).load(clickedClusterItem.getImage())
                .placeholder(R.drawable.loading).into(holder.tvImage);

        String offerName=clickedClusterItem.getOfferName();

        String type=clickedClusterItem.getType();

        String priceTag=clickedClusterItem.getPriceTag();

        holder.name.setText(offerName);

        holder.type.setText(type);

        holder.newPrice.setText(priceTag);

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onMapOfferClick(clickedClusterItem);

            }
        });
    }

    @Override
    public int getItemCount() {
        return offersLocationMaps.size();
    }

    /**
     * The hosting activity implements this to receive the offer whose card was tapped.
     */
    public interface MapOfferClickListener {
        void onMapOfferClick(OffersLocationMap offer);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,newPrice,type;
        ImageView tvImage;
        RelativeLayout containerView;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.title);
            tvImage = (ImageView) itemView.findViewById(R.id.locationImage);
            // The price tag is shown in the view with id distance, and the type in the view with
            // id desc.
            newPrice = (TextView) itemView.findViewById(R.id.distance);
            type = (TextView) itemView.findViewById(R.id.desc);
            containerView = (RelativeLayout) itemView.findViewById(R.id.containerView);
        }
    }
}
