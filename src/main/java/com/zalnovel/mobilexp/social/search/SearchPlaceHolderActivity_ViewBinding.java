/*
 * Binds SearchPlaceHolderActivity's views in the ButterKnife style: the constructor looks up the
 * RecyclerView into the activity's rv_search field and wires the search and back images to
 * onSearchClick and onBackClick through debouncing click listeners. It keeps both clicked views so
 * that unbind can detach their listeners and clear every reference to the activity.
 */
package com.zalnovel.mobilexp.social.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnovel.mobilexp.R;

public class SearchPlaceHolderActivity_ViewBinding implements Unbinder {
    private SearchPlaceHolderActivity target;

    private View searchButtonView;
    private View backButtonView;

    @UiThread
    public SearchPlaceHolderActivity_ViewBinding(SearchPlaceHolderActivity target) {
        // The one-argument form binds against the window's decor view, so lookups cover the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchPlaceHolderActivity_ViewBinding(final SearchPlaceHolderActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if the id is absent from source, and the quoted text
        // names the field or method in the error message.
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_search, "method 'onSearchClick'");
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPlaceHolderActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_search = null;

        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
