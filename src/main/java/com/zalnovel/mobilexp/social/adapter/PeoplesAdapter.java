/*
 * Shows people as RecyclerView rows, each with name, friend count and profile image, bound from
 * profileFriendList. The list changes only through the add, remove and clear methods, and each of
 * them sends the matching insert or remove notice. Tapping a row starts UserProfileActivity for
 * that person's user id, using the context passed to the constructor.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.KMButton;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PeoplesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty; rows appear only after add, addAll or addItemAtCustomPosition.
     */
    private List<ProfileFriend> profileFriendList = new ArrayList<>();
    /**
     * Used to load profile images and to start the profile activity from row taps.
     */
    private Context context;

    public PeoplesAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_items_friend, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProfileFriend profileFriend = getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.profileName.setText(profileFriend.getName());
        // For example, 3 friends shows as "3 Friend".
        myViewHolder.profileTotalFriend.setText(profileFriend.getFriends()+" Friend");

        // The image URL is the shared image base URL with the person's profile path appended
        // directly.
        UIHelper.loadImageViaPicasso(context, myViewHolder.profileImage, R.drawable.profile_placeholder, UIHelper.getmyXPImageBaseurl()+profileFriend.getProfile());


        myViewHolder.btnProfileAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A new listener on each bind captures this row's person, so a recycled holder opens the
        // right profile; the user id is unboxed with intValue(), so a null id would throw.
        myViewHolder.PersonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(UserProfileActivity.getStartIntent(context,profileFriend.getUserId().intValue()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return profileFriendList.size();
    }

    public ProfileFriend getItem(int position) {
        return profileFriendList.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final View PersonView;
        final TextView profileName;
        final TextView profileTotalFriend;
        final RoundedImageView profileImage;
        final KMButton btnProfileAction;

        MyViewHolder(View itemView) {
            super(itemView);
            profileImage = (RoundedImageView) itemView.findViewById(R.id.profileImage);
            profileName = (TextView) itemView.findViewById(R.id.profileName);
            profileTotalFriend = (TextView) itemView.findViewById(R.id.profileTotalFriend);
            btnProfileAction = (KMButton) itemView.findViewById(R.id.btnProfileAction);
            PersonView = itemView.findViewById(R.id.PersonView);
        }
    }

    /**
     * Always inserts at the front, shifting every existing row down by one.
     */
    public void addItemAtCustomPosition(ProfileFriend profileFriend) {
        profileFriendList.add(0, profileFriend);
        notifyItemInserted(0);
    }

    public void add(ProfileFriend profileFriend) {
        profileFriendList.add(profileFriend);
        notifyItemInserted(profileFriendList.size() - 1);
    }

    /**
     * Each person is appended and notified on its own, giving one insert notice per person.
     */
    public void addAll(List<ProfileFriend> profileFriends) {
        for (ProfileFriend profileFriend : profileFriends) {
            add(profileFriend);
        }
    }

    /**
     * Matches by equals and removes only the first match; a person who is not in the list is
     * ignored.
     */
    public void remove(ProfileFriend profileFriend) {
        int position = profileFriendList.indexOf(profileFriend);
        if (position > -1) {
            profileFriendList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list one row at a time from the front, sending one removal notice per row.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }




}
