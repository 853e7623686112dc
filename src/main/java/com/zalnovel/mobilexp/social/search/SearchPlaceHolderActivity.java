/*
 * Inflates the placeholder layout, binds its views and routes its two icons: one leads on to the
 * search screen, the other backs out.
 */
package com.zalnovel.mobilexp.social.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnovel.mobilexp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Search bar placeholder: its search button opens the MyXP search, its back button closes it.
 * Views are bound by SearchPlaceHolderActivity_ViewBinding.
 */
public class SearchPlaceHolderActivity extends AppCompatActivity {
    /**
     * Not private, because ButterKnife's generated binding assigns the field directly.
     */
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place_holder);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. rv_search stays null until this call.
        ButterKnife.bind(this);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.img_search)
    void onSearchClick() {
        startActivity(new Intent(this, SearchMyXPActivity.class));
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }
}
