/*
 * Shows one receipt in a fragment chosen by the Type extra: a product, menu or reservation order,
 * each built from the JSON in the res_detail extra. Before showing it, onCreate checks location
 * permissions. If neither fine nor coarse is granted, it requests them, possibly behind a Snackbar
 * rationale, and onRequestPermissionsResult then runs the same fragment navigation. The toolbar
 * back arrow finishes the activity, and fragment interactions are accepted but ignored.
 */
package com.zalnovel.mobilexp.reservations;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Fragment.MenuOrderFragment;
import com.zalnovel.mobilexp.Fragment.ProductOrderFragment;
import com.zalnovel.mobilexp.Fragment.ReservationOrderFragment;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.Request;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

public class ReservationReceiptDetailActivity extends AppCompatActivity
        implements MenuOrderFragment.OnFragmentInteractionListener,
        ProductOrderFragment.OnFragmentInteractionListener,
        ReservationOrderFragment.OnFragmentInteractionListener,
        UIHelper.onBackClickListener {
    private static final String TAG = "ReceiptDetailActivity";
    /**
     * Root view that anchors the rationale Snackbar.
     */
    private View mLayout;
    /**
     * Kept so handleFragmentNavigation can retitle the toolbar for each receipt type.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_receipt_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        UIHelper helper = new UIHelper();
        // Generic title set first; handleFragmentNavigation replaces it once the receipt type is
        // known.
        helper.setToolBar(this, toolbar, getString(R.string.receiptDetailTitle));
        mLayout = findViewById(R.id.activity_reservation_receipt_detail);
        int permissionCheck = ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCheck2 = ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Navigation waits only when both permissions are denied; either one being granted is
        // enough to show the receipt at once.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED && permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            requestContactsPermissions();
        } else {
            handleFragmentNavigation();
        }


    }

    private void handleFragmentNavigation() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // The Type extra decides which class res_detail is parsed into, so the sender must pair
        // them correctly. An unrecognised type closes the activity without adding a fragment.
        String type = getIntent().getStringExtra("Type");
        Gson gson = new Gson();
        if (type.equals(Utils.PRODUCT_ORDER_RECEIPT)) {
            UIHelper.setToolBarTitle(toolbar, "Product Receipt Detail");
            // Using replace keeps a single receipt fragment in the container even if navigation
            // runs more than once.
            transaction.replace(R.id.container, ProductOrderFragment.newInstance(gson.fromJson(getIntent().getStringExtra("res_detail"), ProductOrder.class)));
            transaction.commit();
        } else if (type.equals(Utils.MENU_ORDER_RECEIPT)) {
            UIHelper.setToolBarTitle(toolbar, "Order Receipt Detail");
            transaction.replace(R.id.container, MenuOrderFragment.newInstance(gson.fromJson(getIntent().getStringExtra("res_detail"), MenuOrder.class)));
            transaction.commit();
        } else if (type.equals(Utils.RESERVATION_ORDER_RECEIPT)) {
            UIHelper.setToolBarTitle(toolbar, "Reservation Receipt Detail");
            transaction.replace(R.id.container, ReservationOrderFragment.newInstance(gson.fromJson(getIntent().getStringExtra("res_detail"), Request.class)));
            transaction.commit();
        } else {
            finish();
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {


    }

    @Override
    public void onClickBack() {
        finish();
    }

    private void requestContactsPermissions() {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The rationale appears when the system reports that the user denied either permission
        // before. The Snackbar stays until its ok action sends the same request as the direct
        // path.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Log.i(TAG, "Displaying contacts permission rationale to provide additional context.");

            // Display a SnackBar with an explanation and a button to trigger the request.
            Snackbar.make(mLayout, R.string.permission_location_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(ReservationReceiptDetailActivity.this,
                                    permissions,
                                    225);
                        }
                    })
                    .show();
        } else {
            // Location permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, permissions, 225);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request calls use 225, and the receipt is shown whatever the grant results are, so
        // a denial still reaches the same fragment.
        if (requestCode == 225) {
            handleFragmentNavigation();
        }
    }
}
