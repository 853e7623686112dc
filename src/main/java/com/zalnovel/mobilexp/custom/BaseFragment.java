/*
 * Reads the stored login through SharedPrefUtility with the host activity as context, returning
 * the user's token or null when no user is stored; getActivity() is null while the fragment is
 * detached.
 */
package com.zalnovel.mobilexp.custom;

import android.support.v4.app.Fragment;

import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

/**
 * Fragment base that gives the logged-in user's token for the Authorization header.
 */
public abstract class BaseFragment extends Fragment {

    public String getAPIKEY() {
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(getActivity());
        return userDetail == null ? null : userDetail.getToken();
    }
}
