/*
 * Displays one reservation passed in through the fragment arguments: an image, a QR code built
 * from its code string, date, time, status, party size, the first service's capacity and rate, tax
 * and total, and a list and map of its locations. newInstance packs the reservation into the
 * arguments, onCreate unpacks it, and onViewCreated fills the views, sets up the location list and
 * then asks for the map asynchronously. onMapReady drops a marker for each location whose
 * coordinates are numeric. A marker tap and the list's onMarkerClick callback both open Google
 * Maps directions starting from the stored current location. The reservation and locationArrayList
 * fields are shared by these steps, so onCreate must have run before the view and map code reads
 * them.
 */
package com.zalnovel.mobilexp.reservations.fragments;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.zalnovel.mobilexp.Models.Reservation_requests;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.ReservationReceiptLocationAdapter;
import com.zalnovel.mobilexp.data.receipts.ReservationLocation;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the details, QR code and locations of a single reservation
 */
public class MyReservationDetailFragment extends Fragment implements
		OnMapReadyCallback, MapMarkerClickListener {
	// It Holds Reference To Selected Order Receipt Data Object
	private Reservation_requests reservationOrderObject;

	// Represents GoogleMap Object Reference
	private GoogleMap googleMap = null;

	// It Holds Reference To Locations For Given Order Receipt
	private ArrayList<ReservationLocation> locationArrayList;


	// It Holds Reference To Location Linear Layout
	private LinearLayout locationLayout;

	// It Represents RelativeLayout of GoogleMap
	private RelativeLayout relmap;

	/**
	 * Target for the generated QR bitmap; it is assigned in onViewCreated before generateQRCODE
	 * runs, because that method writes into it.
	 */
	private ImageView imgbarcode;

	// Constructor
	public MyReservationDetailFragment() {
	}

	/**
	 * Stores the reservation under the "Requests" key so the framework can restore it when it
	 * recreates the fragment; onCreate reads back the same key.
	 */
	public static MyReservationDetailFragment newInstance(
			Reservation_requests reservation_requests) {
		MyReservationDetailFragment fragment = new MyReservationDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("Requests", reservation_requests);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the reservation stays null, and onViewCreated then fails on its first
		// getter, so callers should create the fragment through newInstance.
		if (getArguments() != null) {

			reservationOrderObject = (Reservation_requests) getArguments()
					.getParcelable("Requests");
		}
	}

	/**
	 * Only inflates the layout; all view binding is deferred to onViewCreated, which receives this
	 * root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_reservation_order,
				container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		ImageView imgView = (ImageView) view.findViewById(R.id.res_image);
		// Picasso loads the image asynchronously and shows the loading drawable until it arrives,
		// so this line does not block view setup.
		Picasso.with(getActivity())
				.load(reservationOrderObject.getImage())
				.placeholder(R.drawable.loading)
				.into(imgView);

		TextView restaurantname = (TextView) view.findViewById(R.id.res_name);
		imgbarcode  = (ImageView) view.findViewById(R.id.imgbarcode);
		// Must follow the imgbarcode assignment above, since generateQRCODE sets the bitmap on
		// that field.
		generateQRCODE(reservationOrderObject.getQr_code());


		TextView restaurantlocalname = (TextView) view
				.findViewById(R.id.business_location_name);
		ListView listView = (ListView) view.findViewById(R.id.listview_pickup);
		locationLayout = (LinearLayout) view
				.findViewById(R.id.locationLayout);
		relmap = (RelativeLayout) view.findViewById(R.id.relmap);
		// locationLayout and relmap are assigned first because setListViewAdapter hides both when
		// the reservation has no locations.
		setListViewAdapter(listView);

		TextView dateTextView = (TextView) view
				.findViewById(R.id.reserved_date_tv);
		TextView textReservationTime = (TextView) view
				.findViewById(R.id.textReservationTime);
		TextView resDescTextView = (TextView) view
				.findViewById(R.id.res_desc_tv);
		TextView resTermTextView = (TextView) view
				.findViewById(R.id.res_term_tv);
		TextView timeTextView = (TextView) view
				.findViewById(R.id.reserved_time_tv);

		TextView capacityTextView = (TextView) view
				.findViewById(R.id.capecity_tv);
		TextView capacityTotalTextView = (TextView) view
				.findViewById(R.id.capecity_tv_total);

		TextView rateTextView = (TextView) view
				.findViewById(R.id.rate_tv);
		TextView taxPayTextView = (TextView) view
				.findViewById(R.id.tax_pay_tv);
		TextView totalPayTextView = (TextView) view
				.findViewById(R.id.total_pay_tv);

		TextView resDescDetailTextView = (TextView) view
				.findViewById(R.id.res_desc_detail_tv);

		TextView resTermDetailTextView = (TextView) view
				.findViewById(R.id.res_term_detail_tv);

		dateTextView.setText(FontUtility.concatenateHeadingAndValue(
				getActivity(), "Date:", FontUtility
						.getRalewayMedium(getActivity()), Utils
						.getReservationOrderReceiptDateFormated(reservationOrderObject.getDate()),
				FontUtility.getRalewayLight(getActivity())));

		// Both ends are formatted the same way and joined with a dash, so the view shows start and
		// end time as one range.
		String time = Utils
				.getReservationOrderReceiptTimeFormated(reservationOrderObject
						.getTime_start())
				+ " - "
				+ Utils.getReservationOrderReceiptTimeFormated(reservationOrderObject
				.getTime_end());
		textReservationTime.setText(FontUtility.concatenateHeadingAndValue(
				getActivity(), "Time:", FontUtility
						.getRalewayMedium(getActivity()), time,
				FontUtility.getRalewayLight(getActivity())));
		restaurantname.setText(reservationOrderObject.getName());
		timeTextView.setText(FontUtility.concatenateHeadingAndValue(
				getActivity(), "Status:", FontUtility
						.getRalewayMedium(getActivity()), reservationOrderObject
						.getStatus(), FontUtility.getRalewayLight(getActivity())));
		capacityTextView.setText(FontUtility.concatenateHeadingAndValue(
				getActivity(), "Booked for:", FontUtility
						.getRalewayMedium(getActivity()), reservationOrderObject
						.getNumber_of_persons(), FontUtility.getRalewayLight(getActivity())));

		ArrayList<ReservationLocation> reservationLocations = reservationOrderObject.getReservation_locations();

		// Only the first location's name is shown as the business location; with no locations the
		// view keeps its layout text.
		if (reservationLocations != null && reservationLocations.size() > 0) {
			restaurantlocalname.setText(reservationLocations.get(0).getName());
		}

		resDescDetailTextView.setText(reservationOrderObject.getDescription());
		resTermDetailTextView.setText(reservationOrderObject.getTerms());

		// Capacity, rate, tax and total all depend on a non-empty service list; when it is null or
		// empty those four views keep their layout defaults.
		if (reservationOrderObject.getServices() != null
				&& reservationOrderObject.getServices().size() > 0) {
			capacityTotalTextView
					.setText(FontUtility.concatenateHeadingAndValue(getActivity(),
							"Capacity: ", FontUtility.getRalewayMedium(getActivity
									()), ((Services) reservationOrderObject.getServices()
									.get(0)).getCapacity(), FontUtility
									.getRalewayLight(getActivity())));


			ArrayList<Services> reservationServicesArrayList = reservationOrderObject.getServices();
			// Only the first service drives the capacity and rate shown, even when the list holds
			// several.
			String rateType = reservationServicesArrayList.get(0).getRate_type();
			String rateValue = "";
			// The suffix falls back to "/30 min" for any rate type other than per_hour or per_day,
			// compared without regard to case; for example "PER_DAY" gives "/day" and "per_week"
			// gives "/30 min".
			if (rateType.equalsIgnoreCase("per_hour")) {
				rateValue = "/hour";
			} else {
				if (rateType.equalsIgnoreCase("per_day")) {
					rateValue = "/day";
				} else {
					rateValue = "/30 min";
				}
			}

			// A rate of 25 with type per_day is shown as "$25/day".
			rateTextView
					.setText(FontUtility.concatenateHeadingAndValue(getActivity(),
							"Rate:", FontUtility.getRalewayMedium(getActivity
									()), "$" + reservationServicesArrayList.get(0).getRate()
									+ rateValue, FontUtility.getRalewayLight(getActivity())));


			// Only the total carries the CAD suffix, so a total of 56.5 is shown as "$56.5 CAD"
			// while the tax line has just the dollar sign.
			totalPayTextView
					.setText(FontUtility.concatenateHeadingAndValue(getActivity(),
							"Total:", FontUtility.getRalewayMedium(getActivity()),
							"$" + reservationOrderObject.getTotal_amount() + " CAD",
							FontUtility.getRalewayLight(getActivity())));


			taxPayTextView
					.setText(FontUtility.concatenateHeadingAndValue(getActivity(),
							"Tax:", FontUtility.getRalewayMedium(getActivity()),
							"$" + reservationOrderObject.getTax_amount(), FontUtility
									.getRalewayLight(getActivity())));


		}

		// Initializing the map
		initilizeMap();
	}

	// Sets Adpater And Size For ListView
	private void setListViewAdapter(ListView listView) {
		// This assignment also fills the field that onMarkerClick and onMapReady read later, so
		// those callbacks see the same list.
		locationArrayList = reservationOrderObject
				.getReservation_locations();
		if (locationArrayList != null && locationArrayList.size() > 0) {

			// The fragment passes itself as the MapMarkerClickListener, so taps from the list rows
			// come back through onMarkerClick with a row index.
			ReservationReceiptLocationAdapter locationAdapter = new ReservationReceiptLocationAdapter(
					getActivity(), R.layout.receipt_location_list_item,
					locationArrayList, this);
			listView.setAdapter(locationAdapter);

			// Sizes the list to its content, presumably so all rows show inside the surrounding
			// scrolling layout.
			UIHelper.setProductPuckUpListViewSize(listView);
		} else {
			// With no locations, both the list section and the map container are hidden;
			// initilizeMap still runs, and onMapReady then adds no markers.
			locationLayout.setVisibility(View.GONE);
			relmap.setVisibility(View.GONE);
		}
	}

	/**
	 * Called with a row index from the location adapter; the index must be valid for
	 * locationArrayList.
	 */
	@Override
	public void onMarkerClick(int position) {

		ReservationLocation reservationLocations = locationArrayList.get(position);

		String latitude = reservationLocations.getLatitude();
		String longitude = reservationLocations.getLongitude();

		// Coordinates are stored as strings; if either one is not numeric the tap does nothing.
		if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
			double lat = Double.parseDouble(latitude);
			double lng = Double.parseDouble(longitude);
			// The start point is the location last saved in shared preferences, not a fresh GPS
			// fix.
			LatLng current = SharedPrefUtility.getCurrentLocation(getActivity());
			String current_lat = String.valueOf(current.latitude);
			String current_lng = String.valueOf(current.longitude);
			// With a saved start of 43.6,-79.4 and a destination of 45.5,-73.6, this builds a maps
			// URL with saddr=43.6,-79.4 and daddr=45.5,-73.6.
			String url = "http://maps.google.com/maps?saddr="
					+ current_lat.trim() + "," + current_lng.trim() + "&daddr="
					+ lat + "," + lng;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Pins the intent to the Google Maps app's activity instead of letting the system pick
			// a handler for the URL.
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(intent);
		}
	}

	// Init Method For GoogleMap
	private void initilizeMap() {
		// The map is looked up in the child fragment manager and delivered later to onMapReady;
		// googleMap stays null until then.
		if (googleMap == null) {
			((MapFragment) getChildFragmentManager().findFragmentById(
					R.id.mapinfo)).getMapAsync(this);
		}
	}

	@Override
	public void onDestroyView() {
		// Removes the map fragment and clears googleMap so that a later view creation requests a
		// new map through initilizeMap.
		FragmentManager fm = getFragmentManager();
		Fragment fragment = (fm.findFragmentById(R.id.mapinfo));
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			ft.commit();
		}
		googleMap = null;
		super.onDestroyView();
	}
	/**
	 * Encodes the text as a 150-pixel QR code; on an encoding or argument error, or a null bitmap,
	 * the image view is left without a bitmap and only a log line is printed.
	 */
	private void generateQRCODE(String stringdata) {

		Bitmap bitmap = null;

		try {
			QRCodeEncoder  qrCodeEncoder = new QRCodeEncoder(stringdata, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 150);
			bitmap = qrCodeEncoder.encodeAsBitmap();
			if(bitmap!=null){
				imgbarcode.setImageBitmap(bitmap);
			}else {
				System.out.println("bitmap is null ");
			}


		} catch (WriterException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}




	}

	@Override
	public void onMapReady(GoogleMap map) {

		googleMap = map;


		if (googleMap != null) {
			googleMap.clear();
			// The my-location layer is enabled only when both fine and coarse location permissions
			// are granted; otherwise the map still shows its markers.
			if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				googleMap.setMyLocationEnabled(true);
			}

			googleMap.getUiSettings().setZoomControlsEnabled(true);
			CameraUpdate cameraUpdate = null;
			if (locationArrayList != null && locationArrayList.size() > 0) {

				// Each marker uses the reservation's name as its title, so all markers carry the
				// same label.
				for (ReservationLocation reservationLocations : locationArrayList) {
					String latitude = reservationLocations.getLatitude();
					String longitude = reservationLocations.getLongitude();


					if (Utils.isNum(latitude) && Utils.isNum(longitude)) {
						double lat = Double.parseDouble(latitude);

						double lng = Double.parseDouble(longitude);
						LatLng latlng = new LatLng(lat, lng);
						googleMap.addMarker(new MarkerOptions().position(latlng)
								.title(reservationOrderObject.getName()));

						// The camera jumps to each valid location in turn, so it ends centered on
						// the last one; with three valid locations only the third stays in view.
						CameraUpdate positionUpdate = CameraUpdateFactory.newLatLng(latlng);
						// Stores the same zoom level of 10 on every valid location, so one
						// animation is applied after the loop.
						cameraUpdate = CameraUpdateFactory.zoomTo(10);
						googleMap.moveCamera(positionUpdate);

					}
				}


				// No zoom update exists when no location had valid coordinates
				if (cameraUpdate != null) {
					googleMap.animateCamera(cameraUpdate);
				}
			}

			// Opens directions to the clicked marker in Google Maps
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {


					LatLng latlng = marker.getPosition();
					// Starts from the user's current location.
					LatLng current = SharedPrefUtility.getCurrentLocation(getActivity());
					String current_lat = String.valueOf(current.latitude);
					String current_lng = String.valueOf(current.longitude);
					String url = "http://maps.google.com/maps?saddr="
							+ current_lat.trim() + "," + current_lng.trim() + "&daddr="
							+ latlng.latitude + "," + latlng.longitude;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setClassName("com.google.android.apps.maps",
							"com.google.android.maps.MapsActivity");
					startActivity(intent);


					// Returning true consumes the tap, so the map's default behavior of showing
					// the info window and centering the marker does not run.
					return true;
				}
			});


		} else {
			System.out.println("Google map is null");
		}
	}

	/**
	 * Only calls the superclass; no state depends on the context here.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * Only calls the superclass; the fields are not cleared on detach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

}
