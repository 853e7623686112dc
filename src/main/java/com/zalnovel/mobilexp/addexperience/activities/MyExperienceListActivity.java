/*
 * Lists the signed-in user's own experiences page by page and lets the user add, edit or delete
 * one. onCreate binds the layout, FindViewByID looks up the views, and Body wires the listeners
 * and the adapter before fetching page 1 through getExpList. Each response is appended by setData
 * to myXPLists, which is the same list object the adapter reads. setData also sets load_more, so
 * reaching the bottom of the outer scroll view asks for the next page. A failed fetch steps page
 * back and re-arms load_more, so the same page is tried again on the next bottom scroll.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.adapter.MyExperienceAdapter;
import com.zalnovel.mobilexp.addexperience.model.MyXPList;
import com.zalnovel.mobilexp.addexperience.model.MyXPListModel;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyExperienceListActivity extends BaseAppCompatActivity {
    ImageView imageViewBack, create_exp;
    RecyclerView recyclerViewMyExperiences;
    MyExperienceAdapter myExperienceAdapter;
    ActivityUserProfileBinding activityUserProfileBinding;
    NestedScrollView scrollview;
    /**
     * Number of the page most recently requested. It starts at 1 and changes only in the
     * bottom-scroll handler and in the failure paths of getExpList.
     */
    int page = 1;

    List<MyXPList> myXPLists = new ArrayList<>();

    /**
     * True only while another page may be requested. It is set after a non-empty page arrives,
     * cleared as soon as a request is sent or an empty page arrives, and restored when a fetch
     * fails.
     */
    boolean load_more = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityUserProfileBinding = DataBindingUtil.setContentView(this, R.layout.screen_my_experience);

        FindViewByID();
        Body();
    }

    public void FindViewByID() {
        imageViewBack = findViewById(R.id.imageViewBack);
        recyclerViewMyExperiences = findViewById(R.id.recyclerViewMyExperiences);
        create_exp = findViewById(R.id.create_exp);
        scrollview = findViewById(R.id.scrollview);
    }

    public void Body() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });

        create_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyExperienceListActivity.this, ExperienceBasicDetailsActivity.class);
                // TYPE ADD tells the detail screen to start a new experience; the edit path below
                // sends EDIT plus EX_ID instead.
                intent.putExtra("TYPE", "ADD");
                startActivity(intent);
            }
        });

        myExperienceAdapter = new MyExperienceAdapter(MyExperienceListActivity.this, myXPLists, new MyExperienceAdapter.CallBack() {
            @Override
            public void onClickSelect(MyXPList experienceArrayList, int position) {
                Intent intent = new Intent(MyExperienceListActivity.this, ExperienceBasicDetailsActivity.class);
                intent.putExtra("TYPE", "EDIT");
                intent.putExtra("EX_ID", experienceArrayList.getId());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(MyXPList experienceArrayList, int position) {
                callApiDelete(experienceArrayList.getId(), position);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyExperienceListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewMyExperiences.setLayoutManager(layoutManager);
        recyclerViewMyExperiences.setAdapter(myExperienceAdapter);
        // With its own nested scrolling off, the list scrolls as part of the outer
        // NestedScrollView, so paging is driven by that view's scroll position rather than by the
        // list's.
        recyclerViewMyExperiences.setNestedScrollingEnabled(false);

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                }

                // Reaching the bottom loads the next page if the last one was not empty
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    // Clearing the flag before the request means further bottom events during the
                    // fetch do nothing. With content 2400 px tall in a 1600 px viewport, the check
                    // fires at scrollY 800 and moves page from 2 to 3 once.
                    if (load_more) {
                        page = page + 1;
                        load_more = false;
                        getExpList();
                    }
                }
            }
        });

        // First page request. load_more is still false here, so no bottom scroll can page until
        // this response arrives.
        getExpList();
    }

    private void callApiDelete(String id, int position) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 60000 ms gives each call up to one minute before it fails.
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("id", id);

        showLoader();
        client.post("http://server.example/api/experience/deletemyxp", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("RESPONSE : ", "" + response);
                closeLoader();

                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.optBoolean("status");
                    if (status) {
                        // position comes from the adapter's click callback and indexes myXPLists
                        // directly, because the adapter reads this same list. The range
                        // notification afterwards rebinds the rows that moved up.
                        myXPLists.remove(position);
                        myExperienceAdapter.notifyItemRemoved(position);
                        myExperienceAdapter.notifyItemRangeChanged(position, myXPLists.size());
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing message key ends here with only a stack trace,
                    // and the row stays in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                Log.d("FAIL", "" + throwable.getLocalizedMessage());
                closeLoader();
            }
        });
    }

    private void getExpList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("page", "" + page);
        // The page number and the id from getLoginUserId are sent together, so every request names
        // both.
        params.put("uid", "" + getLoginUserId());

        showLoader();
        client.post("http://server.example/api/experience/myxplist", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("RESPONSE : ", "" + response);
                closeLoader();
                try {
                    MyXPListModel postsModel = new Gson().fromJson(response, MyXPListModel.class);

                    // Any failure while parsing or appending, including a null model or list, is
                    // caught below and handled like a network failure.
                    setData(postsModel.getMyxplist());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoing the increment lets the next bottom scroll request the same page
                    // again. If page 1 itself fails, page drops to 0, and the next bottom scroll
                    // asks for 1 again.
                    page = page - 1;
                    load_more = true;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                closeLoader();
                page = page - 1;
                load_more = true;
                Log.d("FAIL", "" + throwable.getLocalizedMessage());
            }
        });
    }

    public void setData(List<MyXPList> experienceArrayList) {
        // Index where the new items begin, taken before they are appended. For example, with 10
        // rows loaded and 10 more arriving, startPos is 10.
        int startPos = myXPLists.size();
        Log.d("SIZE", "" + myXPLists.size());
        this.myXPLists.addAll(experienceArrayList);
        // An empty page ends paging: load_more stays false, so later bottom scrolls send nothing.
        if (experienceArrayList.size() != 0) {
            load_more = true;
        } else {
            load_more = false;
        }
        myExperienceAdapter.notifyItemRangeChanged(startPos, myXPLists.size());
    }


    private void onClickBack() {
        // finish closes this screen and returns to whichever screen started it.
        finish();
    }
}
