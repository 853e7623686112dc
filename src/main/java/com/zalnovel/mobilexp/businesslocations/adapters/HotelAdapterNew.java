/*
 * Binds a list of BusinessLocation items to RecyclerView rows built from row_hotel_search. Each
 * row shows the business image, name, address, and distance in kilometres from a current position
 * read once in the constructor. It also shows the owner's picture, name, follower count and offer
 * count. Taps go to the CallBack: the photo button opens a confirmation dialog whose YES calls
 * addToDb, and a tap on the row calls onItemClick. RecyclerView calls onCreateViewHolder to
 * inflate a row and look up its views once, then onBindViewHolder for each position to fill them,
 * with getItemCount bounding the positions.
 */
package com.zalnovel.mobilexp.businesslocations.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.User;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class HotelAdapterNew  extends RecyclerView.Adapter<HotelAdapterNew.ViewHolder> {

    /**
     * context inflates rows, loads images and builds the dialog; activity is used only for the
     * StoreData location check.
     */
    Context context;
    Activity activity;
    List<BusinessLocation> businessLists;
    private CallBack callBack;
    /**
     * Start at 0.0 but are overwritten in the constructor with the stored position.
     */
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;

    public HotelAdapterNew(Context context, Activity activity, List<BusinessLocation> list, CallBack callb) {
        this.context = context;
        this.activity = activity;
        this.businessLists = list;
        this.callBack = callb;
        // Read once here, so every bind measures from the position stored when the adapter was
        // created; the string round trip leaves the values unchanged.
        LatLng currentlatLng = SharedPrefUtility.getCurrentLocation(context);
        String lat = String.valueOf(currentlatLng.latitude);
        String lng = String.valueOf(currentlatLng.longitude);
        currentLat = Double.parseDouble(lat);
        currentLng = Double.parseDouble(lng);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving attaching the row to the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_hotel_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Views were found in the ViewHolder constructor, so binding only sets content; the fields
        // written here are set on every bind, so a recycled holder does not keep them from its
        // previous item.
        final BusinessLocation business = businessLists.get(position);

        Picasso.with(context)
                .load(business.getImage_1())
                .placeholder(R.drawable.loading)
                .into(holder.imgView);

        holder.tvName.setText(business.getName().trim());
        holder.tvAddress.setText(business.getAddress().trim());

        // Clearing the text when location is unavailable keeps a recycled holder from showing an
        // older distance.
        if (!StoreData.isLocationAvailable(activity)) {
            holder.tvDistance.setText("");
        } else {
            Location currentLocation = new Location("");
            currentLocation.setLatitude(currentLat);
            currentLocation.setLongitude(currentLng);

            String latitude = business.getLatitude();
            String longitude = business.getLongitude();

            double latDouble = 0.0;
            double lngDouble = 0.0;
            // Non-numeric coordinates leave both at 0.0, so the distance is then measured to
            // latitude 0, longitude 0.
            if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
                latDouble = Double.parseDouble(latitude);
                lngDouble = Double.parseDouble(longitude);
            }

            Location businessLocation = new Location("");
            businessLocation.setLatitude(latDouble);
            businessLocation.setLongitude(lngDouble);
            float distanceInMeter = currentLocation.distanceTo(businessLocation);
            // For example 12345 metres gives 12.345 km, shown as 12.3 KM; 1500000 metres gives
            // 1,500 KM, since the pattern groups by three and drops a zero fraction.
            float distanceInKm = distanceInMeter / 1000;
            DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");
            holder.tvDistance.setText(decimalFormat.format(distanceInKm) + " KM");
        }

        // Listeners are replaced on every bind so they capture this item and the position passed
        // at bind time.
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Add this OfferLocations to My Saved Locations?");
                builder.setMessage("By clicking YES and saving this location you authorize the property owner or event managers the right to send location specific VIP notices to you through this app.  You can opt out at anytime by clicking the heart icon within your saved locations.");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // YES hands the item and its bind position to the callback; NO does
                        // nothing beyond closing the dialog.
                        callBack.addToDb(business, position);
                    }

                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The whole row reports a tap with the same business and bind position that the dialog
        // uses.
        holder.item_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.onItemClick(business, position);
            }
        });

        // Owner details come from business.getUser(); the owner image shows myxp_placeholder until
        // Picasso finishes loading.
        User user = business.getUser();
        Picasso.with(context)
                .load(user.getProfile())
                .placeholder(R.drawable.myxp_placeholder)
                .into(holder.img_user);
        holder.lbl_user_name.setText(user.getName());
        holder.lbl_follower_count.setText(user.getFollowers());
        holder.lbl_offer_count.setText(user.getOffers());

    }

    /**
     * Counts the list passed to the constructor, which the adapter holds by reference, so changes
     * to that list appear once the RecyclerView is notified.
     */
    @Override
    public int getItemCount() {
        return businessLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress, tvDistance;
        private ImageView imgView;
        private ImageView imgPhoto;
        LinearLayout item_row;
        ImageView img_user;
        AppCompatTextView lbl_user_name, lbl_follow_status, lbl_follower_count, lbl_offer_count;

        /**
         * Runs once per inflated row, so every findViewById lookup happens here rather than on
         * each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvname);
            tvAddress = (TextView) itemView.findViewById(R.id.tvaddress);
            tvDistance = (TextView) itemView.findViewById(R.id.tvdistance);
            imgView = (ImageView) itemView.findViewById(R.id.img);
            imgPhoto = (ImageView) itemView.findViewById(R.id.btnphoto);
            item_row = (LinearLayout) itemView.findViewById(R.id.item_row);
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            lbl_user_name = (AppCompatTextView) itemView.findViewById(R.id.lbl_user_name);
            lbl_follow_status = (AppCompatTextView) itemView.findViewById(R.id.lbl_follow_status);
            lbl_follower_count = (AppCompatTextView) itemView.findViewById(R.id.lbl_follower_count);
            lbl_offer_count = (AppCompatTextView) itemView.findViewById(R.id.lbl_offer_count);
        }

    }

    /**
     * The adapter calls addToDb from the dialog and onItemClick from a row tap, passing the
     * adapter position at bind time as index or position.
     */
    public interface CallBack {
        void addToDb(BusinessLocation businessLocation, int index);
        void deleteExpFromDb(BusinessLocation businessLocation, String id);
        void deleteFromArray(HashMap<String, String> map, String str, int flag);
        void onItemClick(BusinessLocation businessLocation, int position);
    }
}
