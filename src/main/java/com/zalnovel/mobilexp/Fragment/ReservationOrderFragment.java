/*
 * Shows one reservation receipt built from a Request passed in as a parcelable argument: image, QR
 * code, date and time, status, party size, pricing from the first service, and a list plus map of
 * the reservation's locations. onCreate reads the Request, onViewCreated fills the views from it
 * and then asks the child MapFragment for a map, and onMapReady adds a marker for each location
 * with numeric coordinates. Tapping a map marker, or a list row (the adapter calls onMarkerClick
 * with the row index), opens a directions URL from the saved current location to that place.
 * locationArrayList is shared by the list adapter, onMarkerClick and onMapReady, so
 * setListViewAdapter has to run before the map is requested.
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.ReservationReceiptLocationAdapter;
import com.zalnovel.mobilexp.data.receipts.Request;
import com.zalnovel.mobilexp.data.receipts.ReservationLocation;
import com.zalnovel.mobilexp.data.receipts.Service;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Serves as both the map-ready callback and the location adapter's click target, so it passes
 * itself as `this` to both.
 */
public class ReservationOrderFragment extends Fragment implements OnMapReadyCallback, MapMarkerClickListener {

    /**
     * Bundle key under which newInstance stores the Request and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "Requests";
    private Request reservationOrderObject;

    private TextView res_desc_detail_tv;
    private TextView res_term_detail_tv;
    private ImageView imgbarcode;
    /**
     * Null until onMapReady runs. onDestroyView resets it so that initilizeMap requests a map
     * again when the view is recreated.
     */
    private GoogleMap googleMap = null;
    /**
     * The list returned by the Request, assigned in setListViewAdapter. The indexes that
     * onMarkerClick receives are positions in this list.
     */
    private ArrayList<ReservationLocation> locationArrayList;
    private RelativeLayout relmap;
    private LinearLayout locationLayout;

    private OnFragmentInteractionListener mListener;

    public ReservationOrderFragment() {

    }

    /**
     * Puts the Request in the arguments bundle rather than a field, so the framework can rebuild
     * the fragment through the empty constructor and still find it in onCreate.
     */
    public static ReservationOrderFragment newInstance(Request object) {
        ReservationOrderFragment fragment = new ReservationOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onViewCreated reads reservationOrderObject without a null check, so this fragment
            // depends on being created through newInstance.
            reservationOrderObject = getArguments().getParcelable(ARG_PARAM1);
        }        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_reservation_order, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageView res_image = (ImageView) view.findViewById(R.id.res_image);
        // Picasso loads the image asynchronously and shows the loading drawable until it arrives.
        Picasso.with(getActivity()).load(reservationOrderObject.getImage()).placeholder(R.drawable.loading).into(res_image);

        TextView res_name = (TextView) view.findViewById(R.id.res_name);
        imgbarcode = (ImageView) view.findViewById(R.id.imgbarcode);
        // imgbarcode has to be found before this call, because generateQRCODE writes the bitmap
        // into it.
        generateQRCODE(reservationOrderObject.getQrCode());
        
        
        TextView businessLocationName = (TextView) view.findViewById(R.id.business_location_name);
        ListView listview_pickup = (ListView) view.findViewById(R.id.listview_pickup);
        // locationLayout and relmap have to be assigned before setListViewAdapter, which hides
        // both when there are no locations.
        locationLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        relmap = (RelativeLayout) view.findViewById(R.id.relmap);
        setListViewAdapter(listview_pickup);


        TextView reserved_date_tv = (TextView) view.findViewById(R.id.reserved_date_tv);
        TextView textReservationTime = (TextView) view.findViewById(R.id.textReservationTime);
       
        TextView res_desc_tv = (TextView) view.findViewById(R.id.res_desc_tv);
        TextView res_term_tv = (TextView) view.findViewById(R.id.res_term_tv);

        TextView reserved_time_tv = (TextView) view.findViewById(R.id.reserved_time_tv);
        TextView capecity_tv = (TextView) view.findViewById(R.id.capecity_tv);
        TextView capecity_tv_total = (TextView) view.findViewById(R.id.capecity_tv_total);
        TextView rate_tv = (TextView) view.findViewById(R.id.rate_tv);
        TextView tax_pay_tv = (TextView) view.findViewById(R.id.tax_pay_tv);
        TextView total_pay_tv = (TextView) view.findViewById(R.id.total_pay_tv);
        res_desc_detail_tv = (TextView) view.findViewById(R.id.res_desc_detail_tv);
        res_term_detail_tv = (TextView) view.findViewById(R.id.res_term_detail_tv);

        // Each labelled row joins a heading in one font with a formatted value in another through
        // concatenateHeadingAndValue.
        reserved_date_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Date:", FontUtility.getRalewayMedium(getActivity()), Utils.getReservationOrderReceiptDateFormated(reservationOrderObject.getDate()), FontUtility.getRalewayLight(getActivity())));
        String time = Utils.getReservationOrderReceiptTimeFormated(reservationOrderObject.getTimeStart());
        String timeEnd = Utils.getReservationOrderReceiptTimeFormated(reservationOrderObject.getTimeEnd());
        // The formatted start and end times are joined with " - ", for example "10:00" and "11:00"
        // become "10:00 - 11:00".
        String reservationTime = time + " - " + timeEnd;
        textReservationTime.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Time:", FontUtility.getRalewayMedium(getActivity()), reservationTime, FontUtility.getRalewayLight(getActivity())));

        res_name.setText(reservationOrderObject.getName());
        
        // Status uses the overload that also takes a colour, so the value is drawn bold in the
        // accent colour, with its first word capitalised.
        reserved_time_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Status:", FontUtility.getRalewayMedium(getActivity()), Utils.capitaliseFirstWord(reservationOrderObject.getStatus()), FontUtility.getRalewayBold(getActivity()), R.color.colorAccent));
        capecity_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Booked for:", FontUtility.getRalewayMedium(getActivity()), reservationOrderObject.getNumberOfPersons(), FontUtility.getRalewayLight(getActivity())));

        ArrayList<ReservationLocation> reservationLocationsList = reservationOrderObject.getReservationLocations();
        // Only the first location's name is shown. With no locations the text view keeps its
        // layout text.
        if(reservationLocationsList != null && reservationLocationsList.size() > 0) {
            businessLocationName.setText(reservationLocationsList.get(0).getName());
        }

        res_desc_detail_tv.setText(reservationOrderObject.getDescription());
        res_term_detail_tv.setText(reservationOrderObject.getTerms());

        // The pricing rows are filled only when there is at least one service. Otherwise capacity,
        // rate, tax and total keep their layout text.
        if(reservationOrderObject.getServices() != null && reservationOrderObject.getServices().size() > 0) {
            capecity_tv_total.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Capacity: ",FontUtility.getRalewayMedium(getActivity()), ((Service) reservationOrderObject.getServices().get(0)).getCapacity(), FontUtility.getRalewayLight(getActivity())));

            ArrayList<Service> data = reservationOrderObject.getServices();
            Service service = data.get(0);
            // Any rate type other than per_hour or per_day (compared case-insensitively) keeps the
            // "/30 min" suffix. For example, rate 25 with "PER_HOUR" shows "$25/hour".
            String rateType = "/30 min";
            if(service.getRateType().equalsIgnoreCase("per_hour")) {
                rateType = "/hour";
            } else if(service.getRateType().equalsIgnoreCase("per_day")) {
                rateType = "/day";
            }
            rate_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(), "Rate:", FontUtility.getRalewayMedium(getActivity()),"$" + data.get(0).getRate() + rateType, FontUtility.getRalewayLight(getActivity())));
            // Only the total gets the " CAD" suffix. Rate and tax show just the "$" prefix.
            total_pay_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Total:", FontUtility.getRalewayMedium(getActivity()), "$" + reservationOrderObject.getTotalAmount() + " CAD", FontUtility.getRalewayLight(getActivity())));

            tax_pay_tv.setText(FontUtility.concatenateHeadingAndValue(getActivity(),"Tax:", FontUtility.getRalewayMedium(getActivity()), "$" + reservationOrderObject.getTaxAmount(), FontUtility.getRalewayLight(getActivity())));
        }
        // The map is requested last, after setListViewAdapter has filled locationArrayList for
        // onMapReady to read.
        initilizeMap();

    }

    /**
     * Stores the locations and binds them to the list with this fragment as the row click
     * listener, then lets UIHelper size the list. With a null or empty list, both the location
     * section and the map container are hidden instead.
     */
    private void setListViewAdapter(ListView listView) {
        locationArrayList = reservationOrderObject.getReservationLocations();
        if(locationArrayList != null && locationArrayList.size() > 0) {

            ReservationReceiptLocationAdapter adapter = new ReservationReceiptLocationAdapter(getActivity(), R.layout.receipt_location_list_item, locationArrayList, this);
            listView.setAdapter(adapter);
            UIHelper.setProductPuckUpListViewSize(listView);
        } else {
            locationLayout.setVisibility(View.GONE);
            relmap.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMarkerClick(int index){
        ReservationLocation selectedLocation = locationArrayList.get(index);
        String addressLatitude = selectedLocation.getLatitude();
        String addressLongitude = selectedLocation.getLongitude();

        if(Utils.isNum(addressLatitude) && Utils.isNum(addressLongitude)) {
            double marketLat = Double.parseDouble(addressLatitude);
            double marketLong = Double.parseDouble(addressLongitude);
            LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());
            String latitude = String.valueOf(currentLocation.latitude);
            String longitude = String.valueOf(currentLocation.longitude);
            String navigationTo = "http://maps.google.com/maps?saddr=" + latitude.trim() + "," + longitude.trim() + "&daddr=" + marketLat + "," + marketLong;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigationTo));
            // Sends the intent to that named activity instead of letting the system choose a
            // handler for the URL.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }
    }

    private void initilizeMap() {
        // The map is requested only when none is held. getMapAsync delivers it later through
        // onMapReady.
        if (googleMap == null) {
            MapFragment mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.mapinfo);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Encodes the text as a QR bitmap and shows it in imgbarcode. A null bitmap, or a
     * WriterException or IllegalArgumentException from encoding, is only printed, and the image
     * view keeps whatever it already showed.
     */
    private void generateQRCODE(String Value) {
        Bitmap bitmap = null;
        try {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(Value, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 150);
            bitmap = qrCodeEncoder.encodeAsBitmap();
            if(bitmap != null) {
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            // Clears any markers left from an earlier onMapReady call before adding new ones.
            this.googleMap.clear();
            // The my-location layer is turned on only when both fine and coarse location are
            // already granted. Permission is not requested here.
            if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            }
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            CameraUpdate cameraUpdate = null;
            if(locationArrayList != null && locationArrayList.size() > 0) {
                // Each valid location gets a marker titled with the reservation name, not the
                // location name. The camera is moved to each marker in turn, so it ends on the
                // last valid location.
                for (ReservationLocation location: locationArrayList) {
                    String addressLatitude = location.getLatitude();
                    String addressLongitude = location.getLongitude();
                    if(Utils.isNum(addressLatitude) && Utils.isNum(addressLongitude)) {
                        double marketLat = Double.parseDouble(addressLatitude);
                        double marketLong = Double.parseDouble(addressLongitude);
                        LatLng marker = new LatLng(marketLat, marketLong);
                        this.googleMap.addMarker(new MarkerOptions().position(marker).title(reservationOrderObject.getName()));
                        CameraUpdate locationUpdate = CameraUpdateFactory.newLatLng(marker);
                        // cameraUpdate becomes non-null only when at least one location is valid,
                        // so the zoom to level 10 is animated once after the loop, centred on the
                        // last location.
                        cameraUpdate = CameraUpdateFactory.zoomTo(10.0f);
                        if (locationUpdate != null) {
                            this.googleMap.moveCamera(locationUpdate);
                        }
                    }
                }
                if (cameraUpdate != null) {
                    this.googleMap.animateCamera(cameraUpdate);
                }
            }

            // Returning true consumes the tap, so the map skips its default marker behaviour and
            // opens directions to the tapped marker's position instead.
            this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LatLng postion = marker.getPosition();
                    LatLng currentLocation = SharedPrefUtility.getCurrentLocation(getActivity());
                    String latitude = String.valueOf(currentLocation.latitude);
                    String longitude = String.valueOf(currentLocation.longitude);
                    String navigationTo = "http://maps.google.com/maps?saddr=" + latitude.trim() + "," + longitude.trim() + "&daddr=" + postion.latitude + "," + postion.longitude;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigationTo));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                    return true;
                }
            });
        } else {
            System.out.println("Google map is null");
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // The map belongs to the destroyed view, so the reference is dropped here and a new map is
        // requested on the next onViewCreated.
        googleMap = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
