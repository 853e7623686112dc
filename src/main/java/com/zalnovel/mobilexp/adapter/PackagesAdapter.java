/*
 * Backs an ExpandableListView with four fixed groups, titled TODAY, TOMMORROW, UPCOMING and SAVED,
 * whose children come from the map's lists under those same keys. The constructor registers expand
 * and collapse listeners on the list view, and these record each group's state in groupStatus.
 * getGroupView reads that array to pick the plus or minus icon, so the icon follows the listeners
 * rather than the isExpanded argument. setChecked, getChild, getChildrenCount and getGroupView all
 * hard-code how position maps to key: 0, 1 and 2 map to the first three keys, and every other
 * position maps to SAVED.
 */
package com.zalnovel.mobilexp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.PackagesData;

import java.util.LinkedHashMap;
import java.util.List;

public class PackagesAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private LinkedHashMap<String, List<PackagesData>> map;
	private List<PackagesData> packageList;
	private ExpandableListView mExpandableListView;
	/**
	 * One slot per group: 1 means expanded and 0 collapsed, read by getGroupView to pick the plus
	 * or minus icon. It holds one slot for each of the four fixed group positions.
	 */
	private int[] groupStatus;

	public PackagesAdapter(Activity activity,
			ExpandableListView expandableListView,
			LinkedHashMap<String, List<PackagesData>> map,
			List<PackagesData> packagesActive) {
		this.activity = activity;
		this.map = map;
		this.packageList = packagesActive;
		this.mExpandableListView = expandableListView;
		groupStatus = new int[4];

		// These calls replace any expand or collapse listener already on the list view. A listener
		// set on it later replaces these, and groupStatus then stops updating.
		setPackageList();
	}

	private void setPackageList() {

		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// groupPosition must be below 4, the array length; getGroupCount returning
						// 4 keeps positions in that range.
						groupStatus[groupPosition] = 1;
					}
				});

		mExpandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

					@Override
					public void onGroupCollapse(int groupPosition) {
						groupStatus[groupPosition] = 0;
					}
				});

	}

	/**
	 * Sets the checked flag on the child's PackagesData. Unlike getChildrenCount, this doesn't
	 * check containsKey, so the group's key must be in the map and childPosition within its list,
	 * or the call throws.
	 */
	public void setChecked(int groupPosition, int childPosition,
			boolean isChecked) {
		if (groupPosition == 0) {

			map.get("TODAY").get(childPosition)
					.setChecked(isChecked);

		} else if (groupPosition == 1) {

			map.get("TOMMORROW").get(childPosition)
					.setChecked(isChecked);

		} else if (groupPosition == 2) {

			map.get("UPCOMING").get(childPosition)
					.setChecked(isChecked);

		} else {
			map.get("SAVED").get(childPosition)
					.setChecked(isChecked);
		}
	}

	/**
	 * Uses the same position-to-key mapping as setChecked, and likewise needs the key present and
	 * childPosition in range.
	 */
	@Override
	public PackagesData getChild(int groupPosition, int childPosition) {

		if (groupPosition == 0) {

			return map.get("TODAY").get(childPosition);

		} else if (groupPosition == 1) {

			return map.get("TOMMORROW").get(childPosition);

		} else if (groupPosition == 2) {

			return map.get("UPCOMING").get(childPosition);

		} else
			return map.get("SAVED").get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions within a group, so the same id appears in every group that
		// has that many children.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.row_packages, null);

			holder = new ChildHolder();
			convertView.setTag(holder);

		} else {

			holder = (ChildHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * A key missing from the map counts as zero children, so that group still shows a header but
	 * expands to nothing.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {

		if (groupPosition == 0) {

			if (!map.containsKey("TODAY")) {
				return 0;
			} else {
				return map.get("TODAY").size();
			}
		}

		else if (groupPosition == 1) {

			if (!map.containsKey("TOMMORROW")) {
				return 0;
			} else {
				return map.get("TOMMORROW").size();
			}
		}

		else if (groupPosition == 2) {

			if (!map.containsKey("UPCOMING")) {
				return 0;
			} else {
				return map.get("UPCOMING").size();
			}
		}

		else {
			if (!map.containsKey("SAVED")) {
				return 0;
			} else {
				return map.get("SAVED").size();
			}

		}

	}

	@Override
	public Object getGroup(int groupPosition) {
		return map.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The four groups are fixed by position, matching the titles below; a missing key shows
		// as an empty group.
		return 4;
	}

	/**
	 * Group ids equal positions, and these stay fixed because the four groups never move.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.group_item, null);

			holder = new GroupHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.group_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.group_title);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Reads the state kept by the listeners, not isExpanded: 0 shows plus and any other value
		// shows minus.
		if (groupStatus[groupPosition] == 0) {
			holder.img.setImageResource(R.drawable.plus);
		} else {
			holder.img.setImageResource(R.drawable.minus);
		}
		// Every branch sets a title, so a recycled header never keeps another group's text.
		if (groupPosition == 0) {
			holder.title.setText("TODAY");
		} else if (groupPosition == 1) {
			holder.title.setText("TOMMORROW");
		} else if (groupPosition == 2) {
			holder.title.setText("UPCOMING");
		} else {
			holder.title.setText("SAVED");
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildHolder {
		ImageView packageImageView;
		CheckBox checkBox;
		TextView name, orgPrice, price, status;

	}

	class GroupHolder {
		ImageView img;
		TextView title;
	}

}
