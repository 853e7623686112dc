/*
 * Renders the user's experiences as rows with an image, a name and a description. It reads from a
 * list that the owning screen supplies and later appends to or removes from. The adapter never
 * changes that list itself. Taps on a row and on its remove icon go back through CallBack with the
 * item and its bound position, and the owner then edits the list and sends the notifications.
 */
package com.zalnovel.mobilexp.addexperience.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.MyXPList;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class MyExperienceAdapter extends RecyclerView.Adapter<MyExperienceAdapter.ViewHolder> {
    Context context;
    /**
     * Same list object as the caller's, so items added there appear once the caller notifies this
     * adapter.
     */
    List<MyXPList> expLists;
    private CallBack callBack;
    DecimalFormat df;

    public MyExperienceAdapter(Context context, List<MyXPList> expLists, CallBack callBack) {
        this.context = context;
        this.expLists = expLists;
        this.callBack = callBack;
        df = new DecimalFormat("#0.00");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_my_experience, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyXPList myXPList = expLists.get(position);

        // "" + image turns a null into "null", which checkBlank treats as blank, so the row shows
        // the placeholder drawable. Any other value is loaded as given.
        if (checkBlank("" + myXPList.getImage())) {
            Picasso.with(context)
                    .load(R.drawable.myxp_placeholder)
                    .placeholder(R.drawable.myxp_placeholder)
                    .into(holder.imageViewExp);
        } else {
            Picasso.with(context)
                    .load(myXPList.getImage())
                    .placeholder(R.drawable.myxp_placeholder)
                    .into(holder.imageViewExp);
        }

        holder.lbl_name.setText(myXPList.getName());
        holder.lbl_desc.setText(myXPList.getDescription());

        holder.row_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, and the owner uses it to index
                // its list directly when removing a row.
                callBack.onClickSelect(expLists.get(position), position);
            }
        });

        holder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onDeleteClick(expLists.get(position), position);
            }
        });
    }

    /**
     * True for "" or "null" in any letter case. Callers never pass null, because they prefix the
     * value with "".
     */
    public boolean checkBlank(String string) {
        if (string.equalsIgnoreCase("")
                || string == null
                || string.isEmpty()
                || string.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return expLists.size();
    }

    /**
     * Both hooks receive the item looked up at the bound position, together with that position.
     */
    public interface CallBack {
        void onClickSelect(MyXPList experience, int position);

        void onDeleteClick(MyXPList experience, int position);
    }

    /**
     * Holds the views of one row_item_my_experience; they are found once per inflated row and
     * reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewExp, img_remove;
        AppCompatTextView lbl_name, lbl_desc, lbl_comment, lbl_view, lbl_xp;
        LinearLayout row_item;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewExp = itemView.findViewById(R.id.imageViewExp);
            lbl_name = itemView.findViewById(R.id.lbl_name);
            lbl_desc = itemView.findViewById(R.id.lbl_desc);
            lbl_comment = itemView.findViewById(R.id.lbl_comment);
            lbl_view = itemView.findViewById(R.id.lbl_view);
            lbl_xp = itemView.findViewById(R.id.lbl_xp);
            img_remove = itemView.findViewById(R.id.img_remove);
            row_item = itemView.findViewById(R.id.row_item);
        }
    }
}
