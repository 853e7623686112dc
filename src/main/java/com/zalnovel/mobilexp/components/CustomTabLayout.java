/*
 * Forwards only the one- and two-argument constructors to TabLayout, which is enough to create it
 * in code or inflate it from XML.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * TabLayout declared in layouts under the app's own name.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
