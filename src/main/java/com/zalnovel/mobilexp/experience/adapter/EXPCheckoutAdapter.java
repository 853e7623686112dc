/*
 * Binds ExperienceOffer items into checkout cards in a RecyclerView and reports user choices to
 * the hosting Activity through ListCallbackListener. Each bind sets name, HTML description, type
 * and image, then lays out the price area by offer type, compared case-insensitively. Ticking or
 * unticking a card's checkbox flips the offer's selected flag and sends a signed amount with a
 * quantity of plus or minus one, so the host can keep a running total. For products that offer
 * both pickup and delivery, the radio group writes the chosen method back onto the offer object
 * itself.
 */
package com.zalnovel.mobilexp.experience.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.data.ExperienceOffer;
import com.zalnovel.mobilexp.utils.Consts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EXPCheckoutAdapter extends RecyclerView.Adapter<EXPCheckoutAdapter.ViewHolder> {

    private ArrayList<ExperienceOffer> experienceList;
    private Activity mActivity;
    private ListCallbackListener listener;

    public EXPCheckoutAdapter(ArrayList<ExperienceOffer> experienceList, Activity activity) {
        this.experienceList = experienceList;
        mActivity = activity;
        // The Activity must implement ListCallbackListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        listener = (ListCallbackListener) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.experience_cardview_coupon, null);

        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ExperienceOffer products = experienceList.get(position);
        viewHolder.name.setText(products.getName());
        viewHolder.status.setText(Html.fromHtml(products.getDescription()));
        viewHolder.type.setText(products.getType());


        if (products.getImage() != null && !products.getImage().isEmpty()) {
            Picasso.with(mActivity)
                    .load(products.getImage())
                    .placeholder(R.drawable.loading)
                    .into(viewHolder.packageImageView);
        }else{
            Picasso.with(mActivity)
                    .load(R.drawable.loading)
                    .into(viewHolder.packageImageView);
        }

        viewHolder.viewchkSelected.setChecked(products.isSelected());
        // The offer is kept in the checkbox tag so the click handler acts on whichever offer this
        // recycled holder is currently bound to.
        viewHolder.viewchkSelected.setTag(products);

        // A click listener rather than a checked-change listener is used, so the setChecked call
        // above never reports a selection while binding.
        viewHolder.viewchkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkbox = (CheckBox) view;
                ExperienceOffer offersModel = (ExperienceOffer) checkbox.getTag();

                if (checkbox.isChecked()){
                    offersModel.setSelected(true);
                    // Product prices are parsed whole, so "12.50" sends 12.5 with quantity 1.
                    if (offersModel.getType().equalsIgnoreCase("product")){
                        listener.onOfferSelection(offersModel,
                                Double.parseDouble(offersModel.getCurrentPrice()), 1, false);
                    }
                    else if (offersModel.getType().equalsIgnoreCase("Reservation")
                            && offersModel.getCurrentPrice() != null) {
                        // For reservations only the text before the first slash is parsed, so
                        // "40/day" sends 40.0.
                        listener.onOfferSelection(offersModel,
                                Double.parseDouble(offersModel.getCurrentPrice().split("/")[0]), 1, false);
                    }
                    else{
                        // Any other type, or a reservation with no price, is added at amount 0 so
                        // the quantity still changes.
                        listener.onOfferSelection(offersModel,
                                0, 1, false);
                    }
                }else{
                    offersModel.setSelected(false);

                    if (offersModel.getType().equalsIgnoreCase("product")){
                        // Unticking mirrors ticking: the same amount negated and quantity -1, so
                        // "12.50" sends -12.5 and undoes the earlier addition. The remove flag is
                        // false in every call.
                        listener.onOfferSelection(offersModel,
                                -Double.parseDouble(offersModel.getCurrentPrice()), -1, false);
                    }
                    else if(offersModel.getType().equalsIgnoreCase("Reservation")
                            && offersModel.getCurrentPrice() != null){
                        listener.onOfferSelection(offersModel,
                                -Double.parseDouble(offersModel.getCurrentPrice().split("/")[0]), -1, false);
                    }
                    else{
                        listener.onOfferSelection(offersModel,
                                0, -1, false);
                    }
                }
            }
        });

        // The type decides the price area: coupons and reservations show only "$" plus the current
        // price, products also show the original price, reminders show no price, and any other
        // type shows the raw price without "$". Only products can show the radio group.
        if(products.getType().equalsIgnoreCase("coupon")){
            viewHolder.newPrice.setText(String.valueOf("$"+products.getCurrentPrice()));
            viewHolder.radioGroup.setVisibility(View.GONE);
            viewHolder.orgPriceLayout.setVisibility(View.INVISIBLE);
        }else if(products.getType().equalsIgnoreCase("product")){

            viewHolder.orgPrice.setText(String.valueOf("$"+products.getOriginalPrice()));
            viewHolder.newPrice.setText(String.valueOf("$"+products.getCurrentPrice()));

            // Pickup or delivery is offered only when both flags equal "1"; otherwise the group is
            // hidden, though its checked button is still set below.
            if (products.getIsDelivery().equals("1") && products.getIsPickUp().equals("1")){
                viewHolder.radioGroup.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.radioGroup.setVisibility(View.GONE);
            }

            // The old listener is cleared first because check() on a recycled holder would
            // otherwise fire the previous row's listener and overwrite that offer's checkout
            // method.
            viewHolder.radioGroup.setOnCheckedChangeListener(null);
            // Any method other than PRODUCT_PICKUP, including an unset one, shows delivery as
            // checked.
            if(products.getCheckoutMethod() == Consts.PRODUCT_PICKUP) {
                viewHolder.radioGroup.check(R.id.radioPickup);
            }else{
                viewHolder.radioGroup.check(R.id.radioDelivery);
            }
            viewHolder.orgPriceLayout.setVisibility(View.VISIBLE);

            viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
                    // The choice is read from the button's label: only the exact text "Pickup"
                    // maps to PRODUCT_PICKUP, and any other button maps to PRODUCT_DELIVERY.
                    if (radioButton.getText().equals("Pickup")){
                        products.setCheckoutMethod(Consts.PRODUCT_PICKUP);
                    }else{
                        products.setCheckoutMethod(Consts.PRODUCT_DELIVERY);
                    }

                }
            });

        }else if(products.getType().equalsIgnoreCase("reservation")){
            viewHolder.newPrice.setText(String.valueOf("$"+products.getCurrentPrice()));
            viewHolder.radioGroup.setVisibility(View.GONE);
            viewHolder.orgPriceLayout.setVisibility(View.INVISIBLE);
        }
        else if(products.getType().equalsIgnoreCase("Reminder")){
            viewHolder.newPrice.setText("");
            viewHolder.radioGroup.setVisibility(View.GONE);
            viewHolder.orgPriceLayout.setVisibility(View.INVISIBLE);
        }
        else{
            viewHolder.newPrice.setText(String.valueOf(products.getCurrentPrice()));
            viewHolder.radioGroup.setVisibility(View.GONE);
        }
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The position is read at click time, so the host gets the row's current
                    // position even after items move; it is RecyclerView.NO_POSITION (-1) if the
                    // row is no longer bound.
                    listener.onClick(products.getType(), viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return experienceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,status, orgPrice, newPrice, type;
        ImageView packageImageView;

        CheckBox viewchkSelected;

        RelativeLayout containerView, orgPriceLayout;

        RadioGroup radioGroup;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            orgPrice = (TextView) view.findViewById(R.id.orgPrice);
            newPrice = (TextView) view.findViewById(R.id.newPrice);
            type = (TextView) view.findViewById(R.id.type);
            packageImageView = (ImageView) view.findViewById(R.id.packageImageView);
            viewchkSelected = (CheckBox) view.findViewById(R.id.checkable);
            containerView = (RelativeLayout) view.findViewById(R.id.containerView);
            radioGroup = (RadioGroup) view.findViewById(R.id.productOption);
            orgPriceLayout = (RelativeLayout) view.findViewById(R.id.orgPriceLayout);
        }
    }

    /**
     * Contract the host Activity fulfils: onClick for taps on a card, and onOfferSelection for
     * each tick or untick with its signed amount and quantity.
     */
    public interface ListCallbackListener {
        void onClick(String type, int position);

        void onOfferSelection(ExperienceOffer offersModel, double amount,
                              int quantity, boolean remove);
    }
}
