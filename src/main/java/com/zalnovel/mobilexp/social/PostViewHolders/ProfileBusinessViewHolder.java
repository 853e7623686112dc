/*
 * Holds the views of a business profile row: cover and profile images, name and about text, phone,
 * birthday and about values, value fields for products, reservations, coupons, experiences,
 * reminders and notices, earnings figures, content tabs, an action button and an edit icon. Each
 * view is found by id once, when the holder is built.
 */
package com.zalnovel.mobilexp.social.PostViewHolders;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.BusinessProfileActionButton;

public class ProfileBusinessViewHolder extends RecyclerView.ViewHolder {
    public final ImageView profile_image;
    public final ImageView imageCoverPage;
    public final TextView userName;
    public final TextView userAbout;

    public final TextView txtPhoneValue;
    public final TextView txtBirthDayValue;
    public final TextView txtAboutValue;
    public final TextView txtExperienceValue;
    public final TextView txtProductValue;
    public final TextView txtReservationValue;
    public final TextView txtReminderValue;
    public final TextView txtnoticesValue;
    public final TextView txtCouponValue;

    public final TextView textPendingEarning;
    public final TextView txtEarningValues;
    public final TextView txtAvailibleValue;

    public final TabLayout contentTabs;
    /**
     * A project component. The view under btnProfileAction in this layout must be this class, or
     * the cast in the constructor fails.
     */
    public final BusinessProfileActionButton btnProfileAction;
    public final ImageView imageEdit;

    /**
     * Shares most ids with ProfileUserViewHolder, such as content_tabs, profile_image, userName
     * and the earnings fields. This holder adds six value fields and expects
     * BusinessProfileActionButton under btnProfileAction.
     */
    public ProfileBusinessViewHolder(View view) {
        super(view);
        // There is no cast here: the generic findViewById infers TabLayout from the field type. A
        // mismatched view still fails, with ClassCastException at assignment.
        contentTabs = view.findViewById(R.id.content_tabs);
        imageCoverPage = (ImageView) view.findViewById(R.id.imageCoverPage);
        profile_image = (ImageView) view.findViewById(R.id.profile_image);
        userName = (TextView) view.findViewById(R.id.userName);
        userAbout = (TextView) view.findViewById(R.id.userAbout);
        txtEarningValues = (TextView) view.findViewById(R.id.txtEarningValues);
        txtAvailibleValue = (TextView) view.findViewById(R.id.txtAvailibleValue);
        textPendingEarning = (TextView) view.findViewById(R.id.textPendingEarning);
        txtPhoneValue = (TextView) view.findViewById(R.id.txtPhoneValue);
        txtBirthDayValue = (TextView) view.findViewById(R.id.txtBirthDayValue);
        txtAboutValue = (TextView) view.findViewById(R.id.txtAboutValue);
        txtProductValue = (TextView) view.findViewById(R.id.txtProductValue);
        txtReservationValue = (TextView) view.findViewById(R.id.txtReservationValue);
        txtCouponValue = (TextView) view.findViewById(R.id.txtCouponValue);
        txtExperienceValue = (TextView) view.findViewById(R.id.txtExperienceValue);
        txtReminderValue = (TextView) view.findViewById(R.id.txtReminderValue);
        txtnoticesValue = (TextView) view.findViewById(R.id.txtnoticesValue);
        imageEdit = (ImageView) view.findViewById(R.id.imageEdit);
        btnProfileAction = (BusinessProfileActionButton) view.findViewById(R.id.btnProfileAction);
    }
}
