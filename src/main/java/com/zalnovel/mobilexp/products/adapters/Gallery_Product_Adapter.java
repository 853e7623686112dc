/*
 * Supplies the views for a list or grid of products. Each row shows the product image, name and
 * new price, and shows the original price only when it differs from the new one. getCount and
 * getView read the list given to the constructor by position. Rows are recycled through a Holder
 * stored as the row view's tag.
 */
package com.zalnovel.mobilexp.products.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;

public class Gallery_Product_Adapter extends BaseAdapter {

    private Activity mContext;
    ArrayList<Products> list;

    public Gallery_Product_Adapter(Activity mContext, ArrayList<Products> list){
        this.mContext = mContext;
        this.list = list;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Products object, so callers of getItem get an
        // Integer back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and its child views are looked up once; a recycled convertView
        // already carries its Holder in the tag, so the findViewById calls are skipped.
        if(convertView == null){
            // The row is inflated with a null parent, so the layout_* attributes on the row's root
            // element are not applied.
            convertView = inflate.inflate(R.layout.row_product_gallery, null);
            holder = new Holder();

            holder.imageview = (ImageView) convertView.findViewById(R.id.imageView);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.orignalPrice = (TextView) convertView.findViewById(R.id.original_price);
            holder.newPrice = (TextView) convertView.findViewById(R.id.new_price);
            holder.oldPricelayout = (RelativeLayout) convertView.findViewById(R.id.oldPricelayout);

            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        Products products = list.get(position);
        UIHelper.loadImageViaPicasso(mContext,holder.imageview, R.drawable.loading4, products.getImage());
        holder.productName.setText(products.getProduct_name());
        // Prices are compared as text, ignoring case, so "10.00" and "10" count as different and
        // the old price is shown; a null new price would throw here.
        if(products.getNew_price().equalsIgnoreCase(products.getOriginal_price())) {
            // if originalPrice is equal to the discounted price , not any discount given
            holder.oldPricelayout.setVisibility(View.INVISIBLE);
            // hide originalPrice
         }else {
            holder.oldPricelayout.setVisibility(View.VISIBLE);
            // show originalPrice
            holder.orignalPrice.setText(products.getOriginal_price()+" CAD");
        }
        holder.newPrice.setText(products.getNew_price()+" CAD");

        return convertView;
    }

    private class Holder{
        ImageView imageview;
        TextView productName,orignalPrice,newPrice;
        RelativeLayout oldPricelayout;

    }
}
