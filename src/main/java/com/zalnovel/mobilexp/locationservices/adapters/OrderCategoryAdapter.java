/*
 * RecyclerView adapter that shows one name per category and forwards taps, with the category and
 * its index, to the CallBack given at construction.
 */
package com.zalnovel.mobilexp.locationservices.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.locationservices.model.OrderCatrgoryData;

import java.util.List;

/**
 * The room-service order categories by name; tapping a row selects its category.
 */
public class OrderCategoryAdapter extends RecyclerView.Adapter<OrderCategoryAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, so a caller that changes the list must notify the adapter itself.
     */
    List<OrderCatrgoryData> categories;
    private CallBack callBack;

    public OrderCategoryAdapter(Context context, List<OrderCatrgoryData> categories, CallBack callBack) {
        this.context = context;
        this.categories = categories;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_order_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.lbl_name.setText(categories.get(position).getName());
        // A new listener is set on every bind, so a recycled row reports the category it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack is used directly, so the constructor must receive a non-null one.
                callBack.onClickSelect(categories.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CallBack {
        void onClickSelect(OrderCatrgoryData catrgoryData, int position);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView lbl_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain an AppCompatTextView with id lbl_name, or this cast
            // fails.
            lbl_name = (AppCompatTextView) itemView.findViewById(R.id.lbl_name);
        }
    }
}
