/*
 * Shows brands as RecyclerView rows, each with name, follower count, profile image and a
 * follow-state button, bound from brandsList. The list changes only through the add, remove and
 * clear methods, and each of them sends the matching insert or remove notice so the view keeps in
 * step. A tap on the follow button goes with its Brand to the ProfileActionListener given at
 * construction. A tap on the row reaches this adapter's own onClick, which reads the Brand from
 * the row's tag and opens the business profile for its id.
 */
package com.zalnovel.mobilexp.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.BusinessProfileActionButton;
import com.zalnovel.mobilexp.social.profiles.BusinessProfileActivity;
import com.zalnovel.mobilexp.social.search.models.brand.Brand;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Receives follow-button taps; it is called without a null check, so a non-null listener must
     * be passed in.
     */
    private ProfileActionListener profileActionListener;
    private List<Brand> brandsList = new ArrayList<>();
    /**
     * Used both to load profile images and to start BusinessProfileActivity from row taps.
     */
    private Context context;

    public BrandsAdapter(Context context, ProfileActionListener profileActionListener){
        this.context = context;
        this.profileActionListener = profileActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_items_brand, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Brand brand = getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.profileName.setText(brand.getName());
        // For example, 12 followers shows as "12 Followers".
        myViewHolder.textBusinessFollowers.setText(brand.getFollowers()+" Followers");

        // The image URL is the shared image base URL with the brand's profile path appended
        // directly; the profile placeholder drawable is passed along with it.
        UIHelper.loadImageViaPicasso(context, myViewHolder.profileImage, R.drawable.profile_placeholder, UIHelper.getmyXPImageBaseurl()+brand.getProfile());

        // Both states are set explicitly because a recycled holder still shows the follow state of
        // the brand it displayed last.
        if(brand.isFollowed()){
            myViewHolder.btnProfileAction.setFollowingState();
        }else{
            myViewHolder.btnProfileAction.setUnFollowedState();
        }

        // A new listener is set on every bind so that it captures the brand now at this position,
        // not the one a recycled holder showed before.
        myViewHolder.btnProfileAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileActionListener.onRelationActionClick(v, brand);
            }
        });

        // The adapter itself handles row taps, and the tag set next is how onClick learns which
        // Brand was tapped, so these two lines belong together.
        myViewHolder.BrandView.setOnClickListener(this);
        myViewHolder.BrandView.setTag(brand);

    }

    @Override
    public int getItemCount() {
        return brandsList.size();
    }

    public Brand getItem(int position) {
        return brandsList.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final View BrandView;
        final TextView profileName;
        final RoundedImageView profileImage;
        final BusinessProfileActionButton btnProfileAction;
        final TextView textBusinessFollowers;

        MyViewHolder(View itemView) {
            super(itemView);
            BrandView = itemView.findViewById(R.id.BrandView);
            profileImage = (RoundedImageView) itemView.findViewById(R.id.profileImage);
            profileName = (TextView) itemView.findViewById(R.id.profileName);
            textBusinessFollowers = (TextView) itemView.findViewById(R.id.textBusinessFollowers);
            btnProfileAction = (BusinessProfileActionButton) itemView.findViewById(R.id.btnProfileAction);
        }
    }

    /**
     * Always inserts at the front, shifting every existing row down by one.
     */
    public void addItemAtCustomPosition(Brand brand) {
        brandsList.add(0, brand);
        notifyItemInserted(0);
    }

    public void add(Brand brand) {
        brandsList.add(brand);
        notifyItemInserted(brandsList.size() - 1);
    }

    /**
     * Each brand is appended and notified on its own, so n brands give n separate insert notices.
     */
    public void addAll(List<Brand> brandList) {
        for (Brand brand : brandList) {
            add(brand);
        }
    }

    /**
     * Matches by equals and removes only the first match; a brand that is not in the list is
     * ignored.
     */
    public void remove(Brand brand) {
        int position = brandsList.indexOf(brand);
        if (position > -1) {
            brandsList.remove(position);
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

    public interface ProfileActionListener{
        void onRelationActionClick(View view, Brand brand);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the row view with id BrandView are handled; the tagged Brand's id is
        // unboxed with intValue(), so a null id would throw.
        if(v.getId() == R.id.BrandView){

            Brand brand = (Brand) v.getTag();
            context.startActivity(BusinessProfileActivity.getStartIntent(context,brand.getId().intValue()));

        }
    }
}
