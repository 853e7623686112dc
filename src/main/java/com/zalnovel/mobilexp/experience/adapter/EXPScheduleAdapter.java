/*
 * Binds ExperienceOffer items into schedule cards in a RecyclerView, each with an add-to-schedule
 * button that reports the offer type and current row position to the hosting Activity. Binding
 * sets name, HTML description, type, image and a price area chosen by type. The host can drop rows
 * with removeAt and query how many remain through the two checkIfLastItem methods, and all of
 * these read and change the same list that was given to the constructor.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.data.ExperienceOffer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EXPScheduleAdapter extends RecyclerView.Adapter<EXPScheduleAdapter.ViewHolder> {

    private ArrayList<ExperienceOffer> experienceList;
    private Activity mActivity;
    private ListCallbackListener listener;

    public EXPScheduleAdapter(ArrayList<ExperienceOffer> experienceList, Activity activity) {
        this.experienceList = experienceList;
        mActivity = activity;
        // The Activity must implement this adapter's ListCallbackListener, or this cast throws
        // ClassCastException.
        listener = (ListCallbackListener) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.experience_cardview_schedule, null);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ExperienceOffer offerObject = experienceList.get(position);
        viewHolder.name.setText(offerObject.getName());
        viewHolder.status.setText(Html.fromHtml(offerObject.getDescription()));
        viewHolder.type.setText(offerObject.getType());

        // Like the checkout adapter, a null or empty image URL shows the loading image.
        if (offerObject.getImage() != null && !offerObject.getImage().isEmpty()) {
            Picasso.with(mActivity)
                    .load(offerObject.getImage())
                    .placeholder(R.drawable.loading)
                    .into(viewHolder.packageImageView);
        }else{
            Picasso.with(mActivity)
                    .load(R.drawable.loading)
                    .into(viewHolder.packageImageView);
        }

        // Products show both original and current price; coupons and every other type show only
        // "$" plus the current price, with the original-price area hidden.
        if(offerObject.getType().equalsIgnoreCase("coupon")){
            viewHolder.newPrice.setText(String.valueOf("$"+offerObject.getCurrentPrice()));
            viewHolder.orgPriceLayout.setVisibility(View.INVISIBLE);
        }else if(offerObject.getType().equalsIgnoreCase("product")){
            viewHolder.orgPrice.setText(String.valueOf("$"+offerObject.getOriginalPrice()));
            viewHolder.newPrice.setText(String.valueOf("$"+offerObject.getCurrentPrice()));
            viewHolder.orgPriceLayout.setVisibility(View.VISIBLE);
        }
            else{
            viewHolder.newPrice.setText(String.valueOf("$"+offerObject.getCurrentPrice()));
            viewHolder.orgPriceLayout.setVisibility(View.INVISIBLE);
        }
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.addToSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when tapped rather than captured at bind time, so it stays
                // right after earlier rows are removed. The last argument is always true here.
                listener.onClick(offerObject.getType(), viewHolder.getAdapterPosition(),true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return experienceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,status, orgPrice, newPrice, type;
        ImageView packageImageView;
        Button addToSchedule;

        RelativeLayout containerView, orgPriceLayout;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            orgPrice = (TextView) view.findViewById(R.id.orgPrice);
            newPrice = (TextView) view.findViewById(R.id.newPrice);
            type = (TextView) view.findViewById(R.id.type);
            packageImageView = (ImageView) view.findViewById(R.id.packageImageView);
            containerView = (RelativeLayout) view.findViewById(R.id.containerView);
            orgPriceLayout = (RelativeLayout) view.findViewById(R.id.orgPriceLayout);
            addToSchedule = (Button) view.findViewById(R.id.addToSchedule);
        }
    }

    /**
     * The item is removed from the shared list before notifying, so the RecyclerView sees counts
     * that match the list. notifyItemRangeChanged then rebinds the rows from that position onward;
     * with 5 items, removeAt(1) leaves 4 and rebinds from index 1.
     */
    public void removeAt(int position) {
        experienceList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, experienceList.size());
    }

    /**
     * True when one or no items remain: a size of 1 gives true, a size of 2 gives false.
     */
    public boolean checkIfLastItem(){
        return experienceList.size() <= 1;
    }

    /**
     * True only when the list is empty, so a size of 1 gives false here but true from
     * checkIfLastItem.
     */
    public boolean checkIfLastItem2(){
        return experienceList.size() < 1;
    }

    public interface ListCallbackListener {
        void onClick(String type, int position, boolean isExperience);

        void onOfferSelection(ExperienceOffer offersModel, double amount,
                              int quantity, boolean remove);
    }
}
