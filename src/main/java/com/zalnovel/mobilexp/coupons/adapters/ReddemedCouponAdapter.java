/*
 * Shows coupon redemptions as clickable list rows and narrows them by coupon name. getView binds
 * each row from couponRedemptionList, which is the list the constructor also passes to
 * ArrayAdapter, and reuses row views through a ViewHolder kept in the view's tag. The filter
 * always searches redemptionArrayList, a copy taken at construction, so each query is matched
 * against the starting set rather than against the result of the previous query. publishResults
 * then replaces the adapter's contents with clear and add. Card taps go to the
 * RedeemedCouponClickListener given at construction.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.data.CouponRedemption;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class ReddemedCouponAdapter extends ArrayAdapter<CouponRedemption> {
    private Activity activity;
    private int row;
    private RedeemedCouponClickListener couponClickListener;
    /**
     * Backs getCount and getView; it is the same object the constructor hands to super.
     */
    private List<CouponRedemption> couponRedemptionList;
    /**
     * Copied once in the constructor, so an empty query brings back the set seen at construction.
     */
    private ArrayList<CouponRedemption> redemptionArrayList;
    public ReddemedCouponAdapter(Activity act, int row,
                                 List<CouponRedemption> mCoupons,RedeemedCouponClickListener listener) {
        super(act, row, mCoupons);
        this.activity = act;
        this.row = row;
        this.couponRedemptionList = mCoupons;
        this.redemptionArrayList = new ArrayList<CouponRedemption>(couponRedemptionList);
        this.couponClickListener=listener;
    }

    /**
     * The row count comes from couponRedemptionList, the same list getView indexes, so the two
     * stay in step.
     */
    public int getCount() {
        return couponRedemptionList.size();
    }
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            ViewHolder vh = null;

            // Only a fresh row is inflated and has its child views looked up; a recycled row gets
            // its holder back from the tag that the first branch stored.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_redeemed_coupon, null);

                vh = new ViewHolder(view);

                //store the view holder with the view.
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            //load image with help of picasso
            final CouponRedemption couponRedemption = couponRedemptionList.get(position);
            // The image slot shows the loading drawable until the coupon image arrives.
            UIHelper.loadImageViaPicasso(activity,vh.imglocaloffer,R.drawable.loading,couponRedemption.getCouponInformation().getImage());
            //manage coupon type
            if (couponRedemption.getCouponInformation().getDiscountType().equals("percentage")) {
                vh.discount_text.setText(String.valueOf(couponRedemption.getCouponInformation().getDiscount() + "% off"));
            }else {
                vh.discount_text.setText("$" + couponRedemption.getCouponInformation().getDiscount() + " off");
            }

            //show coupon name
            vh.tvoffername.setText(couponRedemption.getCouponInformation().getCouponName());
            //show text amount coupon
            vh.textAmountCoupon.setText(couponRedemption.getCouponInformation().getMaxUseAmount());
        vh.textRedeemedDate.setText(couponRedemption.getDateRedeemed());
            // A new listener is set on every bind, so a recycled card reports the redemption it
            // now shows, not the one it showed before.
            vh.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponClickListener.onRedeemedClick(couponRedemption);
                }
            });
            return view;
        }
    /**
     * Holds a row's child views, found once when the row is inflated and reused while the row is
     * recycled.
     */
    public class ViewHolder {
        TextView discount_text,tvoffername, textAmountCoupon, textRedeemedDate;
        ImageView imglocaloffer;
        CardView card_view;
        public ViewHolder(View view) {
            discount_text = (TextView) view.findViewById(R.id.discount_text);
            tvoffername = (TextView) view.findViewById(R.id.tvoffername);
            textAmountCoupon = (TextView) view.findViewById(R.id.textAmountCoupon);
            textRedeemedDate= (TextView) view.findViewById(R.id.textRedeemedDate);
            imglocaloffer = (ImageView) view.findViewById(R.id.imglocaloffer);
            card_view = (CardView) view.findViewById(R.id.card_view);
        }
    }
    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            /***
             * @implNote Filters the local data by coupon name.
             * @param charSequence char sequence
             * @return {@link Filter.FilterResults}
             */
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lower-casing both the query and, below, each coupon name makes matching ignore
                // case. For example, "PIZZA" matches a coupon named "Large Pizza Deal".
                charSequence = charSequence.toString().toLowerCase();

                FilterResults filterResults = new FilterResults();

                if (charSequence.toString().length() > 0) {
                    ArrayList<CouponRedemption> searchResult = new ArrayList<>();

                    for (CouponRedemption couponRedemption : redemptionArrayList) {
                        if (couponRedemption.getCouponInformation().getCouponName().toLowerCase()
                                .contains(charSequence)) {
                            searchResult.add(couponRedemption);
                        }
                    }

                    filterResults.values = searchResult;
                    filterResults.count = searchResult.size();
                } else {
                    // An empty query returns the whole construction-time copy.
                    filterResults.values = redemptionArrayList;
                    filterResults.count = redemptionArrayList.size();
                }
                return filterResults;
            }

            /**
             * @implNote - publishes the filtered data to the adapter
             * @param charSequence char sequence
             * @param filterResults {@link FilterResults}
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                clear();
                // Filter runs this on the UI thread after performFiltering has run on a worker
                // thread. The rows are rebuilt one add at a time and then shown with a single
                // notifyDataSetChanged.
                for (CouponRedemption couponRedemption : (List<CouponRedemption>) filterResults.values) {
                    add(couponRedemption);
                }
                notifyDataSetChanged();
            }


        };
    }
    /**
     * Receives the redemption whose card was tapped; the listener is supplied once, in the
     * constructor.
     */
    public interface RedeemedCouponClickListener{
        void onRedeemedClick(CouponRedemption redemption);
    }
}
