/*
 * Shows ProductInformation items in a ListView as receipt lines with a name, unit price, quantity
 * and total. getView reuses convertView when one is given and otherwise inflates
 * receipt_view_item. It then looks up the four TextViews on every call and fills any that exist
 * from the item at position. Both prices pass through Utils.getFormattedCurrency.
 */
package com.zalnovel.mobilexp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.receipts.ProductInformation;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.List;

/**
 * Used to display the Product Order Receipt
 */
public class ProductOrderReceiptListAdapter extends ArrayAdapter<ProductInformation> {

    /**
     * Starts with no items; ArrayAdapter keeps its own list, to which later entries are added.
     */
    public ProductOrderReceiptListAdapter(Context context, int resource) {
        super(context, resource);

    }

    public ProductOrderReceiptListAdapter(Context context, int resource, List<ProductInformation> items) {
        super(context, resource, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        View view = convertView;

        // getView inflates its own layout, so the resource passed to a constructor does not set
        // the row shown here.
        if (view == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            view = vi.inflate(R.layout.receipt_view_item, null);
        }
        ProductInformation p = getItem(position);
        // A null item leaves the row as inflated, or as last bound when the row was recycled.
        if (p != null) {
            TextView category = (TextView) view.findViewById(R.id.tvcat);
            TextView description = (TextView) view.findViewById(R.id.tvdesc);
            TextView quantity = (TextView) view.findViewById(R.id.tvquantity);
            TextView price = (TextView) view.findViewById(R.id.tvprice);

            if (category != null) {
                category.setText(p.getProductName());
            }
            if (description != null) {
                // The description field shows the unit price, formatted as currency.
                description.setText(Utils.getFormattedCurrency(p.getUnitPrice()));
            }
            if (quantity != null) {
                quantity.setText(p.getQuantity());
            }
            if (price != null) {
                price.setText(Utils.getFormattedCurrency(p.getTotalAmount()));
            }

        }

        return view;
    }


}
