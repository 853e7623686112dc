/*
 * Shows a paged feed of mixed offers (coupons, products and reservations) held as plain Objects in
 * one list, with an optional loading row at the end. getItemViewType treats the last position as
 * that loading row only while isLoadingAdded is set, so addLoadingFooter and removeLoadingFooter
 * must bracket each page load, and new offers go in after the footer is removed. The loading row
 * shows a progress bar, or an error after showRetry(true, ...) whose tap asks the callback to
 * retry. Offer rows format price and distance per type and send card and direction taps onward.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.PopupWindowImageView;
import com.zalnovel.mobilexp.home.callbacks.LastOfferShownListener;
import com.zalnovel.mobilexp.home.callbacks.OffersLoadPaginationAdapterCallback;
import com.zalnovel.mobilexp.interfaces.OfferListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeOffersPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OfferListener offerListener;
    private LastOfferShownListener lastOfferShownListener;
    /**
     * Holds offer objects of the classes the bind switch casts to, plus the placeholder Object
     * appended by addLoadingFooter while a page is loading.
     */
    private List<Object> offersList;
    private OffersLoadPaginationAdapterCallback mCallback;

    /**
     * When true, the loading row shows the error layout instead of the progress bar; it is changed
     * only through showRetry.
     */
    private boolean retryPageLoad = false;
    /**
     * Last non-null message passed to showRetry; while it is still null the loading row shows the
     * unknown-error string instead.
     */
    private String errorMsg;
    /**
     * Makes the last position bind as the loading row; set by addLoadingFooter and cleared by
     * removeLoadingFooter and clear.
     */
    private boolean isLoadingAdded = false;

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public HomeOffersPaginationAdapter(Context context, OfferListener offerListener, OffersLoadPaginationAdapterCallback callback, LastOfferShownListener lastOfferShownListener) {
        this.context = context;
        this.mCallback = callback;
        this.offerListener = offerListener;
        this.lastOfferShownListener = lastOfferShownListener;
        offersList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only ever returns ITEM or LOADING, so one of these cases always runs and
        // the holder is never left null.
        switch (viewType) {
            case ITEM:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlocaloffer_updated, parent, false);
                viewHolder = new OffersViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                OffersViewHolder mOffersViewHolder = (OffersViewHolder) holder;
                final Object mObject = offersList.get(position);
                // The type string decides the cast: "coupon" and "product" have their own cases,
                // and any other string is treated as Reservations, so an object of another class
                // would fail the cast in the default case.
                final String strType= Utils.getOfferTypeFromObject(mObject);
                switch (strType){
                    case "coupon":
                        final Coupons offerCoupons = (Coupons) mObject;
                        // Coupons have no old price or discount badge, so both are hidden; the
                        // same holder may have shown a product before.
                        mOffersViewHolder.tvoffer_old_price.setVisibility(View.GONE);
                        mOffersViewHolder.oldPricelayout.setVisibility(View.GONE);
                        mOffersViewHolder.discount_layout.setVisibility(View.GONE);
                        mOffersViewHolder.tvName.setText(offerCoupons.getCoupon_name());
                        mOffersViewHolder.price_tick.setVisibility(View.VISIBLE);
                        mOffersViewHolder.tvPrice.setVisibility(View.VISIBLE);
                        // For example, a discount of 15 reads "15% off" when the type is
                        // "percentage" and "$15 off" for any other type; getDiscount_type() must
                        // not return null.
                        if(offerCoupons.getDiscount_type().equals("percentage")){
                            mOffersViewHolder.tvPrice.setText(String.valueOf(offerCoupons.getDiscount()+"% off"));
                        }else {
                            mOffersViewHolder.tvPrice.setText("$"+offerCoupons.getDiscount()+" off");
                        }

                        final String strImageOfferCouponUrl = offerCoupons.getImage();
                        mOffersViewHolder.imgView.loadImage(strImageOfferCouponUrl);
                        // Product distances are parsed without a number check, so a non-numeric
                        // or null distance throws there; coupons and reservations fall back to
                        // 0.
                        String strCoupDistance = offerCoupons.getDistance();
                        Double dTempCoupDistance = Utils.isNum(strCoupDistance) ? Double.parseDouble(strCoupDistance) : 0.0;
                        // Distances under 1 are multiplied by 1000 and shown in meters, others are
                        // shown as they are in KM: "0.5" shows "500 meters" and "12.34" shows
                        // "12.3 KM", since the pattern keeps at most one fraction digit and groups
                        // by three.
                        if(dTempCoupDistance<1){
                            dTempCoupDistance =dTempCoupDistance*1000;
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dTempCoupDistance)+" meters"));
                        }else{
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dTempCoupDistance)+" KM"));
                        }

                        // Directions go through onMarkerClick, which does nothing unless both
                        // coordinates are numeric.
                        mOffersViewHolder.offer_direction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onMarkerClick(offerCoupons.getLat(),offerCoupons.getLng());
                            }
                        });
                        // The listener gets the typed offer together with its type string, so it
                        // can tell the three kinds apart.
                        mOffersViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                offerListener.onOfferClick(offerCoupons,strType);
                            }
                        });
                        break;
                    case "product":
                        final Products offerProducts = (Products) mObject;
                        mOffersViewHolder.tvName.setText(offerProducts.getProduct_name());
                        mOffersViewHolder.price_tick.setVisibility(View.VISIBLE);
                        mOffersViewHolder.tvPrice.setVisibility(View.VISIBLE);
                        // Products set the visibility of the price and the old price themselves,
                        // because a recycled coupon or reservation row may have hidden them.
                        mOffersViewHolder.tvPrice.setText(String.valueOf("$"+offerProducts.getNew_price()));
                        mOffersViewHolder.tvoffer_old_price.setVisibility(View.VISIBLE);
                        // Prices that are equal, ignoring case, mean no markdown: the old price is
                        // hidden and the discount badge is made INVISIBLE, which keeps its space
                        // in the row, whereas coupons and reservations use GONE.
                        if(offerProducts.getNew_price().equalsIgnoreCase(offerProducts.getOriginal_price())){
                            mOffersViewHolder.oldPricelayout.setVisibility(View.GONE);
                            mOffersViewHolder.discount_layout.setVisibility(View.INVISIBLE);
                        }else {
                            mOffersViewHolder.oldPricelayout.setVisibility(View.VISIBLE);
                            mOffersViewHolder.tvoffer_old_price.setText(String.valueOf("$"+offerProducts.getOriginal_price()));
                            // The percentage from Utils.getTotalDiscount is shown only when both
                            // price strings are non-empty.
                            if(offerProducts.getNew_price().length()>0 && offerProducts.getOriginal_price().length()>0){
                                mOffersViewHolder.discount_layout.setVisibility(View.VISIBLE);
                                String strDiscountInText = Utils.getTotalDiscount(offerProducts.getNew_price(),offerProducts.getOriginal_price());
                                mOffersViewHolder.discount_text.setText(String.valueOf(strDiscountInText+"% off"));
                            }
                        }

                        final String strImageOfferProUrl = offerProducts.getImage();
                        // The image is loaded only for a non-null, non-empty URL.
                        if(strImageOfferProUrl!=null && !strImageOfferProUrl.isEmpty()){
                            mOffersViewHolder.imgView.loadImage(strImageOfferProUrl);
                        }
                        Double dTempDistance = Double.parseDouble(offerProducts.getDistance());
                        if(dTempDistance<1){
                            dTempDistance =dTempDistance*1000;
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dTempDistance)+" meters"));
                        }else{
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dTempDistance)+" KM"));
                        }

                        mOffersViewHolder.offer_direction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onMarkerClick(offerProducts.getLat(),offerProducts.getLng());
                            }
                        });
                        mOffersViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                offerListener.onOfferClick(offerProducts,strType);
                            }
                        });
                        break;
                    default:
                        // Any object whose type string is neither "coupon" nor "product" is bound
                        // here as a reservation.
                        final Reservations offerReservations = (Reservations) mObject;
                        mOffersViewHolder.tvoffer_old_price.setVisibility(View.GONE);
                        mOffersViewHolder.oldPricelayout.setVisibility(View.GONE);
                        mOffersViewHolder.discount_layout.setVisibility(View.GONE);
                        mOffersViewHolder.tvName.setText(offerReservations.getName());

                        final String strImageOfferReservationUrl = offerReservations.getImage();
                        if(strImageOfferReservationUrl!=null && !strImageOfferReservationUrl.isEmpty()){
                            mOffersViewHolder.imgView.loadImage(strImageOfferReservationUrl);
                        }

                        mOffersViewHolder.tvPrice.setVisibility(View.VISIBLE);
                        mOffersViewHolder.price_tick.setVisibility(View.VISIBLE);
                        String strServiceRate = "";
                        String strRateType = "";
                        ArrayList<Services> servicesArrayList=offerReservations.getServices();
                        // The first service sets the price: its rate plus "/hour" for per_hour,
                        // "/day" for per_day, or "/30 min" for any other rate type, matched
                        // ignoring case. For example, rate "20" with per_day shows "$20/day"; with
                        // no services the row shows "$0.0".
                        if(servicesArrayList.size()>0){
                            Services mService = servicesArrayList.get(0);
                            if(mService.getRate_type().equalsIgnoreCase("per_hour")){
                                strRateType = "/hour";
                            }else if(mService.getRate_type().equalsIgnoreCase("per_day")){
                                strRateType = "/day";
                            }else{
                                strRateType = "/30 min";
                            }
                            strServiceRate = mService.getRate();
                        }else{
                            strServiceRate = "0.0";
                            strRateType = "";
                        }
                        mOffersViewHolder.tvPrice.setText("$"+strServiceRate+strRateType);

                        String strOfferDistance = offerReservations.getDistance();
                        Double dOfferDistance;
                        // A non-numeric distance falls back to 0, which shows as "0 meters".
                        if(Utils.isNum(strOfferDistance)){
                            dOfferDistance=Double.parseDouble(strOfferDistance);
                        }else {
                            dOfferDistance = Double.parseDouble("0.0") ;
                        }
                        if(dOfferDistance<1){
                            dOfferDistance =dOfferDistance*1000;
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dOfferDistance)+" meters"));
                        }else{
                            mOffersViewHolder.tvDistance.setText(String.valueOf(new DecimalFormat("#,##,##,###.#").format(dOfferDistance)+" KM"));
                        }

                        mOffersViewHolder.offer_direction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onMarkerClick(offerReservations.getLat(),offerReservations.getLng());
                            }
                        });
                        mOffersViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                offerListener.onOfferClick(offerReservations,strType);
                            }
                        });
                        break;
                }
                // This runs only for ITEM rows, so position equals size - 1 only when no loading
                // footer is present. The footer view and the last-shown flag are therefore set
                // only for the real last offer when no page load is pending.
                if (position == offersList.size() - 1) {
                    mOffersViewHolder.footer.setVisibility(View.VISIBLE);
                } else {
                    mOffersViewHolder.footer.setVisibility(View.GONE);
                }
                // Called on every offer bind, with true only in the case above.
                lastOfferShownListener.onLastItemShownToUser(position==offersList.size() - 1?true:false);
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // showRetry changes this flag and asks for the last row to be rebound, which moves
                // between progress and error here.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    context.getString(R.string.error_msg_unknown));

                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return offersList == null ? 0 : offersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 5 offers plus a footer make the size 6, so position 5 is LOADING and
        // positions 0 to 4 are offers; while the flag is not set, the last object binds as an
        // offer.
        return (position == offersList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Always inserts at the front.
     */
    public void addItemAtCustomPosition(Object offers) {
        offersList.add(0, offers);
        notifyItemInserted(0);
    }
    /**
     * Appends after whatever is last, including a loading placeholder, so removeLoadingFooter must
     * come first or the new offer takes the loading position.
     */
    public void add(Object offers) {
        offersList.add(offers);
        notifyItemInserted(offersList.size() - 1);
    }

    /**
     * Each offer is appended and notified on its own, giving one insert notice per offer.
     */
    public void addAll(List<Object> offersArrayList) {
        for (Object offers : offersArrayList) {
            add(offers);
        }
    }

    /**
     * Removes the first element equal to r and ignores objects that are not found; the footer
     * placeholder is a plain Object, so it matches only itself.
     */
    public void remove(Object r) {
        int position = offersList.indexOf(r);
        if (position > -1) {
            offersList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so that the last row is no longer typed as loading while the
        // rows are removed one by one from the front.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The placeholder is a fresh Object; only its last position and isLoadingAdded make it the
     * loading row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Object());
    }

    /**
     * Removes the last element whatever it is, so it must follow addLoadingFooter; on an empty
     * list getItem(-1) throws.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = offersList.size() - 1;
        Object item = getItem(position);

        if (item != null) {
            offersList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Object getItem(int position) {
        return offersList.get(position);
    }

    /**
     * Displays pagination retry footer view along with appropriate errorMsg
     *
     * @param show whether the retry footer is shown
     * @param errorMsg to display if page load fails
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        // The last position is rebound as the loading row; a null errorMsg keeps the message set
        // before.
        retryPageLoad = show;
        notifyItemChanged(offersList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Static, since it only holds view references; each offer type sets the visibilities it needs
     * on every bind.
     */
    private static class OffersViewHolder extends RecyclerView.ViewHolder {
        private final PopupWindowImageView imgView;
        private final TextView tvName;
        private final TextView tvPrice;
        private final TextView tvoffer_old_price;
        private final TextView discount_text;
        private final TextView tvDistance;
        private final ImageView price_tick;
        private final LinearLayout offer_direction;
        private final RelativeLayout oldPricelayout;
        private final RelativeLayout discount_layout;
        private final View footer;
        private final CardView card_view;

        OffersViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvoffername);
            tvDistance = (TextView) itemView.findViewById(R.id.tvofferdist);
            tvPrice = (TextView) itemView.findViewById(R.id.tvofferprice);
            tvoffer_old_price = (TextView) itemView.findViewById(R.id.tvoffer_old_price);
            oldPricelayout = (RelativeLayout) itemView.findViewById(R.id.oldPricelayout);
            offer_direction = (LinearLayout) itemView.findViewById(R.id.offer_direction);
            discount_text = (TextView) itemView.findViewById(R.id.discount_text);
            discount_layout = (RelativeLayout) itemView.findViewById(R.id.discount_layout);
            imgView = (PopupWindowImageView) itemView.findViewById(R.id.imglocaloffer);
            price_tick=  (ImageView) itemView.findViewById(R.id.price_tick);
            card_view=  (CardView) itemView.findViewById(R.id.card_view);
            footer = itemView.findViewById(R.id.footer);
        }
    }

    /**
     * Not static, because its click handler calls showRetry and mCallback on the enclosing
     * adapter.
     */
    private class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);
            // Both the retry button and the whole error layout start a retry when tapped.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // The progress bar is shown again before the callback is asked to load the
                    // page.
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }

    /**
     * Runs only when both coordinates parse as numbers. The start point is the current location
     * saved through SharedPrefUtility, and the context must be an AppCompatActivity for the cast
     * to succeed.
     */
    private void onMarkerClick(String mlat, String mLong) {
        if(Utils.isNum(mlat) && Utils.isNum(mLong)){
            double dLat=Double.parseDouble(mlat);
            double dLng=Double.parseDouble(mLong);
            LatLng currentLatLng = SharedPrefUtility.getCurrentLocation(context);
            String strSourceLat = String.valueOf(currentLatLng.latitude);
            String strSourceLng = String.valueOf(currentLatLng.longitude);
            Utils.goForDirection((AppCompatActivity) context,strSourceLat,strSourceLng,dLat,dLng);
        }
    }
    
}
