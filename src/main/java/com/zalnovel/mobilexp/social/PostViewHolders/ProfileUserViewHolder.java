/*
 * Holds the views of a user profile row: cover and profile images, name and about text, phone,
 * birthday and about values, earnings figures, content tabs, an action button and an edit icon.
 * Each view is found by id once, when the holder is built.
 */
package com.zalnovel.mobilexp.social.PostViewHolders;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.UserProfileActionButton;

public class ProfileUserViewHolder extends RecyclerView.ViewHolder {
    public final ImageView profile_image;
    public final ImageView imageCoverPage;
    public final TextView userName;
    public final TextView userAbout;

    public final TextView txtPhoneValue;
    public final TextView txtBirthDayValue;
    public final TextView txtAboutValue;

    public final TextView textPendingEarning;
    public final TextView txtEarningValues;
    public final TextView txtAvailibleValue;

    public final TabLayout contentTabs;
    public final UserProfileActionButton btnProfileAction;
    public final ImageView imageEdit;

    /**
     * Uses the same ids as the business holder for the shared fields but has none of its count
     * value fields. btnProfileAction must be a UserProfileActionButton in this layout, or the cast
     * throws.
     */
    public ProfileUserViewHolder(View view) {
        super(view);
        // The generic findViewById infers TabLayout from the field type, so no explicit cast is
        // needed.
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
        imageEdit = (ImageView) view.findViewById(R.id.imageEdit);
        btnProfileAction = (UserProfileActionButton) view.findViewById(R.id.btnProfileAction);
    }
}
