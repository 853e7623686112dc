/*
 * Wraps the activity_user_profile layout so callers get typed references to its app bar, toolbar,
 * image, search row, text field, recycler and progress bar without looking each one up. The static
 * table gives each id-bearing view a slot in the array that mapBindings fills, and the constructor
 * casts those slots into the public fields, with slot 0 holding the root layout. No variables are
 * bound, so the dirty flag only records that a bind pass is pending, and executeBindings just
 * clears it. The inflate overloads end in bind or DataBindingUtil, and bind rejects a view whose
 * tag does not name this layout.
 */
package com.zalnovel.mobilexp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityUserProfileBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its slot in the bindings array; numbering starts at 1
        // because slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.appbar, 1);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.toolbar2, 2);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.textView3, 3);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.searchLayout, 4);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.etsearch, 5);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.main_recycler, 6);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.main_progress, 7);
    }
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

    public ActivityUserProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the array size: the root in slot 0 plus the seven ids in the table, so a slot
        // number above 7 would fall outside the array unless this count grows with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.etsearch = (android.widget.EditText) bindings[5];
        this.mainProgress = (android.widget.ProgressBar) bindings[7];
        this.mainRecycler = (com.zalnovel.mobilexp.social.customized.NewsFeedRecycleView) bindings[6];
        this.newsFeedItemLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // The root is the view whose layout tag bind checked, and that tag is cleared here once
        // the views have been mapped.
        this.newsFeedItemLayout.setTag(null);
        this.searchLayout = (android.widget.RelativeLayout) bindings[4];
        this.textView3 = (android.widget.ImageView) bindings[3];
        this.toolbar2 = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty flag with 0x1 and requests the first
        // bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only flag here; any nonzero value
                // makes hasPendingBindings report true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
         // Reports success for any variable id without storing anything, since no variable field
         // exists in this class.
         return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock invalidateAll uses, so a request
            // arriving during a pass leaves a nonzero flag for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityUserProfileBinding>inflate(inflater, com.zalnovel.mobilexp.R.layout.activity_user_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root in a hierarchy itself.
        return bind(inflater.inflate(com.zalnovel.mobilexp.R.layout.activity_user_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards the casts in the constructor: a view from another layout fails
        // here, with its tag in the message, rather than with a ClassCastException on a mismatched
        // slot.
        if (!"layout/activity_user_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserProfileBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
