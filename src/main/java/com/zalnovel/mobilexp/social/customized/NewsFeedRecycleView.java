/*
 * A RecyclerView that configures itself as a vertical, non-reversed linear list with the default
 * item animator, whichever constructor creates it.
 */
package com.zalnovel.mobilexp.social.customized;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NewsFeedRecycleView extends RecyclerView{

    public  NewsFeedRecycleView(Context context) {
        super(context);
        init(context);
    }

    public NewsFeedRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsFeedRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this after super, so a layout manager set later replaces the one set
     * here.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        // The cast throws ClassCastException if a layout manager of another kind has replaced the
        // linear one.
        return (LinearLayoutManager) super.getLayoutManager();
    }
}
