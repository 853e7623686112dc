/*
 * A search box whose cleaned-up text is passed to the parent fragment. In onCreate the parent
 * fragment is cast to onSearchSelection and kept as the callback. Every text change, a tap on the
 * search icon and the keyboard's Done action all send the text with all whitespace removed. The
 * close button clears the field, and that edit in turn sends an empty string.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

public class LocationSearchFragment extends Fragment {
    private onSearchSelection onSearchSelectionCallback;
    private EditText etSearch;

    public LocationSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment is passed in by hand so it becomes the search callback. The parent
        // must implement onSearchSelection before this fragment is created.
        onAttachFragment(getParentFragment());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            onSearchSelectionCallback = (onSearchSelection) fragment;

        } catch (ClassCastException e) {
            // A parent that does not implement onSearchSelection causes the cast failure to be
            // thrown again with a message naming that fragment.
            throw new ClassCastException(fragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    // Search sections
    public interface onSearchSelection {
        void onSearchBtnClicked(String searchString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_back, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        etSearch = (EditText) view.findViewById(R.id.etsearch);
        ImageView ivBtnSearch = (ImageView) view.findViewById(R.id.textView3);
        ImageView btnClose = (ImageView) view.findViewById(R.id.closeBtn);
        ivBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearch();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the parent also receives an empty
                // search.
                etSearch.setText("");
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                // Returning false lets the EditText handle the touch as usual after it is made
                // focusable.
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The hint is hidden while the field has focus and comes back when focus
                    // leaves.
                    etSearch.setHint("");
                } else {
                    etSearch.setHint("Name, Address or VIP Code");
                }


            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, so the parent sees each keystroke. All whitespace is
                // removed, not only at the ends; for example " Main St " becomes "MainSt".
                String searchText = etSearch.getText().toString().trim().replaceAll("\\s", "");
                onSearchSelectionCallback.onSearchBtnClicked(searchText);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled: the keyboard is hidden and the search sent.
                // Other actions return false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    onClickSearch();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Used by the search icon and the Done action; it applies the same whitespace removal as the
     * text watcher before calling the parent.
     */
    public void onClickSearch() {
        String searchText = etSearch.getText().toString().trim().replaceAll("\\s", "");
        onSearchSelectionCallback.onSearchBtnClicked(searchText);
    }
}
