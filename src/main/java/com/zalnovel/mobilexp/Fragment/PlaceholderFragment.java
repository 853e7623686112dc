/*
 * Shows one map offer as a card page. newInstance turns the offer into JSON in the argument
 * Bundle, and onCreateView parses it back to fill the title, description, image, price and
 * distance from the stored current location. Tapping the card passes the offer to the host
 * context, which onAttach requires to implement InfoWindowsAdapter.MapOfferClickListener and
 * onDetach lets go of.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.adapter.InfoWindowsAdapter;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Host callback set in onAttach and cleared in onDetach, so it is only usable while the
     * fragment is attached.
     */
    private InfoWindowsAdapter.MapOfferClickListener listener;

    public static PlaceholderFragment newInstance(OffersLocationMap decodeByteToModel) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = gson.toJson(decodeByteToModel);
        // Keeping the offer as a JSON string in the arguments means the framework restores it with
        // the fragment, and onCreateView can always rebuild it.
        args.putString("myObject", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String json = getArguments().getString("myObject");
        Gson gson = new Gson();
        final OffersLocationMap myObject = gson.fromJson(json, OffersLocationMap.class);

         View rootView = inflater.inflate(R.layout.custom_vp_map_offers, container, false);
        TextView offerName = (TextView) rootView.findViewById(R.id.title);
        offerName.setTypeface(FontUtility.getRalewayBold(getActivity()));
        ImageView offerImage = (ImageView) rootView.findViewById(R.id.locationImage);
        TextView offerDesc = (TextView) rootView.findViewById(R.id.desc);
        TextView offerPrice = (TextView) rootView.findViewById(R.id.tvofferprice);
        offerPrice.setTypeface(FontUtility.getRalewayBold(getActivity()));
        TextView oldprice = (TextView) rootView.findViewById(R.id.tvoffer_old_price);

        TextView distance = (TextView) rootView.findViewById(R.id.tvofferdist);
         final RelativeLayout linearLayout =(RelativeLayout)rootView.findViewById(R.id.containerView);

        RelativeLayout oldPricelayout = (RelativeLayout) rootView.findViewById(R.id.oldPricelayout);

        final LatLng latLng = SharedPrefUtility.getCurrentLocation(getActivity());
        final String latitude = String.valueOf(latLng.latitude);
        final String longitude = String.valueOf(latLng.longitude);
        // The offer's coordinates are strings parsed with Double.parseDouble, so a non-numeric
        // value throws NumberFormatException here.
        distance.setText(Utils.getDistance(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), new LatLng(Double.parseDouble(myObject.getLatitude()), Double.parseDouble(myObject.getLongitude()))));

        // Only offers whose type is "product", in any letter case, show the old-price row with the
        // discounted tag; every other type hides it.
        if (!myObject.getType().equalsIgnoreCase("product")) {
            oldPricelayout.setVisibility(View.GONE);

        } else {
            oldPricelayout.setVisibility(View.VISIBLE);
            oldprice.setText(myObject.getPriceDiscountedTag());

        }

        offerPrice.setText(myObject.getPriceTag());

        String img_url = myObject.getImage();
        // A null or empty image URL skips Picasso entirely, leaving the layout's own image without
        // the loading placeholder.
        if (img_url != null && !img_url.isEmpty()) {
            Picasso.with(getActivity()).load(img_url).placeholder(R.drawable.loading).into(offerImage);
        }
        String offerName_str = myObject.getOfferName();
        String offerDesc_str = myObject.getDescription();

        offerName.setText(offerName_str);
        offerDesc.setText(offerDesc_str);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener field is read at tap time, so a tap is only delivered while the
                // fragment is attached.
                listener.onMapOfferClick(myObject);
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the click listener fails at attach time with a
            // ClassCastException naming the context, rather than later on the first tap.
            listener = (InfoWindowsAdapter.MapOfferClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TextClicked");
        }
    }

    @Override
    public void onDetach() {
        listener =null;
        super.onDetach();
    }
}
