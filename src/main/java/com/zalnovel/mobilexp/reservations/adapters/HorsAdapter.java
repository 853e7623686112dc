/*
 * Drives a list of hour rows in which the user picks a reservation range by tapping the upper or
 * lower half of a row, and paints each half by its booking and selection state. Taps go through
 * topLayoutOnClick or downLayoutOnClick. These set the start first, then check and set the end,
 * and once both exist they open a dialog that moves either one. Selection lives in shared fields:
 * two flags, two row positions and which half each end uses. Every change to them calls
 * notifyDataSetChanged, so getView repaints all rows from that state. While a start is selected,
 * getView also builds the start and end time strings and passes them, with the start row's date,
 * to the hosting activity through calendarListener.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.HoursModel;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;

import java.util.ArrayList;

public class HorsAdapter extends BaseAdapter {

    /**
     * Hour rows in display order. The constructor keeps the caller's list reference, and every
     * selection position below indexes into it.
     */
    ArrayList<HoursModel> hors;
    ReservationCalendarActivity activity;
    LayoutInflater inflater;
    /**
     * Row index of the selected start, meaningful only while isStartSelected is true. Being
     * static, it is shared by every HorsAdapter instance and keeps its value when a new adapter is
     * created.
     */
    static int startSelectedPosition = 100;
    /**
     * Only ever set to true in this class. Together with isEndSelected it decides which getView
     * branch and which click behaviour apply.
     */
    boolean isStartSelected = false;
    /**
     * Once a start exists, exactly one of startUp and startDown is true, because every assignment
     * sets one and clears the other. startUp puts the start on the hour of its row, startDown at
     * half past.
     */
    boolean startUp = false;
    boolean startDown = false;
    /**
     * Row index of the selected end, static like the start position. EditSelection puts it back to
     * 100 and clears the end flags when the start is moved past the end, so a new end has to be
     * picked.
     */
    static int endSelectedPosition = 100;
    boolean isEndSelected = false;
    /**
     * As with the start pair, only one of endUp and endDown is true once an end exists. endUp
     * stops the range at half past the row's hour; endDown runs it to the following hour.
     */
    boolean endUp = false;
    boolean endDown = false;
    /**
     * Held in a field so the item listener built inside EditSelection can dismiss the dialog it
     * belongs to. Each EditSelection call replaces it.
     */
    AlertDialog levelDialog;

    /**
     * The activity serves both as the inflater source and as the time listener. The cast to
     * calendarListener runs here, so an activity that does not implement that interface makes
     * construction throw ClassCastException.
     */
    public HorsAdapter(ArrayList<HoursModel> hoursArray, ReservationCalendarActivity activity){
        this.hors = hoursArray;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        calendarListener = (calendarListener)activity;
    }

    @Override
    public int getCount() {
        return hors.size();
    }

    @Override
    public Object getItem(int position) {
        return hors.get(position);
    }

    /**
     * Positions serve as ids, so an id follows the slot rather than the HoursModel that fills it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Picks one of three painting schemes from the selection flags: nothing chosen, start and end
     * chosen, or only a start chosen. Green marks selected halves, red marks booked ones and white
     * marks free ones. Booked halves get their click listener removed. With an end flagged but no
     * start, none of the schemes matches and only the time text is set.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so the three child lookups happen once
        // per inflated view. Recycled views also keep old colors and listeners, so each branch
        // below sets them again for the halves it handles.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.hours_item, null);
            holder=new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
            holder.upLayout = (LinearLayout) convertView.findViewById(R.id.up_layout);
            holder.downLayout = (LinearLayout) convertView.findViewById(R.id.down_layout);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        final HoursModel item = (HoursModel) getItem(position);

        // Nothing is selected yet, so each row shows only its bookings. isUp and isDown flag the
        // booked upper and lower halves. A booked half turns red and loses its listener, so it
        // cannot become the start.
        if(isStartSelected == false && isEndSelected == false){

            if (item.isScheduleExist() && item.isUp() && item.isDown()){
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                // A null listener is set rather than skipping the call, because a recycled view
                // may still hold a listener from the row it showed before.
                holder.upLayout.setOnClickListener(null);
                holder.downLayout.setOnClickListener(null);
            }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);
                    }
                });
                holder.downLayout.setOnClickListener(null);
            }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);
                    }
                });
                holder.upLayout.setOnClickListener(null);
            }else {
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);

                    }
                });
                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);

                    }
                });
            }

        }else if (isEndSelected && isStartSelected ){
            // Start and end are both chosen, so the displayed range is rebuilt first. The integer
            // times of the two selected rows become h:mm strings, and each string then gets an AM
            // or PM suffix from its row's string time.
            int startTimeIntegerValue = hors.get(startSelectedPosition).getIntegerTime();
            int endTimeIntegerValue = hors.get(endSelectedPosition).getIntegerTime();


            String startTime = "";
            String endTime = "";
            // A start on the upper half begins on the hour, a start on the lower half at half
            // past. For example, start row integer 9 with startDown gives "9:30".
            if (startDown){
                startTime = startTimeIntegerValue+":"+String.valueOf(30);
            }else if (startUp){
                startTime = startTimeIntegerValue+":"+String.valueOf("00");
            }


            // The end is where the selected half closes. An upper-half end stops at half past the
            // row's hour, a lower-half end at the next hour. Integer 10 with endDown gives
            // "11:00". Integer 12 wraps to "1:00" instead of "13:00".
            if (endUp){
                endTime = endTimeIntegerValue+":"+String.valueOf(30);
            }else if (endDown){
                if (endTimeIntegerValue == 12){
                    endTime = String.valueOf(1) + ":"+ String.valueOf("00");
                }else if (endTimeIntegerValue == 11 && hors.get(endSelectedPosition).getStringTime().equals("11 PM")){
                    endTime = endTimeIntegerValue+":"+ String.valueOf("00");
                }else if (endTimeIntegerValue == 11 && hors.get(endSelectedPosition).getStringTime().equals("11 AM")){
                    endTime = endTimeIntegerValue+1+":"+ String.valueOf("00");
                }else {
                    endTime = endTimeIntegerValue+1+":"+ String.valueOf("00");
                }
            }

            // The start suffix comes from the start row alone. checkAMPM treats any string time
            // without "AM" as PM, so a start row of integer 9 holding AM ends up as "9:30 AM".
            if (checkAMPM(hors.get(startSelectedPosition).getStringTime())){
                startTime = startTime+" AM";
            }else {
                startTime = startTime+" PM";
            }

            // Rows whose string time is exactly "11 PM" or "11 AM" replace the whole end string
            // instead of adding a suffix. An 11 PM row ends at "11:30 PM" or "11:59 PM", and an 11
            // AM row at "11:30 AM" or "12:00 PM", depending on the end half. Every other end row
            // takes the suffix of its own string time.
            if (hors.get(endSelectedPosition).getStringTime().equals("11 PM")){
                if (endUp)
                    endTime = "11:30 PM";
                else
                    endTime = "11:59 PM";
            }else if (checkAMPM(hors.get(endSelectedPosition).getStringTime())){
                if (endTimeIntegerValue == 11 && hors.get(endSelectedPosition).getStringTime().equals("11 AM")){
                    if (endUp)
                        endTime = "11:30 AM";
                    else
                        endTime = "12:00 PM";

                }else {
                    endTime = endTime+" AM";
                }
            }else {
                endTime = endTime+" PM";
            }

            // Called from inside getView, so it fires once for every row bound during a repaint,
            // each time with the same start, end and start-row date.
            calendarListener.onTimeDateSet(startTime,endTime,hors.get(startSelectedPosition).getSelectedDated());

            // The row branches are tested in order. A row that is both start and end lands in one
            // of the two start branches. Start-row tests come before end-row tests, and those come
            // before the in-between and plain booking tests.
            if (position == startSelectedPosition && startUp){
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        topLayoutOnClick(position);
                    }
                });
                // The start is on the upper half of a row that is not also the end, so the whole
                // row lies inside the range and the lower half turns green too.
                if (startSelectedPosition != endSelectedPosition){
                    holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });
                }else if (startSelectedPosition == endSelectedPosition && startUp == endDown){
                    // Same row, start on the upper half and end on the lower half. startUp is true
                    // here, so the test amounts to endDown, and the range covers the whole row.
                    holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });
                }else if (startSelectedPosition == endSelectedPosition && startUp == endUp){
                    // Same row with both ends on the upper half, so only that half is selected. A
                    // free lower half stays white with a listener that does nothing, so tapping it
                    // has no effect while this selection stands.
                    if (item.isScheduleExist() == false){
                        holder.downLayout.setBackgroundColor(Color.WHITE);

                        holder.downLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else {
                        // For a booked row, the booking colors overwrite the green set above where
                        // they overlap. The free half is painted green, because position equals
                        // the start throughout this branch.
                        if (item.isScheduleExist() && item.isUp() && item.isDown()){
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                            holder.upLayout.setOnClickListener(null);
                            holder.downLayout.setOnClickListener(null);
                        }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                            if (position == startSelectedPosition)
                                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                            else
                                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                            holder.upLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topLayoutOnClick(position);
                                }
                            });

                            holder.downLayout.setOnClickListener(null);
                        }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                            if (position == startSelectedPosition)
                                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                            else
                                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                            holder.downLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downLayoutOnClick(position);
                                }
                            });

                            holder.upLayout.setOnClickListener(null);
                        }
                    }

                }
            }else if (position == startSelectedPosition && startDown){
                // The start is on the lower half, so that half is green. The upper half, which
                // comes before the start, is painted the way a free or booked half outside the
                // range would be. For booked rows the tests below may repaint the lower half red.
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);
                    }
                });

                if (item.isScheduleExist() == false){
                    holder.upLayout.setBackgroundColor(Color.WHITE);
                    holder.upLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topLayoutOnClick(position);

                        }
                    });
                }else {
                    if (item.isScheduleExist() && item.isUp() && item.isDown()){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(null);
                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                        if (position == startSelectedPosition)
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        else
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topLayoutOnClick(position);
                            }
                        });

                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        if (position == startSelectedPosition)
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        else
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                        holder.downLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLayoutOnClick(position);
                            }
                        });

                        holder.upLayout.setOnClickListener(null);
                    }
                }
            }else if (position == endSelectedPosition && endUp){
                // The end is on the upper half, so that half is green. The lower half, which comes
                // after the end, is painted the way a free or booked half outside the range would
                // be, and again a booking may override the green.
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);

                    }
                });

                if (item.isScheduleExist() == false){
                    holder.downLayout.setBackgroundColor(Color.WHITE);
                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });
                }else {
                    if (item.isScheduleExist() && item.isUp() && item.isDown()){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(null);
                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                        if (position == endSelectedPosition)
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        else
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topLayoutOnClick(position);
                            }
                        });

                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        if (position == endSelectedPosition)
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        else
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                        holder.downLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLayoutOnClick(position);
                            }
                        });

                        holder.upLayout.setOnClickListener(null);
                    }
                }
            }else if (position == endSelectedPosition && endDown){
                // The end is on the lower half, so the whole end row is inside the range. Both
                // halves turn green and stay tappable, so the edit dialog can be opened from
                // either.
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);

                    }
                });

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);

                    }
                });

            }else if (position >= startSelectedPosition && position <= endSelectedPosition){
                //MIDDLE LAYOUT
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                // The start and end rows are always caught by the branches above, because one half
                // flag of each is set. This branch therefore paints only rows strictly between
                // them, and it does so without reading their booking flags.
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));

                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);
                    }
                });

                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);
                    }
                });

            }else if (item.isScheduleExist() == false){
                // Outside the range and unbooked, so both halves are white. Tapping either one
                // opens the edit dialog, because start and end are both set.
                holder.downLayout.setBackgroundColor(Color.WHITE);
                holder.upLayout.setBackgroundColor(Color.WHITE);

                holder.downLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downLayoutOnClick(position);

                    }
                });
                holder.upLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topLayoutOnClick(position);

                    }
                });
            }else if (item.isScheduleExist()){
                // Outside the range and booked. Each half follows the same rules as when nothing
                // is selected: a booked half is red and has no listener, a free half keeps a
                // listener.
                if (item.isScheduleExist() && item.isUp() && item.isDown()){
                    holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                    holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                    holder.upLayout.setOnClickListener(null);
                    holder.downLayout.setOnClickListener(null);
                }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                    if (position == startSelectedPosition)
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                    else
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                    holder.upLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topLayoutOnClick(position);
                        }
                    });

                    holder.downLayout.setOnClickListener(null);
                }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                    holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                    if (position == startSelectedPosition)
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                    else
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });

                    holder.upLayout.setOnClickListener(null);
                }
            }

        }else if (isStartSelected){
            // Only a start is chosen. The start string is built as in the branch above, the end is
            // sent as the fixed "00:00", and a prompt asks for an end time. Like that branch, this
            // runs again for every row bound.
            int startTimeIntegerValue = hors.get(startSelectedPosition).getIntegerTime();

            String startTime = "";
            if (startDown){
               startTime = startTimeIntegerValue+":"+String.valueOf(30);
            }else if (startUp){
                startTime = startTimeIntegerValue+":"+String.valueOf("00");
            }

            if (checkAMPM(hors.get(startSelectedPosition).getStringTime())){
                startTime = startTime+" AM";
            }else {
                startTime = startTime+" PM";
            }

            calendarListener.onTimeDateSet(startTime,"00:00",hors.get(startSelectedPosition).getSelectedDated());
            showErrorMessage("Please Select End Time");

            // Two painting passes follow. This first one only turns the upper half green on a
            // start row chosen by its upper half, and leaves that row's listeners as they were.
            // Other rows get the free or booked colors and listeners.
            if (position == startSelectedPosition && startUp){
                holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
            }else {
                if (item.isScheduleExist() == false){
                    if (position == startSelectedPosition && startUp){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    }else {
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    }

                    holder.upLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topLayoutOnClick(position);
                        }
                    });

                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });
                }else {
                    if (item.isScheduleExist() && item.isUp() && item.isDown()){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(null);
                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topLayoutOnClick(position);
                            }
                        });

                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                        holder.downLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLayoutOnClick(position);
                            }
                        });

                        holder.upLayout.setOnClickListener(null);
                    }
                }
            }

            // The second pass runs after the first for every row. For any row other than a
            // lower-half start, it repaints both halves and sets the listeners again, so an
            // unbooked upper-half start row ends up green on top and white below. For a lower-half
            // start it only turns the lower half green, on top of what the first pass painted.
            if (position == startSelectedPosition && isStartSelected && startDown){
                holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
            }else {
                if (item.isScheduleExist() == false){
                    if (position == startSelectedPosition && startUp){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    }else {
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                    }

                    holder.upLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topLayoutOnClick(position);
                        }
                    });

                    holder.downLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downLayoutOnClick(position);
                        }
                    });
                }else {
                    if (item.isScheduleExist() && item.isUp() && item.isDown()){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));

                        holder.upLayout.setOnClickListener(null);
                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() == false && item.isDown()){
                        if (position == startSelectedPosition && startUp){
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.SeaGreen));
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        }else {
                            holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                            holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        }

                        holder.upLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                topLayoutOnClick(position);
                            }
                        });

                        holder.downLayout.setOnClickListener(null);
                    }else if (item.isScheduleExist() && item.isUp() && item.isDown() == false){
                        holder.upLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                        holder.downLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                        holder.downLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLayoutOnClick(position);
                            }
                        });

                        holder.upLayout.setOnClickListener(null);
                    }
                }

            }


        }

        // Set for every row in every state, after the painting, from the row's own string time.
        holder.timeView.setText(hors.get(position).getStringTime());
        return convertView;
    }

    /**
     * Caches the row's time label and its two tappable halves. getView stores it as the row view's
     * tag.
     */
    public class ViewHolder {
        private TextView timeView;
        LinearLayout upLayout;
        LinearLayout downLayout;
    }

    /**
     * Writes into the activity's error_tv field, which shows both errors and the "Its ok."
     * confirmation. It is also called from getView in the start-only state, so that field must be
     * non-null by the first repaint after a start is chosen.
     */
    private void showErrorMessage(String msg){
        activity.error_tv.setText(msg);
    }

    /**
     * Asks whether a tap on position should move the start or the end. It is used only when both
     * are set, and direction names the tapped half as "up" or "down". The dialog has no buttons:
     * picking a choice applies it at once and then dismisses the dialog.
     */
    private void EditSelection(final int position, final String direction){
        final CharSequence[] items = {" Start Time "," End Time "};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Set the dialog title
        builder.setTitle("What do you want to change ..?")
                // Single-choice list with nothing preselected
                .setSingleChoiceItems(items, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // which is the index into items: 0 moves the start, 1 moves the
                                // end.
                                switch (which){
                                    case 0:
                                        // A new start after the current end cannot keep that end,
                                        // so the start moves and the end is cleared, which returns
                                        // to the start-only state. Otherwise the start moves only
                                        // if isEditBookedScheduleExistBetweenSelection finds no
                                        // booking from the new start row through the end row.
                                        if (position > endSelectedPosition){
                                            if (direction.equalsIgnoreCase("up")){
                                                isStartSelected = true;
                                                startSelectedPosition = position;
                                                startUp = true;
                                                startDown = false;
                                            }else {
                                                isStartSelected = true;
                                                startSelectedPosition = position;
                                                startDown = true;
                                                startUp = false;
                                            }
                                            isEndSelected = false;
                                            endUp = false;
                                            endDown = false;
                                            endSelectedPosition = 100;
                                            notifyDataSetChanged();

                                        }else if (isEditBookedScheduleExistBetweenSelection(position,endSelectedPosition)){
                                            showErrorMessage("You are including booked time in your reservation");
                                        }else {
                                            if (direction.equalsIgnoreCase("up")){
                                                isStartSelected = true;
                                                startSelectedPosition = position;
                                                startUp = true;
                                                startDown = false;
                                            }else {
                                                isStartSelected = true;
                                                startSelectedPosition = position;
                                                startDown = true;
                                                startUp = false;
                                            }
                                            notifyDataSetChanged();

                                            showErrorMessage("Its ok.");
                                        }

                                        break;
                                    case  1:
                                        // Moving the end reuses the same booking check as a first
                                        // end choice, measured from the current start. The booking
                                        // check runs before the order check. When position is
                                        // below the start, both of its loops cover no rows and it
                                        // returns false, so the order message is the one shown.
                                        if (isBookedScheduleExistBetweenSelection(startSelectedPosition,position,direction)){
                                            showErrorMessage("You are including booked time in your reservation");
                                        }else {
                                            if (position < startSelectedPosition){
                                                showErrorMessage("End time never at back of start time");
                                            }else {
                                                if (direction.equalsIgnoreCase("up")){
                                                    isEndSelected = true;
                                                    endSelectedPosition = position;
                                                    endUp = true;
                                                    endDown = false;
                                                }else {
                                                    isEndSelected = true;
                                                    endSelectedPosition = position;
                                                    endUp = false;
                                                    endDown = true;
                                                }

                                                notifyDataSetChanged();

                                                showErrorMessage("Its ok.");
                                            }
                                        }

                                        break;
                                }

                                // Runs after either choice, including refused ones, so a rejected
                                // edit still closes the dialog and leaves its message in error_tv.
                                levelDialog.dismiss();
                            }
                        });
        // levelDialog is assigned before show, so it is already set when a choice can be clicked.
        levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * True when the string contains "AM". Every other string, including one with neither suffix,
     * ends up treated as PM by the callers.
     */
    private boolean checkAMPM(String time){
        if (time.contains("AM")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Handles a tap on a row's upper half according to the selection state. With both ends set it
     * opens the edit dialog; with only a start it tries to make this half the end; with nothing
     * set it makes this half the start. With an end but no start, the tap does nothing.
     */
    private void topLayoutOnClick(final int position){
        if (isStartSelected && isEndSelected ){
            EditSelection(position,"up");
        }else if (isStartSelected && isEndSelected == false){
            // An upper-half end must not come before the start half. An earlier row is refused,
            // and so is the start row itself when the start is its lower half. For example, with
            // the start on row 4's lower half, a tap on row 4's upper half is refused.
            if (position < startSelectedPosition || (position == startSelectedPosition && startDown)){
                showErrorMessage("End time never at back of start time");
            }else if (isBookedScheduleExistBetweenSelection(startSelectedPosition,position,"up")){
                showErrorMessage("You are including booked time in your reservation");
            }else {
                isEndSelected = true;
                endSelectedPosition = position;
                endUp = true;
                endDown = false;

                showErrorMessage("Its ok.");
                notifyDataSetChanged();
            }

        }else if (isEndSelected == false && isStartSelected == false){
            // First tap: the upper half becomes the start, and the repaint that follows reports
            // the start time through calendarListener.
            isStartSelected = true;
            startSelectedPosition = position;
            startUp = true;
            startDown = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Same state handling as topLayoutOnClick, for a row's lower half. Unlike the upper half, the
     * start row's lower half is accepted as an end whichever half holds the start, so only earlier
     * rows are refused by order.
     */
    private void downLayoutOnClick(final int position){
        if (isStartSelected && isEndSelected){
            EditSelection(position,"down");
        }else if (isStartSelected && isEndSelected == false){
            if (position < startSelectedPosition){
                showErrorMessage("End time never at back of start time");
            }else if (isBookedScheduleExistBetweenSelection(startSelectedPosition,position,"down")){
                showErrorMessage("You are including booked time in your reservation");
            }else {
                isEndSelected = true;
                endSelectedPosition = position;
                endUp = false;
                endDown = true;

                showErrorMessage("Its ok.");
                notifyDataSetChanged();
            }

        }else if (isEndSelected == false && isStartSelected == false){
            isStartSelected = true;
            startSelectedPosition = position;
            startDown = true;
            startUp = false;
            notifyDataSetChanged();

        }
    }

    // Checks whether booked hours fall inside the range from..to, taking half-hour edges into account
    private boolean isBookedScheduleExistBetweenSelection(int from, int to, String direction){
        // Returns true to refuse an end at to, measured from the start row from. Rows strictly
        // between the two are checked first, and any booking there refuses. Only if none is found
        // are the two end rows examined. There a booked half can still be accepted in the pairings
        // listed below.
        boolean result = false;
        int last = to - 1;

        // For example, from 2 and to 5 checks rows 3 and 4. When to equals from or from + 1, this
        // loop covers no rows.
        for (int i = from+1; i<= (last);i++){
            result = ((HoursModel)getItem(i)).isScheduleExist();

            if (result)
                break;
        }


        if (result == false){
            // Stops at the first booked row that is the start row or to, and decides from both end
            // rows at once. continue moves on only in the few cases noted below. Rows that are
            // neither the start row nor to are skipped, and if no end row is booked the result
            // stays false.
            for (int i = from; i<= to; i++){
                HoursModel hrItem = (HoursModel)getItem(i);

                // A booked row that is both the start row and to, meaning start and end share one
                // row, is accepted here and the loop goes on.
                if (hrItem.isScheduleExist() && i == startSelectedPosition && hrItem.isScheduleExist() && i == to){
                    result = false;
                }else if (hrItem.isScheduleExist() && i == startSelectedPosition || hrItem.isScheduleExist() && i ==to){
                    // Adjacent rows. When both are booked, the end is accepted only when from's
                    // upper half is booked and to's upper half is free while its lower half is
                    // booked; every other pairing of flags returns true.
                    if ((to-from) == 1){

                        HoursModel hoursModel = (HoursModel)getItem(from);

                        HoursModel hoursModel2 = (HoursModel)getItem(to);

                        if (hoursModel.isScheduleExist() && hoursModel2.isScheduleExist()){
                            if (hoursModel.isUp() && hoursModel2.isUp()){
                                result = true;
                                break;
                            }else if (hoursModel.isUp() && hoursModel2.isDown()){
                                result = false;
                            }else if (hoursModel.isDown() && hoursModel2.isUp()){

                                result = true;
                                break;
                            }else {
                                result = true;
                                break;
                            }
                        }else if (hoursModel.isScheduleExist()){


                            // Only from is booked. A booked lower half with a free upper half
                            // refuses. A row with neither half flagged is skipped by continue. A
                            // booked upper half falls through to the false result below.
                            if (!hoursModel.isUp()){
                                if (hoursModel.isDown()){
                                    result = true;
                                    break;
                                }
                                continue;
                            }
                        }else if (hoursModel2.isScheduleExist()){

                            // Only to is booked. A booked upper half refuses. A row with neither
                            // half flagged is skipped by continue. A booked lower half alone falls
                            // through to the false result below.
                            if (hoursModel2.isUp()){
                                result = true;
                                break;
                            }else if (!hoursModel2.isDown()){
                                continue;
                            }
                        }

                    }else {
                        // Rows not adjacent. If both are booked, the end is accepted only when
                        // from's upper half and to's lower half are booked. If only from is
                        // booked, it is accepted when from's upper half is booked and the start
                        // sits in the lower half. If only to is booked, it is accepted when to's
                        // lower half is booked and the tapped half is "up".
                        HoursModel hoursModel = (HoursModel)getItem(from);

                        HoursModel hoursModel2 = (HoursModel)getItem(to);

                        if (hoursModel.isScheduleExist() && hoursModel2.isScheduleExist()){

                            if (hoursModel.isUp() && hoursModel2.isDown()){
                                result = false;

                            }else {
                                result = true;
                                break;
                            }
                        }else if (hoursModel.isScheduleExist()){

                            // For example, start on row 2's lower half, row 2 booked on its upper
                            // half, rows 3 and 4 free, end tapped on row 5. The first loop finds
                            // nothing, this test gives false, and the end is accepted.
                            if (hoursModel.isUp() && startDown){
                                result = false;

                            }else {
                                result = true;
                                break;
                            }
                        }else if (hoursModel2.isScheduleExist()){

                            if(hoursModel2.isDown() && direction.equals("up")){
                                result = false;
                            }else {
                                result = true;
                                break;
                            }
                        }
                    }

                    // Reached when no break or continue fired above: the end rows were judged
                    // acceptable, so the result is false and the loop ends.
                    result = false;
                    break;
                }
            }
        }



        return  result;
    }

    /**
     * Used when the edit dialog moves the start; true refuses the move. Unlike
     * isBookedScheduleExistBetweenSelection it ignores which half of the end row is booked, so any
     * booking in a later row refuses. For example, from 3 and to 5, with row 3 booked only on its
     * upper half and row 5 booked, gives true at row 5.
     */
    private boolean isEditBookedScheduleExistBetweenSelection(int from, int to){
        boolean result = false;

        for (int i = from; i<= to;i++){
            HoursModel hm = (HoursModel)getItem(i);

            if (hm.isScheduleExist() && i==from && (!hm.isDown() || from == to)){
                // A booking at the first position is ignored when its lower half is free or the range is one row
            }else if (hm.isScheduleExist()){
                result = true;
                break;
            }
        }

        return  result;
    }

    /**
     * Returns the on-screen child for pos when it lies in the visible window; otherwise it asks
     * the list's adapter for a fresh view with no convertView. For example, first visible 10 with
     * 6 children covers rows 10 to 15: pos 12 gives child 2, and pos 20 gives a new view.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Implemented by the hosting activity, which the constructor casts to this type. startTime and
     * endTime arrive as strings such as "9:30 AM", with endTime "00:00" while no end is chosen.
     * date is the start row's getSelectedDated value.
     */
    public interface calendarListener {
        void onTimeDateSet(String startTime, String endTime, String date);
    }

    /**
     * Shares its name with the interface above. Java tells them apart by context, reading the name
     * in the constructor's cast as the type and everywhere else as this field.
     */
    private  calendarListener calendarListener;

}
