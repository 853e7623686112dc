/*
 * KMButton subclass with two looks: following, with its text and a tick on the left, and
 * unfollowed, with the follow text and no icon. Nothing is stored, so the button shows whatever
 * the last call set.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovel.mobilexp.R;

/**
 * Button showing whether the user follows a business, with a text and an optional left icon.
 */
public class BusinessProfileActionButton extends KMButton {
    public BusinessProfileActionButton(Context context) {
        super(context);
    }

    public BusinessProfileActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessProfileActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFollowingState() {
        setText(R.string.following);
        // The resource id fills the left slot, and the three zeros leave top, right and bottom
        // empty.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_attention, 0, 0, 0);
    }

    public void setUnFollowedState() {
        setText(R.string.follow);
        // Zeros remove every compound drawable, so the unfollowed state has no icon.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
