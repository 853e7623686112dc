/*
 * Supplies gallery rows from a list of Coupons, each showing the coupon image, its name and its
 * discount. getView inflates row_couponreservation_gallery only when no recycled view is offered.
 * It caches the row's views in a Holder stored as the view tag, so reused rows skip the lookups.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Gallery_Coupon_Adapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<Coupons> list;

	/**
	 * The list is kept by reference, not copied, so changes to it show once notifyDataSetChanged
	 * is called.
	 */
	public Gallery_Coupon_Adapter(Context context, ArrayList<Coupons> list2)
	{
		super();
		this.mContext = context;
		list = list2;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position as an Integer, not the Coupons element.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        Holder holder;

        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.row_couponreservation_gallery, null);

            holder = new Holder();

            holder.buyMore      = (TextView) convertView.findViewById(R.id.buyMore);
            holder.discount     = (TextView) convertView.findViewById(R.id.discount);
            holder.coupon_image = (ImageView) convertView.findViewById(R.id.coupon_image);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        Coupons details = list.get(position);

        Picasso.with(mContext).load(details.getImage()).placeholder(R.drawable.loading4)
				.into(holder.coupon_image);

        holder.buyMore.setText(details.getCoupon_name());
        // A discount of 20 is shown as "20 Off"; the value is appended as is, with no unit.
        holder.discount.setText(details.getDiscount() + " Off");

		return convertView;
	}

    private class Holder
    {
        TextView buyMore;
        TextView discount;
        ImageView coupon_image;
    }
}
