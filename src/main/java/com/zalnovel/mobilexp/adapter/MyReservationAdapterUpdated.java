/*
 * Binds a list of reservation requests to RecyclerView rows, one reservation_receipt_list_item
 * layout per entry, and passes taps on a row's receipt_view to the hosting Activity. The
 * constructor keeps the caller's list and casts the Activity to onReservationRequestClickListener,
 * so the Activity must implement that interface or construction throws ClassCastException.
 * onCreateViewHolder inflates a row, and ReservationOrderViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the request at the given position, formatting the
 * date and times through Utils and building the countdown text with getDayDiffrence.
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

import com.zalnovel.mobilexp.Models.Reservation_requests;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for showing the List of Reservation Orders. This is a custom List Adapter
 **/
public class MyReservationAdapterUpdated extends RecyclerView.Adapter<MyReservationAdapterUpdated.ReservationOrderViewHolder> {

    /**
     * Starts empty, but the constructor replaces it with the caller's list. getItemCount and
     * onBindViewHolder both read that same list, so the caller's later changes show once the
     * adapter is notified.
     */
    private List<Reservation_requests> reservationRequestses = Collections.emptyList();
    private Activity mContext;
    private onReservationRequestClickListener onReceiptClickListener;


    public MyReservationAdapterUpdated(ArrayList<Reservation_requests> listReservationOrder, Activity mContext) {
        this.reservationRequestses = listReservationOrder;
        this.mContext = mContext;
        onReceiptClickListener = (onReservationRequestClickListener) mContext;
    }

    public int getItemCount() {
        return reservationRequestses.size();
    }


    @Override
    public ReservationOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params, but with attachToRoot
        // false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.reservation_receipt_list_item, parent, false);

        return new ReservationOrderViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ReservationOrderViewHolder holder, int position) {

        // Final so the click listener below can capture it; each bind installs a new listener, so
        // a recycled row reports the request it now shows.
        final Reservation_requests reservationOrder = reservationRequestses.get(position);

        // Picasso is called only for a non-null, non-empty URL, and shows the loading drawable
        // while it fetches.
        if(reservationOrder.getImage()!=null && !reservationOrder.getImage().isEmpty()) {
            Picasso.with(mContext).load(reservationOrder.getImage()).placeholder(R.drawable.loading).into(holder.imageReservation);
        }
        holder.textReservationName.setText(reservationOrder.getName());
        // getReservation_location() must be non-null here, or binding throws.
        holder.textReservationDesc.setText(reservationOrder.getReservation_location().getAddress());
        holder.textReservationDate.setText(Utils.getReservationOrderReceiptDateFormated(reservationOrder.getDate()));
        holder.textReservationFromValue.setText(String.valueOf("From: "+Utils.getReservationOrderReceiptTimeFormated(reservationOrder.getTime_start())));
        holder.textReservationToValue.setText(String.valueOf("To: "+Utils.getReservationOrderReceiptTimeFormated(reservationOrder.getTime_end())));
        holder.textReservationStatusValue.setText(reservationOrder.getStatus());
        // Sets empty text, Expired or a countdown, or null when the date and time can't be parsed.
        holder.textReservationAttendInValue.setText(getDayDiffrence(reservationOrder.getDate(),reservationOrder.getTime_start()));
        holder.textReservationAmount.setText(String.valueOf("$ "+reservationOrder.getTotal_amount()));


        holder.receipt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceiptClickListener.onReservationRequestClick(reservationOrder);
            }
        });
    }

    /**
     * Builds the countdown text from a reservation date and start time. A null or blank date gives
     * an empty string, a moment already past gives Expired, and otherwise the text counts whole
     * days ahead, or whole hours when under a day. Example: a gap of 90,000,000 ms gives 90,000 s,
     * 1,500 min, 25 h and 1 day, so Attend in 1 days; a gap of 7,200,000 ms gives 0 days and
     * Attend in 2 hours.
     */
    private String getDayDiffrence(String date,String time){
        String day_difference = "";
        if(date==null || date.trim().length()==0){
            return day_difference;
        }
        // Month and day use single letters, so padded and unpadded values both parse; the time
        // must follow HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss",Locale.CANADA);
        try {
            Date reservationDate = sdf.parse(date+" "+time);
            // Now is formatted and parsed through the same pattern, so both sides are cut to whole
            // seconds and read the same way, in the JVM's default time zone.
            Date current = sdf.parse(sdf.format(new Date()));

            long diff = reservationDate.getTime() - current.getTime();

            // Each step is integer division and truncates, so a positive gap under one hour shows
            // Attend in 0 hours.
            int seconds = (int) (diff / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;
            int days = hours / 24;
            // Tested on the raw millisecond gap, so even a moment under one second in the past
            // counts as Expired.
            if(diff<0){
                day_difference="Expired";
                return day_difference;
            }
            if (days > 0) {
                day_difference = String.valueOf("Attend in "+days +" days");
            }
            else{
                day_difference = String.valueOf("Attend in "+hours+" hours");
            }



        } catch (ParseException e) {
            // A date or time that doesn't fit the pattern ends here, including a null time, which
            // is joined as the text null. The method then returns null instead of text.
            e.printStackTrace();
            return null;
        }
        return day_difference;
    }



    /**
     * Holds a row's views, looked up once per inflated row so that binding only sets values.
     */
    class ReservationOrderViewHolder extends RecyclerView.ViewHolder {
        TextView textProductDate;
        ImageView imageReservation;
        TextView textReservationName;
        TextView textReservationDesc;
        TextView textReservationDate;
        TextView textReservationFromValue;
        TextView textReservationToValue;

        TextView textReservationStatus;
        TextView textReservationStatusValue;
        TextView textReservationAttendInValue;
        TextView textReservationAttendIn;
        TextView textReservationAmount;
        RelativeLayout receipt_view;
        ReservationOrderViewHolder(View itemView) {
            super(itemView);

            textReservationName = (TextView) itemView.findViewById(R.id.textReservationName);
            textReservationDesc = (TextView) itemView.findViewById(R.id.textReservationDesc);
            textReservationAmount = (TextView) itemView.findViewById(R.id.textReservationAmount);
            textReservationDate = (TextView) itemView.findViewById(R.id.textReservationDate);
            textReservationToValue = (TextView) itemView.findViewById(R.id.textReservationToValue);

            textReservationAttendIn = (TextView) itemView.findViewById(R.id.textReservationAttendIn);
            textReservationAttendInValue = (TextView) itemView.findViewById(R.id.textReservationAttendInValue);

            imageReservation = (ImageView) itemView.findViewById(R.id.imageReservation);

            textReservationStatus = (TextView) itemView.findViewById(R.id.textReservationStatus);
            textReservationStatusValue = (TextView) itemView.findViewById(R.id.textReservationStatusValue);

            textReservationFromValue = (TextView) itemView.findViewById(R.id.textReservationFromValue);
            textProductDate = (TextView) itemView.findViewById(R.id.textProductDate);

            receipt_view = (RelativeLayout) itemView.findViewById(R.id.receipt_view);
        }
    }
    /**
     * Implemented by the Activity given to the constructor, which receives the request behind a
     * tapped row.
     */
    public interface onReservationRequestClickListener {
        void onReservationRequestClick(Reservation_requests reservationOrder);
    }
}
