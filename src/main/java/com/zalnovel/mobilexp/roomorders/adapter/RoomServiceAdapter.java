/*
 * Binds one menu item per list row. Each row is a string map whose "itemname", "desc", "price" and
 * "quantity" fill text views, and whose add, remove and more-info controls forward to a
 * CartListener along with the row's position. Rows are read from the public list field, so a
 * caller can edit or swap the maps and call notifyDataSetChanged to redraw the counters. Every row
 * shows the same picture: the second image of the location stored as selected when the adapter was
 * built.
 */
package com.zalnovel.mobilexp.roomorders.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.CartListener;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RoomServiceAdapter extends ArrayAdapter<Map<String, String>> {

    private Activity activity;
    private int row;
    /**
     * getView reads row data from this field, and callers replace it with their current list; the
     * row count still comes from the list given to the superclass.
     */
    public List<Map<String, String>> list;

    private BusinessLocation businessLocation;

    private CartListener itemListener;

    public RoomServiceAdapter(Activity act, int row, List<Map<String, String>> arryList, CartListener di) {
        super(act, row, arryList);

        this.activity = act;
        this.row = row;
        this.list = arryList;
        this.itemListener = di;
        // Read once here, so a later change of the selected location is not seen by this adapter;
        // when it is null, getView leaves the image view untouched.
        this.businessLocation = SharedPrefUtility.getInstance().getSelectedLocation(activity);
    }

    /**
     * Binds the row at position, reusing convertView and its tagged ViewHolder when Android hands
     * one back.
     */
    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;

        // A recycled row keeps its ViewHolder in the view tag, but the holder's view fields are
        // still looked up again below on every call.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Map<String, String> map = list.get(position);

        holder.tvTitle = (TextView) view.findViewById(R.id.tvtitle);
        holder.tvDesc = (TextView) view.findViewById(R.id.tvdesc);
        holder.tvPrice = (TextView) view.findViewById(R.id.tvprice1);
        holder.tvCounter = (TextView) view.findViewById(R.id.itemCouter);
        holder.moreInfo = (TextView) view.findViewById(R.id.moreInfo);
        holder.roomService_menu_img = (ImageView)view.findViewById(R.id.roomService_menu_img);

        // Every row map must carry "quantity"; "0" hides the counter, and INVISIBLE rather than
        // GONE keeps its space so the row does not shift.
        String quantity = map.get("quantity");

        if(quantity.equals("0")){
            holder.tvCounter.setVisibility(View.INVISIBLE);
        }else {
            holder.tvCounter.setVisibility(View.VISIBLE);
            holder.tvCounter.setText(quantity);
        }


        RelativeLayout imgadd = (RelativeLayout) view.findViewById(R.id.imgadd);
        RelativeLayout imgdelete = (RelativeLayout) view.findViewById(R.id.imgDelete);
        // Listeners are set again on each bind so that a recycled row reports its current position
        // and map, not those of the row it showed before; add sends a count of 1 with the item's
        // mainMenuId, and remove asks for a decrease of 1.
        imgadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemListener.addItem(position, 1,map.get("mainMenuId"));
            }
        });
        imgdelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemListener.changeItem(position, 1);
            }
        });

        holder.moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.moreInfoClicked(map);
            }
        });

        String itemname = (String) map.get("itemname");

        // Item names may carry a literal "\n" sequence marking a line break
        String pattern = "\\n";
        // Only the text before the first and after the second marker is kept; a name ending in the
        // marker yields an empty second part.
        if (itemname.contains("\\n")) {
            Pattern splitPattern = Pattern.compile(pattern, Pattern.LITERAL);
            // The two-character marker is matched literally, not as a regex newline; for example
            // "Soup\nof the day" becomes "Soup" and "of the day" on two lines, and with three or
            // more parts only the first two are displayed.
            String[] parts = splitPattern.split(itemname, -1);
            holder.tvTitle.setText(parts[0] + "\n" + parts[1]);
        } else {
            holder.tvTitle.setText(itemname);
        }

        holder.tvDesc.setText((String) map.get("desc"));
        // The price string is shown as received, only prefixed with "$ ".
        holder.tvPrice.setText("$ " + (String) map.get("price"));

        // The placeholder drawable shows until Picasso delivers the location image.
        if(businessLocation != null){
            Picasso.with(activity).load(businessLocation.getImage_2())
                    .placeholder(R.drawable.loading)
                    .into(holder.roomService_menu_img);
        }

        return view;
    }

    public class ViewHolder {
        TextView tvTitle, tvDesc, tvPrice, tvCounter, moreInfo;
        ImageView roomService_menu_img;
    }

}
