/*
 * Shows receipt line items as rows of name, unit price, quantity and line total. Items are stored
 * by the ArrayAdapter base, and getItem returns the item at each position. getView always inflates
 * the receipt item layout, whatever resource id the constructors receive.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.receipts.Item;

import java.util.List;

public class MenuOrderReceiptListAdapter extends ArrayAdapter<Item> {

    /**
     * Creates an adapter with no items; the base class holds any items added later.
     */
    public MenuOrderReceiptListAdapter(Context context,
                                   int dropDownItem) {
        super(context, dropDownItem);
    }

    public MenuOrderReceiptListAdapter(Context context,
                                   int dropDownItem,
                                   List<Item> donValues) {
        super(context, dropDownItem, donValues);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.receipt_view_item, null);
        }

        Item data = getItem(position);

        // A null item skips binding, and the row is returned as inflated or recycled.
        if(data != null) {
            TextView tvName = (TextView) convertView.findViewById(R.id.tvcat);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tvdesc);
            TextView tvQuantity = (TextView) convertView.findViewById(R.id.tvquantity);
            TextView tvItemTotal = (TextView) convertView.findViewById(R.id.tvprice);


            // Each view is null-checked, so the layout may leave out any of these four fields.
            if (tvName != null) {
                tvName.setText(data.getName());
            }


            if (tvPrice != null) {
                // Prices get a "$" prefix on the value exactly as returned, with no number
                // formatting applied.
                tvPrice.setText("$"+data.getUnitPrice());
            }

            if (tvQuantity != null) {
                tvQuantity.setText(data.getQty());
            }


            if (tvItemTotal != null) {
                tvItemTotal.setText("$" + data.getItemTotal());
            }




        }

        return convertView;

    }
}
