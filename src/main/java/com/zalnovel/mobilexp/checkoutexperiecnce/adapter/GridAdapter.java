/*
 * Fills a grid with a fixed 20 cells, each showing its own position number, with no backing data.
 * Two cell layouts exist and are picked by view type. Because getItemViewType returns TYPE_TWO for
 * every position, only row_item_grid2 and ViewHolder are ever created.
 */
package com.zalnovel.mobilexp.checkoutexperiecnce.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.R;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ONE:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_grid1, parent, false);
                return new FullViewHolder(v);
            case TYPE_TWO:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_grid2, parent, false);
                return new ViewHolder(v2);

            default:
                // Any view type other than the two constants fails at once, so a new type needs a
                // case here and in onBindViewHolder.
                throw new RuntimeException("The type has to be ONE or TWO");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ONE:
                ((FullViewHolder) holder).lbl_name.setText("" + position);
                break;
            case TYPE_TWO:
                ((ViewHolder) holder).lbl_name.setText("" + position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so positions run from 0 to 19 whatever the context holds.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell takes the TYPE_TWO layout, so TYPE_ONE and FullViewHolder are never used by
        // this method.
        return TYPE_TWO;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView lbl_name;


        public ViewHolder(View itemView) {
            super(itemView);
            lbl_name = itemView.findViewById(R.id.lbl_name);
        }
    }

    public class FullViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView lbl_name;

        public FullViewHolder(View itemView) {
            super(itemView);
            lbl_name = itemView.findViewById(R.id.lbl_name);
        }
    }
}
