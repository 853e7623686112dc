/*
 * Button with KMButton's font handling. It switches between three friendship states by setting a
 * label and a left-side drawable.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnovel.mobilexp.R;

public class UserProfileActionButton extends KMButton {
    public UserProfileActionButton(Context context) {
        super(context);
    }

    public UserProfileActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserProfileActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFriendState() {
        setText(R.string.friend);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_attention, 0, 0, 0);
    }

    /**
     * Shows the same tick drawable as the friend state; only the label differs.
     */
    public void setAddFriendState() {
        setText(R.string.addFriend);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_attention, 0, 0, 0);
    }

    /**
     * Passing zero for every position clears all four compound drawables, leaving only the text.
     */
    public void setRequestPendingState() {
        setText(R.string.pending);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
