/*
 * Binds the activity_business_profile layout to typed view references and holds no data variables.
 * The constructor maps the inflated hierarchy into an eight-slot array and casts each slot into a
 * public final field. It then marks the binding dirty. Every static inflate and bind factory ends
 * in the tag-checking bind method or in DataBindingUtil. The dirty-flag word is the only mutable
 * state and is read and written under the binding's own lock. executeBindings just clears that
 * word, because no view property depends on data.
 */
package com.zalnovel.mobilexp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnovel.mobilexp.R;

public class ActivityBusinessProfileBinding extends android.databinding.ViewDataBinding  {

    /**
     * No other layout is included inside this one, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The numbering starts at 1 because slot
     * 0 holds the CoordinatorLayout that the constructor reads separately.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar2, 2);
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.searchLayout, 4);
        sViewsWithIds.put(R.id.etsearch, 5);
        sViewsWithIds.put(R.id.main_recycler, 6);
        sViewsWithIds.put(R.id.main_progress, 7);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbar;
    @NonNull
    public final android.widget.EditText etsearch;
    @NonNull
    public final android.widget.ProgressBar mainProgress;
    @NonNull
    public final com.zalnovel.mobilexp.social.customized.NewsFeedRecycleView mainRecycler;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout newsFeedItemLayout;
    @NonNull
    public final android.widget.RelativeLayout searchLayout;
    @NonNull
    public final android.widget.ImageView textView3;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar2;

    /**
     * Expects root to be the view carrying this layout's tag, which bind checks before calling
     * here. The final super argument of 0 means no local fields are observed, which matches
     * onFieldChange always returning false.
     */
    public ActivityBusinessProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.etsearch = (android.widget.EditText) bindings[5];
        this.mainProgress = (android.widget.ProgressBar) bindings[7];
        this.mainRecycler = (com.zalnovel.mobilexp.social.customized.NewsFeedRecycleView) bindings[6];
        this.newsFeedItemLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Drops the tag that mapBindings used to find this view. setRootTag below then stores this
        // binding on the root instead.
        this.newsFeedItemLayout.setTag(null);
        this.searchLayout = (android.widget.RelativeLayout) bindings[4];
        this.textView3 = (android.widget.ImageView) bindings[3];
        this.toolbar2 = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Sets a dirty bit so the first frame still runs executeBindings, even though nothing is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. hasPendingBindings reports true until
                // executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 that exists before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId without storing anything, since this binding has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen together under the lock, so an invalidateAll between the two
        // steps cannot be lost. The snapshot is not used after this because no view depends on
        // data.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Hands inflation and binding creation to DataBindingUtil, passing the parent and the
        // attachToRoot choice through.
        return android.databinding.DataBindingUtil.<ActivityBusinessProfileBinding>inflate(inflater, com.zalnovel.mobilexp.R.layout.activity_business_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(com.zalnovel.mobilexp.R.layout.activity_business_profile, null, false), bindingComponent);
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries this fixed tag. Any other view, including one with a
        // null tag, fails the check and throws a RuntimeException that names the tag it found.
        if (!"layout/activity_business_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding(bindingComponent, view);
    }
}
