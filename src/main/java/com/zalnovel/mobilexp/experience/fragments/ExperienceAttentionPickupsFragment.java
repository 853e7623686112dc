/*
 * Dialog fragment whose content its host supplies through a callback. onCreateDialog builds a
 * titleless window spanning the screen width, and onCreateView inflates the list layout.
 * onViewCreated then hands that view to the listener, which calls setData with a product to fill
 * the toolbar and list. Tapping a row's marker opens directions, and every dismissal is reported
 * so the host can read its choice back from the product. The listener is a plain field, not saved
 * state, so it must be set again whenever the fragment is created anew.
 */
package com.zalnovel.mobilexp.experience.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.adapter.ProductAttentionPickUpLocationAdapter;
import com.zalnovel.mobilexp.interfaces.MapMarkerClickListener;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

/**
 * Dialog listing one product's pickup locations; picking a row marks it on the product, and the
 * listener reads the choice from the product when the dialog is dismissed.
 */
public class ExperienceAttentionPickupsFragment extends DialogFragment {

    /**
     * Set through setOnViewCreateListener before show(). Both onViewCreated and onDismiss call it
     * directly, so it must be non-null at those times.
     */
    private OnViewCreateListener onViewCreateListener;

    public ExperienceAttentionPickupsFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments go into a Bundle; everything shown arrives later through the listener and
     * setData.
     */
    public static ExperienceAttentionPickupsFragment newInstance() {
        return new ExperienceAttentionPickupsFragment();
    }

    public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty RelativeLayout is only the initial content. Because onCreateView returns a
        // view, DialogFragment later installs that view as the dialog's content.
        RelativeLayout parent = new RelativeLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog mDialog = new Dialog(getActivity());
        // Removing the title must come before setContentView, because a Dialog rejects window
        // features requested after content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(parent);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_newsfeed_comment_window));
            // MATCH_PARENT width stretches the dialog across the screen; the height follows the
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.PopupAnimation;
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches to container only when container is non-null. For a
        // fragment shown as a dialog it is null, so the layout is returned unattached.
        return inflater.inflate(R.layout.fragment_attention_pickups_layout, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The listener must be set before the view is created; it is expected to call setData.
        onViewCreateListener.onWindowViewCreated(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss finishes the fragment's own dismissal before the host is told the dialog
        // closed.
        super.onDismiss(dialog);
        onViewCreateListener.onDismissListener();
    }

    /**
     * Binds the toolbar and the pickup location list of the given product to the view.
     */
    public void setData(View view, final Products product) {
        Toolbar mToolbar = view.findViewById(R.id.my_toolbar);
        // The product name becomes the title; the back arrow only closes the dialog, which still
        // reaches onDismiss.
        mToolbar.setTitle(product.getProduct_name());
        mToolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(getActivity(), R.drawable.backbutton));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rv = view.findViewById(R.id.rv_pickup);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the whole product and reports taps by position. That position indexes
        // product.getPickup_locations(), so the adapter's rows must keep that list's order.
        rv.setAdapter(new ProductAttentionPickUpLocationAdapter(getActivity(), product, new MapMarkerClickListener() {
            @Override
            public void onMarkerClick(int position) {
                ProductPickupLocations location = product.getPickup_locations().get(position);
                // Directions run from the device's current location to the picked location's
                // latitude and longitude.
                Utils.goForDirectionFromCurrentLocation(getActivity(), location.getLatitude(), location.getLongitude());
            }
        }));
    }

    /**
     * onWindowViewCreated is the host's chance to call setData with the view. onDismissListener
     * runs after every dismissal, the toolbar's back arrow included.
     */
    public interface OnViewCreateListener {
        void onWindowViewCreated(View view);

        void onDismissListener();
    }
}
