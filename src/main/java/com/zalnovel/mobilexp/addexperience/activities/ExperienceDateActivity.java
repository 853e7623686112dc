/*
 * Collects the date range and participant count for an experience being created or edited, as one
 * screen in a chain of screens that hand a shared ExperienceFlowModel to each other as JSON in the
 * "previous_screen_data" extra. onCreate parses that extra, the TYPE extra and, in edit mode, the
 * EDIT_MODEL extra, and only then calls FindViewByID and Body, because Body reads type and
 * dataModel. Each date is held twice: as display text in "dd MMM yyyy" in a text view, and as a
 * "yyyy-MM-dd" string in from_dt or to_dt. Body seeds both forms, openDatePicker overwrites them,
 * and the Next handler copies the string fields into the model before starting
 * ExperienceSelectLocationActivity.
 */
package com.zalnovel.mobilexp.addexperience.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.DataModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.databinding.ActivityUserProfileBinding;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ExperienceDateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key that getStartIntent fills with the user id; onCreate reads only TYPE,
     * previous_screen_data and EDIT_MODEL.
     */
    private static final String USER_ID = "USER_ID";

    ActivityUserProfileBinding activityUserProfileBinding;

    ImageView imageViewBack;
    AppCompatTextView btnNext;
    AppCompatEditText txt_participate;
    LinearLayout from_date_block, to_date_block;
    AppCompatTextView txt_from_date, txt_to_date;
    ExperienceFlowModel experienceFlowModel;

    /**
     * The dates in yyyy-MM-dd form, which is the form the Next button writes into the flow model.
     */
    String from_dt = "", to_dt = "";
    /**
     * Taken from the TYPE extra; only the exact value "EDIT" switches to edit behaviour, and any
     * other value takes the new-experience path.
     */
    String type = "";
    private String userid;

    DataModel dataModel;

    /**
     * Starts the flow with an empty TYPE and an empty JSON object, so onCreate builds a blank
     * ExperienceFlowModel and Body seeds today and tomorrow.
     */
    public static Intent getStartIntent(Context context, int userId) {
        Intent i = new Intent(context, ExperienceDateActivity.class);
        i.putExtra(USER_ID, String.valueOf(userId));
        i.putExtra("TYPE", "");
        i.putExtra("previous_screen_data", "{}");
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityUserProfileBinding = DataBindingUtil.setContentView(this, R.layout.screen_experience_date);

        Gson gson = new Gson();
        // Gson builds a new model from the extra; this screen fills in dates and participants and
        // passes it on.
        experienceFlowModel = gson.fromJson(getIntent().getStringExtra("previous_screen_data"), ExperienceFlowModel.class);
        type = getIntent().getStringExtra("TYPE");

        // dataModel is set only here, and the later reads of dataModel sit behind the same "EDIT"
        // check.
        if (type.equals("EDIT")) {
            dataModel = new Gson().fromJson(getIntent().getStringExtra("EDIT_MODEL"), DataModel.class);
        }

        // Views must be bound before Body attaches listeners and sets text on them.
        FindViewByID();
        Body();
    }


    public void FindViewByID() {

        imageViewBack = findViewById(R.id.imageViewBack);
        btnNext = findViewById(R.id.btnNext);
        txt_participate = findViewById(R.id.txt_participate);
        from_date_block = findViewById(R.id.from_date_block);
        to_date_block = findViewById(R.id.to_date_block);
        txt_from_date = findViewById(R.id.txt_from_date);
        txt_to_date = findViewById(R.id.txt_to_date);
    }

    public void Body() {

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                experienceFlowModel.setFromDate(from_dt);
                experienceFlowModel.setToDate(to_dt);

                // An empty participant field is sent as "0"; any other text is passed on
                // unchanged, without a numeric check.
                if (txt_participate.getText().toString().isEmpty()) {
                    experienceFlowModel.setParticipate("0");
                } else {
                    experienceFlowModel.setParticipate(txt_participate.getText().toString());
                }

                Intent intent = new Intent(ExperienceDateActivity.this, ExperienceSelectLocationActivity.class);
                // The model is serialized again under the same key, so the next screen reads it
                // the same way; EDIT_MODEL and TYPE are forwarded so edit mode carries through.
                intent.putExtra("previous_screen_data", "" + new Gson().toJson(experienceFlowModel));
                if (type.equals("EDIT")) {
                    intent.putExtra("EDIT_MODEL", "" + new Gson().toJson(dataModel));
                }
                intent.putExtra("TYPE", type);
                startActivity(intent);
            }
        });

        from_date_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(txt_from_date, true);
            }
        });

        to_date_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(txt_to_date, false);
            }
        });


        // In edit mode, the first experience's stored start and end are reformatted twice: once to
        // "dd MMM yyyy" for display, and once back to "yyyy-MM-dd" for the fields the Next button
        // sends.
        if (type.equals("EDIT")) {

            txt_from_date.setText(getDateFromString(dataModel.getExperience().get(0).getExpDateStart(), "dd MMM yyyy"));
            txt_to_date.setText(getDateFromString(dataModel.getExperience().get(0).getExpDateEnd(), "dd MMM yyyy"));

            from_dt = getDateFromString(dataModel.getExperience().get(0).getExpDateStart(), "yyyy-MM-dd");
            to_dt = getDateFromString(dataModel.getExperience().get(0).getExpDateEnd(), "yyyy-MM-dd");


            // A stored count of 0 leaves the field empty, and Next then sends "0" again.
            if (dataModel.getExperience().get(0).getParticipate() != 0) {
                txt_participate.setText("" + dataModel.getExperience().get(0).getParticipate());
            }

        } else {

            // For a new experience, "from" defaults to today and "to" to tomorrow. Adding one
            // DAY_OF_YEAR rolls over month and year ends.
            Calendar c = Calendar.getInstance();
            txt_from_date.setText(getDate(c.getTimeInMillis(), "dd MMM yyyy"));
            from_dt = getDate(c.getTimeInMillis(), "yyyy-MM-dd");

            c.add(Calendar.DAY_OF_YEAR, 1);
            txt_to_date.setText(getDate(c.getTimeInMillis(), "dd MMM yyyy"));
            to_dt = getDate(c.getTimeInMillis(), "yyyy-MM-dd");
        }


    }

    static {
        // Runs once when the class loads, so vector drawables can be loaded from resources on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Formats an epoch-millisecond instant with the given pattern, using the default time zone and
     * locale.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Reads a yyyy-MM-dd string and re-renders it in dateFomat. Parsing reads from the start of
     * the string, so text after the date, such as a time part, is ignored.
     */
    public static String getDateFromString(String strDate, String dateFomat) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter = new SimpleDateFormat(dateFomat);

        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(date);
    }


    /**
     * txt_date is the view to update, and from_date selects which string field receives the
     * result. The dialog opens on today. The earliest selectable day is today for "from" and
     * tomorrow for "to", counted from now rather than from the chosen "from" date.
     */
    public void openDatePicker(final AppCompatTextView txt_date, final boolean from_date) {
        final Calendar calendar = Calendar.getInstance();
        Calendar minCal = Calendar.getInstance();

        if (!from_date) {
            minCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are replaced, so the current time of day stays. The
                // month index is zero-based in both DatePicker and Calendar, so it passes straight
                // through.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                txt_date.setText(new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime()));

                if (from_date) {
                    from_dt = getDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
                } else {
                    to_dt = getDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is given in milliseconds and includes the current time of day from minCal.
        datePickerDialog.getDatePicker().setMinDate(minCal.getTime().getTime());
        datePickerDialog.show();

    }

    @Override
    public void onClick(View view) {

    }


    private String getStoredUserId() {
        return userid;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(this, R.drawable.backbutton));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    /**
     * Finishes this screen, which returns to the previous one in the back stack.
     */
    private void onClickBack() {
        finish();
    }

    private Context getActivity() {
        return this;
    }

}
