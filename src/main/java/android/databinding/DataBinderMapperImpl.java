/*
 * Maps layout resource ids and root-view tags to the generated binding classes for five layouts.
 * getDataBinder picks a binding class by layout id and checks the root view's tag before building
 * it. getLayoutId does the reverse lookup, from a tag string to a layout id. convertBrIdToString
 * turns a numeric bindable-property id into its name through a static table.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.databinding.ActivityBusinessProfileBinding;
import com.zalnovel.mobilexp.databinding.ActivityCouponBinding;
import com.zalnovel.mobilexp.databinding.ActivityPdateAddressBinding;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.zalnovel.mobilexp.databinding.ContentCouponInfoBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each case needs the inflated root view to carry the tag "layout/<name>_0". A null tag throws
    // RuntimeException, and any other tag throws IllegalArgumentException naming the value
    // received, so a layout id paired with the wrong view fails at once instead of binding the
    // wrong fields.
    switch(layoutId) {
      case R.layout.activity_business_profile:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_business_profile_0".equals(tag)) {
            return new ActivityBusinessProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_profile is invalid. Received: " + tag);
        }
      case R.layout.activity_coupon:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_coupon_0".equals(tag)) {
            return new ActivityCouponBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
      case R.layout.activity_pdate_address:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_pdate_address_0".equals(tag)) {
            return new ActivityPdateAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdate_address is invalid. Received: " + tag);
        }
      case R.layout.activity_user_profile:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
      case R.layout.content_coupon_info:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/content_coupon_info_0".equals(tag)) {
            return new ContentCouponInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_coupon_info is invalid. Received: " + tag);
        }
    }
    // Layout ids with no case here fall through to null, so the caller can tell that this mapper
    // has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for any layout id: none of the five layouts is bound from an array of root
    // views here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag. For example,
    // "layout/activity_coupon_0" gives R.layout.activity_coupon, while "layout/other_0" gives 0.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/activity_user_profile_0": {
        return R.layout.activity_user_profile;
      }
      case "layout/activity_pdate_address_0": {
        return R.layout.activity_pdate_address;
      }
      case "layout/activity_coupon_0": {
        return R.layout.activity_coupon;
      }
      case "layout/content_coupon_info_0": {
        return R.layout.content_coupon_info;
      }
      case "layout/activity_business_profile_0": {
        return R.layout.activity_business_profile;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no entry, so only ids 0 to 2 resolve; for
    // example, 2 gives "coupon".
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    /**
     * Keyed by bindable-property id and filled once, when the holder class is first loaded.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      sKeys.put(0, "_all");
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "coupon");
    }
  }
}
