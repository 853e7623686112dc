/*
 * Binds DatesModel entries into day cells, each showing the three space-separated parts of its
 * shown date, and keeps a single selection among them. A tap marks that entry selected, then
 * passes a formatted label, the entry's processing date and its day name to
 * ReservationCalendarActivity.updateView. Selected entries get white text and the rest get black.
 */
package com.zalnovel.mobilexp.reservations.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatesModel;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;

import java.util.ArrayList;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayView> {

	/**
	 * The list passed in is stored as is, so selection flags set here land in the caller's models.
	 */
	private ArrayList<DatesModel> allDates;
	private ReservationCalendarActivity main;

	public DayAdapter(ArrayList<DatesModel> allDates,
			ReservationCalendarActivity mMain) {
		this.allDates = allDates;
		this.main = mMain;
	}

	@Override
	public DayView onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.day_view_item, parent, false);
		return new DayView(view);
	}

	@Override
	public void onBindViewHolder(final DayView holder, int position) {

		final DatesModel datesMode = allDates.get(position);
		// getShowedDate must hold at least three space-separated tokens, or the indexing below
		// throws; "Mon 12 Jan" gives "Mon", "12" and "Jan".
		final String[] fullDate = datesMode.getShowedDate().split(" ");
		holder.dayName.setText(fullDate[0]);
		holder.date.setText(fullDate[1]);
		holder.month.setText(fullDate[2]);

		if (datesMode.isSelected()) {
			holder.dayName.setTextColor(Color.WHITE);
			holder.date.setTextColor(Color.WHITE);
			holder.month.setTextColor(Color.WHITE);
		} else {
			holder.dayName.setTextColor(Color.BLACK);
			holder.date.setTextColor(Color.BLACK);
			holder.month.setTextColor(Color.BLACK);
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Runs before updateView, so the new selection stands even if updateView throws.
				updateDaysSelection(datesMode);
				try {
					// The label is day name, " ,", date, a space and month, so "Mon 12 Jan"
					// becomes "Mon ,12 Jan". Any exception is printed and dropped.
					main.updateView(fullDate[0] + " ," + fullDate[1] + " "
							+ fullDate[2], allDates.get(
							holder.getAdapterPosition()).getProcessingDate(),
							allDates.get(holder.getAdapterPosition())
									.getDayName(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return allDates.size();
	}

	private void updateDaysSelection(DatesModel datesModel) {
		// Sets the flag on every model that equals the given one under DatesModel.equals and
		// clears it on the rest.
		for (DatesModel model : allDates) {
			if (model.equals(datesModel)) {
				model.setSelected(true);
			} else {
				model.setSelected(false);
			}
		}
	}

	class DayView extends RecyclerView.ViewHolder {

		LinearLayout layout;
		TextView dayName, date, month;

		DayView(View itemView) {
			super(itemView);
			layout = (LinearLayout) itemView
					.findViewById(R.id.date_view_layout);
			dayName = (TextView) itemView.findViewById(R.id.day_name);
			date = (TextView) itemView.findViewById(R.id.date);
			month = (TextView) itemView.findViewById(R.id.month);

		}
	}
}
