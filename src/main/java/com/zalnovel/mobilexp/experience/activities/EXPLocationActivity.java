/*
 * Lists the experiences offered at the user's saved location and opens the sub-package screen for
 * the one tapped. onCreate reads the saved location id, starts the request, and sets up the list
 * with a header that cannot be clicked. The response arrives in chkResponse, which either sends
 * the user Home on an error code or parses the JSON into LocationExp rows for an EXPAdapter.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.experience.adapter.EXPAdapter;
import com.zalnovel.mobilexp.experience.data.LocationExp;
import com.zalnovel.mobilexp.experience.data.LocationExperience;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EXPLocationActivity  extends AppCompatActivity  implements UIHelper.onBackClickListener{

    /**
     * Replaced by the parsed rows in chkResponse; it is empty until then.
     */
    private ArrayList<LocationExp> mList;
    private ListView mExperienceListView;
    private String location;

    /**
     * Wrapping the base context with Calligraphy lets it apply its custom fonts to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experienc_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        new UIHelper().setToolBar(EXPLocationActivity.this, toolbar, getString(R.string.locationExperience));

        mList = new ArrayList<>();
        location = SharedPrefUtility.getInstance().getSavedLocationId(this);

        loadLocationExperience();

        TextView headerView = (TextView) getLayoutInflater().inflate(R.layout.text_view_exp_header, null);
        mExperienceListView = (ListView) findViewById(R.id.mExperienceListView);
        // The header is added as not selectable, so taps on it are not delivered as item clicks.
        mExperienceListView.addHeaderView(headerView, null, false);

        mExperienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With a header present, the list's adapter accounts for it, so position, which
                // counts the header, still yields the matching LocationExp.
                LocationExp item = (LocationExp) adapterView.getItemAtPosition(position);
                Intent sub = new Intent(EXPLocationActivity.this, EXPSubPackagesActivity.class);
                sub.putExtra("camp_id", item.getCamId());
                sub.putExtra("camp_name", item.getCampName());
                startActivity(sub);

            }
        });
    }

    /**
     * Posts the endpoint URL and the saved location id through ParseController. Success goes to
     * chkResponse; failure shows an alert with the error text.
     */
    private void loadLocationExperience(){
        String url = API.LOCATION_EXPERIENCE;
        Map<String, String> vars = new HashMap<>();
        vars.put("url", url);
        vars.put("location", location);
        new ParseController(this, vars, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String result) {
                chkResponse(result);
            }

            @Override
            public void onFailed(String error) {
                StoreData.showAlert(EXPLocationActivity.this, "Failed", error);
            }
        });
    }

    /**
     * A Code of "404" or "422" shows the server's Message, closes this screen, and returns to Home
     * with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing Home. Any other
     * code parses the whole object with Gson into a new adapter. Malformed JSON or a missing Code
     * only prints the stack trace, and the list stays empty.
     */
    public void chkResponse(String result) {

        try {
            JSONObject mainObj = new JSONObject(result);
            if (mainObj.getString("Code").equals("404")|| mainObj.getString("Code").equals("422")) {
                Toast.makeText(getApplicationContext(), mainObj.getString("Message"),Toast.LENGTH_LONG).show();
                finish();
                Intent i = new Intent(this, Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            else {
                Gson gson = new Gson();
                LocationExperience experience = gson.fromJson(mainObj.toString(), LocationExperience.class);
                mList = experience.getLocationExp();
                EXPAdapter adapter = new EXPAdapter(EXPLocationActivity.this, mList);
                mExperienceListView.setAdapter(adapter);
        }
    }catch (Exception e){
            e.printStackTrace();
        }
}

    @Override
    public void onClickBack() {
        finish();
    }
}
