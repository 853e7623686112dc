/*
 * Collects a user-defined place (name, description, an optional searched address and up to five
 * photos) and hands it back to the caller as the activity result. Typing in the address field runs
 * PlacesTask, which downloads autocomplete suggestions, then ParserTask, which turns them into
 * BusinessSearchModel rows in global_list shown by BusinessPlaceAdapter. Choosing a suggestion
 * starts a Volley details request whose parsed place lands in the shared field result. The Done
 * button reads result for coordinates and address parts and serializes everything as
 * QBLocationData JSON. Photo buttons go through a permission check, a bottom sheet, and gallery or
 * camera, and onActivityResult appends compressed image paths to img_list for the grid.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.adapter.ImageAdapter;
import com.zalnovel.mobilexp.addexperience.model.BusinessSearchModel;
import com.zalnovel.mobilexp.addexperience.model.Info;
import com.zalnovel.mobilexp.addexperience.model.QBLocationData;
import com.zalnovel.mobilexp.addexperience.model.places.AddressComponent;
import com.zalnovel.mobilexp.addexperience.model.places.PlacesModel;
import com.zalnovel.mobilexp.addexperience.mvp.PlaceSearchJSONParser;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.custom.FileUtils;
import com.zalnovel.mobilexp.custom.GridSpacingItemDecoration;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddYourOwnTaskActivity extends BaseAppCompatActivity {

    /**
     * Assigned from the data-binding layout in onCreate, but the views below are looked up with
     * findViewById instead.
     */
    ActivityUserProfileBinding activityUserProfileBinding;
    ImageView imageViewBack;
    AppCompatTextView btnDone;
    AppCompatEditText txt_location_name, txt_location_desc;
    AppCompatAutoCompleteTextView txt_location_address;
    BottomSheetDialog bottomSheetDialog;

    /**
     * Request codes: the first two tell gallery and camera results apart in onActivityResult, and
     * STORAGE_PERMISSION matches the runtime permission callback.
     */
    private static final int SELECT_FILE1 = 1;
    private static final int PICK_Camera_IMAGE = 2;
    private static final int STORAGE_PERMISSION = 3;
    /**
     * Output location handed to the camera app; set by getSaveImageUri just before each capture.
     */
    Uri imageUri;

    Uri selectedImage;
    /**
     * Filesystem path of the pending camera file, read when the camera returns so the shot can be
     * compressed.
     */
    private String selectedImagePath;
    /**
     * Paths of compressed images, in the order added, with a parallel entry of 1 in img_type for
     * each. Both lists go to ImageAdapter, and every append is followed by notifyDataSetChanged.
     */
    List<String> img_list = new ArrayList<>();
    List<Integer> img_type = new ArrayList<>();
    ImageView btnPickImage;
    RecyclerView recyclerViewImages;
    ImageAdapter imageAdapter;
    boolean isclicked = true;

    /**
     * Search context from the launching intent; the names prefix every autocomplete query and the
     * short name restricts results by country. getStringExtra returns null for a missing key,
     * replacing these empty defaults.
     */
    String country_name = "", state_name = "", country_id = "", state_id = "",city_name="",country_short_name ="";
    BusinessPlaceAdapter businessPlaceAdapter;
    /**
     * Latest suggestion batch and the list the adapter reads; null until the first batch parses.
     */
    ArrayList<BusinessSearchModel> global_list;
    QBLocationData qbLocationData = new QBLocationData();
    /**
     * Place details for the most recently chosen suggestion, or null when none has been chosen or
     * its details have not arrived yet.
     */
    com.zalnovel.mobilexp.addexperience.model.places.Result result = null;
    /**
     * Mode string passed to ImageAdapter.
     */
    String type = "ADD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views are looked up, and FindViewByID must run before Body
        // because Body dereferences every view it finds.
        activityUserProfileBinding = DataBindingUtil.setContentView(this, R.layout.screen_add_your_own_task);

        if (getIntent() != null) {
            country_name = getIntent().getStringExtra("COUNTRY_NAME");
            state_name = getIntent().getStringExtra("STATE_NAME");
            country_id = getIntent().getStringExtra("COUNTRY_ID");
            state_id = getIntent().getStringExtra("STATE_ID");
            city_name = getIntent().getStringExtra("CITY_NAME");
            country_short_name = getIntent().getStringExtra("COUNTRY_SHORT_NAME");
        }
        // Order matters: Body attaches listeners to the fields assigned here.
        FindViewByID();
        Body();
    }

    public void FindViewByID() {
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        btnDone = (AppCompatTextView) findViewById(R.id.btnDone);
        txt_location_name = (AppCompatEditText) findViewById(R.id.txt_location_name);
        txt_location_address = (AppCompatAutoCompleteTextView) findViewById(R.id.txt_location_address);
        txt_location_desc = (AppCompatEditText) findViewById(R.id.txt_location_desc);
        btnPickImage = (ImageView) findViewById(R.id.btnPickImage);
        recyclerViewImages = (RecyclerView) findViewById(R.id.recyclerViewImages);

    }

    /**
     * Wires back, Done, image picking, the image grid and the address autocomplete.
     */
    public void Body() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name is checked before description, so only the first missing field is reported;
                // address and images are optional.
                if (checkBlank(txt_location_name.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_location_name));
                } else if (checkBlank(txt_location_desc.getText().toString().trim())) {
                    showToast(getCustomString(R.string.str_val_location_description));
                } else {
                    Info info = new Info();
                    info.setId(randomString(14));
                    info.setType("own");
                    // With no chosen place, the location fields become empty strings; otherwise
                    // numbers are turned into text by concatenation, e.g. a latitude of 12.5
                    // becomes "12.5".
                    info.setLatitude(result == null ? "" : result.getGeometry().getLocation().getLat() + "");
                    info.setLongitude(result == null ? "" : result.getGeometry().getLocation().getLng() + "");
                    info.setAddress(result == null ? "" : result.getFormattedAddress() + "");
                    info.setAddress2("");
                    info.setPhoneNumber(result == null ? "" : result.getInternationalPhoneNumber() + "");
                    info.setMobileNumber("");
                    // This place name is overwritten below by the typed location name.
                    info.setName(result == null ? "" : result.getName() + "");
                    info.setProfileImage("");
                    info.setProfileImagePath("");

                    String city = "";
                    String province = "";
                    String country = "";
                    String zipCode = "";


                    // Each address component is matched against locality, then first-level
                    // administrative area, then country, then postal code, and counts for the
                    // first type it carries. A component typed ["locality","political"] with long
                    // name X sets city to X; a later component of the same type replaces an
                    // earlier one.
                    if (result != null) {
                        for (int i = 0; i < result.getAddressComponents().size(); i++) {
                            AddressComponent pp = result.getAddressComponents().get(i);
                            List<String> types = pp.getTypes();
                            if (types.contains("locality")) {
                                city = pp.getLongName();

                            } else if (types.contains("administrative_area_level_1")) {
                                province = pp.getLongName();

                            } else if (types.contains("country")) {
                                country = pp.getLongName();

                            } else if (types.contains("postal_code")) {
                                zipCode = pp.getLongName();

                            }
                        }
                    }
                    info.setCity(city + "");
                    info.setProvince(province + "");
                    info.setCountry(country + "");
                    info.setZipCode(zipCode + "");

                    // The same qbLocationData object receives the info and fixed counters and
                    // flags before being serialized.
                    qbLocationData.setInfo(info);
                    qbLocationData.setOffersCnt(0);
                    qbLocationData.isFromDB(0);
                    qbLocationData.isAdded(2);
                    // The first image added becomes the profile image path, or an empty string
                    // when there are no images.
                    if (img_list.size() > 0) {
                        qbLocationData.getInfo().setProfileImagePath(img_list.get(0));
                    } else {
                        qbLocationData.getInfo().setProfileImagePath("");
                    }


                    qbLocationData.getInfo().setName(txt_location_name.getText().toString().trim());
                    qbLocationData.getInfo().setImages(img_list);
                    qbLocationData.getInfo().setDescription(txt_location_desc.getText().toString().trim());

                    // The trimmed description is stored twice, as the info description and as the
                    // comment.
                    qbLocationData.setComment(txt_location_desc.getText().toString().trim());

                    Intent intent = new Intent();
                    // The caller receives the whole object as Gson JSON under "own_task_data" with
                    // RESULT_OK.
                    intent.putExtra("own_task_data", "" + new Gson().toJson(qbLocationData));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At five images the picker stays closed. From Android M on, runtime permissions
                // are checked first; older versions grant them at install, so the picker opens
                // directly.
                if (img_list.size() < 5) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkStoragePermissions();
                    } else {
                        openPicker();
                    }
                } else {
                    showToast("You have reach to limit for upload file");
                }
            }
        });


        // The adapter gets the image path list, the type list and the mode string.
        imageAdapter = new ImageAdapter(this, img_list, img_type, type, new ImageAdapter.CallBack() {
            @Override
            public void onDeleteImage(int pos) {
            }

            @Override
            public void onClickSelect(String path, int pos) {
            }
        });
        // Two grid columns, matching the span count of 2 given to the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.addItemDecoration(new GridSpacingItemDecoration(2, 35, false));
        recyclerViewImages.setAdapter(imageAdapter);
        recyclerViewImages.setNestedScrollingEnabled(false);

        // A threshold of 1 lets suggestions appear after the first typed character.
        txt_location_address.setThreshold(1);
        txt_location_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // isPerformingCompletion is true when the text change comes from the user choosing
                // a suggestion. The chosen name is looked up in global_list without breaking out
                // of the loop, so with duplicate names the last match wins. With no match, pos
                // stays -1 and nothing is fetched.
                if (txt_location_address.isPerformingCompletion()) {
                    if (global_list != null) {
                        int pos = -1;
                        for (int ii = 0; ii < global_list.size(); ii++) {
                            BusinessSearchModel businessSearchModel = global_list.get(ii);
                            if (businessSearchModel.name.equalsIgnoreCase(txt_location_address.getText().toString().trim())) {
                                pos = ii;
                            }
                        }
                        if (pos >= 0) {
                            hideKeyboard();
                            // Clearing result first means Done sees no place until the new details
                            // response has been parsed.
                            result = null;
                            getLocationListPlaces(global_list.get(pos).id);
                        }

                    }
                } else {
                    // Any other edit starts a new PlacesTask. Earlier tasks keep running, and each
                    // batch that finishes replaces the list.
                    placesTask = new PlacesTask();
                    placesTask.execute(charSequence.toString());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Hold only the most recently started task of each kind.
     */
    PlacesTask placesTask;
    ParserTask parserTask;

    /**
     * Runs the autocomplete download off the main thread, then hands the raw text to ParserTask
     * from onPostExecute.
     */
    private class PlacesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... place) {
            // For storing data from web service
            String data = "";

            String input = "";

            try {
                // The query joins city, state, country and the typed text. For city "A", state
                // "B", country "C" and typed "caf", the text "A, B, C caf" is encoded as
                // "A%2C+B%2C+C+caf".
                input = "input=" + URLEncoder.encode(city_name + ", " + state_name + ", " + country_name + " " + place[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // restrict results to the country
            String types = "components=country:" + country_short_name;

            // API key
            String sensor = "key=YOUR_API_KEY";

            // Building the parameters to the web service
            String parameters = input + "&" + types + "&" + sensor;

            // Output format
            String output = "json";

            // Building the url to the web service
            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/" + output + "?" + parameters;

            // Any exception leaves data empty. ParserTask then fails to parse the empty text and
            // produces null.
            try {
                // Fetching the data from we service
                data = downloadUrl(url);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Creating ParserTask
            Log.d("Background result", result);
            // A second AsyncTask is used because onPostExecute runs on the main thread, so parsing
            // is moved off it again.
            parserTask = new ParserTask();

            // Starting Parsing the JSON string returned by Web Service
            parserTask.execute(result);
        }

    }

    /**
     * A class to parse the Google Places in JSON format
     */
    private class ParserTask extends AsyncTask<String, Integer, ArrayList<BusinessSearchModel>> {
        /**
         * Holds the last parsed response object.
         */
        JSONObject jObject;

        @Override
        protected ArrayList<BusinessSearchModel> doInBackground(String... jsonData) {

            ArrayList<BusinessSearchModel> places = null;
            PlaceSearchJSONParser placeSearchJSONParser = new PlaceSearchJSONParser();

            try {
                // Empty or non-JSON text throws here, so places stays null and the result is
                // ignored in onPostExecute.
                jObject = new JSONObject(jsonData[0]);

                // Getting the parsed data as a List construct
                places = placeSearchJSONParser.parse(jObject);

            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(ArrayList<BusinessSearchModel> place_list) {
            // parsing failed (e.g. no network), keep the current suggestions
            if (place_list == null) {
                return;
            }

            // The adapter is created once around global_list itself; later batches refill that
            // same list in place, so the adapter's items reference stays current.
            if (global_list == null) {
                global_list = new ArrayList<>();
                global_list.addAll(place_list);
                // The adapter copies the first batch into tempItems at construction; later batches
                // replace tempItems so its filter matches against the newest batch.
                businessPlaceAdapter = new BusinessPlaceAdapter(AddYourOwnTaskActivity.this, R.layout.row_business_search_design, global_list);
                txt_location_address.setAdapter(businessPlaceAdapter);
            } else {
                global_list.clear();
                global_list.addAll(place_list);
                // The outer class may assign the inner adapter's private tempItems because both
                // are nested in the same top-level class.
                businessPlaceAdapter.tempItems = new ArrayList<BusinessSearchModel>(place_list);
                businessPlaceAdapter.notifyDataSetChanged();
            }
            Log.d("Background place_list", "" + new Gson().toJson(global_list));
        }

    }


    /**
     * ArrayAdapter with its own prefix filter. items is the same list as global_list, and
     * ArrayAdapter's clear and add act on the list given to super, so publishing filter results
     * rewrites global_list to the matches while tempItems keeps the full batch.
     */
    public class BusinessPlaceAdapter extends ArrayAdapter<BusinessSearchModel> {
        private ArrayList<BusinessSearchModel> items;
        private int resourceId;
        private Context context;
        private ArrayList<BusinessSearchModel> tempItems;
        private ArrayList<BusinessSearchModel> suggestions;

        public BusinessPlaceAdapter(@NonNull Context context, int resourceId, ArrayList<BusinessSearchModel> items) {
            super(context, resourceId, items);
            this.items = items;
            this.context = context;
            this.resourceId = resourceId;
            // tempItems is the pool the filter searches, replaced with each new batch; suggestions
            // holds the current matches and is reused between filter runs.
            tempItems = new ArrayList<BusinessSearchModel>(items);
            suggestions = new ArrayList<BusinessSearchModel>();
        }

        /**
         * Reuses convertView when given, otherwise inflates the row layout through the activity's
         * inflater. This requires the adapter to have been built with this activity as its
         * context.
         */
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = ((AddYourOwnTaskActivity) context).getLayoutInflater().inflate(resourceId, parent, false);
            }
            BusinessSearchModel businessSearchModel = getItem(position);


            TextView txt_place_name = (TextView) view.findViewById(R.id.txt_place_name);
            ImageView img_search = (ImageView) view.findViewById(R.id.img_search);


            txt_place_name.setText(businessSearchModel.name);
            img_search.setImageResource(R.drawable.loc_icon);
            // getResources resolves to the enclosing activity, since this is a non-static inner
            // class.
            img_search.setColorFilter(getResources().getColor(R.color.black));


            return view;
        }

        @Nullable
        @Override
        public BusinessSearchModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return fruitFilter;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change whenever the list is refilled.
            return position;
        }

        /**
         * performFiltering runs on a worker thread and keeps tempItems entries whose name starts
         * with the typed text, ignoring case. For example, "ca" matches "Cafe Roma" but not "Blue
         * Cafe". A null constraint yields empty results, so publishResults clears the list.
         */
        private Filter fruitFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The chosen row's name becomes the field text, which is what the completion
                // lookup in onTextChanged compares against.
                BusinessSearchModel customer = (BusinessSearchModel) resultValue;
                return customer.name;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    suggestions.clear();
                    for (BusinessSearchModel customer : tempItems) {
                        if (customer.name.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(customer);
                        }
                    }
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Matches replace the adapter contents; zero matches empty it.
                ArrayList<BusinessSearchModel> filterList = (ArrayList<BusinessSearchModel>) results.values;
                if (results != null && results.count > 0) {
                    clear();
                    for (BusinessSearchModel customer : filterList) {
                        add(customer);
                        notifyDataSetChanged();
                    }
                } else {
                    clear();
                    notifyDataSetChanged();
                }
            }
        };

    }


    /**
     * Blocking read of the whole response body, with lines joined without separators, which is
     * harmless for JSON. It must run off the main thread and is called only from PlacesTask.
     * Exceptions inside the try are logged, and an empty string is returned.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream istream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            istream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(istream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            istream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    public void getLocationListPlaces(String location) {
        try {
            // The #PLACE_ID token in the details URL is replaced by the chosen suggestion's id.
            String url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=#PLACE_ID&key=YOUR_API_KEY".replace("#PLACE_ID", location + "");

            Log.d("RESPONSE URL : ", url + "");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("RESPONSE : ", response + "");
                            try {
                                // Volley delivers responses on the main thread, so result is set
                                // on the same thread the Done handler reads it from. If parsing
                                // fails, result stays null from the reset before this call.
                                PlacesModel model = new Gson().fromJson(response, PlacesModel.class);
                                result = model.getResult();
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // networkResponse is null when no response was received
                    Log.d("RESPONSE : ", "Error: " + error + "\nStatus Code "
                            + (error.networkResponse != null ? error.networkResponse.statusCode : "")
                            + "\nResponse Data " + (error.networkResponse != null ? error.networkResponse.data : "")
                            + "\nCause " + error.getCause() + "\nmessage"
                            + error.getMessage());
                }
            }) {

            };
            // Caching is disabled so choosing the same place again fetches fresh details.
            stringRequest.setShouldCache(false);

            // A new request queue is created for each details lookup.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {

        }
    }


    /**
     * Builds a new bottom sheet on each call and stores it in bottomSheetDialog so
     * onActivityResult can dismiss it later. Only gallery, camera and cancel stay visible.
     */
    public void openPicker() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_pick_image, null, false);
        AppCompatTextView btnGallery = (AppCompatTextView) sheetView.findViewById(R.id.btnGallery);
        AppCompatTextView btnCamera = (AppCompatTextView) sheetView.findViewById(R.id.btnCamera);
        AppCompatTextView btnCancel = (AppCompatTextView) sheetView.findViewById(R.id.btnCancel);
        AppCompatTextView btnVideo = (AppCompatTextView) sheetView.findViewById(R.id.btnVideo);
        AppCompatTextView btnTakeVideo = (AppCompatTextView) sheetView.findViewById(R.id.btnTakeVideo);
        View line_btnVideo = sheetView.findViewById(R.id.line_btnVideo);
        View line_btnTakeVideo = sheetView.findViewById(R.id.line_btnTakeVideo);


        /*Hide Video view*/
        btnVideo.setVisibility(View.GONE);
        btnTakeVideo.setVisibility(View.GONE);
        line_btnVideo.setVisibility(View.GONE);
        line_btnTakeVideo.setVisibility(View.GONE);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }


    public void selectImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery result comes back to onActivityResult under SELECT_FILE1.
        startActivityForResult(photoPickerIntent, SELECT_FILE1);
    }

    public void captureImage() {
        // Must run first: it sets imageUri for the camera and selectedImagePath, which
        // onActivityResult compresses when the shot returns.
        getSaveImageUri();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
    }


    public void getSaveImageUri() {
        try {
            // The target is a new file named image_ plus the current milliseconds and .png, inside
            // the MyXP folder on external storage, which is created if missing.
            File storageDir = new File(Environment.getExternalStorageDirectory() + "/MyXP/");
            if (!storageDir.exists())
                storageDir.mkdirs();

            String timeStamp = String.valueOf(System.currentTimeMillis());
            String imageFileName = "image_" + timeStamp + ".png";
            File imageFile = new File(storageDir, imageFileName);
            boolean isNewerVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            if (isNewerVersion) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFile);
                selectedImagePath = imageFile.getAbsolutePath();
            } else {
                imageUri = Uri.fromFile(imageFile);
                selectedImagePath = FileUtils.getPath(getActivity(), imageUri);
            }
        } catch (Exception e) {
            // On failure, imageUri and selectedImagePath keep their previous values.
            Log.d("Incident Photo ", "Error occurred. Please try again later." + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Set on every result and only ever written in the code shown.
        isclicked = false;
        // Only successful results are handled; a cancelled pick or capture leaves the bottom sheet
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_FILE1:
                    // Without write permission, the sheet is dismissed and the gallery pick is
                    // dropped.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        bottomSheetDialog.dismiss();
                    } else {
                        try {
                            selectedImage = data.getData();
                            if (selectedImage != null) {
                                // The content URI is resolved to a file path, then compressed to a
                                // JPEG at quality 70. Only the compressed file's path is stored.
                                String selectedImagePath1 = FileUtils.getPath(getActivity(), selectedImage);

                                String compressedPath = new Compressor(getActivity())
                                        .setQuality(70)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .compressToFile(new File(selectedImagePath1)).getAbsolutePath();

                                img_list.add(compressedPath);
                                img_type.add(1);
                                bottomSheetDialog.dismiss();
                                imageAdapter.notifyDataSetChanged();
                                Log.d("IMAGESDATA ", "" + new Gson().toJson(img_list));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // The camera branch uses the path recorded in getSaveImageUri, not the intent
                // data.
                case PICK_Camera_IMAGE:

                    String converturlPath = selectedImagePath;

                    try {


                        String compressedImagePath = new Compressor(getActivity()).setQuality(70)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(new File(converturlPath)).getAbsolutePath();

                        img_list.add(compressedImagePath);
                        img_type.add(1);
                        bottomSheetDialog.dismiss();

                        imageAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }
        }

    }


    /**
     * Finishing without setResult returns RESULT_CANCELED to the caller.
     */
    private void onClickBack() {
        finish();
    }

    /**
     * Both storage write and camera must already be granted for the picker to open at once;
     * otherwise both are requested together and the answer arrives in onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openPicker();

        } else {
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSION:
                // Grant results follow the order requested, so index 0 is storage write; the
                // camera grant is not examined here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPicker();

                }
                return;
        }
    }

    /**
     * Gives this activity as a Context to helpers that expect one.
     */
    private Context getActivity() {
        return this;
    }
}
