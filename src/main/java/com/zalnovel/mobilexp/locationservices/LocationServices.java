/*
 * Shows the business location currently selected in shared preferences: a toolbar with its name
 * and address, an image slider, its HTML description, a map marker, and buttons leading to
 * notices, details, reservations, room services, experiences, the news feed, a game link, the
 * location picker and the nearby list. onCreate must read businessLocation first, because every
 * setup step reads it. checkReservationService must run before fixExpService, which reads slot 2's
 * visibility to decide where the experience and service buttons go. The class is its own listener
 * for two asynchronous results: the notice-count request, which sets the count label in onSuccess
 * or onFailed, and the map, which arrives in onMapReady after initilizeMap requests it. The back
 * button and the toolbar arrow both go back to the location list rather than to the previous
 * screen.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.coupons.data.Image;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.LocationServiceGalleryAdapter;
import com.zalnovel.mobilexp.businesslocations.BusinessLocationActivity;
import com.zalnovel.mobilexp.components.IconButton;
import com.zalnovel.mobilexp.components.PopupWindowImageView;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.experience.activities.EXPLocationActivity;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
 *Gives navigation location between 4 different services
 * location details
 * trivia
 * service categories
 * service reservations
 */
public class LocationServices extends BaseAppCompatActivity implements AsyncTaskCompleteListener, OnMapReadyCallback {
    /**
     * False until the first onResume finishes, then true for the rest of the activity's life.
     */
    private boolean activityResumning=false;
    /**
     * Shared by onSuccess and onFailed. It starts at 0, so a failed notice request shows a count
     * of zero.
     */
    private int count=0;
    /**
     * Slot 2 holds the reservation button, or the experience or service button when there are no
     * reservations. Slots 3 and 4 sit inside servExpLayout and take whatever slot 2 does not.
     */
    private RelativeLayout layoutBtn2,layoutBtn3,layoutBtn4;
    private LinearLayout servExpLayout;
    /**
     * Inflated with no parent so that fixExpService can attach it to whichever slot it picks. A
     * view can have only one parent, so it is added at most once.
     */
    private View expLayout;
    private View serviceLayout;
    private TextView noticeCount;
    private TextView descTxt;
    ImageView img_expand;
    private String locationId;
    private BusinessLocation businessLocation;
    /**
     * Stays null until onMapReady delivers the map. initilizeMap checks it to avoid requesting the
     * map twice.
     */
    private GoogleMap googleMap;
    LinearLayout desc_block;

    /*
    * activity life cycle
    * onCreate
    **/
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationservice);
        // Must come first, because setToolbar, setImageSlider and everything below read
        // businessLocation.
        businessLocation=SharedPrefUtility.getInstance().getSelectedLocation(this);
        setToolbar();
        setImageSlider();
        //getting all view
        layoutBtn2=(RelativeLayout)findViewById(R.id.layoutBtn2);
        layoutBtn3=(RelativeLayout)findViewById(R.id.layoutBtn3);
        layoutBtn4=(RelativeLayout)findViewById(R.id.layoutBtn4);
        servExpLayout=(LinearLayout)findViewById(R.id.servExpLayout);
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.chnageLocation);
        LinearLayout linearLayout2=(LinearLayout)findViewById(R.id.exploreNearBy);
        IconButton iconButton=(IconButton)findViewById(R.id.btnNewsFeed);
        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LocationServices.this, NewsFeedActivity.class));

            }
        });
        IconButton icon_button=(IconButton)findViewById(R.id.locationInformation);
        RelativeLayout trivia_link_btn=(RelativeLayout)findViewById(R.id.trivia_link_btn);
        //for setting trivia link button as it may not be needed at some locations but needed on specific location
        if(businessLocation.getName().equalsIgnoreCase(getString(R.string.locationGameLink)))
        {
            trivia_link_btn.setVisibility(View.VISIBLE);
            trivia_link_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToGameLink();
                }
            });
        }else {
            trivia_link_btn.setVisibility(View.GONE);
            trivia_link_btn.setOnClickListener(null);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickChangeLocation();
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNearBy();
            }
        });
        icon_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationDetailPage();
            }
        });
        // inflate view for services and experience
        LayoutInflater mLayoutInflater=LayoutInflater.from(this);
        expLayout=mLayoutInflater.inflate(R.layout.location_experience_btn_layout,null);
        serviceLayout=mLayoutInflater.inflate(R.layout.location_services_btn_layout,null);
        noticeCount=(TextView)findViewById(R.id.noticeCount);
        descTxt=(TextView)findViewById(R.id.description_text);
        img_expand=(ImageView)findViewById(R.id.img_expand);
        desc_block=(LinearLayout)findViewById(R.id.desc_block);
        img_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test compares against exactly 3. Collapsed text becomes unlimited and the
                // arrow turns to 270; any other limit counts as expanded, so it collapses back to
                // 3 lines and the arrow turns to 90.
                if (descTxt.getMaxLines()==3){
                    descTxt.setMaxLines(Integer.MAX_VALUE);
                    img_expand.setRotation(270);
                }else {
                    descTxt.setMaxLines(3);
                    img_expand.setRotation(90);
                }

            }
            });
        // Cached for the notices, room-services and experience intents.
        locationId = businessLocation.getId();
        // load the notice count
        checkLocationNotification();
        //check service reservation
        checkReservationService();
        //showing and hiding experience and room services
        fixExpService();
        // setting information of location
        setLocationInformation();
    }

    /**
     * method to set business location information
     */
    public void setLocationInformation( ) {
        // The description is rendered as HTML. The blank check below runs on the rendered text, so
        // the block is judged after the markup is applied.
        descTxt.setText(Html.fromHtml(businessLocation.getDescription()));
        initilizeMap();
        // The whole description block, arrow included, is hidden when checkBlank accepts the text,
        // so no empty expandable area is shown.
        if( checkBlank(descTxt.getText().toString())){
            desc_block.setVisibility(View.GONE);
        }

    }

    /**
     * method to check either reservation service is available at service or not
     * showing and hinding reservation services
     */
    private void checkReservationService() {
        // Only an int value of 1 shows the reservation button. Any other value hides slot 2, which
        // frees it for fixExpService.
        if (businessLocation.getHas_reservations()==1){
            layoutBtn2.setVisibility(View.VISIBLE);
        }else {
            layoutBtn2.setVisibility(View.GONE);
        }
    }

    /**
     * on click of near by button
     */
    private void onClickNearBy() {
        Intent i = new Intent(this, Home.class);
        // CLEAR_TOP together with NEW_TASK brings Home forward and removes the activities above
        // it. finish also removes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * set image view for location specific  images
     */
    private void setImageSlider() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        PopupWindowImageView popupWindowImageView=(PopupWindowImageView)findViewById(R.id.containerImg);
        // The single image_2 URL feeds both the popup image view and a one-item pager, so the
        // circle indicator shows a single dot.
        popupWindowImageView.loadImage(businessLocation.getImage_2());
        ArrayList<Image> mList = new ArrayList<>();
        Image mImages=new Image();
        mImages.setImage(businessLocation.getImage_2());
        mList.add(mImages);
        viewPager.setAdapter(new LocationServiceGalleryAdapter(this, mList));
        CircleIndicator defaultIndicator = (CircleIndicator)findViewById(R.id.titles);
        defaultIndicator.setViewPager(viewPager);
    }


    /**
     * set toolbar
     */
    private void setToolbar() {
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        LayoutInflater mLayoutInflater=LayoutInflater.from(this);
        View view=mLayoutInflater.inflate(R.layout.toolbar_heading_layout,null);
        TextView locationName=(TextView) view.findViewById(R.id.locationName);
        TextView locationAddress=(TextView)view.findViewById(R.id.locationAddress);
        // A custom heading view with the location's name and address is added inside the toolbar
        // itself, in place of a plain title.
        toolbar.addView(view);
        locationName.setText(businessLocation.getName());
        locationAddress.setText(businessLocation.getAddress());


        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              // Goes through onBackPressed, so the toolbar arrow and the system back button both
              // lead to the location list.
              onClickBack();
            }
        });

    }


    /**
     * activity life cycle method
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        if(activityResumning){

        }
        activityResumning=true;
    }

    /*
      method  for changing the location
     */
    public void onClickChangeLocation() {
        Intent intent = new Intent(this, BusinessLocationActivity.class);
        // The intent carries this class's simple name under "CALLING-ACTIVITY". finish then
        // removes this screen, so leaving the picker does not return to the old location.
        intent.putExtra("CALLING-ACTIVITY", LocationServices.class.getSimpleName());
        startActivity(intent);
        finish();
    }
    /*
     method  for back button
    */
    public void onClickBack() {
        onBackPressed();
    }

    /*
     method  for notices button
    */
    public void onClickNotices(View view) {
        Intent intent=new Intent(LocationServices.this,Notificatio_Detail_Screen.class);
        intent.putExtra("loc_id",locationId);
        intent.putExtra("loc_name",businessLocation.getName());
        intent.putExtra("image_url",businessLocation.getImage_1());
        startActivity(intent);
    }


    /*
     method  for details page
    */
    public void locationDetailPage( ) {
       startActivity(new Intent(this, Location_Detail_Activity.class));
    }
    /*
     method  for servicces button
    */
    public void onClickRoomServices(View view) {
        Intent intent = new Intent(this, OrderCategoriesActivity.class);
        intent.putExtra("locationId", locationId);
        // Passes both the bare id and the full location serialised by Gson. The slide animation is
        // applied right after startActivity so it affects this transition.
        intent.putExtra("businessLocation",""+new Gson().toJson(businessLocation));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /*
     method  for experience  button
    */
    public void onClickExperience(View view) {
        Intent intent=new Intent(this, EXPLocationActivity.class);
        intent.putExtra("location_id",locationId);
        startActivity(intent);
    }
    /*
     method  for service reservations  button
    */
    public void onClickReservationServices(View view) {
        Intent intent=new Intent(this, LocationServiceReservation.class);
        // Sends no extras, because LocationServiceReservation reads the selected location from
        // shared preferences itself.
        startActivity(intent);
    }

    /**
     * method to check either has_room_services and has_recommended_experiences
     * both are coming or not if has_room_services then showing room services
     * if has_recommended_experiences then showing experience services
     */
    private void fixExpService() {
        // Both flags must be exactly the string "1". The getters must not return null, because
        // equals is called on their result.
        boolean haveSer=businessLocation.getHas_room_services().equals("1");
        boolean haveExp=businessLocation.getHas_recommended_experiences().equals("1");
        // Experience and service each get one half-slot inside servExpLayout.
        if (haveExp && haveSer){
            servExpLayout.setVisibility(View.VISIBLE);
            layoutBtn3.addView(expLayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutBtn4.addView(serviceLayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutBtn3.setVisibility(View.VISIBLE);
            layoutBtn4.setVisibility(View.VISIBLE);
        }else {
            if (haveExp){
                // A hidden slot 2 means the location has no reservations. It is emptied and reused
                // for the single experience button, so servExpLayout can stay hidden.
                if (layoutBtn2.getVisibility()==View.GONE){
                    layoutBtn2.removeAllViews();
                    layoutBtn2.setVisibility(View.VISIBLE);
                    layoutBtn2.addView(expLayout);
                }else {
                    // Slot 2 already shows reservations, so the experience button goes into slot 3
                    // and the row is made visible.
                    servExpLayout.setVisibility(View.VISIBLE);
                    layoutBtn3.setVisibility(View.VISIBLE);
                    layoutBtn3.addView(expLayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                }
            }else {
                if (haveSer){
                    // Example: has_reservations 0, has_room_services "1",
                    // has_recommended_experiences "0". Slot 2 is hidden, so the service button
                    // takes over slot 2.
                    if (layoutBtn2.getVisibility()==View.GONE){
                        layoutBtn2.removeAllViews();
                        layoutBtn2.setVisibility(View.VISIBLE);
                        layoutBtn2.addView(serviceLayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    }else {
                        servExpLayout.setVisibility(View.VISIBLE);
                        layoutBtn3.setVisibility(View.VISIBLE);
                        layoutBtn3.addView(serviceLayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    }
                }else {
                    // With neither flag set, the whole row is hidden, and only slot 2, if
                    // reservations exist, remains.
                    servExpLayout.setVisibility(View.GONE);
                }
            }
        }
     }

    /**
     * on back press
     */
    @Override
    public void onBackPressed() {
        // Always goes to BusinessLocationActivity with CLEAR_TOP and NEW_TASK and finishes this
        // screen, instead of returning to whatever started it.
        Intent i = new Intent(this, BusinessLocationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
    private void checkLocationNotification() {
        String userId = SharedPrefUtility.getLoggedUserId(this);
        // The notice count is requested only for a logged-in user. Otherwise the label keeps its
        // layout text.
        if(userId!=null) {
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("url", API.LOCATION_NOTIFICATION);
            param1.put("userid", userId);
            // Passing false runs the request without a loader, and this activity receives the
            // result in onSuccess or onFailed.
            new ParseController(this, param1, false, this);
        }
    }

    @Override
    public void onSuccess(String response) {

         try {
            JSONObject jsonObject=new JSONObject(response);
            // The count is the length of the "locations" array only when "Code" is the string
            // "202". Any other code gives 0, and so does any exception such as invalid JSON or a
            // missing array.
            if (jsonObject.getString("Code").equals("202")){
                count=jsonObject.getJSONArray("locations").length();
            }else {
                count=0;
            }
        } catch (Exception e) {
            e.printStackTrace();
             count=0;
        }
        // Example: Code "202" with three entries in locations gives "(3 " plus the notices string
        // plus ")".
        noticeCount.setText("("+count+" "+getString(R.string.notices)+")");
    }

    @Override
    public void onFailed(String msg) {
        // Shows the current value of count, which is still 0 because this request runs once per
        // onCreate.
        noticeCount.setText("("+count+" "+getString(R.string.notices)+")");
    }



    public void goToGameLink() {
            // Opens the URL from the gameLink string resource with ACTION_VIEW, which hands it to
            // whatever app handles that URL.
            String url = getString(R.string.gameLink);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

    }

    /*
    * method to initilize map
     */
    private void initilizeMap() {
        // Requests the map only once. The fragment with id mapinfo must be a framework
        // MapFragment, because it is looked up through getFragmentManager.
        if (googleMap == null) {
            MapFragment mapFrag = (MapFragment) getFragmentManager().findFragmentById(R.id.mapinfo);
            mapFrag.getMapAsync(LocationServices.this);
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            // Clears the map first, so only this location's marker is shown.
            googleMap.clear();
            String lat =  businessLocation.getLatitude();
            String log =businessLocation.getLongitude();
            // Both coordinates are stored as strings. They are parsed only when Utils.isNum
            // accepts both, and otherwise the map stays empty with no marker and no click handler.
            if(Utils.isNum(lat) && Utils.isNum(log)) {
                double dlat = Double.parseDouble(lat);
                double dlog = Double.parseDouble(log);
                final LatLng tutorialsPoint = new LatLng(dlat, dlog);
                googleMap.addMarker(new MarkerOptions().position(tutorialsPoint).title("OfferLocations Detail"));
                CameraUpdate center =
                        CameraUpdateFactory.newLatLng(new LatLng(dlat,
                                dlog));
                // The camera first jumps to the marker without animation, then animates to zoom
                // level 10 around it.
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
                googleMap.moveCamera(center);
                googleMap.animateCamera(zoom);
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        // The start point is the last location stored in shared preferences, not a
                        // fresh fix.
                        LatLng location= SharedPrefUtility.getCurrentLocation(LocationServices.this);

                        String saddlat= String.valueOf(location.latitude);
                        String saddlng= String.valueOf(location.longitude);

                        // Builds a Google Maps directions URL from the stored current position to
                        // the business coordinates, using the raw latitude and longitude strings.
                        String url = "http://maps.google.com/maps?saddr=" + saddlat.trim() + "," + saddlng.trim() + "&daddr=" + businessLocation.getLatitude() + "," + businessLocation.getLongitude();
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(mIntent);

                        // Returning true consumes the tap, so the map does not apply its default
                        // marker behaviour, such as opening the info window, in addition to
                        // launching directions.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
        // apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
