/*
 * Shows room-service menu items as list rows, each bound from a string map with keys such as
 * "itemname", "desc", "price", "quantity", "mainMenuId" and "selected_sub_category". The hosting
 * activity must implement CartListener, and every add, remove, sub-item and more-info tap is sent
 * to it with the row position and, where needed, the menu id. The adapter changes no data itself,
 * so a new count or sub-item list appears only when the caller updates the list and refreshes the
 * adapter. The picture for every row comes from the selected business location read once at
 * construction.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.CartListener;
import com.zalnovel.mobilexp.locationservices.model.CartSubItem;
import com.zalnovel.mobilexp.locationservices.model.CartSubItemList;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Row position and map are captured by the click listeners made in getView, so each tap reports
 * the item it was bound to.
 */
public class RoomServiceAdapter  extends ArrayAdapter<Map<String, String>> {
	
	private Activity activity;
	private int row;
	public List<Map<String, String>> list;
	private CartListener itemListener;
	private BusinessLocation businessLocation;

	public RoomServiceAdapter(Activity act, int row, List<Map<String,String>> list) {
		super(act, row, list);
		activity = act;
		this.row = row;
		this.list = list;
		// Throws ClassCastException at construction if the activity does not implement
		// CartListener.
		itemListener = (CartListener) activity;
		// Read once, so a location selected after the adapter is built is not used for the row
		// images.
		businessLocation = SharedPrefUtility.getInstance().getSelectedLocation(activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Each map must hold a non-null "quantity" and "itemname", since both are dereferenced
		// below.
		final Map<String, String> data = list.get(position);

		holder.tvTitle = (TextView) view.findViewById(R.id.tvtitle);
		holder.tvDesc = (TextView) view.findViewById(R.id.tvdesc);
		holder.tvPrice = (TextView) view.findViewById(R.id.tvprice1);
		holder.tvCounter = (TextView) view.findViewById(R.id.itemCouter);
		holder.moreInfo = (TextView) view.findViewById(R.id.moreInfo);
		holder.roomService_menu_img = (ImageView) view.findViewById(R.id.roomService_menu_img);
		holder.selected_item_block = (LinearLayout) view.findViewById(R.id.selected_item_block);

		String count = data.get("quantity");

		// A zero count hides the badge with INVISIBLE, not GONE, so the row layout keeps its
		// space.
		if (count.equals("0")) {
			holder.tvCounter.setVisibility(View.INVISIBLE);
		} else {
			holder.tvCounter.setVisibility(View.VISIBLE);
			holder.tvCounter.setText(count);
		}

		RelativeLayout add = (RelativeLayout) view.findViewById(R.id.imgadd);
		RelativeLayout delete = (RelativeLayout) view.findViewById(R.id.imgDelete);

		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.addItem(position, 1, data.get("mainMenuId"));
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.changeItem(position, 1);
			}
		});

		holder.moreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.moreInfoClicked(data);
			}
		});

		String name = data.get("itemname");

		// The item name may carry a literal "\n" sequence that marks a line break
		if (name.contains("\\n")) {

			// With Pattern.LITERAL the pattern matches a backslash followed by n, not a newline;
			// only the first two pieces are shown, so "Club\nSandwich" becomes "Club" and
			// "Sandwich" on two lines.
			Pattern pattern = Pattern.compile("\\n", Pattern.LITERAL);

			String[] result = pattern.split(name, -1);

			holder.tvTitle.setText(result[0] + "\n" + result[1]);
		} else {
			holder.tvTitle.setText(name);
		}

		holder.tvDesc.setText(data.get("desc"));
		holder.tvPrice.setText("$ " + data.get("price"));

		if(businessLocation != null) {
			Picasso.with(activity)
					.load(businessLocation.getImage_2())
					.placeholder(R.drawable.loading)
					.into(holder.roomService_menu_img);
		}

		// Recycled rows still hold the previous item's sub-item views, so they are cleared before
		// the new ones are added.
		holder.selected_item_block.removeAllViews();

		// The "selected_sub_category" value must be JSON for a CartSubItemList whose data list is
		// not null, or the size check below throws.
		CartSubItemList subItemList = new Gson().fromJson(data.get("selected_sub_category"), CartSubItemList.class);
		if(subItemList.getData().size() >0) {

			List<CartSubItem> subItems = subItemList.getData();

			for(int i=0;i<subItems.size();i++) {

				// A final copy of the loop index is needed for the anonymous listeners, so each
				// sub-item's buttons report their own index.
				final int finalI = i;

				View subItemView = LayoutInflater.from(activity).inflate(R.layout.rowroomservice_new_subitem,null);

				AppCompatTextView qtyNameText = (AppCompatTextView) subItemView.findViewById(R.id.item_name_qty);
				RelativeLayout addSubItem = (RelativeLayout) subItemView.findViewById(R.id.imgaddSubItem);
				RelativeLayout deleteSubItem = (RelativeLayout) subItemView.findViewById(R.id.imgDeleteSubItem);

				qtyNameText.setText(subItems.get(i).getQty()+" x "+subItems.get(i).getName());

				addSubItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						itemListener.addSubItem(position, finalI, data.get("mainMenuId"));
					}
				});

				deleteSubItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						itemListener.removeSubItem(position, finalI, data.get("mainMenuId"));
					}
				});

				holder.selected_item_block.addView(subItemView);

			}

		}

		return view;
	}

	/**
	 * Holds the row's views; the fields are looked up again on every getView call, whether or not
	 * the row is new.
	 */
	public class ViewHolder {

		TextView tvTitle;
		TextView tvDesc;
		TextView tvPrice;
		TextView tvCounter;
		TextView moreInfo;
		ImageView roomService_menu_img;
		LinearLayout selected_item_block;

	}
	
}
