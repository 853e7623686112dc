/*
 * Two-way binds one UserAddress to seven EditTexts in the activity_pdate_address layout.
 * setAddress, or setVariable with id 1, stores the address, sets dirty bit 1 and requests a
 * rebind. executeBindings then copies seven getter values into the fields. On a full invalidation
 * (bit 2) it also installs one text watcher per field. Each watcher reads its EditText's current
 * text and passes it to the matching UserAddress setter, so typed edits flow into whichever
 * address is set at that moment. The dirty word is shared by these paths and guarded by the
 * binding's lock. The spinners, toolbar and button are only exposed as references.
 */
package com.zalnovel.mobilexp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.KMButton;

public class ActivityPdateAddressBinding extends ViewDataBinding {
    /**
     * No other layout is included here, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds only the views that are not bound to data. Its entries are filled in the static block
     * further down.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final KMButton btnchangepass;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etAddress2;
    @NonNull
    public final EditText etCity;
    @NonNull
    public final EditText etFirstName;
    @NonNull
    public final EditText etLastName;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final EditText etPostalCode;
    /**
     * The one bound variable. It may be null, in which case executeBindings writes null into every
     * field and edits are not saved.
     */
    @Nullable
    private UserAddress mAddress;
    /**
     * Runs after each text change in etAddress. It reads mAddress when called, not when installed,
     * so replacing the address sends later edits to the new object.
     */
    private InverseBindingListener etAddressandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etAddress);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            // Edits made while no address is set are dropped rather than queued.
            if (addressJavaLangObjectNull) {
                address.setUserAddress1(textString);
            }
        }
    };
    /**
     * Routes etAddress2 text to setUserAddress2, under the same null rule as the etAddress
     * listener.
     */
    private InverseBindingListener etAddress2androidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etAddress2);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setUserAddress2(textString);
            }
        }
    };
    /**
     * Routes etCity text to setUserCity.
     */
    private InverseBindingListener etCityandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etCity);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setUserCity(textString);
            }
        }
    };
    /**
     * Routes etFirstName text to setFirstName.
     */
    private InverseBindingListener etFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etFirstName);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setFirstName(textString);
            }
        }
    };
    /**
     * Routes etLastName text to setLastName.
     */
    private InverseBindingListener etLastNameandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etLastName);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setLastName(textString);
            }
        }
    };
    /**
     * Routes etPhoneNumber text to setUserPhoneNumber as the raw string, with no format check
     * here.
     */
    private InverseBindingListener etPhoneNumberandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etPhoneNumber);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setUserPhoneNumber(textString);
            }
        }
    };
    /**
     * Routes etPostalCode text to setUserZipCode.
     */
    private InverseBindingListener etPostalCodeandroidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityPdateAddressBinding.this.etPostalCode);
            UserAddress address = ActivityPdateAddressBinding.this.mAddress;
            boolean addressJavaLangObjectNull = address != null;
            if (addressJavaLangObjectNull) {
                address.setUserZipCode(textString);
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final Spinner spinnerCountry;
    @NonNull
    public final Spinner spinnerState;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Only the unbound views are found by id, in slots 8 to 12. The seven EditTexts fill slots
        // 1 to 7 and the root RelativeLayout fills slot 0.
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.spinner_country, 10);
        sViewsWithIds.put(R.id.spinner_state, 11);
        sViewsWithIds.put(R.id.btnchangepass, 12);
    }

    /**
     * Expects root to carry this layout's tag, which bind checks before calling here. The 0 passed
     * to super means no local fields are observed.
     */
    public ActivityPdateAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[8];
        this.btnchangepass = (KMButton) bindings[12];
        this.etAddress = (EditText) bindings[3];
        // Drops the tag mapBindings used to find this view. The same is done for each bound
        // EditText and for the root.
        this.etAddress.setTag(null);
        this.etAddress2 = (EditText) bindings[4];
        this.etAddress2.setTag(null);
        this.etCity = (EditText) bindings[5];
        this.etCity.setTag(null);
        this.etFirstName = (EditText) bindings[1];
        this.etFirstName.setTag(null);
        this.etLastName = (EditText) bindings[2];
        this.etLastName.setTag(null);
        this.etPhoneNumber = (EditText) bindings[7];
        this.etPhoneNumber.setTag(null);
        this.etPostalCode = (EditText) bindings[6];
        this.etPostalCode.setTag(null);
        this.relativeLayout1 = (RelativeLayout) bindings[0];
        this.relativeLayout1.setTag(null);
        this.spinnerCountry = (Spinner) bindings[10];
        this.spinnerState = (Spinner) bindings[11];
        this.toolbar = (Toolbar) bindings[9];
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass both fills the fields and attaches the
        // watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full refresh. With 2, executeBindings finds (2 & 3) != 0 and sets the
            // text, and finds (2 & 2) != 0 and installs the watchers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending: 1 for an address change, 2 for a full refresh.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the address, the same id that setAddress passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (1 == variableId) {
            setAddress((UserAddress) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(@Nullable UserAddress Address) {
        this.mAddress = Address;
        synchronized (this) {
            // Bit 1 marks only the address as changed. The next pass rewrites the text but does
            // not reinstall the watchers.
            this.mDirtyFlags |= 1;
        }
        // Tells this binding's property observers that id 1 changed, then schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public UserAddress getAddress() {
        return this.mAddress;
    }

    /**
     * The address is not observed, so changes made through UserAddress setters elsewhere reach the
     * views only after setAddress or invalidateAll sets a dirty bit.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // These locals start as null, so when the address is null every field is passed null.
        String addressUserAddress1 = null;
        String addressUserAddress2 = null;
        String addressUserCity = null;
        String addressLastName = null;
        String addressFirstName = null;
        String addressUserZipCode = null;
        String addressUserPhoneNumber = null;
        // Reads and clears the word under the lock, so a setAddress during the pass sets a fresh
        // bit and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserAddress address = this.mAddress;
        // The getters are read only when bit 1 or bit 2 is set and an address exists. For example,
        // after setAddress on a clean binding dirtyFlags is 1, 1 & 3 is 1, and all seven getters
        // run.
        if (!((dirtyFlags & 3) == 0 || address == null)) {
            addressUserAddress1 = address.getUserAddress1();
            addressUserAddress2 = address.getUserAddress2();
            addressUserCity = address.getUserCity();
            addressLastName = address.getLastName();
            addressFirstName = address.getFirstName();
            addressUserZipCode = address.getUserZipCode();
            addressUserPhoneNumber = address.getUserPhoneNumber();
        }
        // The same mask decides the writes, so a null address still sends null to all seven
        // fields.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.etAddress, addressUserAddress1);
            TextViewBindingAdapter.setText(this.etAddress2, addressUserAddress2);
            TextViewBindingAdapter.setText(this.etCity, addressUserCity);
            TextViewBindingAdapter.setText(this.etFirstName, addressFirstName);
            TextViewBindingAdapter.setText(this.etLastName, addressLastName);
            TextViewBindingAdapter.setText(this.etPhoneNumber, addressUserPhoneNumber);
            TextViewBindingAdapter.setText(this.etPostalCode, addressUserZipCode);
        }
        // Watchers are installed only on a full refresh. A setAddress alone gives 1 & 2 == 0 and
        // installs no second set. On the first pass the text is written before any watcher exists,
        // so the initial values are not echoed back into the address.
        if ((2 & dirtyFlags) != 0) {
            // The three null arguments leave the before, on and after callbacks unset. Only the
            // InverseBindingListener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.etAddress, null, null, null, this.etAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAddress2, null, null, null, this.etAddress2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCity, null, null, null, this.etCityandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etFirstName, null, null, null, this.etFirstNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etLastName, null, null, null, this.etLastNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, null, null, null, this.etPhoneNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPostalCode, null, null, null, this.etPostalCodeandroidTextAttrChanged);
        }
    }

    @NonNull
    public static ActivityPdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation and binding creation to DataBindingUtil, passing the parent and the
        // attachToRoot choice through.
        return (ActivityPdateAddressBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pdate_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_pdate_address, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPdateAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPdateAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this fixed tag. Any other view, including one with a
        // null tag, throws a RuntimeException that names the tag it found.
        if ("layout/activity_pdate_address_0".equals(view.getTag())) {
            return new ActivityPdateAddressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
