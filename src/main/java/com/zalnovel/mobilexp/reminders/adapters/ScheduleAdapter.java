/*
 * Feeds an ExpandableListView with reminder and purchase rows grouped under fixed section titles,
 * fetching each section's rows from the map by its label key. Group positions map onto labels in a
 * fixed order: 0 is TODAY, 1 is TOMMORROW, 2 is UPCOMING and any higher position is SAVED, for
 * counting children, fetching them and titling groups. The constructor registers expand and
 * collapse listeners that record each group's state in an int array, and getGroupView reads that
 * array to choose a plus or minus icon. Child rows pick one of two layouts from their sch_type
 * value, and normal reminder rows pass edit and delete taps to the host activity through
 * GroupClickListener.
 */
package com.zalnovel.mobilexp.reminders.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.interfaces.GroupClickListener;
import com.zalnovel.mobilexp.reminders.RemindersListActivity;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleAdapter extends BaseExpandableListAdapter {

    /**
     * Host activity, used to inflate rows and to load resources and images. It is also checked
     * with instanceof to decide whether edit and delete controls and empty-image handling apply.
     */
    private Activity activity;
    private ExpandableListView mExpandableListView;
    /**
     * The same activity cast to GroupClickListener, so the constructor throws ClassCastException
     * unless the activity implements that interface.
     */
    private GroupClickListener listener;

    /**
     * Section label to row list. Each row is a string map read by keys such as sch_type, itemname,
     * itemdate and itemimage, and only the four labels used in this class are ever looked up.
     */
    private LinkedHashMap<String, List<HashMap<String, String>>> map;
    // Per group: 1 when expanded, 0 when collapsed
    private int[] groupStatus;

    /**
     * Sizes groupStatus from the map's size at this moment, so groups added to the map later fall
     * outside the array and are skipped by the bounds checks. The listeners are attached here, so
     * this adapter owns the list's expand and collapse callbacks.
     */
    public ScheduleAdapter(Activity activity, ExpandableListView mExpandableListView,
                           LinkedHashMap<String, List<HashMap<String, String>>> map) {
        this.activity = activity;
        this.listener = (GroupClickListener) this.activity;
        this.mExpandableListView = mExpandableListView;
        this.map = map;
        groupStatus = new int[map.size()];
        setListEvent();
    }

    /**
     * Keeps groupStatus in step with the list. The length checks prevent an
     * ArrayIndexOutOfBoundsException for positions beyond the size captured at construction.
     */
    private void setListEvent() {
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupStatus.length > groupPosition)
                    groupStatus[groupPosition] = 1;
            }
        });
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupStatus.length > groupPosition)
                    groupStatus[groupPosition] = 0;
            }
        });
    }

    @Override
    public HashMap<String, String> getChild(int groupPosition, int childPosition) {
        // Picks the list by group position rather than by the map's insertion order, so rows land
        // under the matching title; positions 3 and above all read SAVED.
        if (groupPosition == 0)
            return map.get("TODAY").get(childPosition);
        else if (groupPosition == 1)
            return map.get("TOMMORROW").get(childPosition);
        else if (groupPosition == 2)
            return map.get("UPCOMING").get(childPosition);
        else
            return map.get("SAVED").get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Cached in the row's tag, but every field is reassigned with findViewById on each bind, so a
     * recycled row is rebound correctly whichever layout it last showed.
     */
    class ChildHolder {

        TextView tvTime;
        TextView tvTitle;
        TextView tvSep;
        TextView tvDrag;
        ImageView imgEdit;
        ImageView imgDelete;
        ImageView imgOffer;
        TextView name;
        TextView detail;
        TextView totalPrice;
        TextView dateTime;
        RelativeLayout layout1;
        RelativeLayout layout2;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ChildHolder holder;
        final HashMap<String, String> child = this.getChild(groupPosition, childPosition);
        final String type = child.get("sch_type");
        // Inflates a new row only when the list offers no recycled view; a reused row already
        // carries its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.schadule_row_item, null);
            holder = new ChildHolder();
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        holder.layout1 = (RelativeLayout) view.findViewById(R.id.scheduleView1);
        holder.layout2 = (RelativeLayout) view.findViewById(R.id.scheduleView2);
        // Purchase rows use the second layout and prefix the total with a dollar sign, so an
        // sch_total of 12.50 shows as $12.50.
        if (type != null && type.equals("purchase")) {
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.VISIBLE);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.totalPrice = (TextView) view.findViewById(R.id.totalPrice);
            holder.dateTime = (TextView) view.findViewById(R.id.dateTime);
            holder.name.setText(child.get("sch_name"));
            holder.detail.setText(child.get("sch_detail"));
            String price = "$" + child.get("sch_total");
            holder.totalPrice.setText(price);
            holder.dateTime.setText(Utils.getMonthlyDate(child.get("sch_date")));
        } else if (type != null && type.equals("manual_reminders")) {
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.VISIBLE);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.totalPrice = (TextView) view.findViewById(R.id.totalPrice);
            holder.dateTime = (TextView) view.findViewById(R.id.dateTime);
            holder.name.setText(child.get("sch_name"));
            holder.detail.setText(child.get("sch_detail"));
            String price = child.get("sch_total");
            holder.totalPrice.setText(price);
            holder.dateTime.setText(Utils.getMonthlyDate(child.get("sch_date")));
        } else {
            // Any other type, including a missing sch_type, uses the first layout for a timed
            // reminder with an item image.
            holder.layout1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);
            holder.tvTime = (TextView) view.findViewById(R.id.tvtime);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvtitle);
            holder.tvSep = (TextView) view.findViewById(R.id.tvsep);
            holder.tvDrag = (TextView) view.findViewById(R.id.tvdrag);
            holder.imgEdit = (ImageView) view.findViewById(R.id.imgedit);
            holder.imgDelete = (ImageView) view.findViewById(R.id.imgdelete);
            holder.imgOffer = (ImageView) view.findViewById(R.id.imgoffer);
            // Clears any image a recycled row still holds, so it does not show a previous item's
            // picture while the new one loads.
            holder.imgOffer.setImageBitmap(null);
            String imageurl = child.get("itemimage");
            UIHelper.loadImageViaPicasso(activity, holder.imgOffer, R.drawable.loading, imageurl);
            // Rows with a drag key are placeholders: they show a fixed hint, drop the edit and
            // delete handlers so taps do nothing, and force an 80 pixel height.
            if (child.containsKey("drag")) {
                holder.tvDrag.setText("Add more Reminder from Home");
                holder.tvDrag.setTextColor(activity.getResources().getColor(R.color.white));
                holder.imgEdit.setOnClickListener(null);
                holder.imgDelete.setOnClickListener(null);
                view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btntransparent));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 80);
                view.setLayoutParams(params);
            } else {
                // A row recycled from a placeholder gets back its text, background and height.
                holder.tvDrag.setText("");
                view.setBackgroundDrawable(null);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                holder.tvSep.setVisibility(View.VISIBLE);
                holder.tvDrag.setVisibility(View.VISIBLE);
                // With no image URL, the row hides the image and sets the time only when hosted by
                // RemindersListActivity; other hosts leave the image visibility and time text as
                // they were.
                if (imageurl.equals("")) {
                    if (activity instanceof RemindersListActivity) {
                        holder.imgOffer.setVisibility(View.GONE);
                        holder.tvTime.setText((Utils.getHourMinute(child
                                .get("itemdate"))));
                    }
                } else {
                    holder.imgOffer.setVisibility(View.VISIBLE);
                    holder.tvTime.setText((Utils.getHourMinute(child
                            .get("itemdate"))));
                }
                holder.tvTitle.setText(child.get("itemname"));
                if (activity instanceof RemindersListActivity) {
                    System.out.println(activity.toString() + "imageurl  " + imageurl);
                }
                System.out.println("NAME " + child.get("itemname"));
                // Edit and delete are made visible only for RemindersListActivity; elsewhere they
                // keep whatever visibility the layout or a recycled row gave them.
                if (activity instanceof RemindersListActivity) {
                    holder.imgEdit.setVisibility(View.VISIBLE);
                    holder.imgDelete.setVisibility(View.VISIBLE);
                }
                // Each handler captures this row's map, so the listener receives the exact data
                // shown rather than a position that could shift.
                holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickEdit(child);
                    }
                });
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickDelete(child);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when a section's label is absent, so the group still shows its title but
        // expands to nothing.
        if (groupPosition == 0) {
            if (!map.containsKey("TODAY"))
                return 0;
            else
                return map.get("TODAY").size();
        } else if (groupPosition == 1) {
            if (!map.containsKey("TOMMORROW"))
                return 0;
            else
                return map.get("TOMMORROW").size();
        } else if (groupPosition == 2) {
            if (!map.containsKey("UPCOMING"))
                return 0;
            else
                return map.get("UPCOMING").size();
        } else {
            if (!map.containsKey("SAVED"))
                return 0;
            else
                return map.get("SAVED").size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return map.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count follows the map's size while titles are fixed by position. With keys
        // TODAY, UPCOMING and SAVED, for example, three groups appear: TODAY, TOMMORROW with no
        // children, and UPCOMING.
        return map.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class GroupHolder {
        ImageView img;
        TextView title;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final GroupHolder holder;
        if (view == null) {

            view = LayoutInflater.from(activity).inflate(R.layout.group_item, null);
            holder = new GroupHolder();
            holder.img = (ImageView) view.findViewById(R.id.group_img);
            holder.title = (TextView) view.findViewById(R.id.group_title);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // Sets the icon from the recorded state: 0 shows plus and any other value shows minus.
        // Positions beyond the array keep the icon of the recycled view.
        if (groupStatus.length > groupPosition) {
            if (groupStatus[groupPosition] == 0)
                holder.img.setImageResource(R.drawable.plus);
            else
                holder.img.setImageResource(R.drawable.minus);
        }
        // Titles depend only on position, matching the labels used in getChild and
        // getChildrenCount.
        if (groupPosition == 0) {
            holder.title.setText("TODAY");
        } else if (groupPosition == 1) {
            holder.title.setText("TOMMORROW");
        } else if (groupPosition == 2) {
            holder.title.setText("UPCOMING");
        } else {

            holder.title.setText("SAVED");
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for every child row.
        return true;
    }

}
