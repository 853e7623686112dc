/*
 * Adds nothing to KMButton beyond its three constructors, which pass their arguments straight
 * through so the button can be built in code, from a layout or with a style.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Button that carries its icon as a compound drawable from the layout, next to its text.
 */
public class IconButton extends KMButton {
    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
