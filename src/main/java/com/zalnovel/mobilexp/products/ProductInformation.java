/*
 * Shows one product's details. The product comes either as JSON in the starting intent or, when
 * only an id is given, from a server fetch, and both paths end in intiAll. intiAll calls initUI
 * before setInformation because setInformation writes into the views that initUI looks up. The
 * pickup location list is read by the list adapter, the map callback and marker clicks, and the
 * map is hidden when that list is empty. Buying needs a logged-in user and opens an option dialog
 * whose choices start a pickup or delivery screen, delivery only once the static Address holds a
 * saved address.
 */
package com.zalnovel.mobilexp.products;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Fragment.ProductOptionFragment;
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.adapter.OfferGalleryAdapter;
import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;
import com.zalnovel.mobilexp.components.DFragment;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.interfaces.ProjectPurchaseListener;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.products.adapters.RvProductPickUpLocationAdapter;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.ShareOffer;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces: index-based marker clicks, the asynchronous map handle, the
 * purchase option choices and gallery page clicks.
 */
public class ProductInformation extends AppCompatActivity implements MapMarkerClickListener, OnMapReadyCallback, ProjectPurchaseListener, OfferGalleryAdapter.PageClickHandler {
    
    /**
     * Page indicator under the image gallery; the app bar listener also hides it while the header
     * is collapsed.
     */
    protected CircleIndicator titleIndicator;
    private View mainProductLayout;
    private RelativeLayout price_layout;
    
    private RecyclerView rv_pickup;
    private TextView pickupTitle;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Stays null until onMapReady stores the map, and stays null for good when there are no pickup
     * locations, because onMapReady returns before storing it.
     */
    private GoogleMap googleMap = null;
    private TextView tvProductName;
    private TextView tvOffer;
    private TextView tvOldPrice;
    private TextView tvNewPrice;
    private TextView tvExpireDate;
    private TextView tvTerms;
    private TextView tvProductDesc;
    
    /**
     * Null until the intent JSON is parsed or the server fetch succeeds; most methods below
     * dereference it without a check.
     */
    private Products product;
    /**
     * Read in intiAll before initUI runs, since initUI uses it to hide the buy and schedule
     * buttons.
     */
    private boolean isExperience;
    private AppCompatButton txtSaveCoupon;
    private String userId;
    /**
     * Static, so every instance of this screen shares one value. onDeliveryClicked compares it
     * with this default text, and setAddress overwrites it only when a saved address exists.
     */
    public static String Address = "No Address Given";
    private UserAddress userAddress;
    /**
     * Assigned only in onClickBuyNow; the purchase callbacks dismiss it, so they rely on that
     * dialog having been shown first.
     */
    private ProductOptionFragment productOptionFragment;
    private DatabaseHelper db;
    /**
     * Left null when the product carries no pickup locations; setInformation and onMapReady treat
     * null and empty alike.
     */
    private ArrayList<ProductPickupLocations> listOfProductLication;
    /**
     * The main image comes first and the extra images follow it; the zoomable gallery reuses this
     * same list.
     */
    private ArrayList<String> imagesArrayList;
    private ViewPager mViewPager;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.productinfo_updated);
        
        mainProductLayout = findViewById(R.id.mainProductLayout);
        txtSaveCoupon = (AppCompatButton) findViewById(R.id.BtnBuyNOW);
        
        // Created before onResume runs, which reads the saved address through it.
        db = new DatabaseHelper(this);
        
        // With a product id, the layout and the buy button are made visible only in the fetch's
        // success callback. A failed fetch leaves them as the layout defines them.
        if (getIntent().hasExtra("ProductId")) {
            
            onSavedProductClick(this, getIntent().getStringExtra("ProductId"));
            
        } else {
    
            mainProductLayout.setVisibility(View.VISIBLE);
            txtSaveCoupon.setVisibility(View.VISIBLE);
            // If "myProduct" is missing, this yields null and intiAll finishes the screen.
            product = new Gson().fromJson(getIntent().getStringExtra("myProduct"), Products.class);
            intiAll();
            
        }
        
    }
    
    /**
     * Sets up the toolbar and the collapsing header, then fills the content when a product exists
     * or closes the screen when it does not. The share button listener is attached in both cases.
     */
    private void intiAll() {
        
        titleIndicator = (CircleIndicator) findViewById(R.id.titles);
        
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });
        
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.TransparentFull));
        
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        
        // Show the toolbar title only once the header is almost collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example: with a header 600 px high and a minimum height of 100 px, the
                // threshold is 200, so the title appears once the offset drops below -400.
                if (collapsingToolbarLayout.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout)) {
                    titleIndicator.setVisibility(View.INVISIBLE);
                    // Set only on a change: setting the title asks for a new layout, which calls this again.
                    if (!"Product Information".equals(String.valueOf(toolbar.getTitle()))) toolbar.setTitle("Product Information");
                } else {
                    titleIndicator.setVisibility(View.VISIBLE);
                    if (!" ".equals(String.valueOf(toolbar.getTitle()))) toolbar.setTitle(" ");
                }
            }
        });
        
        // Must be read here, before initUI, which checks it.
        isExperience = getIntent().getBooleanExtra("isExperience", false);
        
        if (product != null) {
            
            // initUI reads product directly, so it stays behind the non-null check.
            initUI();
            
            // Without this assignment the list stays null, which later hides the pickup title and
            // the map.
            if (product.getPickup_locations() != null) {
                listOfProductLication = product.getPickup_locations();
            }
            
            setInformation();
            
        } else finish();
        
        // Sharing requires a login. When logged in, the user id is kept for the referral text and
        // the permission step follows.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefUtility.getLoggedUserId(ProductInformation.this) == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductInformation.this);
                    builder.setTitle("Login ?");
                    builder.setMessage("Login Required to share product ?");
                    
                    
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent myIntent = new Intent(ProductInformation.this, LoginActivity.class);
                            LoginActivity.loginClicked(ProductInformation.this);
                            startActivity(myIntent);
                        }
                    });
                    // A null listener just dismisses the dialog.
                    builder.setNegativeButton("No", null);
                    
                    builder.create().show();
                } else {
                    userId = SharedPrefUtility.getLoggedUserId(ProductInformation.this);
                    requestStoragePermission();
                }
            }
        });
        
    }
    
    /**
     * On API 23 and above, sharing waits for the permission result. Earlier versions grant the
     * permission at install, so the share happens at once.
     */
    private void requestStoragePermission() {
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else shareOffer();
    }
    
    private void shareOffer() {
        // The share text is the service string plus a referral link ending in userId, which the
        // share button handler sets before this runs.
        String shareString = getString(R.string.serviceShare) + "\nhttp://portal.example/main/register/?ref=user_referral&ref_id=" + userId;
        // A screenshot of the current screen is passed with the text to savePic.
        Bitmap screenShot = ShareOffer.takeScreenShot(this);
        ShareOffer.savePic(screenShot, "screenshot", this, shareString);
    }
    
    /**
     * Fetches one product by id and sends the user's stored location as lat and lng. On success it
     * fills this screen through intiAll.
     */
    public void onSavedProductClick(final Activity context, String productId) {
        
        final Map<String, String> params = new HashMap<String, String>();
        // The endpoint travels in the same map as the request fields, under the key url.
        params.put("url", API.PRODUCT_BY_ID);
        params.put("product_id", productId);
        LatLng currentLocation = SharedPrefUtility.getCurrentLocation(context);
        params.put("lat", String.valueOf(currentLocation.latitude));
        params.put("lng", String.valueOf(currentLocation.longitude));
        
        new ParseController(context, params, true, new AsyncTaskCompleteListener() {
            
            @Override
            public void onSuccess(String responseMessage) {
                try {
                    JSONObject jData = new JSONObject(responseMessage);
                    // success is compared as the string "1"; any other value shows the server's
                    // message instead. A missing key throws JSONException, which is only printed.
                    String success = jData.getString("success");
                    if (success.equals("1")) {
                        // The whole response is parsed a second time into the SavedProduct wrapper
                        // to get the product.
                        SavedProduct savedProduct = new Gson().fromJson(responseMessage, SavedProduct.class);
                        product = savedProduct.getProducts();
                        mainProductLayout.setVisibility(View.VISIBLE);
                        txtSaveCoupon.setVisibility(View.VISIBLE);
                        // If the wrapper held no product, intiAll finishes the screen.
                        intiAll();
                        
                    } else UIHelper.showToast(context, jData.getString("message"));
    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    
            @Override
            public void onFailed(String responseMessage) {
                // On failure the alert is shown and the screen stays open without product content.
                StoreData.showAlert(context, "Failed", responseMessage);
            }
        });
        
        
    }
    
    
    /**
     * Looks up the detail views and shows the delivery and pickup labels according to the
     * product's flags. It then wires the buy button and starts the map request.
     */
    private void initUI() {
        
        tvProductName = (TextView) findViewById(R.id.tvproductname);
        tvOffer = (TextView) findViewById(R.id.tvoffer);
        tvOldPrice = (TextView) findViewById(R.id.tvoldprice);
        price_layout = (RelativeLayout) findViewById(R.id.price_layout);
        tvNewPrice = (TextView) findViewById(R.id.tvnewprice);
        tvExpireDate = (TextView) findViewById(R.id.tvexpiredate);
        tvTerms = (TextView) findViewById(R.id.tvterms);
        tvProductDesc = (TextView) findViewById(R.id.tvproductdesc);
        TextView deliveryLayout = (TextView) findViewById(R.id.deliveryLayout);
        pickupTitle = (TextView) findViewById(R.id.pickupTitle);
        
        // The flag counts only when it equals "1", ignoring case; any other value hides the label.
        if (product.getFor_shipping().equalsIgnoreCase("1")) {
            deliveryLayout.setVisibility(View.VISIBLE);
        } else deliveryLayout.setVisibility(View.GONE);
        
        if (product.getFor_pickup().equalsIgnoreCase("1")) {
            pickupTitle.setVisibility(View.VISIBLE);
        } else pickupTitle.setVisibility(View.GONE);
        
        rv_pickup = (RecyclerView) findViewById(R.id.rv_pickup);
        
        
        txtSaveCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBuyNow();
            }
        });
        
        Typeface face = FontUtility.getRalewayBold(this);
        txtSaveCoupon.setTypeface(face);
        
        // GONE removes the buy button from the layout, while INVISIBLE keeps the schedule button's
        // space.
        if (isExperience) {
            txtSaveCoupon.setVisibility(View.GONE);
            findViewById(R.id.btnaddtoschedule).setVisibility(View.INVISIBLE);
        }
        
        initilizeMap();
    }
    
    
    /**
     * Auto-measure with nested scrolling off lets the list take its full content height, so it
     * scrolls with the page instead of on its own.
     */
    private void setListViewAdapter(RecyclerView recyclerView) {
        
        RvProductPickUpLocationAdapter adapter = new RvProductPickUpLocationAdapter(this, listOfProductLication);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        
    }
    
    public void onClickBack() {
        finish();
    }
    
    /**
     * getMapAsync answers later through onMapReady. MapFragment is a framework fragment, so it is
     * found through getFragmentManager, not the support manager.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapinfo);
            mapFragment.getMapAsync(this);
        }
    }
    
    /**
     * Requests the map again while none is stored; each request ends in onMapReady.
     */
    protected void setInformation() {
        
        if (googleMap == null) initilizeMap();
        
        mViewPager = (ViewPager) findViewById(R.id.container);
        ViewGroup.LayoutParams mViewPagerParams = mViewPager.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int width = screenSize.x;
        // Integer division runs first: a 1080 px wide screen gives 360 × 2 = 720 px, and a 1000 px
        // screen gives 333 × 2 = 666 px.
        mViewPagerParams.height = width / 3 * 2;
        mViewPager.setLayoutParams(mViewPagerParams);
        imagesArrayList = new ArrayList<>();
        imagesArrayList.add(product.getImage());
        // getImages must return a list here, because addAll throws on null.
        imagesArrayList.addAll(product.getImages());
        
        // A limit equal to the image count keeps every page loaded.
        mViewPager.setOffscreenPageLimit(imagesArrayList.size());
        
        OfferGalleryAdapter imageAdapter = new OfferGalleryAdapter(this, imagesArrayList, mViewPager);
        mViewPager.setAdapter(imageAdapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.titles);
        indicator.setViewPager(mViewPager);
        
        
        tvProductName.setText(product.getProduct_name());
        tvOffer.setText(product.getOffer());
        // Prices are compared as strings, so "10" and "10.00" count as different and the old price
        // shows. For example, new "8" and original "10" show "$10" in the old price row.
        if (!product.getNew_price().equalsIgnoreCase(product.getOriginal_price())) {
            price_layout.setVisibility(View.VISIBLE);
            tvOldPrice.setText("$" + product.getOriginal_price());
        } else price_layout.setVisibility(View.INVISIBLE);
        // An original price of zero or less hides the old price even when the strings differ. This
        // check runs only when both strings are non-empty, and parseDouble throws on non-numeric
        // text.
        if (product.getNew_price().length() > 0 && product.getOriginal_price().length() > 0) {
            if (Double.valueOf(Double.parseDouble(product.getOriginal_price())) <= 0) {
                price_layout.setVisibility(View.INVISIBLE);
            }
        }
        
        SharedPrefUtility.getInstance().getSelectedLocation(this);
        tvNewPrice.setText("$" + product.getNew_price());
        LatLng currentLocation = SharedPrefUtility.getCurrentLocation(this);
        Double SRC_PICKLAT = currentLocation.latitude;
        Double SRC_PICKLON = currentLocation.longitude;
        
        
        String expire_date_str = product.getDate_end();
        String description = product.getDescription();
        String terms = product.getTerms();
        
        if (description != null && description.length() != 0) {
            Spanned desc_html = UIHelper.getHtmlFormattedString(description);
            tvProductDesc.setText(desc_html);
        } else tvProductDesc.setText("");
        
        // Blank terms hide both the terms view and tv11.
        if (terms != null && terms.trim().length() > 0) {
            Spanned term_html = UIHelper.getHtmlFormattedString(terms);
            tvTerms.setText(term_html);
        } else {
            findViewById(R.id.tvterms).setVisibility(View.GONE);
            findViewById(R.id.tv11).setVisibility(View.GONE);
        }
        
        if (expire_date_str != null && expire_date_str.length() != 0) {
            // A midnight time is appended before formatting, so date_end is expected to hold a
            // date without a time.
            String formatedDate = Utils.getDateinFormat(expire_date_str + " 00:00:00");
            tvExpireDate.setText("(" + formatedDate + ")");
            tvExpireDate.setVisibility(View.VISIBLE);
        } else tvExpireDate.setVisibility(View.GONE);
        
        // Without pickup locations, no adapter is set and the pickup title is hidden even when the
        // product allows pickup.
        if (listOfProductLication != null && listOfProductLication.size() > 0) {
            setListViewAdapter(rv_pickup);
            
        } else pickupTitle.setVisibility(View.GONE);
        
    }
    
    
    /**
     * Joins street, second line, city, country, state and zip with spaces, then puts the phone
     * number on its own line. With no saved address, Address keeps whatever it held before.
     */
    private void setAddress() {
        if (userAddress.isAddressExist()) {
            String streetAddress = userAddress.getUserAddress1();
            String secondAddress = userAddress.getUserAddress2();
            String userCity = userAddress.getUserCity();
            String userZipCode = userAddress.getUserZipCode();
            String phoneNumber = userAddress.getUserPhoneNumber();
            
            Address = streetAddress + " " + secondAddress + " " + userCity + " " + userAddress.getUserCountry()
                    + " " + userAddress.getUserState() + " " + userZipCode + " \n" + phoneNumber;
            
            
        }
    }
    
    
    /**
     * The address is reread on every resume, so returning from UpdateAddressActivity updates
     * Address before the delivery check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userAddress = db.getAddress();
        setAddress();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first result leads to sharing; a denial does nothing.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            shareOffer();
        }
    }
    
    /**
     * Packs product fields into a string map and passes it as an extra to the reminder screen. The
     * type falls back to "Product" when the product has none.
     */
    public void onClickAddtoSchedule(View v) {
        HashMap<String, String> map = new HashMap<String, String>();
        
        map.put("end_date", product.getDate_end());
        map.put("itemimage", product.getImage());
        map.put("itemid", product.getId());
        map.put("type", product.getType() != null ? product.getType() : "Product");
        map.put("itemname", product.getProduct_name());
        map.put("new_price", product.getNew_price());
        map.put("distance", product.getDistance());
        
        Intent intent = new Intent(this, OfferReminderActivity.class);
        intent.putExtra("map", map);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
    
    /**
     * Logged-out users get a login prompt. Logged-in users get the option dialog, built with the
     * product's pickup and shipping flags. The three ProjectPurchaseListener methods below act on
     * that dialog.
     */
    public void onClickBuyNow() {
        
        userId = SharedPrefUtility.getLoggedUserId(this);
        
        if (userId == null) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(ProductInformation.this);
            builder.setTitle("Login ?");
            builder.setMessage("Login Required to purchase product ?");
            
            
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent myIntent = new Intent(ProductInformation.this, LoginActivity.class);
                    LoginActivity.loginClicked(ProductInformation.this);
                    startActivity(myIntent);
                }
            });
            builder.setNegativeButton("No", null);
            
            builder.create().show();
            
        } else {
            productOptionFragment = ProductOptionFragment.newInstance(product.getFor_pickup(), product.getFor_shipping());
            FragmentManager fm = getSupportFragmentManager();
            productOptionFragment.show(fm, "Dialog Fragment");
        }
    }
    
    /**
     * Hands the product on as JSON under "myProduct", the same key this screen reads, together
     * with the userId set in onClickBuyNow.
     */
    private void purchaseDelivery() {
        //Starting Delivery Activity
        Intent i = new Intent(this, ProductDelivery.class);
        i.putExtra("userid", userId);
        i.putExtra("myProduct", new Gson().toJson(product));
        startActivity(i);
    }
    
    /**
     * Same hand-off as purchaseDelivery, but to the pickup screen.
     */
    private void purchasePickup() {
        //starting pick up activity
        Intent i = new Intent(this, ProductPickupActivity.class);
        i.putExtra("userid", userId);
        i.putExtra("myProduct", new Gson().toJson(product));
        
        startActivity(i);
        
    }
    
    
    /**
     * index must lie within the pickup list, since get throws otherwise; locations with
     * non-numeric coordinates are ignored.
     */
    @Override
    public void onMarkerClick(int index) {
        
        if (listOfProductLication != null) {
            ProductPickupLocations productPickupLocations = listOfProductLication.get(index);
            
            String lat = productPickupLocations.getLatitude();
            String longitude = productPickupLocations.getLongitude();

            if (Utils.isNum(lat) && Utils.isNum(longitude)) {
                
                double destination_latitude = Double.parseDouble(lat);
                double desitnation_longitude = Double.parseDouble(longitude);
                
                LatLng cuLatLon = SharedPrefUtility.getCurrentLocation(this);
                String src_latitude = String.valueOf(cuLatLon.latitude);
                String src_longitude = String.valueOf(cuLatLon.longitude);
                
                // saddr is the stored current location and daddr is the chosen pickup location,
                // which gives a route between them.
                String Map_Url = "http://maps.google.com/maps?" + "saddr=" + src_latitude.trim()
                        + "," + src_longitude.trim() + "&daddr=" + destination_latitude + "," + desitnation_longitude;
                
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(Map_Url));
                // The explicit class name makes the Google Maps app handle the intent instead of a
                // chooser.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        }
    }
    
    
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map container is hidden and the map is never stored, so googleMap stays null.
        if (listOfProductLication == null || listOfProductLication.size() <= 0) {
            findViewById(R.id.mapinfoLayout).setVisibility(View.GONE);
            return;
        }
        this.googleMap = googleMap;
        
        if (this.googleMap != null) {
            
            
            // Clearing first removes markers from an earlier call, since this callback can run
            // once per map request.
            this.googleMap.clear();
            String lat = product.getLat();
            String longitude = product.getLng();
            
            // Markers are drawn only when the product's own coordinates are numeric; the markers
            // themselves use each pickup location's coordinates.
            if (Utils.isNum(lat) && Utils.isNum(longitude)) {
    
                CameraUpdate center = null;
    
                for (ProductPickupLocations locations : listOfProductLication) {
                    String lat1 = locations.getLatitude();
                    String lng1 = locations.getLongitude();
                    if (Utils.isNum(lat1) && Utils.isNum(lng1)) {
                        double latitude1 = Double.parseDouble(lat1);
                        double desitnation_longitude1 = Double.parseDouble(lng1);
    
                        LatLng maPdESTPoint1 = new LatLng(latitude1, desitnation_longitude1);
                        this.googleMap.addMarker(new MarkerOptions().position(maPdESTPoint1).title(locations.getName()));
                        // Each valid location overwrites center, so the camera ends on the last
                        // valid one.
                        center = CameraUpdateFactory.newLatLng(maPdESTPoint1);
                    }
    
                }
    
                // The zoom is animated after the instant move, so it happens around the chosen
                // center.
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
                
                if (center != null) this.googleMap.moveCamera(center);
                this.googleMap.animateCamera(zoom);
                
                this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        LatLng position = marker.getPosition();
                        
                        LatLng currentLocation = SharedPrefUtility.getCurrentLocation(ProductInformation.this);
                        String src_latitude = String.valueOf(currentLocation.latitude);
                        String src_longitude = String.valueOf(currentLocation.longitude);
                        
                        Utils.goForDirection(ProductInformation.this, src_latitude, src_longitude, position.latitude, position.longitude);
                        // Returning true consumes the click, so the map's default centering and
                        // info window do not happen.
                        return true;
                    }
                });
                
            }
        } else System.out.println("Google map is null");
    }
    
    
    @Override
    public void onPickUpClicked() {
        // The dialog is dismissed before the pickup screen starts.
        productOptionFragment.dismiss();
        purchasePickup();
    }
    
    @Override
    public void onDeliveryClicked() {
        // Delivery goes ahead only once setAddress has replaced the default text with a saved
        // address; otherwise the dialog stays open with a prompt.
        if (!Address.equalsIgnoreCase("No Address Given")) {
            productOptionFragment.dismiss();
            purchaseDelivery();
        } else {
            Toast.makeText(this, "Please update you Address", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onUpDateAddressClicked() {
        // After the update, onResume reads the new address on return, so a second delivery tap can
        // proceed.
        UpdateAddressActivity.updateAddressClicked(this);
        startActivity(new Intent(this, UpdateAddressActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    
    @Override
    public void onGalleryClick() {
        
        // Opens the zoomable gallery on the page currently shown, using the same image list as the
        // pager.
        OfferZoomableGalleryAdapter imageAdapter = new OfferZoomableGalleryAdapter(this, imagesArrayList);
        DFragment dFragment = DFragment.getInstance(mViewPager.getCurrentItem());
        dFragment.setAdapter(imageAdapter);
        dFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }
    
}
