/*
 * Collects a country, a state and a city, then forwards them with the earlier steps' data to
 * ExperienceSelectBusinessActivity. The steps chain through callbacks: onCreate asks the presenter
 * for countries, and onCountrySuccess fills the country spinner. Selecting a country sets its ISO
 * code and loads its states, and typing in the city field starts a CityTask filtered by that code.
 * The countries and states lists are built in the same order as their spinner adapters, so a
 * spinner position indexes them directly. Nothing moves on until onClickNext finds all three
 * chosen.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.CityListModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.addexperience.mvp.IRemoteLocationInteractor;
import com.zalnovel.mobilexp.addexperience.mvp.PlaceJSONParser;
import com.zalnovel.mobilexp.addexperience.mvp.RemoteLocationInteractor;
import com.zalnovel.mobilexp.addexperience.mvp.country.CountryPresenter;
import com.zalnovel.mobilexp.addexperience.mvp.country.CountryView;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;
import com.zalnovel.mobilexp.social.search.models.brand.Brand;
import com.zalnovel.mobilexp.social.search.models.brand.BrandSearchedResponse;
import com.zalnovel.mobilexp.social.search.models.people.PeopleSearchedResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Step between the dates and the businesses of a new experience: the country (CountryPresenter),
 * its state (the interactor's getState) and a city (Places autocomplete read by PlaceJSONParser).
 * The country and state lists come in the search-response shapes that the interactor parses: the
 * countries as gd_response[0].brands and the states as gd_response[0].people, each with id and
 * name.
 */
public class ExperienceSelectLocationActivity extends BaseAppCompatActivity implements CountryView {
    /**
     * The state lookup goes here together with the API key from getAPIKEY and the chosen
     * country_id.
     */
    private final String STATES_URL = "http://api.placeholder.example/api/states";
    private CountryPresenter countryPresenter;
    private Spinner spinner_country, spinner_state;
    private AutoCompleteTextView txt_city;
    /**
     * Replaced as a whole by onCountrySuccess; its order matches the country spinner's names,
     * which onItemSelected and onClickNext rely on.
     */
    private List<Brand> countries = new ArrayList<>();
    /**
     * Replaced on each successful state load, in the same order as the state spinner's names.
     */
    private List<ProfileFriend> states = new ArrayList<>();
    /**
     * Starts empty and is set on each country selection; CityTask sends it as the country filter
     * of every city search.
     */
    private String country_short_name = "";
    /**
     * The last lookup started, kept so the next keystroke can cancel it before starting its own.
     */
    private CityTask cityTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_select_location);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_state = findViewById(R.id.spinner_state);
        txt_city = findViewById(R.id.txt_city);
        ((ImageView) findViewById(R.id.imageViewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNext();
            }
        });
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The ISO code is set before the state request, so city searches from now on use
                // this country.
                country_short_name = getCountryCode(countries.get(position).getName());
                getStates(String.valueOf(countries.get(position).getId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        txt_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while a picked suggestion is written into the
                // field, so choosing a city starts no new search; blank or space-only text is
                // skipped too.
                if (!txt_city.isPerformingCompletion() && s.toString().trim().length() > 0)
                    makeSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // attach has to come before getCountry so the answer has a view to call back; either
        // onCountrySuccess or onCountryFailure closes the loader shown here.
        countryPresenter = new CountryPresenter();
        countryPresenter.attach(this);
        showProgress();
        countryPresenter.getCountry();
    }

    @Override
    protected void onDestroy() {
        countryPresenter.destroy();
        super.onDestroy();
    }

    /**
     * The Places country filter takes the ISO code, found from the country's English name.
     */
    private String getCountryCode(String countryName) {
        // Compares each ISO code's English display name with the given name, trimmed and ignoring
        // case; for example "canada" matches "Canada" and returns CA.
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(countryName.trim()))
                return code;
        }
        // Reached when the name differs from Java's English country names; the caller still stores
        // this as the code.
        return "";
    }

    private void getStates(String countryId) {
        Map<String, String> params = new HashMap<>();
        params.put("country_id", countryId);
        // Each selection starts its own request and loader; both callbacks run hideProgress.
        showProgress();
        new RemoteLocationInteractor().getState(getAPIKEY(), STATES_URL, params, new IRemoteLocationInteractor.IStateFinishListener() {
            @Override
            public void onStateSuccess(PeopleSearchedResponse response) {
                hideProgress();
                states = response.getGdResponse().get(0).getPeople();
                ArrayList<String> names = new ArrayList<>();
                for (ProfileFriend state : states) names.add(state.getName());
                // A new adapter moves the state spinner to its first entry, or to no selection
                // when the list is empty, which onClickNext then refuses.
                spinner_state.setAdapter(new ArrayAdapter<>(ExperienceSelectLocationActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onStateFailure(String message) {
                hideProgress();
                showToast(message);
            }
        });
    }

    private void onClickNext() {
        String city_name = txt_city.getText().toString().trim();
        // A position below zero means the spinner has no selection, as before its list arrives or
        // when the list is empty.
        if (spinner_country.getSelectedItemPosition() < 0 || spinner_state.getSelectedItemPosition() < 0 || checkBlank(city_name)) {
            showToast(getCustomString(R.string.select_location_required));
            return;
        }
        Brand country = countries.get(spinner_country.getSelectedItemPosition());
        ProfileFriend state = states.get(spinner_state.getSelectedItemPosition());
        // The earlier steps arrive as JSON under previous_screen_data; it is decoded, given the
        // chosen state id and encoded again for the next screen.
        ExperienceFlowModel experienceFlowModel = new Gson().fromJson(getIntent().getStringExtra("previous_screen_data"), ExperienceFlowModel.class);
        experienceFlowModel.setStateId(String.valueOf(state.getId()));
        Intent intent = new Intent(this, ExperienceSelectBusinessActivity.class);
        intent.putExtra("COUNTRY_NAME", country.getName());
        intent.putExtra("STATE_NAME", state.getName());
        intent.putExtra("COUNTRY_ID", String.valueOf(country.getId()));
        intent.putExtra("STATE_ID", String.valueOf(state.getId()));
        intent.putExtra("CITY_NAME", city_name);
        intent.putExtra("COUNTRY_SHORT_NAME", country_short_name);
        intent.putExtra("previous_screen_data", "" + new Gson().toJson(experienceFlowModel));
        // TYPE, and EDIT_MODEL when present, pass through unchanged, so the next screen runs in
        // the same mode as this one.
        intent.putExtra("TYPE", getIntent().getStringExtra("TYPE"));
        if (getIntent().hasExtra("EDIT_MODEL")) intent.putExtra("EDIT_MODEL", getIntent().getStringExtra("EDIT_MODEL"));
        startActivity(intent);
    }

    @Override
    public void makeSearch(String query) {
        // Cancelling with true interrupts the running request, and a cancelled AsyncTask skips
        // onPostExecute, so only the newest query fills the suggestions.
        if (cityTask != null) cityTask.cancel(true);
        // A new task each time, since an AsyncTask instance can run only once.
        cityTask = new CityTask();
        cityTask.execute(query);
    }

    @Override
    public void onCountrySuccess(BrandSearchedResponse response) {
        hideProgress();
        countries = response.getGdResponse().get(0).getBrands();
        ArrayList<String> names = new ArrayList<>();
        for (Brand country : countries) names.add(country.getName());
        // Setting the adapter selects the first country, which fires onItemSelected and loads that
        // country's states without a tap.
        spinner_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void onCountryFailure(String message) {
        hideProgress();
        showToast(message);
    }

    /**
     * The country request gets no extra parameters: a new empty map on every call.
     */
    @Override
    public Map<String, String> gethParam() {
        return new HashMap<>();
    }

    @Override
    public void showRetry(boolean isError, String message) {
        showToast(message);
    }

    @Override
    public void showProgress() {
        showLoader();
    }

    @Override
    public void hideProgress() {
        closeLoader();
    }

    @Override
    public void showErrorView(String message) {
        showToast(message);
    }

    /**
     * Errors are shown only as toasts, so there is no error view to hide.
     */
    @Override
    public void hideErrorView() {
    }

    /**
     * Cities of the chosen country that match the typed text, from Places autocomplete.
     */
    private class CityTask extends AsyncTask<String, Void, ArrayList<CityListModel>> {
        @Override
        protected ArrayList<CityListModel> doInBackground(String... query) {
            try {
                // The typed text is URL-encoded as UTF-8; types=(cities) keeps only city
                // predictions and components=country: limits them to country_short_name.
                String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + URLEncoder.encode(query[0], "utf-8")
                        + "&types=(cities)&components=country:" + country_short_name + "&key=YOUR_API_KEY";
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) sb.append(line);
                br.close();
                urlConnection.disconnect();
                // PlaceJSONParser turns the autocomplete JSON into CityListModel entries, whose
                // city_name fills the dropdown.
                return new PlaceJSONParser().parse(new JSONObject(sb.toString()));
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
                // Any failure, network or JSON, gives an empty list, so onPostExecute empties the
                // suggestions; the error is only logged.
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(ArrayList<CityListModel> result) {
            ArrayList<String> names = new ArrayList<>();
            for (CityListModel city : result) names.add(city.city_name);
            txt_city.setAdapter(new ArrayAdapter<>(ExperienceSelectLocationActivity.this, android.R.layout.simple_dropdown_item_1line, names));
            // The dropdown opens only while the field still has focus and there is at least one
            // city.
            if (txt_city.hasFocus() && names.size() > 0) txt_city.showDropDown();
        }
    }
}
