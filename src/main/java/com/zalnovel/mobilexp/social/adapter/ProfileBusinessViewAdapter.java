/*
 * Extends the news feed adapter to put a business profile header row in front of the user's posts.
 * The header is a placeholder Post whose type is "Profile"; getItemViewType recognises it, and
 * every other row falls through to the parent's view types, holders and binding. Profile data
 * lives in gdResponse, set by addProfile or addProfileAndFirstPage; updateFollowingStatus edits it
 * and rebinds every row. The header's three tabs report selections, and its follow button reports
 * clicks, to a ProfileActionListener that has to be set before the user can tap them.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.social.PaginationAdapterCallback;
import com.zalnovel.mobilexp.social.PostViewHolders.ProfileBusinessViewHolder;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.profile.GdResponse;
import com.zalnovel.mobilexp.social.models.profile.OffersCounts;
import com.zalnovel.mobilexp.social.models.profile.RequestStatus;
import com.zalnovel.mobilexp.social.models.profile.UserDetails;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Implementing OnTabSelectedListener lets the adapter register itself on the header's TabLayout
 * each time the header is bound.
 */
public class ProfileBusinessViewAdapter extends NewsFeedAdapter implements TabLayout.OnTabSelectedListener {

    /**
     * Type string that marks the placeholder Post standing for the header row.
     */
    private static final String TYPE_VIEW_PROFILE = "Profile";
    /**
     * View type of the header; it must differ from every view type the parent adapter returns, or
     * header and post rows would share holders.
     */
    private static final int TYPE_PROFILE = 0;
    /**
     * Value of the request status following field that means the viewed profile is followed.
     */
    public static final int FOLLOWING = 1;

    /**
     * Computed once in the constructor and used as both width and height when the profile image is
     * resized.
     */
    private int sizeImageProfile;

    /**
     * Stays null until addProfile or addProfileAndFirstPage runs; while null the header binds
     * nothing beyond its tabs.
     */
    private GdResponse gdResponse;
    private ProfileActionListener profileActionListener;

    public void setProfileActionListener(ProfileActionListener profileActionListener) {
        this.profileActionListener = profileActionListener;
    }

    public ProfileBusinessViewAdapter(Context context, PaginationAdapterCallback callback) {
        super(context, callback);
        sizeImageProfile = context.getResources().getDimensionPixelSize(R.dimen.profile_image_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case TYPE_PROFILE:
                View viewProfile = inflater.inflate(R.layout.layout_profile_business_view, viewGroup, false);
                viewHolder = new ProfileBusinessViewHolder(viewProfile);
                break;
            default:
                // Every type other than the header goes to the parent adapter.
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PROFILE:
                ProfileBusinessViewHolder profileBusinessViewHolder = (ProfileBusinessViewHolder) viewHolder;
                // Tabs are only added when the TabLayout is empty, so a rebound header keeps its
                // three tabs and their custom views; createTabs needs those tabs at indexes 0 to
                // 2.
                if (profileBusinessViewHolder.contentTabs.getTabCount() == 0) {
                    profileBusinessViewHolder.contentTabs.addTab(profileBusinessViewHolder.contentTabs.newTab());
                    profileBusinessViewHolder.contentTabs.addTab(profileBusinessViewHolder.contentTabs.newTab());
                    profileBusinessViewHolder.contentTabs.addTab(profileBusinessViewHolder.contentTabs.newTab());
                    createTabs(profileBusinessViewHolder.contentTabs);
                }

                // avoid registering the same listener again on every rebind
                profileBusinessViewHolder.contentTabs.removeOnTabSelectedListener(ProfileBusinessViewAdapter.this);
                profileBusinessViewHolder.contentTabs.addOnTabSelectedListener(ProfileBusinessViewAdapter.this);
                if (gdResponse != null) {
                    UserDetails userDetails = gdResponse.getUserDetails();
                    profileBusinessViewHolder.userName.setText(userDetails.getName());
                    profileBusinessViewHolder.userAbout.setText(userDetails.getInfo().getQuote());
                    // Balance totals are shown as plain text after a dollar sign, with no number
                    // formatting.
                    profileBusinessViewHolder.txtEarningValues.setText("$ "+gdResponse.getBalance().getTotal());
                    profileBusinessViewHolder.txtAvailibleValue.setText("$ "+gdResponse.getBalance().getAvailable());
                    profileBusinessViewHolder.textPendingEarning.setText("PENDING EARNING: $"+gdResponse.getBalance().getPending());
                    // Image URLs join the response's source URL with the stored file name, and no
                    // load starts when that name is null.
                    if (userDetails.getBackground() != null) {
                        UIHelper.loadImageViaPicasso(context, profileBusinessViewHolder.imageCoverPage, R.drawable.loading4, gdResponse.getSourceImageUrl() + userDetails.getBackground());
                    }
                    if (userDetails.getProfile() != null) {
                        // The profile picture goes through the private loader, so it is resized to
                        // sizeImageProfile, unlike the cover image.
                        loadImageViaPicasso(context, profileBusinessViewHolder.profile_image, R.drawable.profile_placeholder, gdResponse.getSourceImageUrl() + userDetails.getProfile());
                    }
                    //bind about views
                    profileBusinessViewHolder.txtPhoneValue.setText(userDetails.getPhone());
                    profileBusinessViewHolder.txtBirthDayValue.setText(userDetails.getInfo().getBday());
                    profileBusinessViewHolder.txtAboutValue.setText(userDetails.getInfo().getAbout());

                    // The button shows the following state only when a request status exists and
                    // its following value is 1; a missing status counts as not followed.
                    if(gdResponse.getRequestStatus()!=null && gdResponse.getRequestStatus().getFollowing()==FOLLOWING){
                        profileBusinessViewHolder.btnProfileAction.setFollowingState();
                    }else{
                        profileBusinessViewHolder.btnProfileAction.setUnFollowedState();
                    }

                    profileBusinessViewHolder.btnProfileAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // isUnFollow is true only when a request status exists and its
                            // following value is 1. It uses the gdResponse current at click time, so
                            // updateFollowingStatus changes the result without a rebind.
                            profileActionListener.onRelationActionClick(view, gdResponse.getRequestStatus()!=null && gdResponse.getRequestStatus().getFollowing()==FOLLOWING);
                        }
                    });
                    // When counts are absent the six count fields keep whatever text they already
                    // have.
                    if(gdResponse.getmOffersCounts()!=null){
                        OffersCounts offersCounts = gdResponse.getmOffersCounts();
                        profileBusinessViewHolder.txtProductValue.setText(String.valueOf(offersCounts.getProducts()));
                        profileBusinessViewHolder.txtReservationValue.setText(String.valueOf(offersCounts.getReservations()));
                        profileBusinessViewHolder.txtCouponValue.setText(String.valueOf(offersCounts.getCoupons()));
                        profileBusinessViewHolder.txtExperienceValue.setText(String.valueOf(offersCounts.getExperiences()));
                        profileBusinessViewHolder.txtReminderValue.setText(String.valueOf(offersCounts.getReminders()));
                        profileBusinessViewHolder.txtnoticesValue.setText(String.valueOf(offersCounts.getNotices()));
                    }

                    //Setting Text totals on tabs
                    for (int index = 0; index < profileBusinessViewHolder.contentTabs.getTabCount(); index++) {
                        TabLayout.Tab tab = profileBusinessViewHolder.contentTabs.getTabAt(index);
                        if (tab != null && tab.getCustomView() != null) {
                            TextView txtTabTitleValue = (TextView) tab.getCustomView().findViewById(R.id.txtTabTitleValue);
                            TextView txtTabTitle = (TextView) tab.getCustomView().findViewById(R.id.txtTabTitle);
                            if (index == 0) {
                                txtTabTitle.setText("About");
                                txtTabTitleValue.setVisibility(View.GONE);
                            } else if (index == 1) {
                                txtTabTitle.setText("Offers");
                                txtTabTitleValue.setVisibility(View.VISIBLE);
                                if (gdResponse.getmOffersCounts() != null) {
                                    txtTabTitleValue.setText("("+gdResponse.getmOffersCounts().getTotaloffers()+")");
                                }
                            } else {
                                txtTabTitle.setText("Photos");
                                txtTabTitleValue.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            default:
                super.onBindViewHolder(viewHolder, position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * The header is appended, so it is at position 0 only when the list is empty beforehand; the
     * first page follows it one post at a time, and firstPage must not be null.
     */
    public void addProfileAndFirstPage(GdResponse gdResponse, List<Post> firstPage) {
        this.gdResponse = gdResponse;
        Post profileOffer = new Post();
        profileOffer.setType(TYPE_VIEW_PROFILE);
        add(profileOffer);
        for (Post p : firstPage) {
            add(p);
        }
    }

    public void addProfile(GdResponse gdResponse) {
        this.gdResponse = gdResponse;
        Post profileOffer = new Post();
        profileOffer.setType(TYPE_VIEW_PROFILE);
        add(profileOffer);
    }


    @Override
    public int getItemViewType(int position) {
        // Reads the parent's list by position, so any post whose type is the header string is
        // drawn as a header.
        Post post = loadedPostsList.get(position);
        if (post.getType() != null && post.getType().equals(TYPE_VIEW_PROFILE)) {
            return TYPE_PROFILE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /*
   Helpers
   _________________________________________________________________________________________________
    */

    @Override
    public void addItemAtCustomPosition(Post newpost) {
        super.addItemAtCustomPosition(newpost);
    }

    @Override
    public void add(Post p) {
        super.add(p);
    }

    @Override
    public void addAll(List<Post> postList) {
        super.addAll(postList);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passes the tab index (0 About, 1 Offers, 2 Photos) to the listener; reselection below
        // does the same, so tapping the current tab reloads its content too.
        profileActionListener.onTabSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        profileActionListener.onTabSelected(tab.getPosition());
    }

    public interface ProfileActionListener {
        void onTabSelected(int position);
        void onRelationActionClick(View view, boolean isUnFollow);
    }


    public void updateFollowingStatus(long following) {
        // A value of 1 installs a new RequestStatus with following set to 1, which the bind reads
        // as followed; any other value removes the status, which reads as not followed.
        if(following==1){
            RequestStatus requestStatus = new RequestStatus();
            requestStatus.setFollowing(1L);
            requestStatus.setGetNotification(1L);
            requestStatus.setRqStatus("1");
            gdResponse.setRequestStatus(requestStatus);
        }else{
            gdResponse.setRequestStatus(null);
        }

        // Rebinds every row, including the header, so the button state and its click result follow
        // the new status; gdResponse must already be set.
        notifyDataSetChanged();
    }

    private void createTabs(TabLayout tabLayout) {
        // Each tab gets its own inflated copy of the tab layout, created without a parent and
        // attached as the tab's custom view.
        LinearLayout linearLayout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_myxp_profile_tabs, null);
        TextView txtTabTitleValue = (TextView) linearLayout1.findViewById(R.id.txtTabTitleValue);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) tab.setCustomView(linearLayout1);


        LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_myxp_profile_tabs, null);
        TextView txtTabTitleValue2 = (TextView) linearLayout1.findViewById(R.id.txtTabTitleValue);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        if (tab2 != null) tab2.setCustomView(linearLayout2);

        LinearLayout linearLayout3 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_myxp_profile_tabs, null);
        TextView txtTabTitleValue3 = (TextView) linearLayout1.findViewById(R.id.txtTabTitleValue);
        TabLayout.Tab tab3 = tabLayout.getTabAt(2);
        if (tab3 != null) tab3.setCustomView(linearLayout3);

        // The first child of the TabLayout is cast to a LinearLayout, and a 1x1 gray drawable with
        // 10 px padding is drawn as the divider between its children.
        LinearLayout root = (LinearLayout) tabLayout.getChildAt(0);
        root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        drawable.setSize(1, 1);
        root.setDividerPadding(10);
        root.setDividerDrawable(drawable);
    }

    /**
     * A null or empty URL loads the placeholder resource itself at the same size, so the view
     * never ends up without an image request.
     */
    private void loadImageViaPicasso(Context context, ImageView imageView, int placeholder, String url) {
        if (url != null && !url.isEmpty()) {
            Picasso.with(context)
                    .load(url)
                    .resize(sizeImageProfile, sizeImageProfile)
                    .placeholder(placeholder)
                    .into(imageView);
        } else {
            Picasso.with(context)
                    .load(placeholder)
                    .resize(sizeImageProfile, sizeImageProfile)
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }


}
