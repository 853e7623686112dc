/*
 * Draws BusinessLocation items on a Google map through the clustering library. Each single item
 * becomes a marker with its name as title, its HTML description reduced to plain text as snippet,
 * and a fixed location icon. Clusters are tinted with the app's primary color, which is resolved
 * once in the constructor.
 */
package com.zalnovel.mobilexp.Models;

import android.content.Context;
import android.text.Html;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.zalnovel.mobilexp.R;

public class LocationClusterRenderer extends DefaultClusterRenderer<BusinessLocation> {
    private final int mClusterColor;

    public LocationClusterRenderer(Context context, GoogleMap map, ClusterManager<BusinessLocation> clusterManager) {
        super(context, map, clusterManager);
        // Because the color is resolved here, getColor returns this stored value without reading
        // resources on each call.
        mClusterColor = context.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    protected void onBeforeClusterItemRendered(final BusinessLocation pm_ClusterItem, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(pm_ClusterItem, markerOptions);

        markerOptions.title(pm_ClusterItem.getName());
        // Html.fromHtml parses the description markup and toString drops the styling, so the
        // snippet shows text only.
        markerOptions.snippet(Html.fromHtml(pm_ClusterItem.getDescription()).toString());
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_icon));
    }

    @Override
    protected void onClusterItemRendered(final BusinessLocation pm_ClusterItem, final Marker marker) {
        super.onClusterItemRendered(pm_ClusterItem, marker);
    }

    @Override
    protected int getColor(int clusterSize) {
        // Returns the resolved primary color value, whatever the cluster size.
        return mClusterColor;
    }
}
