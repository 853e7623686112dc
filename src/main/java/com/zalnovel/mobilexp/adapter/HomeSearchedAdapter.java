/*
 * Renders a mixed list of search results into rows showing a name, a type label and an image. Each
 * result is a coupon, product or reservation object. For each row, getView asks Utils for the
 * object's type string, casts the object to match, and fills the row. A tap reports the same
 * object and type string back to the hosting activity, which also serves as the click listener.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.OfferListener;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;

public class HomeSearchedAdapter extends BaseAdapter {

	private ArrayList<Object> list;
	private int row;
	private Activity act;
	private OfferListener offerListener;

	public HomeSearchedAdapter(Activity a, int rowResourceId, ArrayList<Object> arraylist) {
		list = arraylist;
		row = rowResourceId;
		act = a;
        // The activity must implement OfferListener, or this cast throws ClassCastException during
        // construction.
        offerListener = (OfferListener) a;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is supplied; a recycled view carries its
		// holder in its tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) act
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}


        final Object offerObject = list.get(index);

        // Views are looked up again on every call, even for recycled rows, so the holder saves
        // only its own allocation.
        holder.tvName = (TextView) view.findViewById(R.id.tvoffername);
		holder.tvoffer_old_price = (TextView) view.findViewById(R.id.tvoffer_old_price);
		holder.imgView = (ImageView) view.findViewById(R.id.imglocaloffer);


        final String strType = Utils.getOfferTypeFromObject(offerObject);
        // Any type string other than "coupon" or "product" is handled as a reservation, so an
        // object of some other class fails the cast in the default branch.
        switch (strType){
            case "coupon":
                Coupons coupon = (Coupons) offerObject;
				holder.tvoffer_old_price.setText("Offer");
                holder.tvName.setText(coupon.getCoupon_name());
                String couponImage = coupon.getImage();
                UIHelper.loadImageViaPicasso(act,holder.imgView, R.drawable.loading,couponImage);
                break;
            case "product":
                Products product = (Products) offerObject;
                holder.tvName.setText(product.getProduct_name());
				holder.tvoffer_old_price.setText("Shop");
                String productImage = product.getImage();
                UIHelper.loadImageViaPicasso(act,holder.imgView, R.drawable.loading,productImage);
                break;
            default:
                Reservations reservations = (Reservations) offerObject;

				holder.tvoffer_old_price.setText("Reservation");


                holder.tvName.setText(reservations.getName());
                String resImage = reservations.getImage();

                UIHelper.loadImageViaPicasso(act,holder.imgView, R.drawable.loading,resImage);
                break;
        }


		// A fresh listener is set on each bind, capturing this row's object and type in place of
		// whatever the recycled view held before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                offerListener.onOfferClick(offerObject, strType);
			}
		});
		return view;
	}


	public class ViewHolder {
		public TextView tvName, tvoffer_old_price;
		private ImageView imgView;
	}

}
