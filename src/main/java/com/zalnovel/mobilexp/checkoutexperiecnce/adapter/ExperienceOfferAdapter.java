/*
 * Fills each row of an offer list with a name, a description, a distance from the device and a
 * first image. The device location is read once when the adapter is built and is reused by every
 * bind. An offer with a source takes its caption, description and coordinates from that source. An
 * offer without one falls back to its own title and hides the distance. The image is the offer's
 * first image name appended to IMAGE_BASE_URL, or a placeholder when there is none.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.OfferModel;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExperienceOfferAdapter extends RecyclerView.Adapter<ExperienceOfferAdapter.ViewHolder> {
    Context context;
    List<OfferModel> businessLists;
    String IMAGE_BASE_URL;
    private CallBack callBack;
    LatLng latLng;

    public ExperienceOfferAdapter(Context context, List<OfferModel> businessLists, String IMAGE_BASE_URL, CallBack callBack) {
        this.context = context;
        this.businessLists = businessLists;
        this.callBack = callBack;
        this.IMAGE_BASE_URL = IMAGE_BASE_URL;

        // This location is a snapshot taken at construction, so rows bound later still measure
        // from it, and a newer location needs a new adapter.
        latLng = SharedPrefUtility.getCurrentLocation(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_exp_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OfferModel offer = businessLists.get(position);

        if(offer.getSource()!=null) {
            holder.lbl_name.setText(offer.getSource().getCaption());
            // Html.fromHtml turns markup in the description into styled text instead of showing
            // the raw tags.
            holder.lbl_address.setText(Html.fromHtml(offer.getSource().getDescription()));
            // A latitude or longitude of exactly 0 counts as "no position", and the distance is
            // hidden. A missing or non-numeric string is read as 0 as well.
            String strLatitude = offer.getSource().getLatitude();
            String strLongitude = offer.getSource().getLongitude();
            double latitude = Utils.isNum(strLatitude) ? Double.parseDouble(strLatitude) : 0;
            double longitude = Utils.isNum(strLongitude) ? Double.parseDouble(strLongitude) : 0;
            if (latitude != 0 && longitude != 0) {
                // The row text is whatever distance returns for unit "K", followed by the letter
                // K, and remove_block is shown only together with the distance.
                holder.lbl_distance.setText(BaseAppCompatActivity.distance(latLng.latitude, latLng.longitude, latitude, longitude, "K") + "K");
                holder.lbl_distance.setVisibility(View.VISIBLE);
                holder.remove_block.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text as well as hiding it stops a recycled row from keeping the
                // previous offer's distance.
                holder.lbl_distance.setText("");
                holder.lbl_distance.setVisibility(View.GONE);
                holder.remove_block.setVisibility(View.GONE);
            }
        } else{
            // Every view is set in both branches because holders are recycled, so leaving one
            // alone would show what an earlier row left behind.
            holder.lbl_distance.setVisibility(View.GONE);
            holder.remove_block.setVisibility(View.GONE);
            // Concatenating with "" turns a null title into the string "null", which checkBlank
            // counts as blank, so a missing title shows empty text.
            if(checkBlank(""+offer.getTitle())){
                holder.lbl_name.setText("");
            }else{
                holder.lbl_name.setText(offer.getTitle());
            }
            holder.lbl_address.setText("");
        }

        // Only the first image is used, and getImages() must not return null. An empty list, a
        // null name or a blank name gives the placeholder, while a name such as "a.jpg" loads
        // IMAGE_BASE_URL + "a.jpg".
        if (offer.getImages().size() > 0) {
            if (offer.getImages().get(0).getImage() != null) {
                if (checkBlank(offer.getImages().get(0).getImage())) {
                    Picasso.with(context).load(R.drawable.myxp_placeholder).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewBusiness);
                } else {
                    Picasso.with(context).load(IMAGE_BASE_URL + offer.getImages().get(0).getImage()).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewBusiness);
                }
            } else {
                Picasso.with(context).load(R.drawable.myxp_placeholder).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewBusiness);
            }
        } else {
            Picasso.with(context).load(R.drawable.myxp_placeholder).placeholder(R.drawable.myxp_placeholder).into(holder.imageViewBusiness);
        }
    }

    /**
     * Returns true for null, "", or "null" in any letter case, such as "NULL", but a string of
     * spaces is not blank.
     */
    public boolean checkBlank(String str) {
        if (str == null || str.equalsIgnoreCase("") || str.isEmpty() || str.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made to it by the caller only show after the
        // adapter is notified.
        return businessLists.size();
    }

    /**
     * Declares a selection hook that receives the chosen offer and its adapter position.
     */
    public interface CallBack {
        void onClickSelect(OfferModel offerModel, int position);
    }

    /**
     * The views are looked up once when the holder is made, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView lbl_name, lbl_distance, lbl_address;
        ImageView imageViewBusiness;
        RelativeLayout remove_block;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewBusiness = itemView.findViewById(R.id.imageViewBusiness);
            lbl_name = itemView.findViewById(R.id.lbl_name);
            lbl_distance = itemView.findViewById(R.id.lbl_distance);
            lbl_address = itemView.findViewById(R.id.lbl_address);
            remove_block = itemView.findViewById(R.id.remove_block);
        }
    }

}
