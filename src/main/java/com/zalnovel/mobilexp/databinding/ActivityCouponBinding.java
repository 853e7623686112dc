/*
 * Binds the activity_coupon layout and nests the content_coupon_info layout as a child binding,
 * exposed as couponContent. The constructor maps nine slots, registers the child as a contained
 * binding and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the child, so the parent drives the child's refresh. A change
 * the child reports arrives in onFieldChange as local field 0 and sets dirty bit 0x1, while
 * invalidateAll sets bit 0x2. Both bits share one word guarded by the binding's lock. No variables
 * are bound, so executeBindings only clears the flags and runs the child.
 */
package com.zalnovel.mobilexp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnovel.mobilexp.R;

public class ActivityCouponBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the single include: the view in slot 1 hosts content_coupon_info, and that
     * layout's binding goes into slot 2.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same nine slots that the constructor passes to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // The three arrays are parallel and pair the include's tag name with its target slot 2 and
        // its layout resource. The first argument, 1, is the slot of the hosting view.
        sIncludes.setIncludes(1, 
            new String[] {"content_coupon_info"},
            new int[] {2},
            new int[] {com.zalnovel.mobilexp.R.layout.content_coupon_info});
        // The remaining views are found by id and take slots 3 to 8. They come after the root at
        // 0, the include host at 1 and the child binding at 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.fab, 7);
        sViewsWithIds.put(R.id.btnredeemed, 8);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMButton btnredeemed;
    @NonNull
    public final android.support.v4.view.ViewPager container;
    /**
     * Marked nullable, but invalidateAll, hasPendingBindings, setLifecycleOwner and
     * executeBindings all call it without a check. The included layout must therefore be present
     * for those methods to work.
     */
    @Nullable
    public final com.zalnovel.mobilexp.databinding.ContentCouponInfoBinding couponContent;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fab;
    @NonNull
    public final android.widget.RelativeLayout mainProductLayout;
    /**
     * Kept private because its only role is to host the include. Its tag is cleared in the
     * constructor.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;

    public ActivityCouponBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one locally observed field, the child binding, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[3];
        this.btnredeemed = (com.zalnovel.mobilexp.components.KMButton) bindings[8];
        this.container = (android.support.v4.view.ViewPager) bindings[5];
        this.couponContent = (com.zalnovel.mobilexp.databinding.ContentCouponInfoBinding) bindings[2];
        // Links the child to this binding as its container, so a rebind the child requests is
        // handled by this binding.
        setContainedBinding(this.couponContent);
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[7];
        this.mainProductLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags mapBindings used on the root and on the include host. The root is then
        // re-tagged with this binding by setRootTag.
        this.mainProductLayout.setTag(null);
        this.mboundView1 = (android.support.design.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[4];
        setRootTag(root);
        // Marks both this binding and the child dirty, so the first pass refreshes the nested
        // layout too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 child-change bit is absorbed into the
                // full refresh. For example, 0x1 becomes 0x2, not 0x3.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child here keeps its pending state in step with the parent's full
        // refresh.
        couponContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending if its own word is nonzero or the child still has work, so
        // anyone waiting on this binding also waits for the nested layout.
        if (couponContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing it, because this binding has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same owner, so both bindings follow one lifecycle.
        couponContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the child binding, is tracked. Any other id is ignored and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCouponContent((com.zalnovel.mobilexp.databinding.ContentCouponInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCouponContent(com.zalnovel.mobilexp.databinding.ContentCouponInfoBinding CouponContent, int fieldId) {
        // Field id 0 from the child sets bit 0x1 and returns true, which asks for a rebind. Any
        // other field id returns false and leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The word is reset before the work starts, so changes that arrive during the pass set
        // fresh bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass instead of leaving them to a separate
        // schedule.
        executeBindingsOn(couponContent);
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Hands inflation and binding creation to DataBindingUtil, passing the parent and the
        // attachToRoot choice through.
        return android.databinding.DataBindingUtil.<ActivityCouponBinding>inflate(inflater, com.zalnovel.mobilexp.R.layout.activity_coupon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(com.zalnovel.mobilexp.R.layout.activity_coupon, null, false), bindingComponent);
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.zalnovel.mobilexp.databinding.ActivityCouponBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this fixed tag. Any other view, including one with
        // a null tag, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.zalnovel.mobilexp.databinding.ActivityCouponBinding(bindingComponent, view);
    }
}
