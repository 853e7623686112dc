/*
 * Shows the active experiences of one campaign as a list and opens checkout for the one the user
 * taps. onCreate reads the campaign id and name from the launching intent and builds the toolbar
 * and list in initUI. It then requests the campaign's experiences through ParseController. initUI
 * runs before the request so that the list and status label that chkResponse writes to are already
 * looked up. The success callback passes the raw response to chkResponse, which parses it with
 * Gson, keeps only entries whose status is "active", and puts them in the list adapter.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.experience.adapter.EXPSubPackagesAdapter;
import com.zalnovel.mobilexp.experience.data.CampaignExperiences;
import com.zalnovel.mobilexp.experience.data.Experience_information;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EXPSubPackagesActivity extends AppCompatActivity {

    private String selCampId, selExpId;
    private String actTitle;
    private ListView mPackageSubListView;
    private TextView flagExperienceStatus;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library can apply its custom fonts to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages_sub);
        Intent intent = getIntent();
        String camId, camName;
        camId = intent.getStringExtra("camp_id");
        camName = intent.getStringExtra("camp_name");

        // A missing camp_name gives the toolbar an empty title rather than null.
        if (camName != null) {
            actTitle = camName;
        } else {
            actTitle = "";
        }
        initUI();

        selCampId = "";

        getExperienceByService(camId);
    }

    private void getExperienceByService(String camId) {
        // The id is joined into the query string as it is, so a missing camp_id extra is sent as
        // the text "null".
        String request_url = "https://www.campaigns.example/webservice/get_experiences_by_campaign.php/?campaign_id=" + camId;
        Map<String, String> kmParams = new HashMap<String, String>();
        kmParams.put("url", request_url);
        ParseController nwController = new ParseController(this, kmParams, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String successMessage) {
                chkResponse(successMessage);
            }

            @Override
            public void onFailed(String error) {
                StoreData.showAlert(EXPSubPackagesActivity.this, "Failed", error);
            }
        });

    }

    private void chkResponse(String result) {
        try {

            CampaignExperiences campaignExperiences = new Gson().fromJson(result, CampaignExperiences.class);
            // Both a "202" code and a positive total are needed to show the list; any other
            // response shows the server message in a toast. A total that is not a number makes
            // parseInt throw, and the catch below only logs it.
            if (campaignExperiences.getCode().equalsIgnoreCase("202") && Integer.parseInt(campaignExperiences.getTotal()) > 0) {
                ArrayList<Experience_information> arrayList = new ArrayList<>();
                ArrayList<Experience_information> experience_informationArrayList = campaignExperiences.getExperience_information();
                // A null experience list with a success code leaves the screen as it was, with no
                // label change and no toast.
                if (experience_informationArrayList != null) {
                    for (Experience_information model : experience_informationArrayList) {
                        // The match ignores case, so statuses "active", "inactive" and "ACTIVE"
                        // give two rows. A null status throws, and the whole list is then dropped
                        // by the catch.
                        if (model.getStatus().equalsIgnoreCase("active")) {
                            arrayList.add(model);
                        }
                    }
                    // The status label appears only when filtering left no rows, for example when
                    // every experience is inactive.
                    if (arrayList.size() < 1) {
                        flagExperienceStatus.setVisibility(View.VISIBLE);
                    } else {
                        flagExperienceStatus.setVisibility(View.GONE);
                    }
                    EXPSubPackagesAdapter experienceAdapter = new EXPSubPackagesAdapter(this, arrayList);
                    mPackageSubListView.setAdapter(experienceAdapter);
                }
            } else {
                Toast.makeText(getApplicationContext(), campaignExperiences.getMessage(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Parse errors and null fields end here and are only printed, so the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        flagExperienceStatus = (TextView) findViewById(R.id.flagExperienceStatus);
        toolbar.setTitle(actTitle);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        mPackageSubListView = (ListView) findViewById(R.id.packagesSubList);
        mPackageSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast relies on EXPSubPackagesAdapter returning Experience_information items
                // from getItemAtPosition.
                Experience_information item = (Experience_information) parent.getItemAtPosition(position);
                selCampId = item.getCampaign_id();
                selExpId = item.getExperience_id();
                Intent intent = new Intent(EXPSubPackagesActivity.this, EXPCheckoutActivity.class);
                // The whole entry travels as an extra, which compiles only because
                // Experience_information is Serializable or Parcelable.
                intent.putExtra("Campaign", item);
                startActivity(intent);
            }
        });

    }

    /**
     * Called by the toolbar's navigation button; it closes this screen and returns to the previous
     * one.
     */
    public void onBack() {
        finish();
    }
}
