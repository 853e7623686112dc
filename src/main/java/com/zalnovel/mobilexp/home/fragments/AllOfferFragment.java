/*
 * Lists one category of local offers in a vertical RecyclerView and relays clicks, scrolling and
 * last-item events to the hosting activity. newInstance stores a page type in the arguments.
 * onCreateView builds the adapter and, when StoreData.LocationOffers already holds data, fills it
 * with FragmentUtility's offers for that page type. A PostPaginationScrollListener reports scroll
 * state and movement to the activity's OnMove and reads this fragment's loading and last-page
 * flags. onAttach casts the context to OfferListener, OnMove and LastOfferShownListener, so the
 * activity must implement all three.
 */
package com.zalnovel.mobilexp.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnovel.mobilexp.Fragment.FragmentUtility;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.home.callbacks.LastOfferShownListener;
import com.zalnovel.mobilexp.home.callbacks.OffersLoadPaginationAdapterCallback;
import com.zalnovel.mobilexp.interfaces.OfferListener;
import com.zalnovel.mobilexp.social.OffersScrollingStates;
import com.zalnovel.mobilexp.social.PostPaginationScrollListener;
import com.zalnovel.mobilexp.social.adapter.HomeOffersPaginationAdapter;
import com.zalnovel.mobilexp.utils.StoreData;

public class AllOfferFragment extends Fragment {
    private static final String PAGE_TYPE = "pageType";
    /**
     * The scroll listener reads these flags through isLoading() and isLastPage(). loadMoreItems
     * sets isLoading and advances currentPage.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = 0;
    private HomeOffersPaginationAdapter homeAdapter;
    private View view;
    private OfferListener offerListener;
    private OnMove onMove;
    private LastOfferShownListener lastOfferShownListener;


    public AllOfferFragment() {
    }


    public static AllOfferFragment newInstance(int page) {
        AllOfferFragment pageFragment = new AllOfferFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, page);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field and reused when this fragment instance is asked for
        // its view again. A new adapter is still built and filled on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_offers_listing, container, false);
        }

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.offersRecycleView);
        LinearLayout errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        Button btnRetry = (Button) view.findViewById(R.id.error_btn_retry);
        // The anonymous listeners read the fields set in onAttach at the moment they fire, so
        // events reach whichever activity is attached then.
        homeAdapter = new HomeOffersPaginationAdapter(getActivity(), new OfferListener() {
            @Override
            public void onOfferClick(Object obj, String requestedSource) {
                offerListener.onOfferClick(obj, requestedSource);
            }

        }, new OffersLoadPaginationAdapterCallback() {
            @Override
            public void retryPageLoad() {
            }
        }, new LastOfferShownListener() {
            @Override
            public void onLastItemShownToUser(boolean showFilter) {
                lastOfferShownListener.onLastItemShownToUser(showFilter);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // When StoreData.LocationOffers is empty, the list stays empty until the retry button is
        // pressed while data is present.
        loadFirstPage();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });
        if (homeAdapter != null)
        {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(homeAdapter);
        }
        final PostPaginationScrollListener scrollListener =  new PostPaginationScrollListener(getActivity(), linearLayoutManager, new PostPaginationScrollListener.ScrollingUpdatesListener() {
            @Override
            public void onScrollChange(OffersScrollingStates offersScrollingStates) {
                onMove.onScrollChange(offersScrollingStates);
            }

            @Override
            public void onMoved(int newLine,PostPaginationScrollListener scrollListener) {
                onMove.move(newLine,scrollListener);
            }

            @Override
            public void loadMoreItems() {
                isLoading = true;
                currentPage++;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });
        recyclerView.addOnScrollListener(scrollListener);

        return view;


    }

    /**
     * Does nothing while StoreData.LocationOffers is empty, so this fragment never fetches offers
     * itself.
     */
    private void loadFirstPage() {
        if (StoreData.LocationOffers.size() != 0) {

            setDataFinal();

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void setDataFinal() {
        // Requires the arguments set by newInstance. The page type passed there selects which
        // offers FragmentUtility returns.
        homeAdapter.addAll(new FragmentUtility().getSelectedOffer(getArguments().getInt(PAGE_TYPE)));
    }



    /**
     * The host activity implements this to follow the list's scrolling. move receives the new line
     * together with the listener that produced it; onScrollChange receives the current scroll
     * state.
     */
    public interface OnMove {
        void move(int newLine, PostPaginationScrollListener listener);
        void onScrollChange(OffersScrollingStates offersScrollingStates);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks any one of the three interfaces fails here with ClassCastException.
        offerListener = (OfferListener) context;
        onMove = (OnMove) context;
        lastOfferShownListener = (LastOfferShownListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after it is detached.
        offerListener = null;
        onMove = null;
        lastOfferShownListener = null;
    }
}
