/*
 * Fills a RecyclerView from a mixed list of receipts: ProductOrder, MenuOrder and Request objects,
 * each kind with its own layout and view holder. getItemViewType classifies each element through
 * Utils.getReceiptTypeFromObject, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts both the holder and the element to that kind and fills its fields.
 * Tapping a receipt card passes the bound element to the hosting activity through
 * onReceiptClickListener. Reservation rows also show a countdown that getDayDiffrence computes
 * from the reservation date and start time against the current clock.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.constants.ProductCons;
import com.zalnovel.mobilexp.data.receipts.Item;
import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.Request;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PurchaseReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. For the product and room layouts to be chosen, Utils.getReceiptTypeFromObject
     * must return these same numbers.
     */
    public static final int PRODUCT_ORDER_TYPE = 0;
    public static final int ROOM_ORDER_TYPE = 2;
    public static final int RESERVATION_ORDER_TYPE = 4;

    /**
     * Elements appear in display order. Each element's class must match the type it is classified
     * as, or the cast in onBindViewHolder fails.
     */
    private ArrayList<Object> orderReceiptList;

    private Activity mContext;

    private onReceiptClickListener onReceiptClickListener;

    /**
     * The context is cast to the callback interface with no guard. An activity that does not
     * implement onReceiptClickListener throws ClassCastException as soon as the adapter is built.
     */
    public PurchaseReceiptAdapter(ArrayList<Object> orderReceiptList, Activity context) {
        this.orderReceiptList = orderReceiptList;
        this.mContext = context;
        onReceiptClickListener = (PurchaseReceiptAdapter.onReceiptClickListener) context;

    }

    /**
     * Only results 0 and 2 map to their own types. Every other value falls to the reservation
     * type, so a classification of 4 and one of 7 both yield RESERVATION_ORDER_TYPE.
     */
    @Override
    public int getItemViewType(int position) {

        final int receiptTypeFromObject = Utils.getReceiptTypeFromObject(orderReceiptList.get(position));
        if (receiptTypeFromObject == PRODUCT_ORDER_TYPE) {
            return PRODUCT_ORDER_TYPE;
        } else if (receiptTypeFromObject == ROOM_ORDER_TYPE) {
            return ROOM_ORDER_TYPE;
        } else {
            return RESERVATION_ORDER_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return orderReceiptList.size();
    }

    /**
     * Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
     * params while leaving the attaching to RecyclerView. The else branch mirrors the fallback in
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == PRODUCT_ORDER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_receipt_list_item, parent, false);
            ProductOrderViewHolder pvh = new ProductOrderViewHolder(view);
            return pvh;
        } else if (viewType == ROOM_ORDER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_order_receipt_list_item, parent, false);
            RoomOrderViewHolder pvh = new RoomOrderViewHolder(view);
            return pvh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_receipt_list_item, parent, false);
            ReservationOrderViewHolder pvh = new ReservationOrderViewHolder(view);
            return pvh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's own view type. That type matches the element at this
        // position because both come from getItemViewType.
        final int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case PRODUCT_ORDER_TYPE: {

                final ProductOrderViewHolder productOrderViewHolder = (ProductOrderViewHolder) holder;
                final ProductOrder productOrder = (ProductOrder) orderReceiptList.get(position);
                productOrderViewHolder.textProductName.setText(productOrder.getProductInformation().getProductName());


                // A shipping method equal to the PICKUP constant, ignoring case, shows the pickup
                // location's address. Any other or missing method shows the shipping address
                // instead, and if that is null the description is not set in this bind.
                if (productOrder.getShippingMethod() != null && productOrder.getShippingMethod().equalsIgnoreCase(ProductCons.ShippingMethod.PICKUP)) {

                    productOrderViewHolder.textProductDesc.setText(productOrder.getPickupLocationInformation().getAddress());
                } else {

                    if (productOrder.getShippingLocationInformation() != null) {
                        productOrderViewHolder.textProductDesc.setText(productOrder.getShippingLocationInformation().getAddress());
                    }

                }

                // The total is appended after the dollar prefix with no number formatting, so a
                // total of 12.5 shows as "$ 12.5".
                productOrderViewHolder.textProductAmount.setText(String.valueOf("$ " + productOrder.getTotalAmount()));

                // A load is started only for a non-null, non-empty image URL, and the loading
                // drawable is shown until the image arrives.
                if (productOrder.getImage() != null && !productOrder.getImage().isEmpty())
                    Picasso.with(mContext).load(productOrder.getImage()).placeholder(R.drawable.loading).into(productOrderViewHolder.imageProduct);

                productOrderViewHolder.textOrderDate.setText(productOrder.getLogDate());
                productOrderViewHolder.textProductPaymentMethodValue.setText(productOrder.getPaymentMethod());
                productOrderViewHolder.textProductShippingMethodValue.setText(productOrder.getShippingMethod());
                productOrderViewHolder.textProductOrderStatusValue.setText(productOrder.getStatus());
                productOrderViewHolder.textProductPaymentStatusValue.setText(productOrder.getPaymentStatus());

                // The callback receives the same object that was bound, typed as Object, so the
                // receiver has to tell the three receipt kinds apart itself.
                productOrderViewHolder.receipt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReceiptClickListener.onReceiptClick(productOrder);
                    }
                });
                break;
            }
            case ROOM_ORDER_TYPE: {

                final RoomOrderViewHolder pop = (RoomOrderViewHolder) holder;

                final MenuOrder productOrder = (MenuOrder) orderReceiptList.get(position);

                if (productOrder.getImage() != null && !productOrder.getImage().isEmpty())
                    Picasso.with(mContext).load(productOrder.getImage()).placeholder(R.drawable.loading).into(pop.imageRoomOrder);


                // A null item list shows "No Name", while an empty list leaves the text empty.
                String itemNames = "";
                if (productOrder.getItems() != null) {
                    for (Item item :
                            productOrder.getItems()) {
                        itemNames += ("," + item.getName());
                    }
                } else {
                    itemNames = "No Name";
                }

                pop.textRoomOrderName.setText(itemNames);

                // The clicked location must be non-null, because its address is read without a
                // check.
                pop.textRoomOrderDesc.setText(productOrder.getLocationClicked().getAddress());
                pop.textRoomOrderDateValue.setText(Utils.getDate12hoursFormat(productOrder.getDateOrdered()));

                pop.textRoomOrderPaymentMethodValue.setText(productOrder.getPaymentMethod());
                // The delivery date and time are joined with a single space, exactly as they were
                // received.
                pop.textDeliveryDateTimeValue.setText(productOrder.getDeliveryDate() + " " + productOrder.getDeliveryTime());

                pop.textRoomOrderOrderStatusValue.setText(productOrder.getStatus());

                pop.textRoomOrderPaymentStatusValue.setText(productOrder.getPaymentStatus());

                pop.receipt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReceiptClickListener.onReceiptClick(productOrder);
                    }
                });
                break;

            }
            case RESERVATION_ORDER_TYPE: {

                final ReservationOrderViewHolder reservationOrderViewHolder = (ReservationOrderViewHolder) holder;
                final Request reservationOrder = (Request) orderReceiptList.get(position);

                if (reservationOrder.getImage() != null && !reservationOrder.getImage().isEmpty())
                    Picasso.with(mContext).load(reservationOrder.getImage()).placeholder(R.drawable.loading).into(reservationOrderViewHolder.imageReservation);


                reservationOrderViewHolder.textReservationName.setText(reservationOrder.getName());
                reservationOrderViewHolder.textReservationDesc.setText(reservationOrder.getReservationLocation().getAddress());
                // The date and both times go through Utils formatters, and the times then get a
                // "From: " or "To: " prefix.
                reservationOrderViewHolder.textReservationDate.setText(Utils.getReservationOrderReceiptDateFormated(reservationOrder.getDate()));

                reservationOrderViewHolder.textReservationFromValue.setText(String.valueOf("From: " + Utils.getReservationOrderReceiptTimeFormated(reservationOrder.getTimeStart())));

                reservationOrderViewHolder.textReservationToValue.setText(String.valueOf("To: " + Utils.getReservationOrderReceiptTimeFormated(reservationOrder.getTimeEnd())));

                reservationOrderViewHolder.textReservationStatusValue.setText(reservationOrder.getStatus());
                // The countdown is worked out at bind time, so it changes only when the row is
                // bound again.
                reservationOrderViewHolder.textReservationAttendInValue.setText(getDayDiffrence(reservationOrder.getDate(), reservationOrder.getTimeStart()));

                reservationOrderViewHolder.textReservationAmount.setText(String.valueOf("$ " + reservationOrder.getTotalAmount()));

                reservationOrderViewHolder.receipt_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onReceiptClickListener.onReceiptClick(reservationOrder);
                    }
                });
            }
        }

    }

    /**
     * Implemented by the hosting activity. The argument is the ProductOrder, MenuOrder or Request
     * element that was tapped.
     */
    public interface onReceiptClickListener {
        public void onReceiptClick(Object receipt);
    }


    /**
     * Returns "" for a null or blank date. Otherwise it parses the date, a space and the start
     * time with pattern yyyy-M-d HH:mm:ss under a fixed Canadian locale rather than the device
     * locale, so timeStart must include seconds. The current time is formatted and parsed back
     * with the same pattern, which drops milliseconds so both sides have whole-second precision.
     * If parsing fails, the stack trace is printed and the method returns null.
     */
    private String getDayDiffrence(String stringDate, String timeStart) {

        if (stringDate == null || stringDate.trim().length() == 0)
            return "";

        SimpleDateFormat minevalueFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CANADA);
        try {
            Date date1 = minevalueFormat.parse(stringDate + " " + timeStart);
            Date date2 = minevalueFormat.parse(minevalueFormat.format(new Date()));
            // Each division truncates. 90,000,000 ms becomes 90,000 s, then 1,500 min, 25 h and 1
            // day, giving "Attend in 1 days". 18,000,000 ms becomes 5 h and 0 days, giving "Attend
            // in 5 hours". Any negative difference returns "Expired" before the day check.
            long difference = date1.getTime() - date2.getTime();
            int secondSinces = (int) (difference / 1000);
            int minuseSince = secondSinces / 60;
            int hourseSince = minuseSince / 60;
            int daysSince = hourseSince / 24;

            if (difference < 0)
                return String.valueOf("Expired");
            if (daysSince > 0)
                return String.valueOf("Attend in " + daysSince + " days");
            else
                return String.valueOf("Attend in " + hourseSince + " hours");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Looks up the product card's views once, when the holder is created, so each bind only sets
     * values.
     */
    private class ProductOrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout receipt_view;
        TextView textProductName;
        TextView textProductDesc;
        TextView textProductAmount;
        TextView textOrderDate;
        TextView textProductPaymentStatusValue;
        TextView textProductShippingMethodValue;
        ImageView imageProduct;
        TextView textProductOrderStatusValue;
        TextView textProductPaymentMethodValue;

        ProductOrderViewHolder(View itemView) {
            super(itemView);
            textProductName = (TextView) itemView.findViewById(R.id.textProductName);
            textProductDesc = (TextView) itemView.findViewById(R.id.textProductDesc);
            textProductAmount = (TextView) itemView.findViewById(R.id.textProductAmount);
            textOrderDate = (TextView) itemView.findViewById(R.id.textOrderDate);
            textProductPaymentStatusValue = (TextView) itemView.findViewById(R.id.textProductPaymentStatusValue);
            textProductShippingMethodValue = (TextView) itemView.findViewById(R.id.textProductShippingMethodValue);
            imageProduct = (ImageView) itemView.findViewById(R.id.imageProduct);
            textProductOrderStatusValue = (TextView) itemView.findViewById(R.id.textProductOrderStatusValue);
            textProductPaymentMethodValue = (TextView) itemView.findViewById(R.id.textProductPaymentMethodValue);
            receipt_view = (RelativeLayout) itemView.findViewById(R.id.receipt_view);


        }
    }

    /**
     * Looks up the room-order card's views once per holder.
     */
    private class RoomOrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout receipt_view;
        TextView textRoomOrderName;
        TextView textRoomOrderDesc;
        TextView textRoomOrderAmount;
        TextView textRoomOrderDateValue;
        TextView textRoomOrderOrderStatusValue;
        TextView textRoomOrderPaymentStatusValue;
        ImageView imageRoomOrder;
        TextView textRoomOrderPaymentMethodValue;
        TextView textDeliveryDateTimeValue;

        RoomOrderViewHolder(View itemView) {
            super(itemView);
            textRoomOrderName = (TextView) itemView.findViewById(R.id.textRoomOrderName);
            textRoomOrderDesc = (TextView) itemView.findViewById(R.id.textRoomOrderDesc);
            textRoomOrderAmount = (TextView) itemView.findViewById(R.id.textRoomOrderAmount);
            textRoomOrderDateValue = (TextView) itemView.findViewById(R.id.textRoomOrderDateValue);
            textRoomOrderOrderStatusValue = (TextView) itemView.findViewById(R.id.textRoomOrderOrderStatusValue);
            textRoomOrderPaymentStatusValue = (TextView) itemView.findViewById(R.id.textRoomOrderPaymentStatusValue);
            imageRoomOrder = (ImageView) itemView.findViewById(R.id.imageRoomOrder);
            textRoomOrderPaymentMethodValue = (TextView) itemView.findViewById(R.id.textRoomOrderPaymentMethodValue);
            textDeliveryDateTimeValue = (TextView) itemView.findViewById(R.id.textDeliveryDateTimeValue);
            receipt_view = (RelativeLayout) itemView.findViewById(R.id.receipt_view);
        }
    }



    /**
     * Looks up the reservation card's views once per holder.
     */
    private class ReservationOrderViewHolder extends RecyclerView.ViewHolder {
        TextView textReservationName;
        TextView textReservationDesc;
        TextView textReservationAmount;
        TextView textReservationDate;
        TextView textReservationFromValue;
        TextView textReservationToValue;

        TextView textReservationAttendInValue;
        ImageView imageReservation;
        TextView textReservationStatusValue;
        RelativeLayout receipt_view;

        ReservationOrderViewHolder(View itemView) {
            super(itemView);
            textReservationName = (TextView) itemView.findViewById(R.id.textReservationName);
            textReservationDesc = (TextView) itemView.findViewById(R.id.textReservationDesc);
            textReservationAmount = (TextView) itemView.findViewById(R.id.textReservationAmount);
            textReservationDate = (TextView) itemView.findViewById(R.id.textReservationDate);

            textReservationToValue = (TextView) itemView.findViewById(R.id.textReservationToValue);

            textReservationAttendInValue = (TextView) itemView.findViewById(R.id.textReservationAttendInValue);
            imageReservation = (ImageView) itemView.findViewById(R.id.imageReservation);
            textReservationStatusValue = (TextView) itemView.findViewById(R.id.textReservationStatusValue);
            textReservationFromValue = (TextView) itemView.findViewById(R.id.textReservationFromValue);
            receipt_view = (RelativeLayout) itemView.findViewById(R.id.receipt_view);
        }
    }

}
