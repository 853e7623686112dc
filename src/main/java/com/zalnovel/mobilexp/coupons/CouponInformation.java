/*
 * Shows one coupon's details and lets the user save, share, schedule and redeem it. The coupon
 * arrives either as JSON in the "myCoupon" extra or, when a "couponId" extra is present, is
 * fetched from the server first; both paths then run intiAll, which wires the toolbar, buttons,
 * gallery, location list and redeem dialog. onResume asks the server once per screen for the
 * user's redemption code and renders it as a QR image, while the map loads asynchronously and is
 * filled by setMapInfo from onMapReady. Redemption posts the coupon code, a location code and the
 * user id, either typed into the redeem dialog or read from a scanned code. The activity itself
 * receives the click-request result, map readiness, location-list marker clicks and gallery taps.
 */
package com.zalnovel.mobilexp.coupons;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.OfferLocations;
import com.zalnovel.mobilexp.Models.SavedCoupon;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.adapter.OfferGalleryAdapter;
import com.zalnovel.mobilexp.adapter.OfferZoomableGalleryAdapter;
import com.zalnovel.mobilexp.components.DFragment;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.coupons.adapters.RvCouponRedemptionLocationAdapter;
import com.zalnovel.mobilexp.coupons.fragments.BarcodeFragment;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.databinding.ActivityCouponBinding;
import com.zalnovel.mobilexp.dialog.Redeem_Coupon;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.service.RegisterCouponClick;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SendMail;
import com.zalnovel.mobilexp.utils.ShareOffer;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInformation extends AppCompatActivity implements AsyncTaskCompleteListener, MapMarkerClickListener, OnMapReadyCallback,
        OfferGalleryAdapter.PageClickHandler {
    private ImageView imgBarcode;
    private TextView tvExpireDate;
    private TextView tvTerms;
    private Coupons coupon;
    /**
     * Redemption locations taken from the coupon; stays null when the coupon has none, which makes
     * setMapInfo fall back to the coupon's own coordinates.
     */
    private ArrayList<OfferLocations> listOfCouponLication;
    private ArrayList<String> imagesArrayList;
    private RelativeLayout relMap;
    /**
     * Copied from the coupon in intiAll and sent as coupon_code by both redemption requests.
     */
    private String Coupon_Code;
    /**
     * Parsed once in intiAll, then only lowered locally by one on each "202" redemption response;
     * the redeem dialog shows this local value, not a fresh server count.
     */
    private int total_coupon_available;

    private boolean isExperience;

    protected CircleIndicator titleIndicator;
    private ViewPager mViewPager;
    private GoogleMap googleMap = null;
    private Button imgbarcodeBtn;
    private ProgressBar redemptionProgress;
    /**
     * Becomes true once the server returns a qr_code, so later onResume calls stop re-requesting
     * it; a 403/404 reply leaves it false and the next resume tries again.
     */
    private boolean redemptionCode  = false;
    /**
     * Request code matched in onRequestPermissionsResult to continue into shareOffer after the
     * storage permission is granted.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Built once in RedeemCodeWork and reused for every redemption; onClickRedeemCoupon(View)
     * shows this same instance.
     */
    private Redeem_Coupon rdmDlgObj;

    private ActivityCouponBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before either branch below, since both paths write the coupon and
        // visibility into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon);
        // A "couponId" extra means only the id is known, so the layout stays unshown until the
        // network fetch succeeds; otherwise the full coupon is already in the intent.
        if (getIntent().hasExtra("couponId")) {
            onSavedCouponClick(getIntent().getStringExtra("couponId"));
        } else {
            binding.mainProductLayout.setVisibility(View.VISIBLE);
            binding.btnredeemed.setVisibility(View.VISIBLE);

            // With no "myCoupon" extra Gson yields null, and intiAll then finishes the activity.
            coupon = new Gson().fromJson(getIntent().getStringExtra("myCoupon"), Coupons.class);
            binding.couponContent.setCoupon(coupon);

            intiAll();
        }
    }

    /**
     * Posts the coupon id with the stored current location. On a "1" success it parses the
     * response into SavedCoupon, takes its coupon and runs the same setup as the direct path.
     * onResume and setMapInfo are called again because both already ran while coupon was still
     * null: onResume skipped the QR request and setMapInfo returned early if the map was ready.
     */
    public void onSavedCouponClick(String couponId) {
        Map<String, String> map = new HashMap<>();
        map.put("url", API.COUPON_BY_ID);
        map.put("coupon_id", couponId);
        LatLng latLng = SharedPrefUtility.getCurrentLocation(this);
        map.put("lat", String.valueOf(latLng.latitude));
        map.put("lng", String.valueOf(latLng.longitude));

        new ParseController(this, map, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The success flag is compared as the string "1"; any other value shows the
                    // server's message and leaves the layout unshown.
                    if (jsonObject.getString("success").equals("1")) {
                        SavedCoupon coupon = new Gson().fromJson(response, SavedCoupon.class);
                        CouponInformation.this.coupon = coupon.getCoupons();
                        binding.couponContent.setCoupon(CouponInformation.this.coupon);
                        binding.mainProductLayout.setVisibility(View.VISIBLE);
                        binding.btnredeemed.setVisibility(View.VISIBLE);

                        intiAll();
                        onResume();
                        setMapInfo();
                    } else {
                        UIHelper.showToast(CouponInformation.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                StoreData.showAlert(CouponInformation.this, "Failed", error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only anonymous users with a loaded coupon get the RegisterCouponClick service started
        // here; for logged-in users handleCouponClick sends a click request carrying the user id
        // instead.
        if (SharedPrefUtility.getLoggedUserId(CouponInformation.this) == null && coupon != null) {
            Intent service = new Intent(this, RegisterCouponClick.class);
            service.putExtra("coupon", coupon.getId());
            service.putExtra("coupon_owner", coupon.getUser_id());
            startService(service);
        }
        super.onBackPressed();
    }

    /**
     * Must run after coupon is assigned. Sets up toolbar and buttons, then initUI (which finds the
     * views used below), then the coupon-dependent parts; a null coupon closes the screen.
     */
    private void intiAll() {
        setSupportActionBar(binding.toolbar);
        titleIndicator  = (CircleIndicator) findViewById(R.id.titles);

        // The toolbar's private title view is reached by reflection to change its font; only
        // IllegalAccessException is caught here.
        Field titleField = Utils.getPrivateField(binding.toolbar, "mTitleTextView");
        try {
            TextView mtitle = (TextView) titleField.get(binding.toolbar);
            mtitle.setTypeface(FontUtility.getRalewayMedium(this));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        binding.toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.TransparentFull));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

                // Treats the bar as collapsed when its visible height is under twice the minimum
                // height. Example: height 600, minimum 112, offset -400 gives 200 < 224, so the
                // page indicator hides and the title shows; offset -300 gives 300, so the
                // indicator returns and the title is blanked.
                if (collapsingToolbarLayout.getHeight() + offset < (2 * ViewCompat.getMinimumHeight(collapsingToolbarLayout))) {
                    titleIndicator.setVisibility(View.INVISIBLE);
                    binding.toolbar.setTitle("Coupon Information");
                }
                else {
                    titleIndicator.setVisibility(View.VISIBLE);
                    binding.toolbar.setTitle(" ");
                }

            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous users are offered the login screen; logged-in users go on to the
                // storage permission step and then sharing.
                if (SharedPrefUtility.getLoggedUserId(CouponInformation.this) == null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponInformation.this);
                    // Setting Dialog Title
                    alertDialog.setTitle("Login ?");
                    // Setting Dialog Message
                    alertDialog.setMessage("Login Required to purchase product ?");
                    // Setting Positive "Yes" Button
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CouponInformation.this, LoginActivity.class);
                            LoginActivity.loginClicked(CouponInformation.this);
                            startActivity(intent);
                        }
                    });
                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("No", null);
                    alertDialog.create().show();
                } else {
                    requestStoragePermission();
                }
            }
        });


        // Read before initUI, which hides the redeem and schedule buttons when it is true.
        isExperience = getIntent().getBooleanExtra("isExperience",false);

        initUI();

        if (coupon != null) {
            if (coupon.getLocation() != null) {
                listOfCouponLication = coupon.getLocation();
                setListViewAdapter();
            }
            Coupon_Code = coupon.getCoupon_code();
            // Integer.parseInt throws NumberFormatException on a null or non-numeric count, and
            // nothing here catches it.
            total_coupon_available = Integer.parseInt(coupon.getTotal_coupon_available());
            setInformation();
            // Builds the redeem dialog now so the redeem button has a dialog to show.
            RedeemCodeWork();
        } else {
            // Without a coupon there is nothing to display, so the activity closes.
            finish();
        }

    }

    /**
     * From API 23 the permission is asked for at runtime and sharing resumes in
     * onRequestPermissionsResult; on older versions it was granted at install, so sharing starts
     * at once.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            shareOffer();
        }

    }

    private void shareOffer() {
        // The message is the share string resource plus a referral link ending in the logged user
        // id; the fab only reaches this path for logged-in users.
        final String messageShare = getString(R.string.serviceShare) + "\nhttp://portal.example/main/register/?ref=user_referral&ref_id=" + SharedPrefUtility.getLoggedUserId(CouponInformation.this);
        final Bitmap screenShot = ShareOffer.takeScreenShot(CouponInformation.this);
        ShareOffer.savePic(screenShot, "screenshot", this, messageShare);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private TextView setToolBarTextView(Toolbar toolbar) {
        TextView titleTextView = null;
        try {
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            titleTextView = (TextView) f.get(toolbar);
            titleTextView.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "Raleway-Bold.ttf"));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return titleTextView;
    }

    /**
     * Wires the redeem dialog. Yes requires a non-empty location code, then posts it with the
     * coupon code and user id. A "202" code lowers the local count, clears the field and shows
     * success; other codes dismiss and show the server message; a network failure only dismisses.
     * Example: 5 available, a "202" reply leaves 4, which the next opening displays.
     */
    private void RedeemCodeWork() {
        rdmDlgObj = new Redeem_Coupon(this);
        rdmDlgObj.getYesBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rdmDlgObj.getLocationEdt().getText().toString().isEmpty()) {
                    rdmDlgObj.getLocationEdt().setError("Insert location code!");
                    return;
                }
                // Clears any error left from an earlier empty submission.
                rdmDlgObj.getLocationEdt().setError(null);
                HashMap<String, String> map = new HashMap<>();
                map.put("url", "https://adportal.example/webservice/radeem_coupon.php");
                map.put("coupon_code", Coupon_Code);
                map.put("location_code", rdmDlgObj.getLocationEdt().getText().toString().trim());
                map.put("app_user_id", SharedPrefUtility.getLoggedUserId(CouponInformation.this));
                new ParseController(CouponInformation.this, map, true, new AsyncTaskCompleteListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            // The result code is compared as a string; only "202" counts as a
                            // redemption.
                            if (mainObject.getString("Code").equals("202")) {
                                total_coupon_available = total_coupon_available - 1;
                                rdmDlgObj.getLocationEdt().setText("");
                                rdmDlgObj.dismiss();
                                successRedeemDialog("Redemption Successful");
                            } else {
                                rdmDlgObj.dismiss();
                                successRedeemDialog(mainObject.getString("Message").toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        rdmDlgObj.dismiss();
                    }
                });
            }
        });

        rdmDlgObj.getNoBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdmDlgObj.dismiss();
            }
        });
    }

    /**
     * Anonymous users get the login prompt; otherwise the dialog's count text is refreshed from
     * the local counter before showing.
     */
    public void onClickRedeemCoupon(View v) {
        if (SharedPrefUtility.getLoggedUserId(CouponInformation.this) == null) {
            onClickRedeemCoupon();
        } else {
            rdmDlgObj.setTotalRedeemTxt(Integer.toString(total_coupon_available));
            rdmDlgObj.show();
        }
    }

    /**
     * Requires a rear camera and the camera permission; a missing permission is requested with
     * code 225, and the grant handler then starts ScannerActivity with the same request code 101
     * used here.
     */
    public void onClickScanCoupon(View v) {
        if (SharedPrefUtility.getLoggedUserId(CouponInformation.this) == null) {
            onClickRedeemCoupon();
        } else {
            if (isCameraAvailable()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 225);
                } else {
                    Intent intent = new Intent(CouponInformation.this, ScannerActivity.class);
                    startActivityForResult(intent, 101);
                }

            } else {
                Toast.makeText(this, "Rear Facing Camera Unavailable", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared login prompt used by the redeem, scan and QR-button paths.
     */
    public void onClickRedeemCoupon() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponInformation.this);
        // Setting Dialog Title
        alertDialog.setTitle("Login ?");
        // Setting Dialog Message
        alertDialog.setMessage("Login Required to redeem coupon.");
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CouponInformation.this, LoginActivity.class);
                LoginActivity.loginClicked(CouponInformation.this);
                startActivity(intent);
            }
        });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", null);
        alertDialog.create().show();
    }

    /**
     * Compares this coupon's id against the "couponid" of every saved row, stopping with a toast
     * on the first match, so a coupon is saved at most once through this path.
     */
    public void onClickAddCoupon(View v) {
        DatabaseHelper helper = new DatabaseHelper(this);
        List<HashMap<String, String>> list = helper.getAllCoupons();
        for (HashMap<String, String> hm : list) {
            if (coupon.getId().equals(hm.get("couponid"))) {
                Toast.makeText(CouponInformation.this, "You Already Saved this Coupon", Toast.LENGTH_LONG).show();
                return;
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponInformation.this);
        // Setting Dialog Title
        alertDialog.setTitle("Add Coupon?");
        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to add coupon ? ");
        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                addCoupon();
            }
        });
        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("No", null);
        alertDialog.create().show();
    }

    protected void addCoupon() {
        DatabaseHelper helper = new DatabaseHelper(this);
        Map<String, String> map = new HashMap<>();
        map.put("cname", coupon.getCoupon_name());
        map.put("cdate", coupon.getEnd_date());
        map.put("cdesc", coupon.getDescription());
        map.put("couponid", coupon.getId());
        map.put("couponimage", coupon.getImage());
        // The "couponpercentage" column is filled with today's date string, not with a percentage.
        map.put("couponpercentage", Utils.getTodayDateString());
        helper.addCoupon(map);
        showToast("Coupon Saved Successfully");
        // After saving, the saved-coupons list opens and this screen finishes, so back does not
        // return to it.
        startActivity(new Intent(CouponInformation.this, MyCouponsActivity.class));
        finish();

    }

    /**
     * Maps each coupon field to a saved-coupon row; the images and locations lists are stored
     * through their toString forms, and image_3 holds the literal "empty".
     */
    private void savedCouponAllInfo() {
        DatabaseHelper helper = new DatabaseHelper(this);
        Map<String, String> map = new HashMap<>();
        map.put("campaignuid", coupon.getCampaignuid());
        map.put("id", coupon.getId());
        map.put("campaign", coupon.getCampaign());
        map.put("coupon_code", coupon.getCoupon_code());
        map.put("campaign_name", coupon.getCampaign_name());
        map.put("coupon_name", coupon.getCoupon_name());
        map.put("description", coupon.getDescription());
        map.put("terms", coupon.getTerms());
        map.put("category", coupon.getCategory());
        map.put("total", coupon.getTotal());
        map.put("discount_type", coupon.getDiscount_type());
        map.put("discount", coupon.getDiscount());
        map.put("start_date", coupon.getStart_date());
        map.put("end_date", coupon.getEnd_date());
        map.put("max_use_amount", coupon.getMax_use_amount());
        map.put("total_coupon_available", coupon.getTotal_coupon_available());
        map.put("barcode", coupon.getBarcode());
        map.put("barcode_type", coupon.getBarcode_type());
        map.put("amount_currency", coupon.getAmount_currency());
        map.put("image", coupon.getImage());
        map.put("user_id", coupon.getUser_id());
        map.put("status", coupon.getStatus());
        map.put("date_added", coupon.getDate_added());
        map.put("last_modified", coupon.getLast_modified());
        map.put("type", coupon.getType());
        map.put("image_1", coupon.getImages().toString());
        map.put("image_2", coupon.getLocation().toString());
        map.put("image_3", "empty");
        map.put("lat", coupon.getLat());
        map.put("lng", coupon.getLng());
        map.put("distance", coupon.getDistance());
        helper.addSavedCoupon(map);

    }

    private void showToast(String s) {
        Toast.makeText(CouponInformation.this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Three cases: anonymous with views ready shows the QR button as a login prompt; otherwise,
     * while no QR code has been received and a coupon is loaded, the code is requested. The map is
     * requested on each resume until it is ready.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String app_user_id = SharedPrefUtility.getLoggedUserId(CouponInformation.this);
        // Views are still null when onResume runs before the fetched coupon arrives, which sends
        // this case to the else branch where the null coupon skips the request.
        if (app_user_id == null && redemptionProgress!= null && imgbarcodeBtn != null) {
            redemptionProgress.setVisibility(View.GONE);
            imgbarcodeBtn.setVisibility(View.VISIBLE);
            imgbarcodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRedeemCoupon();
                }
            });
        } else {
            if (!redemptionCode) {
                if (coupon != null)
                    handleCouponClick(app_user_id);
            }
        }
        initilizeMap();
    }

    /**
     * Swaps the QR button for a spinner and posts the click with this activity as listener, so the
     * reply lands in onSuccess or onFailed below.
     */
    private void handleCouponClick(String app_user_id) {
        imgbarcodeBtn.setVisibility(View.GONE);
        redemptionProgress.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://adportal.example/webservice/user_clicks_coupon.php");
        map.put("coupon", coupon.getId());
        map.put("coupon_owner", coupon.getUser_id());
        map.put("app_user_id", app_user_id);
        new ParseController(CouponInformation.this,map,false,this);
    }

    /**
     * Does nothing once the map is set; otherwise asks the fragment for it, and the map arrives
     * later in onMapReady.
     */
    private void initilizeMap() {
        if (googleMap == null) {

            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.mapinfo);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Looks up the views the other methods rely on, so it must run before setInformation and the
     * QR handling.
     */
    private void initUI() {

        imgBarcode = (ImageView) findViewById(R.id.imgbarcode);
        tvExpireDate = (TextView) findViewById(R.id.tvexpiredate);
        tvTerms = (TextView) findViewById(R.id.tvterms);
        imgbarcodeBtn = (Button) findViewById(R.id.imgbarcodeBtn);
        imgbarcodeBtn.setTypeface(FontUtility.getRalewayBold(CouponInformation.this));
        redemptionProgress = (ProgressBar) findViewById(R.id.redemptionProgress);

        if(isExperience) {
            findViewById(R.id.btnredeemed).setVisibility(View.GONE);
            findViewById(R.id.btnaddtoschedule).setVisibility(View.GONE);
        }

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");
        binding.btnredeemed.setTypeface(tf);
        initilizeMap();

        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // The fragment is created on the first tap with whatever couponBarCode holds at
                // that moment and is reused on later taps.
                if (barcodeFragment == null) {
                    barcodeFragment = BarcodeFragment.newInstance(couponBarCode);
                }
                // Prevents showing the same dialog fragment twice while it is already on screen.
                if (!barcodeFragment.isVisible()) {
                    barcodeFragment.show(fm, "fragment_Redemption");
                }
            }
        });
    }


    private BarcodeFragment  barcodeFragment;
    /**
     * The qr_code string last received from the server, stored by generateQRCODE.
     */
    private String couponBarCode;

    /**
     * Shows the redemption locations; auto-measure with nested scrolling off lets the list lay out
     * at full height inside the scrolling page instead of scrolling on its own.
     */
    private void setListViewAdapter() {
        RecyclerView rvPickup = binding.couponContent.rvPickup;
        RvCouponRedemptionLocationAdapter adapter = new RvCouponRedemptionLocationAdapter( this, listOfCouponLication);
        rvPickup.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvPickup.getLayoutManager().setAutoMeasureEnabled(true);
        rvPickup.setNestedScrollingEnabled(false);
        rvPickup.setItemAnimator(new DefaultItemAnimator());
        rvPickup.setAdapter(adapter);

    }

    /**
     * Hands the coupon name and description to SendMail, tagged with type "coupon".
     */
    public void onClickShare(View v) {
        HashMap<String, String> splitdata = new HashMap<>();
        splitdata.put("type", "coupon");
        splitdata.put("coupon_name", coupon.getCoupon_name());
        splitdata.put("description", coupon.getDescription());
        new SendMail(this, splitdata);
    }

    /**
     * Passes the coupon's summary to the reminder screen as a HashMap extra; type defaults to
     * "coupon" when absent, and max_use_amount is sent as new_price.
     */
    public void onClickAddtoSchedule(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("end_date", coupon.getEnd_date());
        map.put("itemimage", coupon.getImage());
        map.put("itemid", coupon.getId());
        map.put("type", coupon.getType() != null ? coupon.getType() : "coupon");
        map.put("itemname", coupon.getCoupon_name());
        map.put("new_price", coupon.getMax_use_amount());
        map.put("distance", coupon.getDistance());

        Intent xx = new Intent(this, OfferReminderActivity.class);
        xx.putExtra("map", map);
        xx.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(xx);
    }

    /**
     * Handles the reply to handleCouponClick. Codes "404" and "403" only toast the server message,
     * leaving redemptionCode false; any other code marks the code as received and renders qr_code.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            if (mainObject.getString("Code").equals("404") || mainObject.getString("Code").equals("403")) {
                Toast.makeText(getApplicationContext(), mainObject.get("Message").toString(), Toast.LENGTH_SHORT).show();
            } else {
                redemptionCode = true;
                generateQRCODE(new JSONObject(response).getString("qr_code"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner so the failure alert is not left over a spinning indicator.
     */
    @Override
    public void onFailed(String error) {
        redemptionProgress.setVisibility(View.GONE);
        StoreData.showAlert(CouponInformation.this, "Failed", error);
    }

    /**
     * Fills the gallery, expiry date and map container from the coupon. The gallery starts with
     * the main image followed by the extra images, and the offscreen limit equals the image count
     * so every page stays loaded.
     */
    protected void setInformation() {
        if (googleMap == null) {
            initilizeMap();
        }

        mViewPager = (ViewPager) findViewById(R.id.container);

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();

        // screen width, used to give the gallery a 3:2 aspect
        Point size = new Point();
        display.getSize(size);

        // Height is two thirds of the screen width, with integer division first: width 1080 gives
        // 360 * 2 = 720; width 1081 also gives 720.
        params.height = (size.x / 3) * 2;
        mViewPager.setLayoutParams(params);
        imagesArrayList = new ArrayList<>();
        imagesArrayList.add(coupon.getImage());
        imagesArrayList.addAll(coupon.getImages());
        mViewPager.setOffscreenPageLimit(imagesArrayList.size());

        OfferGalleryAdapter adapter = new OfferGalleryAdapter(CouponInformation.this, imagesArrayList, mViewPager);
        mViewPager.setAdapter(adapter);
        CircleIndicator mIndicatorView = (CircleIndicator) findViewById(R.id.titles);
        mIndicatorView.setViewPager(mViewPager);

        final String newExpireDate = coupon.getEnd_date();
        if (newExpireDate != null && newExpireDate.length() != 0) {
            // The date gets a midnight time appended before formatting; a null or empty end date
            // hides the label instead.
            tvExpireDate.setText(String.valueOf(Utils.getDateinFormat(newExpireDate + " 00:00:00")));
            tvExpireDate.setVisibility(View.VISIBLE);
        } else {
            tvExpireDate.setVisibility(View.GONE);
        }

        relMap = (RelativeLayout) findViewById(R.id.relmap);
        // Stays hidden until setMapInfo has a map to fill.
        relMap.setVisibility(View.GONE);
    }

    /**
     * Stores the code for the barcode fragment, wraps it with the logged user id in a JSON object,
     * and encodes that text as a 150-pixel QR image. The spinner is hidden afterwards whether or
     * not encoding produced a bitmap.
     */
    private void generateQRCODE(String code) {
        couponBarCode = code;
        JSONObject couponDataObject = new JSONObject();
        try {
            couponDataObject.put("ilikeitin_userid", SharedPrefUtility.getLoggedUserId(CouponInformation.this));
            couponDataObject.put("coupon_code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(couponDataObject.toString(), null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 150);
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            if (bitmap != null)
                imgBarcode.setImageBitmap(bitmap);
            else
                System.out.println("bitmap is null ");
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        redemptionProgress.setVisibility(View.GONE);

    }

    /**
     * Used for both outcomes of a redemption: the success text or the server's or network's error
     * message.
     */
    private void successRedeemDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Redeem");
        builder.setMessage(msg);
        // Positive button
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Called with a row index into listOfCouponLication; rows whose coordinates are not numeric
     * are ignored, otherwise directions open from the stored current location to that row.
     */
    @Override
    public void onMarkerClick(int position) {
        OfferLocations locations = listOfCouponLication.get(position);
        String latitute = locations.getLatitude();
        String longitude = locations.getLongitude();

        if (Utils.isNum(latitute) && Utils.isNum(longitude)) {
            double lat = Double.parseDouble(latitute);
            double lng = Double.parseDouble(longitude);
            String currentLat;
            String currentLng;

            LatLng latLng = SharedPrefUtility.getCurrentLocation(this);
            currentLat = String.valueOf(latLng.latitude);
            currentLng = String.valueOf(latLng.longitude);
            Utils.goForDirection(CouponInformation.this, currentLat, currentLng, lat, lng);
        }
    }

    /**
     * Code 225 starts the scanner when the camera permission in the results was granted. For the
     * storage request only the first result is checked, since a single permission is asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 225) {
            String permission;
            int grantResult;

            for (int i = 0; i < permissions.length; i++) {
                permission = permissions[i];
                grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.CAMERA)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(CouponInformation.this, ScannerActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }
            }
        } else if (requestCode == REQUEST_WRITE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareOffer();
            }
        }
    }


    /**
     * PackageManager.FEATURE_CAMERA refers to a rear-facing camera, which matches the toast shown
     * when it is missing.
     */
    public boolean isCameraAvailable() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Holds the decoded scan so the confirmation dialog's handler can read it after the dialog
     * closes.
     */
    private String decodedTxt;

    /**
     * For request 101 the scanner's result is Base64-decoded as UTF-8; text containing "_" goes on
     * to the confirmation dialog, anything else is rejected with the raw result in the toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                byte[] bytes = Base64.decode(result, Base64.DEFAULT);

                try {
                    decodedTxt = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (decodedTxt.contains("_")) {
                    askForCouponRedemption();
                } else {
                    Toast.makeText(this, "Invalid BarCode" + result, Toast.LENGTH_LONG).show();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Canceled BarCode", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Asks for confirmation and then posts the scanned location code with the coupon code and
     * logged user id, handling "202" like the typed dialog, with network errors also shown in the
     * dialog.
     */
    private void askForCouponRedemption() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponInformation.this);
        // Setting Dialog Title
        alertDialog.setTitle("Are you sure");
        // Setting Dialog Message
        alertDialog.setMessage("Would you like to process this coupon?");
        // Setting Positive "Confirm(Yes)" Button
        alertDialog.setPositiveButton("Confirm(Yes)", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // scanned text has the form <location code>_<user id>
                String[] splitValue = decodedTxt.split("_");
                // Example: decoded "LOC12_345" splits into "LOC12" as the location code and "345"
                // as the user id part.
                final String locationCode = splitValue[0];
                String userId = splitValue[1];

                HashMap<String, String> map = new HashMap<>();
                map.put("url", "https://adportal.example/webservice/radeem_coupon.php");
                map.put("coupon_code", Coupon_Code);
                map.put("location_code", locationCode);
                map.put("app_user_id", SharedPrefUtility.getLoggedUserId(CouponInformation.this));
                new ParseController(CouponInformation.this, map, true, new AsyncTaskCompleteListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            if (mainObject.getString("Code").equals("202")) {
                                total_coupon_available = total_coupon_available - 1;
                                successRedeemDialog("Redemption Successful");
                            } else {
                                successRedeemDialog(mainObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        successRedeemDialog(error);

                    }
                });
            }
        });
        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.create().show();
    }

    /**
     * When the coupon is still being fetched, setMapInfo returns early here and runs again once
     * the fetch succeeds.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        setMapInfo();
    }

    /**
     * Redraws the markers from scratch. With a location list, every numeric pair gets a marker and
     * the camera targets the last valid one; without a list, the coupon's own coordinates are
     * used. Zoom 15 is animated even when no marker was placed.
     */
    private void setMapInfo() {
        if (googleMap == null || coupon == null) {
            System.out.println("Google map is null");
            return;
        }
        googleMap.clear();
        String cLat = coupon.getLat();
        String cLng = coupon.getLng();
        CameraUpdate cu = null;
        if (listOfCouponLication != null) {
            for (Iterator<OfferLocations> locationIterator = listOfCouponLication.iterator(); locationIterator
                    .hasNext(); ) {
                OfferLocations locations = locationIterator.next();
                String latitute = locations.getLatitude();
                String longitude = locations.getLongitude();

                if (Utils.isNum(latitute) && Utils.isNum(longitude)) {
                    double lat = Double.parseDouble(latitute);
                    double lng = Double.parseDouble(longitude);
                    LatLng latLng = new LatLng(lat, lng);
                    googleMap.addMarker(new MarkerOptions().position(latLng)
                            .title(locations.getName()));
                    cu = CameraUpdateFactory.newLatLng(latLng);
                }


            }
        } else {
            if (Utils.isNum(cLat) && Utils.isNum(cLng)) {
                double mLat = Double.parseDouble(cLat);
                double mLng = Double.parseDouble(cLng);
                LatLng latLng1 = new LatLng(mLat, mLng);
                googleMap.addMarker(new MarkerOptions().position(latLng1)
                        .title(coupon.getCoupon_name()));
                cu = CameraUpdateFactory.newLatLng(latLng1);
            }
        }
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

        if (cu != null)
            googleMap.moveCamera(cu);
        googleMap.animateCamera(zoom);
        // Returning true consumes the tap, so the map's default info window and camera move do not
        // happen; the tap opens directions to the marker instead.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng destPosition = marker.getPosition();

                String sLat;
                String sLng;

                LatLng latLng = SharedPrefUtility.getCurrentLocation(CouponInformation.this);
                sLat = String.valueOf(latLng.latitude);
                sLng = String.valueOf(latLng.longitude);

                Utils.goForDirection(CouponInformation.this, sLat, sLng, destPosition.latitude, destPosition.longitude);
                return true;
            }
        });
        // Shown only once markers have been handled, undoing the hide in setInformation.
        relMap.setVisibility(View.VISIBLE);

    }

    /**
     * Opens a zoomable dialog over the same image list, starting at the gallery's current page.
     */
    @Override
    public void onGalleryClick() {
        OfferZoomableGalleryAdapter pagerAdapter = new OfferZoomableGalleryAdapter(this, imagesArrayList);
        DFragment dFragment = DFragment.getInstance(mViewPager.getCurrentItem());
        dFragment.setAdapter(pagerAdapter);
        dFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }
}
