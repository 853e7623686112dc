/*
 * Shows the receipt for one product order, filling text views with its name, status, date, payment
 * method, customer and amounts, loading its image, drawing its QR code string as a bitmap, and
 * listing its single product in a summary list. The pickup locations feed both a location list and
 * a map: setListViewAdapter stores them in a field that the asynchronous onMapReady callback later
 * reads to place markers. A tapped marker, or a position reported through the
 * MapMarkerClickListener handed to the location adapter, opens Google Maps directions from the
 * location saved in shared preferences to that pickup point. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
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
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.ProductOrderReceiptListAdapter;
import com.zalnovel.mobilexp.adapter.ProductReceiptLocationAdapter;
import com.zalnovel.mobilexp.data.receipts.PickupLocation;
import com.zalnovel.mobilexp.data.receipts.ProductInformation;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.UserInformation;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderFragment extends Fragment implements OnMapReadyCallback, MapMarkerClickListener {

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Null until onMapReady delivers the map; onDestroyView resets it so a recreated view asks for
     * the map again in initilizeMap.
     */
    private GoogleMap googleMap = null;


    /**
     * Assigned in onViewCreated before generateQRCODE writes the bitmap into it.
     */
    private ImageView imgbarcode;

    /**
     * Held in an instance field rather than the argument Bundle, so it is gone if the process is
     * recreated; onViewCreated then leaves the layout's default content.
     */
    private ProductOrder productOrder;

    /**
     * The same list the location adapter shows, so a position passed to onMarkerClick(int) indexes
     * it directly; onMapReady also reads it to place markers.
     */
    private ArrayList<PickupLocation> pickup_locationArrayList;

    /**
     * Hidden together with the map when the order has no pickup locations.
     */
    private LinearLayout locationLayout;


    private RelativeLayout relmap;


    /**
     * Stores the order in the instance field rather than in a Bundle.
     */
    public static ProductOrderFragment newInstance(ProductOrder order) {
        ProductOrderFragment fragment = new ProductOrderFragment();
        fragment.productOrder = order;
        return fragment;
    }

    public ProductOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_order, container, false);
    }

    /**
     * Without an order the layout keeps its default content. Every field read below assumes the
     * order's product information and user information are non-null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (productOrder == null)
            return;

        imgbarcode = (ImageView) view.findViewById(R.id.imgbarcode);
        ImageView product_image = (ImageView) view.findViewById(R.id.product_image);
        ListView lvSummary = (ListView) view.findViewById(R.id.lvsummary);
        TextView product_name = (TextView) view.findViewById(R.id.product_name);
        TextView product_status = (TextView) view.findViewById(R.id.product_status);
        TextView product_date = (TextView) view.findViewById(R.id.text_product_date);

        product_name.setText(productOrder.getProductInformation().getProductName());
        product_status.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Status:", FontUtility.getRalewayMedium(getActivity()), productOrder.getStatus(), FontUtility.getRalewayLight(getActivity())));
        product_date.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Date:", FontUtility.getRalewayMedium(getActivity()), Utils.getDateinFormat(productOrder.getLogDate()), FontUtility.getRalewayLight(getActivity())));

        TextView orderNo_tv = (TextView) view.findViewById(R.id.orderNo_tv);
        // Produces text such as "Order No. :" followed directly by the id, with no space after the
        // colon.
        orderNo_tv.setText("Order No. :" + productOrder.getId());

        TextView paymentMethod_tv = (TextView) view.findViewById(R.id.paymentMethod_tv);
        // A payment method of "paypal" in any letter case is shown as "PayPal"; other values are
        // shown unchanged, and a null method throws here.
        paymentMethod_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Paid with: ", FontUtility.getRalewayMedium(getActivity()), productOrder.getPaymentMethod().equalsIgnoreCase("paypal") ? "PayPal" : productOrder.getPaymentMethod(), FontUtility.getRalewayLight(getActivity())));

        TextView email_tv = (TextView) view.findViewById(R.id.email_tv);

        UserInformation userInformation = productOrder.getUserInformation();

        email_tv.setText(userInformation.getEmail());

        locationLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        relmap = (RelativeLayout) view.findViewById(R.id.relmap);

        ListView locationListView = (ListView) view.findViewById(R.id.listview_pickup);

        TextView userDetail = (TextView) view.findViewById(R.id.userDetail);
        // Puts first and last name on one line, then a newline, then "Phone :" and the number,
        // e.g. "first last\nPhone :number".
        userDetail.setText(String.format("%s %s%sPhone :%s", userInformation.getFirstName(), userInformation.getLastName(), "\n", userInformation.getPhone()));

        TextView subtotal_tv = (TextView) view.findViewById(R.id.subtotal_tv);
        subtotal_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Subtotal:  ", FontUtility.getRalewayMedium(getActivity()), Utils.getFormattedCurrency(productOrder.getAmount()), FontUtility.getRalewayLight(getActivity())));

        TextView tax_offer = (TextView) view.findViewById(R.id.tax_offer);
        // The 13% in the label is fixed text; the amount shown is whatever getTax returns, not
        // computed here.
        tax_offer.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Tax: 13%:  ", FontUtility.getRalewayMedium(getActivity()), Utils.getFormattedCurrency(productOrder.getTax()), FontUtility.getRalewayLight(getActivity())));

        TextView total_tv = (TextView) view.findViewById(R.id.total_tv);
        total_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "TOTAL: ", FontUtility.getRalewayMedium(getActivity()), Utils.getFormattedCurrency(productOrder.getTotalAmount()), FontUtility.getRalewayLight(getActivity())));
        UIHelper.loadImageViaPicasso(getActivity(), product_image, R.drawable.loading, productOrder.getImage());

        // Must run after imgbarcode is looked up above, since generateQRCODE writes into it.
        generateQRCODE(productOrder.getQrCode());

        // The receipt adapter takes a list, so the order's single product is wrapped in a one-item
        // list.
        List<ProductInformation> productInformationList = new ArrayList<>();
        productInformationList.add(productOrder.getProductInformation());
        lvSummary.setAdapter(new ProductOrderReceiptListAdapter(getActivity(), R.layout.receipt_view_item, productInformationList));


        // Only requests the map; markers are placed later in onMapReady, which relies on
        // setListViewAdapter having stored the pickup list by then.
        initilizeMap();

        setListViewAdapter(locationListView);


    }

    private void setListViewAdapter(ListView locationListView) {

        pickup_locationArrayList = productOrder.getProductInformation().getPickupLocations();

        // A null or empty list hides both the location section and the map, and onMapReady then
        // adds no markers.
        if (pickup_locationArrayList != null && pickup_locationArrayList.size() > 0) {

            // adding content in listview
            ProductReceiptLocationAdapter locationAdapter = new ProductReceiptLocationAdapter((AppCompatActivity) getActivity(), productOrder,
                    R.layout.product_near_location_rows, pickup_locationArrayList, this);


            locationListView.setAdapter(locationAdapter);

            UIHelper.setProductPuckUpListViewSize(locationListView);
        } else {

            locationLayout.setVisibility(View.GONE);
            relmap.setVisibility(View.GONE);
        }


    }

    @Override
    public void onMarkerClick(int position) {

        // Position indexes the list given to the adapter; a position outside it throws.
        PickupLocation pickup_location = pickup_locationArrayList.get(position);


        String lat = pickup_location.getLatitude();
        String lon = pickup_location.getLongitude();

        // open directions from the current location to the selected pickup location
        if (Utils.isNum(lat) && Utils.isNum(lon)) {
            // Only reached when both strings are numeric; otherwise the tap does nothing.
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lon);


            // The start of the route is the location saved in shared preferences, not a fresh
            // device fix.
            final LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());

            String curr_lat = String.valueOf(currentLocation.latitude);
            String curr_lon = String.valueOf(currentLocation.longitude);


            String stringToSend = "http://maps.google.com/maps?saddr=" + curr_lat.trim() + "," + curr_lon.trim() + "&daddr=" + latitude + "," + longitude;

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(stringToSend));
            // Names the Maps app's activity explicitly, so startActivity throws
            // ActivityNotFoundException when that app is not installed.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }


    }

    private void initilizeMap() {
        // Skips the request when a map is already held; after onDestroyView the field is null
        // again, so the new view's map is requested.
        if (googleMap == null) {
            // The map is a fragment nested in this fragment's layout, so it is found through the
            // child fragment manager.
            MapFragment mapFragment = (MapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapinfo);

            mapFragment.getMapAsync(this);
        }

    }


    /**
     * Forwards the uri to the host activity only while attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails fast with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Encodes the string as a 150-pixel QR code bitmap; on a WriterException or
     * IllegalArgumentException the stack trace is printed and the image view keeps its previous
     * content.
     */
    private void generateQRCODE(String data) {
        try {
            Bitmap bitmap = null;

            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(data,
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(), 150);

            bitmap = qrCodeEncoder.encodeAsBitmap();

            if (bitmap != null) {
                imgbarcode.setImageBitmap(bitmap);
            } else {
                System.out.println("bitmap is null ");
            }


        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Called once the map fragment has its map; it places a marker per valid pickup location
        // and wires marker taps to directions.
        this.googleMap = map;
        if (googleMap != null) {
            // Clearing first removes any markers left on the map before new ones are added.
            googleMap.clear();

            // The my-location layer is enabled only when both location permissions are already
            // granted; no permission is requested here.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Location Info
                googleMap.setMyLocationEnabled(true);

            }


            final UiSettings mapUiSettings = googleMap.getUiSettings();
            mapUiSettings.setZoomControlsEnabled(true);
            LatLng latLng;

            // cu centres on a location and cameraUpdate sets the zoom; cameraUpdate stays null
            // unless at least one location has numeric coordinates.
            CameraUpdate cameraUpdate = null, cu = null;

            if (pickup_locationArrayList != null && pickup_locationArrayList.size() > 0) {
                // Each pickup with numeric latitude and longitude gets a marker and moves the
                // camera to it, so the camera ends on the last valid one; e.g. with three
                // locations where the second is not numeric, markers go on the first and third and
                // the view centres on the third.
                for (PickupLocation pickup : pickup_locationArrayList) {
                    String lat = pickup.getLatitude();
                    String lon = pickup.getLongitude();

                    if (Utils.isNum(lat) && Utils.isNum(lon)) {

                        double latitude = Double.parseDouble(lat);
                        double longitude = Double.parseDouble(lon);
                        latLng = new LatLng(latitude, longitude);
                        // Every marker gets the same fixed title, whichever location it marks.
                        googleMap.addMarker(new MarkerOptions().position(latLng).title("Clicked Location Name"));
                        cu = CameraUpdateFactory.newLatLng(latLng);

                        // Zoom level 10 is kept and applied once after the loop, not on each move.
                        cameraUpdate = CameraUpdateFactory.zoomTo(10);


                        if (cu != null) {
                            googleMap.moveCamera(cu);
                        }


                    }

                }
            }

            // The zoom animation runs only when at least one location was valid.
            if (cameraUpdate != null) {
                googleMap.animateCamera(cameraUpdate);
            }

            // Directions use the tapped marker's own position, so no list index is needed here.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {


                @Override
                public boolean onMarkerClick(Marker marker) {

                    LatLng position = marker.getPosition();


                    final LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());

                    String curr_lat = String.valueOf(currentLocation.latitude);
                    String curr_lon = String.valueOf(currentLocation.longitude);


                    String stringToSend = "http://maps.google.com/maps?saddr=" + curr_lat.trim() + "," + curr_lon.trim() + "&daddr=" + position.latitude + "," + position.longitude;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(stringToSend));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);

                    // Returning true consumes the tap, so the map's default behaviour of centring
                    // on the marker and opening its info window does not happen.
                    return true;

                }
            });
        } else {
            // Reached only if the callback delivers no map; the rest of the screen is left as
            // filled in onViewCreated.
            System.out.println("Google map is null");
        }

    }
}
