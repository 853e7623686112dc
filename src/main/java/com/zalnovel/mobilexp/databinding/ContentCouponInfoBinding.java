/*
 * Binds one Coupons object to the content_coupon_info layout: the coupon's name, formatted end
 * date, description and terms fill four text views, and the remaining views are exposed as typed
 * fields for callers to drive themselves. setCoupon stores the object and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and either bit makes executeBindings read the coupon again and push
 * text into all four views together. The flags are shared between the setters and the bind pass
 * and are only changed inside synchronized blocks on the binding. The inflate and bind overloads
 * reach the constructor only after the root's tag matches this layout.
 */
package com.zalnovel.mobilexp.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovel.mobilexp.Models.Coupons;

public class ContentCouponInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The id table covers slots 5 to 29; slots 1 to 4 are the four text views that receive
        // coupon data, which have no entry here and have their tags cleared in the constructor,
        // and slot 0 is the scroll view root.
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.relmain, 5);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.titles, 6);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider1, 7);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.barcodeLayout, 8);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.imgbarcode, 9);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.redemptionProgress, 10);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.imgbarcodeBtn, 11);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.btnvalid, 12);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.btnCouponRedemption, 13);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider13, 14);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.expiryTitle, 15);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.btnaddtoschedule, 16);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.reldescription, 17);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider7, 18);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.Description, 19);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider4, 20);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.relterms, 21);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.tv1, 22);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.textView11, 23);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider5, 24);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.relmap, 25);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divider6, 26);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.text, 27);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.divideit, 28);
        sViewsWithIds.put(com.zalnovel.mobilexp.R.id.rv_pickup, 29);
    }
    // views
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView Description;
    @NonNull
    public final android.widget.RelativeLayout barcodeLayout;
    @NonNull
    public final android.widget.RelativeLayout btnCouponRedemption;
    @NonNull
    public final android.widget.RelativeLayout btnaddtoschedule;
    @NonNull
    public final android.widget.RelativeLayout btnvalid;
    @NonNull
    public final android.view.View divideit;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final android.view.View divider13;
    @NonNull
    public final android.view.View divider4;
    @NonNull
    public final android.view.View divider5;
    @NonNull
    public final android.view.View divider6;
    @NonNull
    public final android.view.View divider7;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView expiryTitle;
    @NonNull
    public final android.widget.ImageView imgbarcode;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMButton imgbarcodeBtn;
    /**
     * The root scroll view is kept private; only the constructor uses this field.
     */
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.widget.ProgressBar redemptionProgress;
    @NonNull
    public final android.widget.RelativeLayout reldescription;
    @NonNull
    public final android.widget.RelativeLayout relmain;
    @NonNull
    public final android.widget.RelativeLayout relmap;
    @NonNull
    public final android.widget.RelativeLayout relterms;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvPickup;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView text;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final me.relex.circleindicator.CircleIndicator titles;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView tv1;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView tvcoupondesc;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView tvexpiredate;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView tvname;
    @NonNull
    public final com.zalnovel.mobilexp.components.KMTextView tvterms;
    // variables
    @Nullable
    private Coupons mCoupon;

    public ContentCouponInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 30 slots: the root at 0, the four bound text views at 1 to 4, and the 25 id-table views
        // at 5 to 29.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.Description = (com.zalnovel.mobilexp.components.KMTextView) bindings[19];
        this.barcodeLayout = (android.widget.RelativeLayout) bindings[8];
        this.btnCouponRedemption = (android.widget.RelativeLayout) bindings[13];
        this.btnaddtoschedule = (android.widget.RelativeLayout) bindings[16];
        this.btnvalid = (android.widget.RelativeLayout) bindings[12];
        this.divideit = (android.view.View) bindings[28];
        this.divider1 = (android.view.View) bindings[7];
        this.divider13 = (android.view.View) bindings[14];
        this.divider4 = (android.view.View) bindings[20];
        this.divider5 = (android.view.View) bindings[24];
        this.divider6 = (android.view.View) bindings[26];
        this.divider7 = (android.view.View) bindings[18];
        this.expiryTitle = (com.zalnovel.mobilexp.components.KMTextView) bindings[15];
        this.imgbarcode = (android.widget.ImageView) bindings[9];
        this.imgbarcodeBtn = (com.zalnovel.mobilexp.components.KMButton) bindings[11];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Tags are cleared only on the root and the four bound text views, the views mapBindings
        // located by tag rather than by id.
        this.mboundView0.setTag(null);
        this.redemptionProgress = (android.widget.ProgressBar) bindings[10];
        this.reldescription = (android.widget.RelativeLayout) bindings[17];
        this.relmain = (android.widget.RelativeLayout) bindings[5];
        this.relmap = (android.widget.RelativeLayout) bindings[25];
        this.relterms = (android.widget.RelativeLayout) bindings[21];
        this.rvPickup = (android.support.v7.widget.RecyclerView) bindings[29];
        this.text = (com.zalnovel.mobilexp.components.KMTextView) bindings[27];
        this.textView11 = (android.widget.TextView) bindings[23];
        this.titles = (me.relex.circleindicator.CircleIndicator) bindings[6];
        this.tv1 = (com.zalnovel.mobilexp.components.KMTextView) bindings[22];
        this.tvcoupondesc = (com.zalnovel.mobilexp.components.KMTextView) bindings[3];
        this.tvcoupondesc.setTag(null);
        this.tvexpiredate = (com.zalnovel.mobilexp.components.KMTextView) bindings[2];
        this.tvexpiredate.setTag(null);
        this.tvname = (com.zalnovel.mobilexp.components.KMTextView) bindings[1];
        this.tvname.setTag(null);
        this.tvterms = (com.zalnovel.mobilexp.components.KMTextView) bindings[4];
        this.tvterms.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty flag with 0x2, so the first bind pass
        // fills the views even if setCoupon is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites a pending 0x1 bit, which loses nothing because executeBindings
                // tests both bits together through the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 2 is handled and routed to setCoupon, so a value passed with that id
        // must be a Coupons or the cast throws; any other id returns false to tell the caller
        // nothing was bound.
        if (2 == variableId) {
            setCoupon((Coupons) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The coupon may be null; the next bind pass then gives the name and expiry views null text,
     * and the description and terms views receive whatever getHtmlFormattedString returns for
     * null.
     */
    public void setCoupon(@Nullable Coupons Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            // ORs rather than assigns so a pending invalidate bit survives: flags of 0x2 become
            // 0x3, and both still trigger the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable accepts, so observers of the binding see the coupon
        // change, then requestRebind schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Coupons getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setCoupon call during this pass sets
            // 0x1 again and earns a further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingsStringsTermsCouponInfoCouponTerms = null;
        java.lang.CharSequence androidDatabindingsStringsExpiryDateCouponInfo = null;
        java.lang.String androidDatabindingsStringsTitleCoupon = null;
        java.lang.CharSequence couponDescription = null;
        java.lang.String couponDescriptionText = null;
        Spanned couponTermsHtml = null;
        // The field is read once into a local so every getter below works on the same coupon even
        // if setCoupon replaces it mid-pass.
        com.zalnovel.mobilexp.Models.Coupons coupon = mCoupon;

        // Either bit passes: after setCoupon the flags hold 0x1 and 0x1 & 0x3 = 0x1; after
        // invalidateAll they hold 0x2 and 0x2 & 0x3 = 0x2; with flags 0 nothing is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null coupon all four values stay null; the description and terms are
                // still passed through getHtmlFormattedString, while the name and expiry date are
                // used as read.
                if (coupon != null) {
                    // read coupon.coupon_name
                    androidDatabindingsStringsTitleCoupon = coupon.getCoupon_name();
                    // read coupon.description
                    couponDescriptionText = coupon.getDescription();
                    // read coupon.endDateFormatted
                    androidDatabindingsStringsExpiryDateCouponInfo = coupon.getEndDateFormatted();
                    // read coupon.terms
                    androidDatabindingsStringsTermsCouponInfoCouponTerms = coupon.getTerms();
                }


                // read UIHelper.getHtmlFormattedString(coupon.description)
                couponDescription = com.zalnovel.mobilexp.utils.UIHelper.getHtmlFormattedString(couponDescriptionText);
                // read UIHelper.getHtmlFormattedString(coupon.terms)
                couponTermsHtml = com.zalnovel.mobilexp.utils.UIHelper.getHtmlFormattedString(androidDatabindingsStringsTermsCouponInfoCouponTerms);
        }
        // Repeats the mask test so views are written only in passes that computed fresh values;
        // without it a pass with no dirty bits would push the null locals into all four views.
        if ((dirtyFlags & 0x3L) != 0) {

            // All four views are written together whichever coupon field changed, since one flag
            // covers the whole coupon.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvcoupondesc, couponDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvexpiredate, androidDatabindingsStringsExpiryDateCouponInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvname, androidDatabindingsStringsTitleCoupon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvterms, couponTermsHtml);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/


    @NonNull
    public static ContentCouponInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentCouponInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ContentCouponInfoBinding>inflate(inflater, com.zalnovel.mobilexp.R.layout.content_coupon_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentCouponInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentCouponInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root in a hierarchy itself.
        return bind(inflater.inflate(com.zalnovel.mobilexp.R.layout.content_coupon_info, null, false), bindingComponent);
    }
    @NonNull
    public static ContentCouponInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentCouponInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards the constructor's casts: a view from another layout fails here,
        // with its tag in the message, rather than with a ClassCastException later.
        if (!"layout/content_coupon_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentCouponInfoBinding(bindingComponent, view);
    }
}
