/*
 * init ends every constructor, so each view starts ellipsized at three lines and listens to its
 * own taps. The three-argument setText loads the stored state for a row, and onClick flips
 * mCollapsed and writes it back under mPosition. Both states change only the line limit, which
 * moves between 3 and Integer.MAX_VALUE.
 */
package com.zalnovel.mobilexp.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * Text shown collapsed to a few lines; a tap expands or collapses it. In a list, the collapsed
 * state of each position is kept in the given SparseBooleanArray, so recycled rows show it again.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;
    private boolean mCollapsed = true;
    /**
     * Shared by every view given the same array; null until the three-argument setText runs.
     */
    private SparseBooleanArray mCollapsedStatus;
    /**
     * The row this view last showed; each setText call with a position replaces it.
     */
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(MAX_COLLAPSED_LINES);
        setOnClickListener(this);
    }

    /**
     * Shows the text in the state stored for this position; a position not yet stored is
     * collapsed.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        // Calls the inherited one-argument setText, so the line limit set above already applies to
        // the new text.
        setText(text);
    }

    @Override
    public void onClick(View v) {
        // A row at position 4 tapped once stores false at 4, so when it is shown again it opens
        // expanded.
        mCollapsed = !mCollapsed;
        // Text set without a position keeps its state only in this view.
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
