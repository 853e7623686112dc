package com.zalnovel.mobilexp.components.zoomableimage.graphics;

import android.graphics.Bitmap;

/**
 * Defines an {@link android.graphics.drawable.Drawable} that is backed by a
 * {@link android.graphics.Bitmap} instance
 */
public interface IBitmapDrawable {

    /**
     * Returns the bitmap held by this Drawable, or null if none exists
     * @return The bitmap held by this drawable
     */
    Bitmap getBitmap();

}
