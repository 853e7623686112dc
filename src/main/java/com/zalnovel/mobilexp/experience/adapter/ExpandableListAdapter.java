/*
 * Feeds an expandable list where each group row is a product (image, name, expiry and price) and
 * each child row is one of that product's pickup locations, found in the map keyed by that
 * product. The constructor reads the saved current location once and caches it, and every child
 * row's distance is measured from that cached point. Child rows share one click handler on the
 * adapter: the call button carries its phone number in its tag, and the website text is opened as
 * shown. Tapping a location's marker area launches map directions from the current position to
 * that location.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context _context;
    private List<Products> _listDataHeader; // products shown as groups
    // pickup locations of each product
    private HashMap<Products, List<ProductPickupLocations>> _listDataChild;
    /**
     * Same object as _context, cast once so starting intents and reading preferences can use the
     * activity directly.
     */
    private AppCompatActivity activity;

    /**
     * Current position, overwritten in the constructor and not refreshed afterwards, so distances
     * reflect where the user was when the adapter was built.
     */
    private Double currentLat=0.0;
    private Double currentLng=0.0;

    public ExpandableListAdapter(Context context, List<Products> listDataHeader,
                                 HashMap<Products, List<ProductPickupLocations>> listChildData) {
        this._context = context;
        // The cast means the context passed in must be an AppCompatActivity, or construction
        // throws ClassCastException.
        this.activity = (AppCompatActivity) context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

        LatLng latLng = SharedPrefUtility.getCurrentLocation(activity);
        String latitude = String.valueOf(latLng.latitude);
        String longitude = String.valueOf(latLng.longitude);

        // The round trip through String.valueOf and parseDouble gives back the same values the
        // LatLng held.
        currentLat=Double.parseDouble(latitude);
        currentLng=Double.parseDouble(longitude);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Two-step lookup: the group position picks the product, the product keys its location
        // list, and the child position indexes into that list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ProductPickupLocations productPickupLocations = (ProductPickupLocations) getChild(groupPosition, childPosition);

        // A recycled row is reused as is; every field below is rewritten on each bind, so no text
        // from a previously shown location remains.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout params of the XML root are not applied to
            // the row.
            convertView = infalInflater.inflate(R.layout.experience_pickup_attension_child, null);
        }

        ImageView marker = (ImageView) convertView.findViewById(R.id.selected_location_img);
        RelativeLayout selected_location_layout = (RelativeLayout) convertView.findViewById(R.id.selected_location_layout);
        LinearLayout btn_call = (LinearLayout) convertView.findViewById(R.id.btn_call);
        TextView locTitle = (TextView) convertView.findViewById(R.id.loc_title);
        TextView txt_city = (TextView) convertView.findViewById(R.id.txt_city);
        TextView locDetail = (TextView) convertView.findViewById(R.id.loc_detail);
        TextView locDistance = (TextView) convertView.findViewById(R.id.loc_distance);
        TextView txt_website = (TextView) convertView.findViewById(R.id.txt_website);
        TextView txt_province = (TextView) convertView.findViewById(R.id.txt_state);


        // Both views route to this adapter's onClick, which tells them apart by view id; the tag
        // is the phone number that will be dialled.
        btn_call.setOnClickListener(this);
        btn_call.setTag(productPickupLocations.getPhone_number());
        txt_website.setOnClickListener(this);
        locTitle.setText(productPickupLocations.getName());
        locDetail.setText(productPickupLocations.getAddress());
        txt_city.setText(productPickupLocations.getCity());
        txt_website.setText(productPickupLocations.getWebsite());
        txt_province.setText(productPickupLocations.getProvince());

        // An empty string means no location is available, and it is shown as 0 KM rather than left
        // blank.
        String displacement = getLocationDistance(productPickupLocations);
        if (displacement.isEmpty() || displacement.equals("")) {
            locDistance.setText("0 KM");
        }else{
            locDistance.setText(displacement);
        }


        // A new listener per bind captures this row's location, so a recycled row opens directions
        // for the location it currently shows.
        selected_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerClick(productPickupLocations);
            }
        });

        return convertView;
    }

    // Opens Google Maps directions from the current location to the pickup location
    public void onMarkerClick(ProductPickupLocations marker) {

        // Directions start only when both coordinates of the tapped location parse as numbers;
        // otherwise the tap does nothing.
        if (marker != null) {
            String sourcelat = marker.getLatitude();
            String sourcelog = marker.getLongitude();

            if(Utils.isNum(sourcelat) && Utils.isNum(sourcelog)) {

                double latitude = Double.parseDouble(sourcelat);
                double longitude = Double.parseDouble(sourcelog);

                // Unlike the distance text, the start point is read fresh from preferences at tap
                // time instead of from the cached fields.
                LatLng latLng = SharedPrefUtility.getCurrentLocation(activity);
                String latitude1 = String.valueOf(latLng.latitude);
                String longitude1 = String.valueOf(latLng.longitude);

                // saddr is the start and daddr the destination, each given as lat,lng; for example
                // a start of 10.5,20.25 and a destination of 11.0,21.0 give
                // saddr=10.5,20.25&daddr=11.0,21.0.
                String src = "http://maps.google.com/maps?" + "saddr=" + latitude1.trim() + "," + longitude1.trim() + "&daddr=" + latitude + "," + longitude;

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(src));
                // The explicit class name sends the intent to the Google Maps activity directly
                // instead of letting the system pick a handler.
                i.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                activity.startActivity(i);
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Product at this group position; its image, name, end date and new price fill the header
        // row.
        Products productLocations =  (Products) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.experience_pickup_attension_group, null);
        }

        ImageView offerImage = (ImageView) convertView.findViewById(R.id.offerImage);
        // The image loads asynchronously with the loading drawable as placeholder; the context
        // cast again requires an AppCompatActivity.
        UIHelper.loadImageViaPicasso((AppCompatActivity) _context,offerImage,R.drawable.loading, productLocations.getImage());

        TextView offerTitle = (TextView) convertView.findViewById(R.id.offerTitle);
        TextView offerExpiry = (TextView) convertView.findViewById(R.id.offerExpiry);
        TextView offerPrice = (TextView) convertView.findViewById(R.id.offerPrice);

        offerTitle.setText(productLocations.getProduct_name());
        // End date and price are shown as received, with only a label or a dollar sign in front;
        // nothing is formatted or rounded here.
        offerExpiry.setText("Expiry: "+productLocations.getDate_end());
        offerPrice.setText("$"+productLocations.getNew_price());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, and positions shift whenever the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True so child rows can take clicks from the list.
        return true;
    }

    private String getLocationDistance(ProductPickupLocations productPickupCompanies) {

        // When StoreData reports no location, no distance is computed and the caller shows 0 KM
        // instead.
        Boolean isLocationAvailable = StoreData.isLocationAvailable(activity);
        if (!isLocationAvailable) {
            return "";
        }

        Location pointA = new Location("");
        pointA.setLatitude(currentLat);
        pointA.setLongitude(currentLng);

        // Defaults kept when the location's coordinates are not numeric, in which case the
        // distance is measured to latitude 0, longitude 0.
        double lat = 0;
        double lng = 0;

        String sourcelatLatLng = productPickupCompanies.getLatitude();
        String sourcelogLatLng = productPickupCompanies.getLongitude();

        if(Utils.isNum(sourcelatLatLng) && Utils.isNum(sourcelogLatLng)) {
            lat = Double.parseDouble(sourcelatLatLng);
            lng = Double.parseDouble(sourcelogLatLng);
        }

        Location pointB = new Location("");
        pointB.setLatitude(lat);
        pointB.setLongitude(lng);

        // Distance in kilometres
        float distance =  pointA.distanceTo(pointB) / 1000;
        // Keeps at most one decimal; for example 2345 m becomes 2.345 km, which formats as 2.3,
        // giving 2.3 KM.
        DecimalFormat df = new DecimalFormat("#,##,##,###.#");          // Format:   1000 -> 1,000
        String formateddistance = df.format(distance);
        String displacement = formateddistance + " KM";
        return  displacement;

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id: the website text is opened as a URL, and the call button dials
        // the number that getChildView stored in its tag; other ids are ignored.
        switch (v.getId()) {

            case R.id.txt_website:
                TextView website = (TextView) v;
                String url = website.getText().toString();
                Utils.goToBrowseUrl(activity, url);
                break;

            case R.id.btn_call:
                String phoneNo = (String) v.getTag();
                Utils.makePhoneCall(activity, phoneNo);
                break;
        }

    }
}
