/*
 * Shows one row per QBLocationData business: its profile image, name, address, phone and mobile
 * numbers, an add-to-experience button, and the business's offers as a checklist. onBindViewHolder
 * reads everything from the item's Info and Offer objects. It writes the user's choices straight
 * back into those same model objects, so the list owner sees offer selections without any
 * callback. The added state (0, 1 or 2) drives the button's text and visibility. Together with
 * xid, it also decides where the image is loaded from. Tapping an offer caption opens
 * openOfferDetails, a full-screen dialog with the offer's image, rate and HTML description.
 */
package com.zalnovel.mobilexp.addexperience.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.Info;
import com.zalnovel.mobilexp.addexperience.model.Offer;
import com.zalnovel.mobilexp.addexperience.model.QBLocationData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference: the owner's list and the isAdded values written here are the same
     * objects.
     */
    List<QBLocationData> businessLists;
    private CallBack callBack;
    DecimalFormat df;

    public BusinessAdapter(Context context, List<QBLocationData> productLists, CallBack callBack) {
        this.context = context;
        this.businessLists = productLists;
        this.callBack = callBack;
        // Two fixed decimal places with at least one integer digit, so a rate of 0.5 shows as 0.50
        // and 12 shows as 12.00.
        df = new DecimalFormat("#0.00");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_business, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Info info = businessLists.get(position).getInfo();

        // Prefixing "" turns a null path into the text "null". checkBlank counts that as blank, so
        // a missing image shows the placeholder.
        if (checkBlank("" + info.getProfileImagePath())) {
            Picasso.with(context)
                    .load(R.drawable.myxp_placeholder)
                    .placeholder(R.drawable.myxp_placeholder)
                    .into(holder.imageViewBusiness);
        } else {
            // Items with an xid other than -1 load from a URL built by joining the item's
            // imageBaseUrl and the stored path. An xid of -1 means the path is used on its own
            // below.
            if (businessLists.get(position).getXid() != -1) {
                Glide.with(context)
                        .load(businessLists.get(position).getImageBaseUrl() + info.getProfileImagePath())
                        .placeholder(R.drawable.myxp_placeholder)
                        .into(holder.imageViewBusiness);
            } else {
                // A value of 2 marks a locally picked image stored as a file path
                if (businessLists.get(position).isAdded() == 2) {
                    Picasso.with(context)
                            .load(new File(info.getProfileImagePath()))
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(holder.imageViewBusiness);
                } else {
                    // Any other item with xid -1 passes the path string to Picasso as is.
                    Picasso.with(context)
                            .load(info.getProfileImagePath())
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(holder.imageViewBusiness);
                }
            }
        }

        holder.lbl_name.setText(info.getName());
        holder.lbl_phone.setText(info.getPhoneNumber());
        holder.lbl_mobile.setText(info.getMobileNumber());
        holder.lbl_address.setText(info.getAddress());


        // Each block is set both ways because holders are recycled. Setting only GONE would leave
        // the block hidden on a later row that does have a number.
        if (checkBlank("" + info.getPhoneNumber())) {
            holder.phone_block.setVisibility(View.GONE);
        } else {
            holder.phone_block.setVisibility(View.VISIBLE);
        }

        if (checkBlank("" + info.getMobileNumber())) {
            holder.mobile_block.setVisibility(View.GONE);
        } else {
            holder.mobile_block.setVisibility(View.VISIBLE);
        }

        holder.imageViewBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Text and visibility are decided separately. State 1 shows the added label, state 2 hides
        // the button entirely, and state 0 shows the add label.
        if (businessLists.get(position).isAdded() == 1) {
            holder.btnAddToExperience.setText(context.getResources().getString(R.string.str_added));
        } else {
            holder.btnAddToExperience.setText(context.getResources().getString(R.string.str_add_to_experience));
        }

        if (businessLists.get(position).isAdded() == 2) {
            holder.btnAddToExperience.setVisibility(View.GONE);
        } else {
            holder.btnAddToExperience.setVisibility(View.VISIBLE);
        }

        holder.btnAddToExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state 0 reacts, so a second tap on an added row sends nothing. The model is
                // flipped to 1 and the label is updated in place before the callback, without a
                // rebind.
                if (businessLists.get(position).isAdded() == 0) {
                    businessLists.get(position).isAdded(1);
                    holder.btnAddToExperience.setText(context.getResources().getString(R.string.str_added));
                    callBack.onAddButtonClick(businessLists.get(position), position);
                }
            }
        });

        holder.remove_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left entirely to the callback; this adapter neither edits
                // businessLists nor notifies itself.
                callBack.onRemoveButtonClick(businessLists.get(position), position);
            }
        });

        // A recycled holder still carries the offer rows of the business it showed before, so they
        // are cleared before this item's offers are added.
        holder.offer_list_block.removeAllViews();

        if (businessLists.get(position).getOffers().size() > 0) {
            List<Offer> offerList = businessLists.get(position).getOffers();

            for (int i = 0; i < offerList.size(); i++) {
                // Copied into a final local so each listener keeps its own offer index.
                final int offerPosition = i;

                View offerView = LayoutInflater.from(context).inflate(R.layout.row_item_offer, null);

                AppCompatTextView lblItemName = offerView.findViewById(R.id.lbl_item_name);
                CheckBox chk_item = offerView.findViewById(R.id.chk_item);

                // The checkbox mirrors the offer's isAdded: 1 is checked, and any other value is
                // unchecked.
                if (offerList.get(i).isAdded() == 1) {
                    chk_item.setChecked(true);
                } else {
                    chk_item.setChecked(false);
                }

                lblItemName.setText(offerList.get(i).getCaption());


                chk_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs after the click has toggled the box, so isChecked already gives the
                        // new state. That state is written back into the shared offer as 1 or 0.
                        if (chk_item.isChecked()) {
                            offerList.get(offerPosition).isAdded(1);
                        } else {
                            offerList.get(offerPosition).isAdded(0);
                        }
                    }
                });

                lblItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openOfferDetails(offerList.get(offerPosition));
                    }
                });

                holder.offer_list_block.addView(offerView);
            }
        }
    }

    public void openOfferDetails(Offer offer) {
        View view = View.inflate(context, R.layout.dialog_offer_details, null);
        // The dialog uses the full_screen_dialog style. The inflated view is attached with setView
        // just before show, and btnDone dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        ImageView imageViewOffer = view.findViewById(R.id.imageViewOffer);
        AppCompatTextView lblOfferName = view.findViewById(R.id.lbl_offer_name);
        AppCompatTextView lblOfferRate = view.findViewById(R.id.lbl_offer_rate);
        AppCompatTextView lblOfferDetails = view.findViewById(R.id.lbl_offer_details);

        // Without an Images object, the image view keeps whatever the layout defines. Otherwise
        // the URL is the offer's image path followed by the image name.
        if (offer.getImages() != null) {
            Picasso.with(context)
                    .load(offer.getImagePath() + offer.getImages().getImage())
                    .placeholder(R.drawable.myxp_placeholder)
                    .into(imageViewOffer);
        }

        lblOfferName.setText(offer.getCaption());

        // A rate type of per_day, in any letter case, gives a daily price, and every other value
        // gives an hourly one. For example, rate "12.5" with per_day shows $12.50/day. A rate that
        // does not parse, or a null rate type, leaves the label as the layout has it.
        try {
            if (offer.getRateType().equalsIgnoreCase("per_day")) {
                lblOfferRate.setText("$" + df.format(Double.parseDouble(offer.getRate())) + "/day");
            } else {
                lblOfferRate.setText("$" + df.format(Double.parseDouble(offer.getRate())) + "/hour");
            }
        } catch (Exception e) {

        }

        // The description is parsed as HTML, so its tags format the text instead of appearing
        // literally.
        lblOfferDetails.setText(Html.fromHtml(offer.getDescription()));
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Returns true for an empty string or the text null in any letter case. Callers pass "" +
     * value, so a null value arrives as "null" and also counts as blank.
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
        return businessLists.size();
    }

    /**
     * Implemented by the screen that owns the list. Add and remove taps report the item together
     * with the position it was bound at.
     */
    public interface CallBack {
        void onClickSelect(QBLocationData businessData, int position);

        void onRemoveButtonClick(QBLocationData businessData, int position);

        void onAddButtonClick(QBLocationData businessData, int position);
    }

    /**
     * Holds the views of one row_item_business; offer_list_block is refilled on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewBusiness;
        AppCompatTextView lbl_name, lbl_address, lbl_phone, lbl_mobile, btnAddToExperience;
        LinearLayout phone_block, mobile_block;
        RelativeLayout remove_block;

        LinearLayout offer_list_block;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewBusiness = itemView.findViewById(R.id.imageViewBusiness);
            lbl_name = itemView.findViewById(R.id.lbl_name);
            lbl_address = itemView.findViewById(R.id.lbl_address);
            lbl_phone = itemView.findViewById(R.id.lbl_phone);
            lbl_mobile = itemView.findViewById(R.id.lbl_mobile);
            btnAddToExperience = itemView.findViewById(R.id.btnAddToExperience);

            phone_block = itemView.findViewById(R.id.phone_block);
            mobile_block = itemView.findViewById(R.id.mobile_block);
            remove_block = itemView.findViewById(R.id.remove_block);

            offer_list_block = itemView.findViewById(R.id.offer_list_block);
        }
    }
}
