/*
 * Adds nothing to the support SearchView beyond its two constructors, so it behaves the same in
 * menus and in layouts.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Support SearchView used as a menu action view (actionViewClass), which needs the
 * Context-only constructor.
 */
public class CustomSearchView extends SearchView {
    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
