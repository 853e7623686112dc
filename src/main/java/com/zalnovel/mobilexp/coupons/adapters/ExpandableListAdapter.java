/*
 * Feeds an ExpandableListView whose groups are header strings and whose children are maps looked
 * up by header, each holding "couponimage", "cname" and "cdate" values. The constructor registers
 * expand and collapse listeners on the list view. Those listeners keep one group open at a time by
 * collapsing the previously expanded one. They also record each group's state in groupStatus, so
 * getGroupView can draw a plus or minus icon. Tapping a row's delete icon forwards its group and
 * child positions to the context, which must implement FilteredListCouponDelete.
 */
package com.zalnovel.mobilexp.coupons.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter
{
    private Context _context;
    private List<String> _listDataHeader;
    private ExpandableListView mExpandableListView;
    /**
     * The context, cast in the constructor; it receives delete taps.
     */
    FilteredListCouponDelete deleteCoupon;
    HashMap<String, List<HashMap<String, String>>> listDataChild;
    /**
     * Holds -1 until the first expansion, and is not reset when a group collapses.
     */
    private int lastExpandedPosition = -1;
    private int[] groupStatus;
    public ExpandableListAdapter( Context context, List<String> listDataHeader,
            HashMap<String, List<HashMap<String, String>>> listChildData, ExpandableListView mExpandableListView)
    {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.mExpandableListView = mExpandableListView;

        // Tracks each group's state, 1 for expanded and 0 for collapsed. It is sized to the header
        // list given here, so a group position past that size throws ArrayIndexOutOfBoundsException
        // when expanded, collapsed or drawn.
        groupStatus = new int [listDataHeader.size()];
        // Throws ClassCastException at construction if the context does not implement
        // FilteredListCouponDelete.
        deleteCoupon = (FilteredListCouponDelete) context;
        setListEvent();


    }

    private void setListEvent()
    {
        // Setting these listeners replaces any expand or collapse listener already on the list
        // view.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                groupStatus[groupPosition] = 1;
                // Example: with group 2 open, expanding group 5 marks 5 as 1 and collapses group
                // 2, whose collapse listener sets its status to 0. Group 5 is then recorded as
                // last expanded. Expanding the group already recorded skips the collapse.
                if (ExpandableListAdapter.this.lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    mExpandableListView.collapseGroup(lastExpandedPosition);
                }
                ExpandableListAdapter.this.lastExpandedPosition = groupPosition;
            }
        });
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
        {

            @Override
            public void onGroupCollapse(int groupPosition)
            {
                groupStatus[groupPosition] = 0;
            }
        });
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon)
    {
        // The child list is found by the header string, so a header with no entry in listDataChild
        // makes this throw NullPointerException. getChildrenCount relies on the same lookup.
        return this.listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Unique only within a group. hasStableIds returns false, so the list does not depend on
        // these ids across data changes.
        return childPosition;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {

        final HashMap<String, String> child = (HashMap<String, String>) getChild(groupPosition, childPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.rowcoupons, null);
        }

        TextView tvEDate = (TextView) convertView.findViewById(R.id.tvedate);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.imgcoupon);
        ImageView imgDeleteCoupon = (ImageView) convertView.findViewById(R.id.imgdeletecoupon);
        // A new listener is attached on every bind, recycled rows included, so the positions it
        // reports always belong to the row currently shown.
        imgDeleteCoupon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                deleteCoupon.deleteFilterListCoupon(groupPosition,childPosition);

            }
        });
        TextView tvName = (TextView) convertView.findViewById(R.id.tvcouponname);
        // Picasso cancels any earlier request into a reused ImageView, so a recycled row does not
        // later receive its previous image.
        Picasso.with(_context).load(child.get("couponimage"))
                .into(imgView);

        tvName.setText(child.get("cname"));
        tvEDate.setText(child.get("cdate"));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return this.listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_2, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.group_title);
        ImageView image = (ImageView) convertView.findViewById(R.id.group_img);
        // The icon comes from groupStatus rather than the isExpanded argument, so it is correct
        // only if the listeners have recorded the group's state.
        if (groupStatus[groupPosition] == 0)
        {
            image.setImageResource(R.drawable.plus );
        }
        else
        {
            image.setImageResource(R.drawable.minus );
        }

        lblListHeader.setTypeface(null, Typeface.BOLD);

        lblListHeader.setText(headerTitle);

        return convertView;


    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }


    /**
     * Implemented by the context given to the adapter. The positions are the ones in effect when
     * the row was last bound.
     */
    public interface FilteredListCouponDelete
    {
        void deleteFilterListCoupon(int groupPosition,int childPosition);

    }

    public class ViewHolder
    {
        public TextView tvName;
        public TextView tvEDate;
        public ImageView imgView;
        public ImageView imgDeleteCoupon;
    }

}
