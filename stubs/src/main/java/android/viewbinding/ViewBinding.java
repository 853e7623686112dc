// Stand-in for androidx viewbinding's android.viewbinding.ViewBinding (its 9.3.2 artifact, which
// databinding 9.3.2's ViewDataBinding implements, is not served): a binding's root view.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
