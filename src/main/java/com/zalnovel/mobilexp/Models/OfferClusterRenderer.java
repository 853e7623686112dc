/*
 * Renders offer locations as clustered map markers whose icons are images fetched by Universal
 * Image Loader. Each item first gets the loading icon. Once the marker exists, its image URL is
 * loaded into a per-marker target, and on success the bitmap is drawn through a shared icon
 * generator and set as the marker's icon. Targets wait in a set until their load completes, fails
 * or is cancelled. The constructor sizes every image view from dimension resources and initialises
 * the image loader singleton.
 */
package com.zalnovel.mobilexp.Models;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.zalnovel.mobilexp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

public class OfferClusterRenderer extends DefaultClusterRenderer<OffersLocationMap> {
    private ImageView mClusterItemImageView;
    private IconGenerator mClusterItemIconGenerator, mLoadingItemIconGenerator;
    private Activity mContext;
    private int mDimensionWidth, mDimensionHeight, mPadding;
    /**
     * ClusterItemMarkerTarget does not override equals or hashCode, so each target is added to and
     * removed from this set by identity.
     */
    private Set<ClusterItemMarkerTarget> myClusterItemMarkerTargets = new HashSet<>();

    public OfferClusterRenderer(Activity context, GoogleMap map, ClusterManager<OffersLocationMap> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        // All image views use these same width, height and padding values, so they are read before
        // setLoadingPreview and before the other views are built.
        mDimensionWidth = (int) context.getResources().getDimension(R.dimen._50sdp);
        mDimensionHeight = (int) context.getResources().getDimension(R.dimen._30sdp);
        mPadding = (int) context.getResources().getDimension(R.dimen._1sdp);

        setLoadingPreview();

        // This single view and its generator are shared by all markers: each completed load puts
        // its bitmap here and renders it to an icon.
        mClusterItemImageView = new ImageView(mContext);
        mClusterItemImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimensionWidth, mDimensionHeight));
        mClusterItemImageView.setPadding(mPadding, mPadding, mPadding, mPadding);
        mClusterItemIconGenerator = new IconGenerator(mContext);
        mClusterItemIconGenerator.setContentView(mClusterItemImageView);

        // These are the defaults for every displayImage call: the loading drawable while loading
        // and on failure, loading4 for an empty URI, caching in memory and on disk, and honouring
        // EXIF orientation.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading4)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds a separate view and generator that only ever show the loading drawable, so makeIcon
     * on it yields the placeholder used before any image is ready.
     */
    private void setLoadingPreview() {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mDimensionWidth, mDimensionHeight));
        imageView.setPadding(mPadding, mPadding, mPadding, mPadding);
        mLoadingItemIconGenerator = new IconGenerator(mContext);
        mLoadingItemIconGenerator.setContentView(imageView);

        imageView.setImageResource(R.drawable.loading);
    }

    /**
     * Shows the loading preview as marker icon until the item's image has been loaded.
     */
    @Override
    protected void onBeforeClusterItemRendered(final OffersLocationMap pm_ClusterItem, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(pm_ClusterItem, markerOptions);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mLoadingItemIconGenerator.makeIcon()));
    }

    @Override
    protected void onClusterItemRendered(final OffersLocationMap pm_ClusterItem, final Marker marker) {
        super.onClusterItemRendered(pm_ClusterItem, marker);

        final ClusterItemMarkerTarget pm_ClusterItem_marker_target = new ClusterItemMarkerTarget(marker);
        // kept referenced until the image load has finished
        myClusterItemMarkerTargets.add(pm_ClusterItem_marker_target);

        // Each marker gets its own listener that captures its target, so the callbacks update the
        // right marker and remove the right entry from the set.
        final HardRefSimpleImageLoadingListener imgLoadListener = new HardRefSimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                myClusterItemMarkerTargets.remove(pm_ClusterItem_marker_target);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                            // The shared view is refilled with this bitmap just before makeIcon,
                            // so the generated icon is this load's image; the icon bitmap is also
                            // kept on the target.
                            mClusterItemImageView.setImageBitmap(loadedImage);
                            pm_ClusterItem_marker_target.myIcon_cluster = mClusterItemIconGenerator.makeIcon();

                            pm_ClusterItem_marker_target.mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(pm_ClusterItem_marker_target.myIcon_cluster));

                    // This runs only after setIcon returns; any exception thrown in the block is
                    // caught and discarded.
                    myClusterItemMarkerTargets.remove(pm_ClusterItem_marker_target);
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                myClusterItemMarkerTargets.remove(pm_ClusterItem_marker_target);
            }
        };

        String img_url = pm_ClusterItem.getImage();

        // The load goes into the target's own ImageView, while the icon is drawn from the shared
        // view in onLoadingComplete; an empty URI gets the loading4 drawable from the defaults.
        ImageLoader.getInstance().displayImage(img_url, pm_ClusterItem_marker_target.myClusterItemImageView, imgLoadListener);
    }

    @Override
    protected int getColor(int clusterSize) {
        // Returns the resolved color value of the primary color resource.
        return mContext.getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Holds the marker whose icon is replaced once the image has been loaded.
     */
    private class ClusterItemMarkerTarget {
        /**
         * This is the view handed to displayImage for this marker, sized and padded like the
         * shared views.
         */
        ImageView myClusterItemImageView;
        /**
         * Holds the last icon bitmap built for this marker in onLoadingComplete; it is null until
         * then.
         */
        Bitmap myIcon_cluster;
        Marker mMarker;

        ClusterItemMarkerTarget(Marker marker) {
            mMarker = marker;
            myClusterItemImageView = new ImageView(mContext);
            myClusterItemImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimensionWidth, mDimensionHeight));
            myClusterItemImageView.setPadding(mPadding, mPadding, mPadding, mPadding);
        }
    }

    /**
     * Keeps the view passed to onLoadingStarted in mView, giving the listener a strong reference
     * to the ImageView being loaded.
     */
    private class HardRefSimpleImageLoadingListener extends SimpleImageLoadingListener {
        ImageView mView;

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mView = (ImageView) view;
        }
    }
}
