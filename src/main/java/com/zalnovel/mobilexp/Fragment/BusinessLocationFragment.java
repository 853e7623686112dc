/*
 * Shows business locations from StoreData.listofHotels in a RecyclerView, with the locations saved
 * in the local DatabaseHelper in a ListView and child pages in a ViewPager. Adapter row actions
 * call back into addToDb, deleteExpFromDb and deleteFromArray. Each of these needs a logged-in
 * user id from SharedPrefUtility; without one it shows a login prompt. With one, it changes the
 * local database, sends the matching request through ParseController and calls onResume to reload
 * the saved list. The filter and search callbacks build a new RecyclerView adapter from a subset
 * of listofHotels. The host context must implement LocationMapListener, which receives location
 * clicks and menu actions.
 */
package com.zalnovel.mobilexp.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.adapter.HotelSavedAdapter;
import com.zalnovel.mobilexp.adapter.LocationSearchToggleAdapter;
import com.zalnovel.mobilexp.businesslocations.adapters.HotelAdapterNew;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.interfaces.LocationMapListener;
import com.zalnovel.mobilexp.interfaces.SavedExp;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessLocationFragment extends Fragment implements SavedExp, LocationFiltersFragment.onFilterSelections, LocationSearchFragment.onSearchSelection
{

    public ViewPager viewPager;

    NestedScrollView nestedscroll;
    RecyclerView lvHotel;
    private LinearLayout separator;
    private ListView savedHotels;
    private List<BusinessLocation> listofHotels;
    /**
     * Rebuilt by loadSavedData from the database on every onResume.
     */
    private List<BusinessLocation> listofSavedLocation;
    /**
     * Replaced with a new list on every search, so it holds only the latest search results.
     */
    private List<BusinessLocation> searchArray;

    private LocationMapListener locationMapListener;
    /**
     * Flipped by the search menu item to choose its icon; the settings item resets it to false
     * without changing any icon.
     */
    private boolean isSearchClick=false;
    private DatabaseHelper experienceDbObj;


    private int pageCount = 0;
    private int preLast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Holds the same list object as StoreData.listofHotels, so filter, search and
        // isLocationAvailableInList all read that shared list.
        listofHotels = StoreData.listofHotels;

    }
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(view==null)
        {
            // The inflated view is kept in the field and reused if the view is created again, but
            // initUI, the pager adapter and the list data are set up on every call.
            view = inflater.inflate(R.layout.fragment_location_search, container, false);
        }

        initUI(view);

        setFragmentViewPager(view);
        // Starts with the full list; filters and searches later swap in a new adapter with a
        // subset.
        setData(listofHotels);
        return view;
    }

    private void initUI(View v) {
        // Because initUI runs on every onCreateView, a new DatabaseHelper is built each time the
        // view is created.
        experienceDbObj=new DatabaseHelper(getActivity());

        separator = (LinearLayout) v.findViewById(R.id.separator);
        lvHotel = (RecyclerView) v.findViewById(R.id.lvhotel);

        nestedscroll = (NestedScrollView) v.findViewById(R.id.nestedscroll);

        savedHotels = (ListView) v.findViewById(R.id.savedHotels);

    }

    private void setFragmentViewPager(View v)
    {
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        setChaildViewPagerAdapter();
    }

    public void setChaildViewPagerAdapter()
    {
        // The child fragment manager ties the pager's pages to this fragment rather than to the
        // activity.
        LocationSearchToggleAdapter adapter = new LocationSearchToggleAdapter(getChildFragmentManager(),getActivity());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh non-null list here makes loadSavedData always take its branch that shows the
        // saved list.
        listofSavedLocation = new ArrayList<>();
        loadSavedData();

        System.out.println("hello");

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_hotel_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning false leaves the item unconsumed after the listener switches to the map and
        // tiles view.
        if (id == R.id.action_settings) {

            isSearchClick=false;

            locationMapListener.onMapAndTilesMenuClick(true);
            return false;
        }
        else
        if(id == R.id.action_search)
        {
            locationMapListener.onLocationSearchMenuClicked();
            // The listener is told first, then the icon toggles: after an odd number of clicks it
            // shows the filter icon, after an even number the search icon.
            if(isSearchClick)
            {
                isSearchClick=false;
                item.setIcon(ActivityCompat.getDrawable(getActivity(),R.drawable.ic_action_search));
            }
            else {
                isSearchClick=true;
                item.setIcon(ActivityCompat.getDrawable(getActivity(),R.drawable.icon_action_filter));
            }
            return true;
        }
        return false;
    }


    private void loadSavedData() {

        // Clears the list and replaces it with the database rows only when there are any, so an
        // empty database leaves an empty list; for example 3 stored rows make listofSavedLocation
        // that 3-item list.
        if(listofSavedLocation!=null)
        {
            listofSavedLocation.clear();

            List<BusinessLocation> experience = experienceDbObj.getExperience();

            if(experience.size()>0)
            {
                listofSavedLocation = experience;
            }

            setSavedData(listofSavedLocation);
            separator.setVisibility(View.GONE);
            savedHotels.setVisibility(View.VISIBLE);
        }
        else {
            separator.setVisibility(View.GONE);
            savedHotels.setVisibility(View.GONE);
        }
    }

    private void setData(final List<BusinessLocation> listofHotels) {

        // A new adapter is built on each call, so filter, search and reset simply pass a different
        // list.
        HotelAdapterNew adapter = new HotelAdapterNew(getActivity(), getActivity(), listofHotels
                , new HotelAdapterNew.CallBack() {
            @Override
            public void onItemClick(BusinessLocation location, int index) {
                // Uses the index against the list passed to setData, so it must be a position in
                // that list, such as the filtered subset.
                locationClicked(listofHotels.get(index));
            }

            @Override
            public void addToDb(BusinessLocation businessLocation, int index) {
                BusinessLocationFragment.this.addToDb(businessLocation, index);
            }

            @Override
            public void deleteExpFromDb(BusinessLocation businessLocation, String id) {
                BusinessLocationFragment.this.deleteExpFromDb(businessLocation, id);
            }

            @Override
            public void deleteFromArray(HashMap<String, String> mapOfHotel, String id, int index) {
                BusinessLocationFragment.this.deleteFromArray(mapOfHotel, id, index);
            }
        });

        LinearLayoutManager layoutManagerLoc
                = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        lvHotel.setLayoutManager(layoutManagerLoc);
        lvHotel.setAdapter(adapter);

        // With nested scrolling off, the list scrolls with the surrounding NestedScrollView
        // instead of on its own.
        lvHotel.setNestedScrollingEnabled(false);
    }

    private void setSavedData(final List<BusinessLocation> listofHotels) {

        // The list is set on the class, not an instance, so every HotelSavedAdapter shares it.
        HotelSavedAdapter.list = listofHotels;
        HotelSavedAdapter adapterSaved = new HotelSavedAdapter(getActivity(), R.layout.row_hotel_saved_search, this);
        savedHotels.setAdapter(adapterSaved);
        UIHelper.getListViewSize(savedHotels);
        savedHotels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The position indexes the saved list passed to this method, not listofHotels.
                locationClicked(listofHotels.get(position));
            }
        });
    }

    @Override
    public void addToDb(BusinessLocation hotelObj, int index) {
        String userid = SharedPrefUtility.getLoggedUserId(getActivity());
        Log.e("Home", "userid =" + userid);

        // A null user id counts as logged out: the positive button opens LoginActivity, the
        // negative one just closes the dialog, and nothing is saved.
        if (userid == null) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setMessage("Without login, you can't save the location!")
                    .setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            LoginActivity.loginClicked(getActivity());
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        } else {

            // addToDatabaseTable skips ids that are already stored.
            addToDatabaseTable(hotelObj);

        }
    }

    @Override
    public void deleteExpFromDb(BusinessLocation hotelObj, String hotelId) {

        String userid = SharedPrefUtility.getLoggedUserId(getActivity());
        Log.e("Home", "userid =" + userid);

        // Same login gate as addToDb; when logged out, nothing is deleted.
        if (userid == null) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setMessage("Without login, you can't delete the location!")
                    .setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(getActivity(), LoginActivity.class);

                            LoginActivity.loginClicked(getActivity());
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        } else {

            deleteFromDb2(hotelId);

        }
    }
    public void deleteFromDb2(String id)
    {
        // The local row is removed before the remote request and is not restored if that request
        // fails.
        experienceDbObj.removeExperience(id);
        deleteLocationToRemoteDb(id);

        // Called as a plain method to reload the saved list from the database; it also runs
        // super.onResume again.
        onResume();
    }

    @Override
    public void deleteFromArray(final HashMap<String, String> mapOfHotel, final String hotelId, final int index) {



        String userid = SharedPrefUtility.getLoggedUserId(getActivity());
        Log.e("Home", "userid =" + userid);

        // Same login gate; when logged out, neither the database nor searchArray changes.
        if (userid == null) {

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setMessage("Without login, you can't delete the location!")
                    .setPositiveButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            LoginActivity.loginClicked(getActivity());
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();

        } else {

            deleteFromArray2(mapOfHotel, hotelId, index);

        }

    }

    /**
     * Assumes a search has run, since searchArray stays null until onSearchBtnClicked.
     */
    public void deleteFromArray2(final HashMap<String, String> mapOfHotel, final String hotelId, final int index)
    {
        experienceDbObj.removeExperience(hotelId);
        deleteLocationToRemoteDb(hotelId);

        // The location is removed from the search results by id, and both lists are redrawn.
        for (int i = 0; i < searchArray.size(); i++) {
            if (searchArray.get(i).getId().equals(hotelId)) {
                searchArray.remove(i);
                // The loop stops at the first match, so only one entry with that id is removed,
                // and removing while indexing cannot skip items.
                break;
            }
        }
        if (lvHotel.getAdapter() != null) {
            lvHotel.getAdapter().notifyDataSetChanged();
        }
        // onResume makes savedHotels visible, so its visibility is saved and restored to keep it
        // hidden while search results are shown.
        int savedVisibility = savedHotels.getVisibility();
        onResume();
        savedHotels.setVisibility(savedVisibility);
    }



    /**
     * Returns false at the first entry in listofHotels whose id equals the given one and true if
     * none does; an empty list gives true.
     */
    public boolean isLocationAvailableInList(String id) {

        for (int i = 0; i < listofHotels.size(); i++) {

            if (listofHotels.get(i).getId().equals(id)) {

                return false;
            }
        }

        return true;
    }

    public void savedLocationToRemoteDb(String id) {

        Map<String, String> map = new HashMap<>();

        map.put("locationid", id);
        map.put("userid", SharedPrefUtility.getLoggedUserId(getActivity()));
        // The endpoint url travels in the same map as the request parameters.
        map.put("url", "https://api.locations-service.example/webservice/add_location_db.php");

        new ParseController(getActivity(), map, false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String successString) {

                try {

                    JSONObject jsonObject = new JSONObject(successString);

                    // getString throws if the key is missing; that and malformed JSON end up in
                    // the catch, where they are only printed, and the value read is not used
                    // further.
                    String success = jsonObject.getString("success");

                } catch (Exception es) {
                    es.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {

                // A failed request only shows an alert; the row added to the local database stays.
                StoreData.showAlert(getActivity(), "Failed", s);
            }
        });
    }

    public void deleteLocationToRemoteDb(String id) {

        Map<String, String> map = new HashMap<>();

        map.put("locationid", id);
        map.put("userid", SharedPrefUtility.getLoggedUserId(getActivity()));
        // Same request shape as savedLocationToRemoteDb, with the delete endpoint.
        map.put("url", "https://api.locations-service.example/webservice/delete_location_db.php");

        new ParseController(getActivity(), map, false, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String successString) {

                try {

                    JSONObject jsonObject = new JSONObject(successString);

                } catch (Exception es) {
                    es.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {

                StoreData.showAlert(getActivity(), "Failed", s);
            }
        });
    }


    private void addToDatabaseTable(BusinessLocation hotelObj) {

        // Only an id not yet stored is added, so a repeated save does nothing: no second row, no
        // request and no refresh.
        if (experienceDbObj.checkExperienceInList(hotelObj.getId()) == false) {

            experienceDbObj.addExperience(hotelObj);
            savedLocationToRemoteDb(hotelObj.getId());
            onResume();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement LocationMapListener makes attaching throw a
            // ClassCastException that includes the context's toString.
            locationMapListener = (LocationMapListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement TextClicked");
        }
    }

    public void locationClicked(BusinessLocation hotelObj) {
        locationMapListener.onLocationClicked(hotelObj);
    }

    @Override
    public void onDetach() {
        // The listener is released on detach and set again in onAttach when the fragment next
        // attaches.
        locationMapListener = null;
        super.onDetach();
    }


    @Override
    public void onFilterClicked(String venueId) {

        filterByIconClick(venueId);
    }



    /* FILTERING BY THE VENUE*/
    private void filterByIconClick(String venueId)
    {
        // Venue id "0" restores the full list; any other id keeps exact matches only, for example
        // "3" keeps entries whose getVenue_id() is "3", and no match gives an empty list.
        if(venueId.equals("0"))
        {
            setData(listofHotels);
        }
        else {


            List<BusinessLocation> listtemp = new ArrayList<>();

            // Filtering always starts from the full listofHotels, not from the current search
            // results.
            for(int i=0;i<listofHotels.size();i++)
            {

                BusinessLocation obj = listofHotels.get(i);
                String venueid = obj.getVenue_id();

                if(venueid.equals(venueId))
                {
                    listtemp.add(obj);
                }
            }

            setData(listtemp);
        }
    }

    @Override
    public void onSearchBtnClicked(String query)
    {
        // A new list each time, so deleteFromArray2 later walks the results of this search.
        searchArray=new ArrayList<>();
        searchArray.clear();
        if(query.length()>0) {

            if((listofHotels.size()>0)&&(query.length()>0)) {

                for (BusinessLocation obj : listofHotels)
                {
                    String name = obj.getName();
                    String address=obj.getAddress();

                    // Matches the query as a case-insensitive substring of the name or the
                    // address; for example "park" matches the name "Central Park Inn" or the
                    // address "12 Parkway".
                    if ((name.toLowerCase().contains(query.toLowerCase()))||(address.toLowerCase().contains(query.toLowerCase())))
                    {
                        searchArray.add(obj);
                    }
                }
                // While results are shown, the saved list is hidden; deleteFromArray2 keeps it
                // hidden.
                savedHotels.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                setData(searchArray);
            }
            else
            {
                // When listofHotels is empty, the full list and the saved list are shown again
                // instead of an empty result.
                savedHotels.setVisibility(View.VISIBLE);
                separator.setVisibility(View.GONE);
                setData(listofHotels);
                loadSavedData();
            }
        }
        else
        {
            // An empty query resets the view to the full list and reloads the saved list from the
            // database.
            savedHotels.setVisibility(View.VISIBLE);
            separator.setVisibility(View.GONE);
            setData(listofHotels);
            loadSavedData();
        }
    }
}
