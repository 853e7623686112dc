/*
 * A purchase dialog lets the user choose pickup or delivery, or ask to change the address.
 * newInstance stores two flag strings, and onViewCreated shows the pickup section, the delivery
 * section or both according to them. Each button tap is forwarded to the host's
 * ProjectPurchaseListener, which is attached in onAttach and cleared in onDetach. onResume reloads
 * the shown address from the static ProductInformation.Address, so an address changed while the
 * dialog was paused shows once it resumes.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.ProjectPurchaseListener;
import com.zalnovel.mobilexp.products.ProductInformation;

public class ProductOptionFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The host context must implement ProjectPurchaseListener; the unchecked cast in onAttach
     * throws ClassCastException otherwise.
     */
    private ProjectPurchaseListener callBacklistener;
    private TextView userAddress;
    /**
     * Flags are read from the arguments set by newInstance, so each instance keeps its own
     * and they survive process recreation.
     */
    private String isPickup;
    private String isShipping;
    private RelativeLayout pickUplayout;
    private RelativeLayout deliverylayout;

    /**
     * value becomes the pickup flag and isHd the shipping flag; "1" means the option is offered.
     */
    public static ProductOptionFragment newInstance(String value, String isHd) {
        ProductOptionFragment fragment = new ProductOptionFragment();
        Bundle args = new Bundle();
        args.putString("isPickup", value);
        args.putString("isShipping", isHd);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ImageButton update_btn = (ImageButton) view.findViewById(R.id.updateAddress);
        update_btn.setOnClickListener(this);
        ImageView btndelivryBtn = (ImageView) view.findViewById(R.id.nextdelivryBtn);
        btndelivryBtn.setOnClickListener(this);
        userAddress = (TextView) view.findViewById(R.id.tvAddress);

        TextView pickupBtn = (TextView) view.findViewById(R.id.textView);
        pickUplayout = (RelativeLayout) view.findViewById(R.id.pickUplayout);
        deliverylayout = (RelativeLayout) view.findViewById(R.id.deliverylayout);

        pickupBtn.setOnClickListener(this);
        isPickup = getArguments().getString("isPickup");
        isShipping = getArguments().getString("isShipping");
        // ("1","1") shows both sections; ("0","1") shows delivery only; any other pair, such as
        // ("1","0") or ("0","0"), shows pickup only.
        if (isPickup.equalsIgnoreCase("1") && isShipping.equalsIgnoreCase("1")) {
            pickUplayout.setVisibility(View.VISIBLE);
            deliverylayout.setVisibility(View.VISIBLE);

        } else if (isPickup.equalsIgnoreCase("0") && isShipping.equalsIgnoreCase("1")) {
            pickUplayout.setVisibility(View.GONE);
            deliverylayout.setVisibility(View.VISIBLE);
        } else {
            pickUplayout.setVisibility(View.VISIBLE);
            deliverylayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the text follows whatever the static address holds at
        // that moment.
        userAddress.setText(ProductInformation.Address);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callBacklistener = (ProjectPurchaseListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBacklistener = null;
    }


    /**
     * Dispatches on view id: the pickup text calls onPickUpClicked, the delivery image calls
     * onDeliveryClicked, and the update button calls onUpDateAddressClicked; any other id is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.textView) {
            callBacklistener.onPickUpClicked();

        } else if (i == R.id.nextdelivryBtn) {
            callBacklistener.onDeliveryClicked();

        } else if (i == R.id.updateAddress) {
            callBacklistener.onUpDateAddressClicked();
        }

    }
}
