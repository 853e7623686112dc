/*
 * Fills a list row for each BusinessLocation with a Picasso-loaded image, the trimmed name and
 * address, and the distance in kilometres from a stored current position. Each row also has a
 * photo button that asks for confirmation before handing the item to the SavedExp listener. The
 * constructor reads the current position once from SharedPrefUtility, and getView reuses that pair
 * for every row, so rows built later still measure from the position held when the adapter was
 * made.
 */
package com.zalnovel.mobilexp.businesslocations.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.SavedExp;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class HotelAdapter extends ArrayAdapter<BusinessLocation> {

    private Activity activity;
    private int row;
    private List<BusinessLocation> list;
    private SavedExp listener;
    /**
     * Start at 0.0 but are overwritten in the constructor; they keep the position read at
     * construction time.
     */
    private Double currentLat = 0.0;
    private Double currentLng = 0.0;
    public HotelAdapter(Activity activity, int resource, List<BusinessLocation> objects, SavedExp listener) {
        super(activity, resource, objects);
        this.activity = activity;
        this.row = resource;
        this.list = objects;
        this.listener = listener;
        // Passing latitude and longitude through String.valueOf and Double.parseDouble yields the
        // same double values, so currentLat and currentLng equal the stored LatLng.
        LatLng currentlatLng = SharedPrefUtility.getCurrentLocation(this.activity);
        String lat = String.valueOf(currentlatLng.latitude);
        String lng = String.valueOf(currentlatLng.longitude);
        currentLat = Double.parseDouble(lat);
        currentLng = Double.parseDouble(lng);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated from the
        // row layout given to the constructor and its holder is stored as the tag; otherwise the
        // tag put there earlier is read back.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(row, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BusinessLocation business = list.get(position);

        // The holder fields are looked up again on every call, recycled or not, so they always
        // point at the views inside this convertView.
        holder.tvName = (TextView) convertView.findViewById(R.id.tvname);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.tvaddress);
        holder.tvDistance = (TextView) convertView.findViewById(R.id.tvdistance);
        holder.imgView = (ImageView) convertView.findViewById(R.id.img);
        holder.imgPhoto = (ImageView) convertView.findViewById(R.id.btnphoto);

        Picasso.with(activity)
                .load(business.getImage_1())
                .placeholder(R.drawable.loading)
                .into(holder.imgView);

        holder.tvName.setText(business.getName().trim());
        holder.tvAddress.setText(business.getAddress().trim());

        // Clearing the text when location is unavailable keeps a recycled row from showing an
        // older distance.
        if (!StoreData.isLocationAvailable(activity)) {
            holder.tvDistance.setText("");
        }else {
            Location currentLocation = new Location("");
            currentLocation.setLatitude(currentLat);
            currentLocation.setLongitude(currentLng);

            String latitude = business.getLatitude();
            String longitude = business.getLongitude();

            double latDouble = 0.0;
            double lngDouble = 0.0;
            // If either coordinate fails Utils.isNum, both stay 0.0 and the distance is measured
            // to latitude 0, longitude 0.
            if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
                latDouble = Double.parseDouble(latitude);
                lngDouble = Double.parseDouble(longitude);
            }

            Location businessLocation = new Location("");
            businessLocation.setLatitude(latDouble);
            businessLocation.setLongitude(lngDouble);
            float distanceInMeter = currentLocation.distanceTo(businessLocation);
            // distanceTo gives metres as a float; for example 12345 m becomes 12.345 km, which the
            // pattern below, grouping by three with at most one fraction digit, shows as 12.3 KM,
            // while 1500000 m shows as 1,500 KM.
            float distanceInKm = distanceInMeter / 1000;
            DecimalFormat decimalFormat = new DecimalFormat("#,##,##,###.#");
            holder.tvDistance.setText(decimalFormat.format(distanceInKm) + " KM");
        }




        // The listener is set again on each call so a recycled row captures this call's business
        // and position rather than those of the item it showed before.
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Add this OfferLocations to My Saved Locations?");
                builder.setMessage("By clicking YES and saving this location you authorize the property owner or event managers the right to send location specific VIP notices to you through this app.  You can opt out at anytime by clicking the heart icon within your saved locations.");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only YES passes the item on; NO has an empty handler and the dialog just
                        // closes.
                        listener.addToDb(business, position);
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

        return convertView;
    }

    public class ViewHolder {
        TextView tvName, tvAddress, tvDistance;
        private ImageView imgView;
        private ImageView imgPhoto;
    }


}
