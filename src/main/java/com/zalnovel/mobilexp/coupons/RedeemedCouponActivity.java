/*
 * Shows the details of one redeemed coupon passed in through the launching Intent, and lets a
 * logged-in user share it. onCreate reads the CouponRedemption extra and closes at once if it is
 * absent. It then calls initUI to fill the text fields, location buttons and image pager, and only
 * after that wires the collapsing toolbar and the share button. The share button asks a user who
 * is not logged in to log in. For a logged-in user, shareOffer runs directly before Android M, and
 * on M and later from onRequestPermissionsResult once storage permission is granted. The toolbar
 * arrow and the hardware back key both leave through onClickBack.
 */
package com.zalnovel.mobilexp.coupons;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.coupons.adapters.RedeeemedCouponGalleryAdapter;
import com.zalnovel.mobilexp.coupons.data.CouponRedemption;
import com.zalnovel.mobilexp.coupons.data.Image;
import com.zalnovel.mobilexp.coupons.data.RedemptionLocation;
import com.zalnovel.mobilexp.utils.DateTimeUtility;
import com.zalnovel.mobilexp.utils.FontUtility;
import com.zalnovel.mobilexp.utils.ShareOffer;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class RedeemedCouponActivity extends AppCompatActivity implements UIHelper.onBackClickListener, RedeeemedCouponGalleryAdapter.PageClickHandler {
    /**
     * Request code that onRequestPermissionsResult matches to tell this storage request apart from
     * any other.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Same object as this, kept so the anonymous listeners can pass the activity as a Context.
     */
    private AppCompatActivity context;
    /**
     * Page dots for the image pager. initUI assigns them and the app bar offset listener shows or
     * hides them, so initUI must run before that listener first fires.
     */
    protected CircleIndicator titleIndicator;
    private CouponRedemption couponRedemption;
    private ViewPager mViewPager;
    /**
     * Pager contents, filled once in initUI from the coupon information.
     */
    private ArrayList<Image> imagesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemed_coupon);
        context = this;
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Custom title view placed inside the toolbar. The collapsing layout's own title is
        // disabled below, so this TextView is the only title, and the offset listener swaps its
        // text.
        View view = LayoutInflater.from(this).inflate(R.layout.toolbar_custom_layout, null, true);
        final TextView titleTv = (TextView) view.findViewById(R.id.toolbarTitle);
        titleTv.setText(getString(R.string.redeemed_coupon_detail_title));
        toolbar.addView(view);

        // The redemption must arrive as a Serializable extra under "RedemptionDetail". Without it
        // the activity finishes and returns before any view is bound, because initUI dereferences
        // it throughout.
        couponRedemption = (CouponRedemption) getIntent().getSerializableExtra("RedemptionDetail");
        if (couponRedemption == null) {
            finish();
            return;
        }
        // initUI runs before the offset listener is registered, so titleIndicator is already set
        // when the first offset arrives.
        initUI();

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.TransparentFull));
        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when the bar is fully expanded and grows more negative as it
                // collapses. Once the visible height falls below twice the minimum height, the
                // dots are hidden and the title is shown. For example, height 600 and minimum 112
                // give a threshold of 224: offset -400 leaves 200 and takes the collapsed branch,
                // while -300 leaves 300 and keeps the dots with an empty title.
                if (collapsingToolbarLayout.getHeight() + i < ViewCompat.getMinimumHeight(collapsingToolbarLayout) * 2) {
                    titleIndicator.setVisibility(View.INVISIBLE);
                    titleTv.setText(getString(R.string.redeemed_coupon_detail_title));
                } else {
                    titleIndicator.setVisibility(View.VISIBLE);
                    titleTv.setText("");
                }
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null stored user id means no one is logged in, so the share action is replaced
                // by a login prompt.
                String loggedUserId = SharedPrefUtility.getLoggedUserId(context);
                if (loggedUserId == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Login ?");
                    builder.setMessage("Login Required to purchase product ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // LoginActivity.loginClicked is called with this activity before the
                            // login screen is started.
                            Intent intent = new Intent(context, LoginActivity.class);
                            LoginActivity.loginClicked(context);
                            startActivity(intent);
                        }
                    });
                    // A null listener on No simply dismisses the dialog.
                    builder.setNegativeButton("No", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    requestStoragePermission();
                }
            }
        });
    }

    /**
     * On M and later the permission is requested on every tap, and sharing waits for
     * onRequestPermissionsResult. Earlier versions grant it at install, so sharing starts right
     * away.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        } else {
            shareOffer();
        }
    }

    /**
     * Captures the current screen and hands it to ShareOffer.savePic under the file name
     * "screenshot". The share text passed with it ends with a referral link that carries the
     * logged-in user's id.
     */
    private void shareOffer() {
        String link = "\nhttp://portal.couponapp.example/main/register/?ref=user_referral&ref_id=" + SharedPrefUtility.getLoggedUserId(context);
        Bitmap screenBitmap = ShareOffer.takeScreenShot(context);
        String fileName = "screenshot";
        ShareOffer.savePic(screenBitmap, fileName, context, getString(R.string.serviceShare) + link);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's storage request is handled here. A denial, or an empty result array
        // as when the request is interrupted, shares nothing.
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareOffer();
            }
        }
    }

    /**
     * Binds every field of couponRedemption to the layout. Coupon, user and owner information are
     * dereferenced without null checks, so all three must be present.
     */
    private void initUI() {
        mViewPager = (ViewPager) findViewById(R.id.container);
        titleIndicator = (CircleIndicator) findViewById(R.id.titles);

        TextView couponName = (TextView) findViewById(R.id.textCouponName);
        TextView dateTv = (TextView) findViewById(R.id.textRedemptionDate);
        TextView timeTv = (TextView) findViewById(R.id.textRedemptionTime);
        TextView status = (TextView) findViewById(R.id.textCouponStatus);
        TextView discount = (TextView) findViewById(R.id.textCouponDiscount);
        TextView validity = (TextView) findViewById(R.id.textValidity);
        TextView description = (TextView) findViewById(R.id.textCouponDescription);
        TextView terms = (TextView) findViewById(R.id.textCouponTerm);

        TextView tvUserName = (TextView) findViewById(R.id.textUserName);
        TextView tvUserPhone = (TextView) findViewById(R.id.textUserPhone);
        TextView tvUserEmail = (TextView) findViewById(R.id.textUserEmail);
        TextView tvOwnerName = (TextView) findViewById(R.id.textOwnerName);
        TextView tvOwnerPhone = (TextView) findViewById(R.id.textOwnerPhone);
        TextView tvOwnerEmail = (TextView) findViewById(R.id.textOwnerEmail);

        couponName.setText(couponRedemption.getCouponInformation().getCouponName());
        dateTv.setText(FontUtility.concatenateHeadingAndValue(this, "Date: ",
                FontUtility.getRalewayMedium(context),
                DateTimeUtility.getFormattedDateFromDateTime(couponRedemption.getDateRedeemed()),
                FontUtility.getRalewayLight(context)));
        timeTv.setText(FontUtility.concatenateHeadingAndValue(this, "Time: ",
                FontUtility.getRalewayMedium(context),
                DateTimeUtility.getFormattedTimeFromDateTime(couponRedemption.getDateRedeemed()),
                FontUtility.getRalewayLight(context)));
        status.setText(FontUtility.concatenateHeadingAndValue(this, "Status: ",
                FontUtility.getRalewayMedium(context),
                couponRedemption.getCouponInformation().getCouponStatus(),
                FontUtility.getRalewayLight(context)));

        String discountText;
        // Only the exact, case-sensitive type string "percentage" gives a percent label; any other
        // type is shown as a dollar amount. For example, discount 15 becomes "15% off" or "$15
        // off".
        if (couponRedemption.getCouponInformation().getDiscountType().equals("percentage"))
            discountText = (couponRedemption.getCouponInformation().getDiscount() + "% off");
        else
            discountText = ("$" + couponRedemption.getCouponInformation().getDiscount() + " off");
        discount.setText(FontUtility.concatenateHeadingAndValue(this, "Discount: ",
                FontUtility.getRalewayMedium(context),
                discountText,
                FontUtility.getRalewayLight(context)));

        description.setText(couponRedemption.getCouponInformation().getDescription());
        terms.setText(couponRedemption.getCouponInformation().getTerms());

        tvUserName.setText(couponRedemption.getUserInformation().getFirstName());
        tvUserPhone.setText(couponRedemption.getUserInformation().getPhone());
        tvUserEmail.setText(couponRedemption.getUserInformation().getEmail());
        tvOwnerName.setText(couponRedemption.getOwnerInformation().getFirstName());
        tvOwnerPhone.setText(couponRedemption.getOwnerInformation().getPhone());
        tvOwnerEmail.setText(couponRedemption.getOwnerInformation().getEmail());

        // Without a redemption location the method returns here. The location buttons, the
        // validity text and the image gallery below are therefore set up only when a location
        // exists.
        final RedemptionLocation redemptionLocation = couponRedemption.getRedemptionLocation();
        if (redemptionLocation == null) {
            return;
        }
        TextView tvLocationName = (TextView) findViewById(R.id.textLocationName);
        TextView tvLocationDesc = (TextView) findViewById(R.id.textLocationDesc);
        tvLocationName.setText(redemptionLocation.getName());
        tvLocationDesc.setText(redemptionLocation.getAddress());
        FrameLayout frameCall = (FrameLayout) findViewById(R.id.btnCall);
        FrameLayout frameWeb = (FrameLayout) findViewById(R.id.btnWebSite);
        FrameLayout frameDirection = (FrameLayout) findViewById(R.id.btnDirection);
        frameCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.makePhoneCall(context, redemptionLocation.getPhoneNumber());
            }
        });
        frameWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.goToBrowseUrl(context, redemptionLocation.getWebsite());
            }
        });
        frameDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Directions start from the location stored in shared preferences and end at the
                // redemption location. Its coordinates are strings: Double.parseDouble throws
                // NumberFormatException on a non-numeric value and NullPointerException on null.
                LatLng currentLocation = SharedPrefUtility.getCurrentLocation(context);
                String lat = String.valueOf(currentLocation.latitude);
                String lon = String.valueOf(currentLocation.longitude);
                Utils.goForDirection(context, lat, lon,
                        Double.parseDouble(redemptionLocation.getLatitude()),
                        Double.parseDouble(redemptionLocation.getLongitude()));
            }
        });
        // Validity reads as the start date, " - ", then the end date, each formatted by
        // DateTimeUtility.
        String validityDate = String.valueOf((DateTimeUtility.getFormattedDateFromDateTime(couponRedemption.getCouponInformation().getStartDate())) + " - " + DateTimeUtility.getFormattedDateFromDateTime(couponRedemption.getCouponInformation().getEndDate()));
        validity.setText(FontUtility.concatenateHeadingAndValue(this, "Validity: ",
                FontUtility.getRalewayMedium(context),
                validityDate,
                FontUtility.getRalewayLight(context)));
        //Setting Up Images
        imagesArrayList = new ArrayList<>();
        if (couponRedemption.getCouponInformation() != null) {
            imagesArrayList.addAll(couponRedemption.getCouponInformation().getImages());
        }
        // Setting the limit to the image count keeps every page alive once created, so swiping
        // back to a page does not rebuild it.
        mViewPager.setOffscreenPageLimit(imagesArrayList.size());
        RedeeemedCouponGalleryAdapter googleMapBitmapBuilder = new RedeeemedCouponGalleryAdapter(context, imagesArrayList, mViewPager);
        mViewPager.setAdapter(googleMapBitmapBuilder);
        // This is the same view as titleIndicator. It is bound after setAdapter so it can read the
        // page count.
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.titles);
        defaultIndicator.setViewPager(mViewPager);
    }


    @Override
    public void onClickBack() {
        // Sets the slide transition and then finishes. The toolbar arrow and onBackPressed both
        // come here, so every exit uses the same animation.
        overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    public void onGalleryClick() {

    }


}
