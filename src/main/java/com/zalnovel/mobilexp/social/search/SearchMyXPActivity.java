/*
 * Hosts a three-page search screen: a ViewPager backed by SearchXpSectionsPagerAdapter holds
 * offer, people and brand result fragments, kept in step with a TabLayout whose custom tab views
 * each carry a title and a hidden count badge. When the user presses the Go action on the search
 * box with non-empty text, the activity fetches the live fragment for each page and passes the
 * text to its makeSearch method. Result counts come back through the SearchMyXPView setters, which
 * fill and reveal the matching badge. The badge fields are set only in onCreate, so the setters do
 * nothing before then or for a tab without a custom view.
 */
package com.zalnovel.mobilexp.social.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.social.adapter.SearchXpSectionsPagerAdapter;
import com.zalnovel.mobilexp.social.search.ui.SearchedBrandsFragment;
import com.zalnovel.mobilexp.social.search.ui.SearchedOfferFragment;
import com.zalnovel.mobilexp.social.search.ui.SearchedPeopleFragment;
import com.zalnovel.mobilexp.utils.UIHelper;

public class SearchMyXPActivity extends BaseAppCompatActivity implements SearchMyXPView {

    private static final String TAG = "SearchMyXPActivity";


    private Toolbar toolbar;
    /**
     * The {@link SearchXpSectionsPagerAdapter} that will provide
     * fragments for each of the search sections.
     */
    private SearchXpSectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Count badges inside the custom tab views; each stays null if its tab or custom view is
     * missing, which is why every setter checks for null first.
     */
    private TextView peoplesBadge;
    private TextView brandsBadge;
    private TextView offersBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_my_xp);

        setToolbar();

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SearchXpSectionsPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the page indexes used later (0 offers, 1 people, 2
        // brands), and the tab titles and the instantiateItem calls rely on that same order.
        mSectionsPagerAdapter.addPages(SearchedOfferFragment.newInstance(1));
        mSectionsPagerAdapter.addPages(SearchedPeopleFragment.newInstance(1));
        mSectionsPagerAdapter.addPages(SearchedBrandsFragment.newInstance(1));


        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // The limit counts pages kept alive on each side of the current one, so with three pages
        // every fragment stays created and can take a search while not visible.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tabs are read by position rather than created here; getTabAt gives null for an index
        // with no tab, and the checks below then skip that tab.
        TabLayout.Tab tabOffer = tabLayout.getTabAt(0);
        TabLayout.Tab tabPeople = tabLayout.getTabAt(1);
        TabLayout.Tab tabBrand = tabLayout.getTabAt(2);

        if(tabOffer != null){
            View tabCustom = tabOffer.getCustomView();
            if(tabCustom != null) {
                TextView txtTitle = tabCustom.findViewById(R.id.tabTitle);
                txtTitle.setText(getString(R.string.SearchedXP));
                offersBadge = tabCustom.findViewById(R.id.tabBadge);
                // The badge starts hidden and becomes visible only when its setter receives a
                // count.
                offersBadge.setVisibility(View.INVISIBLE);
            }
        }

        if(tabPeople != null){
            View tabCustom = tabPeople.getCustomView();
            if(tabCustom != null) {
                TextView txtTitle = tabCustom.findViewById(R.id.tabTitle);
                txtTitle.setText(getString(R.string.SearchedOPeople));
                peoplesBadge = tabCustom.findViewById(R.id.tabBadge);
                peoplesBadge.setVisibility(View.INVISIBLE);
            }
        }

        if(tabBrand != null){
            View tabCustom = tabBrand.getCustomView();
            if(tabCustom != null) {
                TextView txtTitle = tabCustom.findViewById(R.id.tabTitle);
                txtTitle.setText(getString(R.string.SearchedOBrands));
                brandsBadge = tabCustom.findViewById(R.id.tabBadge);
                brandsBadge.setVisibility(View.INVISIBLE);
            }
        }

        // These two listeners link pager and tabs both ways: swiping moves the selected tab, and
        // tapping a tab scrolls the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        final EditText searchBoxMyXP = findViewById(R.id.searchBoxMyXP);

        searchBoxMyXP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Go action id starts a search; any other action id falls through to the
                // return below.
                if(actionId==EditorInfo.IME_ACTION_GO){
                    Log.i(TAG, "Here you can write the code");

                    String searchText = searchBoxMyXP.getText().toString();

                    // Empty text sends no query, but the text is not trimmed, so a space-only
                    // entry still reaches the fragments.
                    if(searchText.length() > 0){
                        // instantiateItem returns the fragment instance the pager is showing, also
                        // after the activity is recreated; the instanceof
                        // checks skip any page whose type does not match its expected position.
                        mSectionsPagerAdapter.startUpdate(mViewPager);
                        Fragment offerFragment = (Fragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 0);
                        Fragment peopleFragment = (Fragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 1);
                        Fragment brandsFragment = (Fragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 2);
                        // startUpdate and finishUpdate bracket the instantiateItem calls as the
                        // PagerAdapter contract expects, so any fragment work those calls begin is
                        // completed here.
                        mSectionsPagerAdapter.finishUpdate(mViewPager);

                        if(offerFragment instanceof SearchedOfferFragment){
                            ((SearchedOfferFragment)offerFragment).makeSearch(searchText);
                        }
                        if (brandsFragment instanceof SearchedBrandsFragment){
                            ((SearchedBrandsFragment)brandsFragment).makeSearch(searchText);
                        }
                        if(peopleFragment instanceof SearchedPeopleFragment){
                            ((SearchedPeopleFragment)peopleFragment).makeSearch(searchText);
                        }
                    }
                }
                // Returning false reports the action as not handled, leaving any default handling
                // to the framework.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here, so this activity adds no option items to the toolbar.
        return true;
    }


    /**
     * The annotation suppresses restricted-API lint warnings for the toolbar setup inside this
     * method.
     */
    @SuppressLint("RestrictedApi")
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back icon is built from a vector drawable through UIHelper, and tapping it acts like
        // the system back key.
        toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_settings is consumed without doing anything; every other item goes to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTotalOffers(int total) {
        if(offersBadge != null){
            // The total is shown as plain decimal text, so a zero count still makes the badge
            // visible showing "0".
            offersBadge.setText(String.valueOf(total));
            offersBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTotalPeoples(int total) {
        if(peoplesBadge != null){
            peoplesBadge.setText(String.valueOf(total));
            peoplesBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTotalBrands(int total) {
        if(brandsBadge != null){
            brandsBadge.setText(String.valueOf(total));
            brandsBadge.setVisibility(View.VISIBLE);
        }
    }
}
