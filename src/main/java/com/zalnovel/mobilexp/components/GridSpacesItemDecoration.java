/*
 * Sets each grid cell's offsets so that the gaps between cells, and around the grid when asked,
 * are all space pixels wide. The column count comes from the RecyclerView's GridLayoutManager on
 * every call.
 */
package com.zalnovel.mobilexp.components;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing between the cells of a GridLayoutManager grid, with the same space on the outer
 * edges when includeEdge is set. The span count is read from the grid at layout time.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean includeEdge;

    public GridSpacesItemDecoration(int spacePx, boolean includeEdge) {
        this.space = spacePx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException when the RecyclerView uses any other layout manager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Each column gives up a share of the space so that all cells keep the same width.
        if (includeEdge) {
            // With spanCount 3 and space 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30, so every cell loses 40.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            // With the same numbers and no edges, the offsets are 0/20, 10/10 and 20/0, so every
            // cell loses 20.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
