/*
 * Lists saved coupons, each a map of strings, with an image, name, date and delete icon, and
 * narrows them by a text query. getView reads the row's map under the keys "couponimage", "cname",
 * "cdate" and "couponid". A delete tap passes that row's "couponid" to the CouponDelete callback.
 * The filter searches arrayList, a copy taken at construction or in setDataSource, and
 * publishResults replaces the adapter's rows with the matches.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedCouponAdapter extends ArrayAdapter<HashMap<String, String>> {
    private Activity activity;
    private int row;
    private CouponDelete deleteCoupon;
    private List<HashMap<String, String>> list;
    private ArrayList<HashMap<String, String>> arrayList;
    public SavedCouponAdapter(Activity act, int view, List<HashMap<String, String>> list,
                              CouponDelete deleteCoupon) {
        super(act, view, list);
        this.activity = act;
        this.row = view;
        this.deleteCoupon=deleteCoupon;
        this.list=list;
        // Snapshot used by the filter; setDataSource renews it.
        arrayList=new ArrayList<>(this.list);
    }
    /**
     * Refills the list used for count and rows, which is ArrayAdapter's own list, and the filter
     * snapshot, and notifies the change.
     */
    public void setDataSource(List<HashMap<String, String>> list){
        // The copy is taken before clear, so the data survives even if the caller passes the list
        // the adapter itself holds.
        arrayList=new ArrayList<>(list);
        clear();
        addAll(arrayList);
    }

    public int getCount() {
        return list.size();
    }
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        ViewHolder vh = null;
        // Only new rows are inflated; recycled rows get their holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_saved_coupon, null);
            vh = new ViewHolder();
            //store the view holder with the view.
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final HashMap<String,String> map=list.get(position);
        // The child views are looked up again on every bind, not only when the row is inflated.
        vh.tvName=(TextView)view.findViewById(R.id.tvcouponname);
        vh.tvEDate=(TextView)view.findViewById(R.id.tvedate);
        vh.imgView=(ImageView)view.findViewById(R.id.imgcoupon);
        vh.imgDeleteCoupon=(ImageView)view.findViewById(R.id.imgdeletecoupon);
        //load coupon image via picasso
        UIHelper.loadImageViaPicasso(activity,vh.imgView,R.drawable.loading,map.get("couponimage"));
        //trim coupon name
        vh.tvName.setText(map.get("cname").trim());
        vh.tvEDate.setText(map.get("cdate"));
        // The listener is set anew on every bind, so a recycled row deletes the coupon it now
        // shows.
        vh.imgDeleteCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCoupon.deleteCoupon(map.get("couponid"));
            }
        });

        return view;
    }
    /**
     * Called with the "couponid" value of the row whose delete icon was tapped.
     */
    public interface CouponDelete{
        void deleteCoupon(String couponId);
    }
    /**
     * Holds a row's child view references; getView refills them on every call.
     */
    public class ViewHolder {
        TextView tvName, tvEDate;
        ImageView imgView, imgDeleteCoupon;
    }
    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            /***
             * @implNote Filters the local data by the text of each entry.
             * @param charSequence char sequence
             * @return {@link FilterResults}
             */
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                charSequence = charSequence.toString().toLowerCase();

                FilterResults filterResults = new FilterResults();

                if (charSequence.toString().length() > 0) {
                    ArrayList<HashMap<String,String>> searchResult = new ArrayList<>();

                    for (HashMap<String,String> subCategory : arrayList) {
                        // Matching runs against HashMap.toString, which has the form "{key=value,
                        // ...}". The query is therefore checked against the keys and every value,
                        // including the image address and the id. For example, the query "cname"
                        // matches every row that has that key.
                        if (subCategory.toString().toLowerCase()
                                .contains(charSequence)) {
                            searchResult.add(subCategory);
                        }
                    }
                    filterResults.values = searchResult;
                    filterResults.count = searchResult.size();
                } else {
                    // An empty query returns the full copy itself.
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }
                return filterResults;
            }

            /***
             * @implNote - publishes the filtered data to the adapter
             * @param charSequence char sequence
             * @param filterResults {@link FilterResults}
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // clear() and add() change ArrayAdapter's list, the same list getCount reads.
                clear();
                // The cast holds because both branches of performFiltering store an ArrayList of
                // maps in values.
                for (HashMap<String,String> category : (List<HashMap<String,String>>) filterResults.values) {
                    add(category);
                }
                notifyDataSetChanged();
            }
        };
    }
}
