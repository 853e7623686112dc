/*
 * Shows a user's profile as a header row above the regular news feed rows by extending the feed
 * adapter. addProfile or addProfileAndFirstPage store the profile response and append a marker
 * Post whose type is "Profile". getItemViewType maps that marker to the header view type,
 * onCreateViewHolder inflates the header layout for it, and onBindViewHolder fills the header from
 * the stored response, while every other row goes to the parent class. Tab selection and the
 * relation button are reported to a ProfileActionListener, which is expected to be set before the
 * first such event. updateFriendStatus rewrites the stored request status and rebinds every row.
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
import com.zalnovel.mobilexp.social.PostViewHolders.ProfileUserViewHolder;
import com.zalnovel.mobilexp.social.models.Post;
import com.zalnovel.mobilexp.social.models.profile.GdResponse;
import com.zalnovel.mobilexp.social.models.profile.RequestStatus;
import com.zalnovel.mobilexp.social.models.profile.UserDetails;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class ProfileUserViewAdapter extends NewsFeedAdapter implements TabLayout.OnTabSelectedListener{

    /**
     * Type string of the marker Post; getItemViewType compares each post's type against it to find
     * the header row.
     */
    private static final String TYPE_VIEW_PROFILE = "Profile";
    /**
     * View type returned for the marker post and matched in onCreateViewHolder and
     * onBindViewHolder; every other type is created and bound by the parent adapter.
     */
    private static final int TYPE_PROFILE = 0;
    /**
     * Profile data the header is bound from. The add methods set it, and updateFriendStatus writes
     * its request status.
     */
    private GdResponse gdResponse;
    private Context context;
    /**
     * Pixel size read from a dimension resource and used as both the width and the height when
     * resizing the profile image.
     */
    private int sizeImageProfile;
    private ProfileActionListener profileActionListener;
    /**
     * Formats with at least one integer digit and exactly two decimals, so 12.5 becomes "12.50"
     * and 0.5 becomes "0.50".
     */
    DecimalFormat df ;
    /**
     * Host callbacks: the tab position (0 Photos, 1 Friends, 2 Following) and the relation button
     * view that was clicked.
     */
    public  interface  ProfileActionListener{
         void onTabSelected(int position);
         void onRelationActionClick(View view);
    }

    public ProfileUserViewAdapter(Context context, PaginationAdapterCallback mPaginationAdapterCallback) {
        super(context, mPaginationAdapterCallback);
        this.context = context;
        this.sizeImageProfile = context.getResources().getDimensionPixelSize(R.dimen.profile_image_size);
         df = new DecimalFormat("#0.00");
    }
    public void setProfileActionListener(ProfileActionListener profileActionListener) {
        this.profileActionListener = profileActionListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v1 = null;
        // Only the header type is built here; any other view type returns the parent's holder
        // directly.
        switch (viewType) {
            case TYPE_PROFILE:
                v1 = inflater.inflate(R.layout.layout_profile_user_view, parent, false);
                viewHolder = new ProfileUserViewHolder(v1);
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewtype = getItemViewType(position);
        if (viewtype != TYPE_PROFILE) {
            // Item is a regular row
            super.onBindViewHolder(holder, position);
            return;
        } else {
            final ProfileUserViewHolder profileUserViewHolder = (ProfileUserViewHolder) holder;
            // A recycled header holder keeps its tabs, so the three tabs and their custom views
            // are created only when the holder has none yet.
            if(profileUserViewHolder.contentTabs.getTabCount() == 0){
                profileUserViewHolder.contentTabs.addTab(profileUserViewHolder.contentTabs.newTab());
                profileUserViewHolder.contentTabs.addTab(profileUserViewHolder.contentTabs.newTab());
                profileUserViewHolder.contentTabs.addTab(profileUserViewHolder.contentTabs.newTab());
                createTabs(profileUserViewHolder.contentTabs);
            }
            profileUserViewHolder.contentTabs.addOnTabSelectedListener(this);
            // Until a profile response has been stored, the header keeps whatever its layout shows
            // by default.
            if (gdResponse != null) {
                UserDetails userDetails = gdResponse.getUserDetails();
                profileUserViewHolder.userName.setText(userDetails.getName());
                profileUserViewHolder.userAbout.setText(userDetails.getInfo().getQuote());
                // For example, a total of 7 is shown as "$ 7.00"; the pending line puts no space
                // after the dollar sign.
                profileUserViewHolder.txtEarningValues.setText("$ "+df.format(gdResponse.getBalance().getTotal()));
                profileUserViewHolder.txtAvailibleValue.setText("$ "+df.format(gdResponse.getBalance().getAvailable()));
                profileUserViewHolder.textPendingEarning.setText("PENDING EARNING: $"+df.format(gdResponse.getBalance().getPending()));

                if (userDetails.getBackground() != null) {
                    // The image URL is the response's source base joined to the stored path. The
                    // cover uses the shared helper with a loading drawable, and the avatar uses
                    // the local square-resize loader.
                    UIHelper.loadImageViaPicasso(context, profileUserViewHolder.imageCoverPage, R.drawable.loading4, gdResponse.getSourceImageUrl() + userDetails.getBackground());
                }

                if (userDetails.getProfile() != null) {
                    loadImageViaPicasso(context, profileUserViewHolder.profile_image, R.drawable.profile_placeholder, gdResponse.getSourceImageUrl() + userDetails.getProfile());
                }

                String user_bday =userDetails.getInfo().getBday();
                // Cut the birthday at its last comma, if it has one
                if(user_bday != null && user_bday.lastIndexOf(",") >= 0){
                    user_bday = user_bday.substring(0,user_bday.lastIndexOf(","));
                }
                profileUserViewHolder.txtPhoneValue.setText(userDetails.getPhone());
                profileUserViewHolder.txtBirthDayValue.setText(user_bday);



                profileUserViewHolder.txtAboutValue.setText(userDetails.getInfo().getAbout());

                // When the logged-in user views their own profile, the relation button is removed.
                // Otherwise, the edit icon is hidden with INVISIBLE, which keeps its space in the
                // layout.
                if(SharedPrefUtility.getLoggedUserId(context).equals(userDetails.getId())){
                    profileUserViewHolder.btnProfileAction.setVisibility(View.GONE);
                    profileUserViewHolder.imageEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }else{
                    profileUserViewHolder.imageEdit.setVisibility(View.INVISIBLE);
                    // Friends, my request waiting, or else "Add friend" (which also accepts their request).
                    String rqStatus = gdResponse.getRequestStatus() == null ? "" : gdResponse.getRequestStatus().getRqStatus();
                    if (rqStatus.equals("friends")) {
                        profileUserViewHolder.btnProfileAction.setFriendState();
                    } else if (rqStatus.equals("requested")) {
                        profileUserViewHolder.btnProfileAction.setRequestPendingState();
                    } else {
                        profileUserViewHolder.btnProfileAction.setAddFriendState();
                    }
                    // The click only passes the view to the host listener; this adapter does not
                    // change the relation itself.
                    profileUserViewHolder.btnProfileAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            profileActionListener.onRelationActionClick(v);
                        }
                    });
                }

                // Configure tab titles and counts
                for(int x=0 ; x < profileUserViewHolder.contentTabs.getTabCount() ;x ++){
                    TabLayout.Tab tab = profileUserViewHolder.contentTabs.getTabAt(x);
                    if(null != tab && tab.getCustomView() != null){
                        TextView txtNumValue = (TextView) tab.getCustomView().findViewById(R.id.txtTabTitleValue);
                        TextView txtTabTitle = (TextView) tab.getCustomView().findViewById(R.id.txtTabTitle);
                        if(x == 0){
                            txtTabTitle.setText("Photos");
                            txtNumValue.setVisibility(View.GONE);
                        }else if(x == 1){
                            txtTabTitle.setText("Friends");
                            txtNumValue.setVisibility(View.VISIBLE);
                            txtNumValue.setText("("+String.valueOf(gdResponse.getFriendsList().size())+")");
                        }else{
                            txtTabTitle.setText("Following");
                            txtNumValue.setVisibility(View.VISIBLE);
                            txtNumValue.setText("("+String.valueOf(gdResponse.getFollowingList().size())+")");
                        }
                    }
                }




            }


        }


    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * The marker is appended before the posts, so the header comes first among the rows added
     * here; it is row 0 only if the list was empty before.
     */
    public void addProfileAndFirstPage(GdResponse gdResponse,List<Post> posts) {
        this.gdResponse = gdResponse;
        Post post = new Post();
        post.setType(TYPE_VIEW_PROFILE);
        add(post);
        for(Post item: posts)
            add(item);
    }
    /**
     * Same as addProfileAndFirstPage but appends only the header marker, leaving the posts to
     * later add or addAll calls.
     */
    public void addProfile(GdResponse gdResponse) {
        this.gdResponse = gdResponse;
        Post post = new Post();
        post.setType(TYPE_VIEW_PROFILE);
        add(post);
    }

    /**
     * The relation the server answers: 1 friends, 2 my request waiting, 0 none.
     */
    public void updateFriendStatus(long relation) {
        // Relation 0 clears the status, which binds as add friend. 1 becomes "friends", and any
        // other nonzero value, such as 2, becomes "requested".
        RequestStatus requestStatus = null;
        if (relation != 0) {
            requestStatus = new RequestStatus();
            requestStatus.setRqStatus(relation == 1 ? "friends" : "requested");
        }
        // Needs a stored profile response; notifyDataSetChanged then rebinds all rows, so the
        // header button shows the new state.
        gdResponse.setRequestStatus(requestStatus);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The marker is recognized only by its type string; posts with a null or different type
        // get the parent's view type.
        Post post = loadedPostsList.get(position);
        if (post.getType() != null) {
            if (post.getType().equals(TYPE_VIEW_PROFILE)) {
                return TYPE_PROFILE;
            }
        }

        return super.getItemViewType(position);

    }



    @Override
    public void addItemAtCustomPosition(Post object) {
        super.addItemAtCustomPosition(object);
    }

    @Override
    public void add(Post object) {
        super.add(object);
    }

    @Override
    public void addAll(List<Post> posts) {
        super.addAll(posts);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Forwards the tab index; onTabUnselected does nothing.
        profileActionListener.onTabSelected(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab sends its position to the host again, just as a new
        // selection does.
        profileActionListener.onTabSelected(tab.getPosition());
    }
    /**
     * Gives each of the first three tabs its own inflated tab view, then styles the strip holding
     * them.
     */
    private void createTabs( TabLayout latestPostLayout) {

        {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout tablayout = (LinearLayout) inflater.inflate(R.layout.layout_myxp_profile_tabs, null);
            TextView txtTabTitleValue = (TextView) tablayout.findViewById(R.id.txtTabTitleValue);
            TabLayout.Tab tab1 = latestPostLayout.getTabAt(0);
            if (tab1 != null)
                tab1.setCustomView(tablayout);
        }
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout tablayout = (LinearLayout) inflater.inflate(R.layout.layout_myxp_profile_tabs, null);
            TextView txtTabTitleValue = (TextView) tablayout.findViewById(R.id.txtTabTitleValue);

            TabLayout.Tab tab = latestPostLayout.getTabAt(1);
            if (tab != null)
                tab.setCustomView(tablayout);
        }
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout tablayout = (LinearLayout) inflater.inflate(R.layout.layout_myxp_profile_tabs, null);
            TextView txtTabTitle = (TextView) tablayout.findViewById(R.id.txtTabTitleValue);
            TabLayout.Tab tab = latestPostLayout.getTabAt(2);
            if (tab != null)
                tab.setCustomView(tablayout);
        }

        // Treats the TabLayout's first child as the LinearLayout of tab views. SHOW_DIVIDER_MIDDLE
        // draws the 1x1 gray drawable only between tabs, with 10px padding at each end of the
        // divider.
        LinearLayout vg = (LinearLayout) latestPostLayout.getChildAt(0);
        vg.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        drawable.setSize(1, 1);
        vg.setDividerPadding(10);
        vg.setDividerDrawable(drawable);
    }
    /**
     * Loads the URL resized to a sizeImageProfile square, with the placeholder shown meanwhile. A
     * null or empty URL loads the placeholder drawable itself at the same size.
     */
    private void loadImageViaPicasso(Context context, ImageView imageHolder, int placeHolderId, String url) {
        if (url != null && !url.isEmpty())
            Picasso.with(context).
                    load(url).
                    resize(sizeImageProfile, sizeImageProfile).
                    placeholder(placeHolderId).
                    into(imageHolder);
        else
            Picasso.with(context).
                    load(placeHolderId).
                    resize(sizeImageProfile, sizeImageProfile).
                    placeholder(placeHolderId).
                    into(imageHolder);

    }

}
