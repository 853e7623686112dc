/*
 * A row of category buttons for filtering locations, where the parent fragment is notified of each
 * choice. In onCreate the parent fragment is cast to onFilterSelections and kept as the callback.
 * onViewCreated then binds the seven buttons. Each button click marks only that button as selected
 * and sends its fixed code string to the callback.
 */
package com.zalnovel.mobilexp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnovel.mobilexp.R;

public class LocationFiltersFragment extends Fragment {
    private Context mContext;

    private onFilterSelections filterSelectionsCallback;
    private boolean isMenuClicked;

    // Menu Button Type Filters
    private Button menu_viewAll, menu_events, menu_food, menu_bars, menu_malls, menu_hotels, menu_canons;

    public LocationFiltersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the application context rather than the activity context.
        mContext = getActivity().getApplicationContext();
        // The parent fragment is passed in by hand so it becomes the filter callback. The parent
        // must therefore implement onFilterSelections before this fragment is created.
        onAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_front, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initMenuViews(view);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            filterSelectionsCallback = (onFilterSelections) fragment;

        } catch (ClassCastException e) {
            // A parent that does not implement onFilterSelections causes the cast failure to be
            // thrown again with a message naming that fragment.
            throw new ClassCastException(fragment.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    // Filter sections
    public interface onFilterSelections {
        void onFilterClicked(String searchString);
    }

    private void initMenuViews(View view) {
        menu_viewAll = (Button) view.findViewById(R.id.menu_viewAll);
        menu_events = (Button) view.findViewById(R.id.menu_events);
        menu_food = (Button) view.findViewById(R.id.menu_food);
        menu_bars = (Button) view.findViewById(R.id.menu_bars);
        menu_malls = (Button) view.findViewById(R.id.menu_malls);
        menu_hotels = (Button) view.findViewById(R.id.menu_hotels);
        menu_canons = (Button) view.findViewById(R.id.menu_canons);

        // "View all" starts as the selected button, to match a freshly opened screen.
        menu_viewAll.setSelected(true);

        menu_viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(true, false, false, false, false, false, false);
                // Each button sends its own fixed code: view all "0", hotels "1", food "2", events
                // "4", bars "5", malls "6" and canons "10".
                filterSelectionsCallback.onFilterClicked("0");

            }
        });
        menu_events.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, true, false, false, false, false, false);
                filterSelectionsCallback.onFilterClicked("4");

            }
        });
        menu_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, false, true, false, false, false, false);
                filterSelectionsCallback.onFilterClicked("2");

            }
        });
        menu_bars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, false, false, true, false, false, false);
                filterSelectionsCallback.onFilterClicked("5");

            }
        });
        menu_malls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, false, false, false, false, true, false);
                filterSelectionsCallback.onFilterClicked("6");

            }
        });
        menu_hotels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, false, false, false, true, false, false);
                filterSelectionsCallback.onFilterClicked("1");

            }
        });
        menu_canons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMenuClicked = true;
                setMenuSelection(false, false, false, false, false, false, true);
                filterSelectionsCallback.onFilterClicked("10");

            }
        });
    }

    /**
     * The Hotel argument comes before Mall, but each is wired to its own button below, so callers
     * must pass flags in this parameter order.
     */
    private void setMenuSelection(boolean isAll, boolean SC, boolean Res, boolean Bar, boolean Hotel, boolean Mall, boolean Canon) {
        menu_viewAll.setSelected(isAll);
        menu_events.setSelected(SC);
        menu_food.setSelected(Res);
        menu_bars.setSelected(Bar);
        menu_malls.setSelected(Mall);
        menu_hotels.setSelected(Hotel);
        menu_canons.setSelected(Canon);
    }
}
