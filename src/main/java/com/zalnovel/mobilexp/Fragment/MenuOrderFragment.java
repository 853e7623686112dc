/*
 * Shows a receipt for one menu order. The order is handed over through newInstance, and
 * onViewCreated fills the header, customer details, totals, item list, pickup-location list and a
 * QR code from it, then asks the embedded map fragment for its map. When the map arrives,
 * onMapReady places a marker at the order's pickup coordinates and moves the camera there. Tapping
 * that marker, or a row of the location list through onMarkerClick, opens directions from the
 * stored current location to the pickup point. The locationClicked field is shared by the list,
 * the map and both click paths, so setListViewAdapter has to fill it before the map callback reads
 * it.
 */
package com.zalnovel.mobilexp.Fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.MenuOrderReceiptListAdapter;
import com.zalnovel.mobilexp.adapter.RoomServiceReceiptLocationAdapter;
import com.zalnovel.mobilexp.data.receipts.Item;
import com.zalnovel.mobilexp.data.receipts.LocationClicked;
import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.UserInformation;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

/**
 * Implements MapMarkerClickListener so the location-list adapter, which receives this fragment,
 * can call back into onMarkerClick.
 */
public class MenuOrderFragment extends Fragment implements OnMapReadyCallback,MapMarkerClickListener {

    /**
     * Held in an instance field rather than the argument Bundle, so it is gone if the process is
     * recreated; onViewCreated then leaves the layout's default content.
     */
    private MenuOrder menuOrder;
    /**
     * Target of generateQRCODE, so it has to be assigned before any QR code is drawn.
     */
    private ImageView imgbarcode;
    /**
     * Stays null until onMapReady delivers a map and is reset in onDestroyView; initilizeMap only
     * requests a map while it is null.
     */
    private GoogleMap googleMap = null;
    private LinearLayout locationLayout;
    /**
     * Pickup location taken from the order in setListViewAdapter, null when the order has none;
     * onMapReady and onMarkerClick both read it.
     */
    private LocationClicked locationClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Returning here also skips initilizeMap, so onMapReady never runs for this view.
        if (menuOrder == null)
            return;

        imgbarcode = (ImageView) view.findViewById(R.id.imgbarcode);
        ImageView product_image = (ImageView) view.findViewById(R.id.product_image);
        ListView lvsummary = (ListView) view.findViewById(R.id.lvsummary);
        TextView name_tv = (TextView) view.findViewById(R.id.product_name);
        TextView product_status = (TextView) view.findViewById(R.id.product_status);
        TextView text_product_date = (TextView) view.findViewById(R.id.text_product_date);

        // Only the first item's name becomes the heading; a null or empty item list leaves the
        // layout's own title text.
        if (menuOrder.getItems() != null && menuOrder.getItems().size() > 0)
            name_tv.setText(menuOrder.getItems().get(0).getName());

        // Each labelled line passes the heading with the Raleway Medium typeface and the value
        // with Raleway Light.
        product_status.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Status:",FontUtility.getRalewayMedium(getActivity()),menuOrder.getStatus(),FontUtility.getRalewayLight(getActivity())));
        text_product_date.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Date:",FontUtility.getRalewayMedium(getActivity()),Utils.getDateinFormat(menuOrder.getDateOrdered()),FontUtility.getRalewayLight(getActivity())));

        TextView orderNo = (TextView) view.findViewById(R.id.orderNo_tv);
        orderNo.setText("Order No. :" + menuOrder.getId());
        TextView paymentMethod = (TextView) view.findViewById(R.id.paymentMethod_tv);

        paymentMethod.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Paid with: ",FontUtility.getRalewayMedium(getActivity()),menuOrder.getPaymentMethod(),FontUtility.getRalewayLight(getActivity())));


        TextView email = (TextView) view.findViewById(R.id.email_tv);
        UserInformation user = menuOrder.getUserInformation();
        email.setText(user.getEmail());

        locationLayout=(LinearLayout)view.findViewById(R.id.locationLayout);

        ListView listview_pickup = (ListView) view.findViewById(R.id.listview_pickup);
        TextView address = (TextView) view.findViewById(R.id.userDetail);
        // Builds three lines: the first name, the last name, then "Phone :" followed by the
        // number.
        address.setText(user.getFirstName() + "\n" + user.getLastName() + "\nPhone :" + user.getPhone());


        TextView tv_subtotal = (TextView) view.findViewById(R.id.subtotal_tv);
        // The tax line shows getTax() beside a fixed "13%" label.
        tv_subtotal.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Subtotal:  $",FontUtility.getRalewayMedium(getActivity()),menuOrder.getSubTotal(),FontUtility.getRalewayLight(getActivity())));

        TextView tv_tax = (TextView) view.findViewById(R.id.tax_offer);
        tv_tax.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Tax: 13%:  $",FontUtility.getRalewayMedium(getActivity()),menuOrder.getTax(),FontUtility.getRalewayLight(getActivity())));

        TextView tv_total = (TextView) view.findViewById(R.id.total_tv);
        tv_total.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"TOTAL: $",FontUtility.getRalewayMedium(getActivity()),menuOrder.getTotalAmount(),FontUtility.getRalewayLight(getActivity())));
        // The loading drawable is shown while the order image is fetched.
        UIHelper.loadImageViaPicasso(getActivity(), product_image, R.drawable.loading, menuOrder.getImage());


      generateQRCODE(menuOrder.getQrCode());

        locationLayout = (LinearLayout) view.findViewById(R.id.locationLayout);

        // Must run before initilizeMap, because it sets locationClicked for onMapReady; it also
        // hides locationLayout when there is no location, which needs that view looked up above.
        setListViewAdapter(listview_pickup);

        /** ImageView to hold the QR code image */
        imgbarcode = (ImageView) view.findViewById(R.id.imgbarcode);

        generateQRCODE(menuOrder.getQrCode());

        ArrayList<Item> items = menuOrder.getItems();
        // A null item list becomes an empty one, so the summary adapter always gets a list and
        // simply shows no rows.
        if (items == null)
            items = new ArrayList<>();
        lvsummary.setAdapter(new MenuOrderReceiptListAdapter(getActivity(), R.layout.receipt_view_item, items));

       // Requested last, after locationClicked is known, so the asynchronous map callback finds
       // the pickup point already set.
       initilizeMap();

    }


    /**
     * Binds the order's single pickup location to the given list, passing this fragment as the
     * adapter's marker-click listener; without a location the whole location section is hidden
     * instead.
     */
    private void setListViewAdapter(ListView listView) {
        locationClicked = menuOrder.getLocationClicked();

        if (locationClicked != null) {
            RoomServiceReceiptLocationAdapter adapter = new RoomServiceReceiptLocationAdapter(getActivity(),
                    R.layout.product_near_location_rows, locationClicked, this);

            listView.setAdapter(adapter);
            UIHelper.setProductPuckUpListViewSize(listView);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the child MapFragment with id mapinfo and requests its map asynchronously; the map
     * is delivered to onMapReady. A map already held is not requested again.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            ((MapFragment) getChildFragmentManager().findFragmentById(R.id.mapinfo)).getMapAsync(this);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * No Bundle arguments are set; the order is passed only through the instance field.
     */
    public static MenuOrderFragment newInstance(MenuOrder menuOrder1) {
        MenuOrderFragment fragment = new MenuOrderFragment();
        fragment.menuOrder = menuOrder1;
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes the next view's initilizeMap ask for a fresh map instead of
        // keeping one tied to the destroyed view.
        googleMap = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The directions target comes from locationClicked, whatever index the adapter passes; if
     * either coordinate fails Utils.isNum, the tap does nothing.
     */
    @Override
    public void onMarkerClick(int index) {
        String latitude=locationClicked.getLatitude();
        String longitude=locationClicked.getLongitude();
        if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
            double lati=Double.parseDouble(latitude);
            double longi=Double.parseDouble(longitude);
            // The starting point is the current location stored through SharedPrefUtility, not a
            // live fix.
            LatLng latLng= SharedPrefUtility.getCurrentLocation(getActivity());
            String latitude_s=String.valueOf(latLng.latitude);
            String longitude_s=String.valueOf(latLng.longitude);

            // With a stored location of 10.5, 20.25 and a pickup at "11", "21", the URI ends in
            // saddr=10.5,20.25&daddr=11.0,21.0, because the destination is printed from the parsed
            // doubles.
            String uri = "http://maps.google.com/maps?saddr=" + latitude_s.trim() + ","+longitude_s.trim()+
                    "&daddr=" + lati + "," + longi;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));
            // Addresses the intent explicitly to the Google Maps app's activity instead of letting
            // the system pick a handler.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }
    }

    /**
     * Encodes the given text as a 150-pixel QR code bitmap and shows it in imgbarcode; if the
     * encoder returns null or throws, the image view keeps whatever it had.
     */
    private void generateQRCODE(String barcode) {

        // IllegalArgumentException is caught alongside WriterException, so bad input to the
        // encoder only prints a stack trace and does not reach the fragment lifecycle.
        try {
            QRCodeEncoder encoder = new QRCodeEncoder(barcode, null,
                    "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 150);
            // barcode data, null, Contents.Type.TEXT,BarcodeFormat.QR_CODE.toString(), width

            Bitmap bitmap = encoder.encodeAsBitmap();

            if (bitmap != null) {
                imgbarcode.setImageBitmap(bitmap);

            } else {
                System.out.println("bitmap is null ");
            }


        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMapReady(GoogleMap map) {

        // Storing the map marks it as obtained, so initilizeMap will not request another until
        // onDestroyView clears it.
        googleMap=map;

        if (googleMap != null) {
            // Removes markers left from any earlier binding before the pickup marker is added.
            googleMap.clear();

            // The my-location layer is switched on only when both fine and coarse location are
            // granted, since enabling it without permission throws SecurityException.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                googleMap.setMyLocationEnabled(true);
            }

            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // Orders without a pickup location have nothing to show on the map
            if (locationClicked == null) {
                return;
            }

                 String latitude=locationClicked.getLatitude();
            String longitude=locationClicked.getLongitude();
            // Coordinates that fail Utils.isNum leave the map without a marker, with the camera at
            // its default position.
            if (Utils.isNum(latitude) && Utils.isNum(longitude)) {

                double lat=Double.parseDouble(latitude);
                double longt=Double.parseDouble(longitude);
                LatLng point = new LatLng(lat, longt);
                MarkerOptions options = new MarkerOptions();
                options.position(point);
                options.title("Clicked Location Name");
                googleMap.addMarker(options);
                // For zooming automatically to the Dropped PIN Location
                CameraUpdate center = CameraUpdateFactory.newLatLng(point);
                // The camera first jumps to the point, then animates to zoom level 10 around it.
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10.0f);
                googleMap.moveCamera(center);
                googleMap.animateCamera(zoom);

                // Returning true consumes the tap, so the map's default marker behaviour (info
                // window and camera move) does not happen; directions open from the stored
                // location to the marker's position instead.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        LatLng point = marker.getPosition();

                        LatLng latLng= SharedPrefUtility.getCurrentLocation(getActivity());
                        String lat_str=String.valueOf(latLng.latitude);
                        String long_str=String.valueOf(latLng.longitude);

                        String uri = "http://maps.google.com/maps?saddr=" + lat_str.trim() + ","+long_str.trim()+
                                "&daddr=" + point.latitude + "," + point.longitude;
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        intent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                        return true;
                    }
                });

            }
        } else {

            System.out.println("Google map is null");
        }
    }
}
