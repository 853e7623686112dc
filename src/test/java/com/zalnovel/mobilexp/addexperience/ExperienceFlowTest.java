/*
 * Drives the screens that create an experience under Robolectric, from login through basic
 * details, dates, location, businesses, an own task and reminder rules, to publishing and
 * reopening it for editing. Each static step helper calls the one before it, so a test for a later
 * screen replays every earlier screen first and returns the screen it reached for the next step.
 * Between screens the data travels as a JSON extra, which the tests decode with Gson to check what
 * was handed on. Screens that wait for a result are answered by hand through their shadow. Polling
 * waits cover asynchronous loads, and reflection reads private fields that no view shows.
 */
package com.zalnovel.mobilexp.addexperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.activities.AddYourOwnTaskActivity;
import com.zalnovel.mobilexp.addexperience.activities.ExperienceBasicDetailsActivity;
import com.zalnovel.mobilexp.addexperience.activities.ExperienceDateActivity;
import com.zalnovel.mobilexp.addexperience.activities.ExperienceSelectBusinessActivity;
import com.zalnovel.mobilexp.addexperience.activities.ExperienceSelectLocationActivity;
import com.zalnovel.mobilexp.addexperience.activities.ExperienceSetScheduleActivity;
import com.zalnovel.mobilexp.addexperience.activities.MyExperienceListActivity;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.DataModel;
import com.zalnovel.mobilexp.addexperience.model.experienceEditFlow.OfferModel;
import com.zalnovel.mobilexp.addexperience.model.experienceflow.ExperienceFlowModel;
import com.zalnovel.mobilexp.social.NewsFeedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J48-J54: a new experience, screen by screen, to its publication; an existing one opened for editing. */
public class ExperienceFlowTest extends AppTestCase {

    /**
     * Runs before every test, so storage, camera and fine location are already granted when a
     * screen checks them and the pickers and location code run without a permission answer.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Picks a file through the bottom sheet's button, answering the gallery with a file the test wrote. */
    static String pick(Activity screen, int button, String name) throws Exception {
        // Opens the picker sheet, then clicks the chosen source button in the newest dialog; that
        // click is what starts the activity-for-result request answered below.
        screen.findViewById(R.id.btnPickImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Writes a real 40x30 PNG into the screen's own files directory, whatever extension the
        // name has, so that code decoding the picked file has valid image bytes.
        File file = new File(screen.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replies to the request the button started with RESULT_OK and a file Uri, as the gallery
        // would; the path is returned so callers can compare it with what the screen passes on.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        return file.getPath();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Decodes the "previous_screen_data" extra the screen was started with, which is what the
     * previous screen handed on, not this screen's own state.
     */
    static ExperienceFlowModel flow(Activity screen) {
        return new Gson().fromJson(screen.getIntent().getStringExtra("previous_screen_data"), ExperienceFlowModel.class);
    }

    static ExperienceDateActivity basics() throws Exception {
        MyExperienceListActivity list = MyExperienceListTest.openList(logIn());
        list.findViewById(R.id.create_exp).performClick();
        ExperienceBasicDetailsActivity basics = follow(list, ExperienceBasicDetailsActivity.class);
        type(basics, R.id.txt_campaign, "Winter Lights");
        type(basics, R.id.txt_experience_name, "Anna's night out");
        type(basics, R.id.txt_experience_desc, "Lights, market, dinner.");
        type(basics, R.id.txt_hashtag, "#toronto #winter");
        // Next with text but no media must be refused with the photo-required toast, leaving the
        // screen open for the picks below.
        basics.findViewById(R.id.btnNext).performClick();
        assertEquals(basics.getString(R.string.str_val_experience_photo), ShadowToast.getTextOfLatestToast());

        String photo = pick(basics, R.id.btnGallery, "lights.png");
        String video = pick(basics, R.id.btnVideo, "lights.mp4");
        RecyclerView media = basics.findViewById(R.id.recyclerViewImages);
        // Media are added asynchronously, so the wait ends only once both the photo and the video
        // are in the adapter.
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        basics.findViewById(R.id.btnNext).performClick();
        ExperienceDateActivity dates = follow(basics, ExperienceDateActivity.class);
        ExperienceFlowModel model = flow(dates);
        assertEquals("Anna's night out", model.getExpName());
        assertEquals(2, model.getImages().size());
        // Two paths arrive, but neither is a file the test wrote, so the screen hands on files of
        // its own rather than the picked ones.
        assertTrue(!model.getImages().contains(photo) && !model.getImages().contains(video));
        return dates;
    }

    /** J48: name, campaign, description, hashtags and a photo and a video from the gallery, compressed. */
    @Test
    public void basicDetailsCollectCompressedMedia() throws Exception {
        basics();
    }

    static ExperienceSelectLocationActivity dates() throws Exception {
        ExperienceDateActivity dates = basics();
        // Tapping the end-date block opens a date picker; updateDate takes a zero-based month, so
        // 0 means January and the result is January 15.
        dates.findViewById(R.id.to_date_block).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the chosen date is
        // on the screen before Next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        type(dates, R.id.txt_participate, "4");
        dates.findViewById(R.id.btnNext).performClick();
        ExperienceSelectLocationActivity location = follow(dates, ExperienceSelectLocationActivity.class);
        // The end date travels as a yyyy-MM-dd string and the participant count as the typed text,
        // not as a number.
        assertEquals("2030-01-15", flow(location).getToDate());
        assertEquals("4", flow(location).getParticipate());
        return location;
    }

    /** J50: the end date and the number of participants. */
    @Test
    public void datesAndParticipants() throws Exception {
        dates();
    }

    static ExperienceSelectBusinessActivity location() throws Exception {
        return location(dates());
    }

    /**
     * Takes the location screen as an argument so the edit test, which reaches this screen by
     * another path, can reuse the same steps.
     */
    static ExperienceSelectBusinessActivity location(ExperienceSelectLocationActivity location) {
        Spinner countries = location.findViewById(R.id.spinner_country), states = location.findViewById(R.id.spinner_state);
        // The state list loads asynchronously; the wait holds until it has exactly two entries,
        // and entry 1 is the one checked.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 2);
        assertEquals("Canada", countries.getSelectedItem());
        assertEquals("British Columbia", states.getAdapter().getItem(1));
        AutoCompleteTextView city = location.findViewById(R.id.txt_city);
        // The partial text "toro" must yield exactly one suggestion, whose text is then set as the
        // city.
        city.setText("toro");
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 1);
        city.setText((String) city.getAdapter().getItem(0));
        location.findViewById(R.id.btnNext).performClick();
        ExperienceSelectBusinessActivity business = follow(location, ExperienceSelectBusinessActivity.class);
        // The business screen receives the city name and country code as separate extras, while
        // the state id stays in the flow JSON.
        assertEquals("Toronto", business.getIntent().getStringExtra("CITY_NAME"));
        assertEquals("CA", business.getIntent().getStringExtra("COUNTRY_SHORT_NAME"));
        assertEquals("1", flow(business).getStateId());
        return business;
    }

    /** J51: country, state and city. */
    @Test
    public void countryStateAndCity() throws Exception {
        location();
    }

    /** Types into a search field and picks the suggestion that starts with prefix, as a tap on the drop-down does. */
    static void choose(AutoCompleteTextView field, String typed, String prefix) {
        // One-element arrays let the polling lambda change values, which captured locals could
        // not; typedAt starts at 0, so the first poll types at once.
        int[] at = {-1};
        long[] typedAt = {0};
        waitFor(() -> {
            // The drop-down's own filter may empty the list after the answers came in: the text is then typed again, as a user would.
            if (System.currentTimeMillis() - typedAt[0] > 3000) {
                field.setText(typed);
                typedAt[0] = System.currentTimeMillis();
            }
            ListAdapter items = field.getAdapter();
            // Every suggestion is passed through the adapter's own filter conversion, the text the
            // field would insert; if several match the prefix, the last index wins.
            for (int i = 0; items != null && i < items.getCount(); i++) {
                if (((Filterable) items).getFilter().convertResultToString(items.getItem(i)).toString().startsWith(prefix)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The drop-down is shown first, then the private performCompletion is called with a null
        // view and the index as both position and id, which is what a tap on a row does.
        field.showDropDown();
        ReflectionHelpers.callInstanceMethod(field, "performCompletion", ClassParameter.from(View.class, null),
                ClassParameter.from(int.class, at[0]), ClassParameter.from(long.class, at[0]));
    }

    static View row(RecyclerView rows, int position) {
        // Measuring and laying out into a 1000x5000 box makes the RecyclerView bind its holders;
        // without it findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static ExperienceSelectBusinessActivity business() throws Exception {
        ExperienceSelectBusinessActivity business = location();
        RecyclerView rows = business.findViewById(R.id.recyclerViewBusiness);
        AutoCompleteTextView search = business.findViewById(R.id.txt_auto_search);
        // The first suggestion is a business from the backend search, whose offers are listed in
        // its row.
        choose(search, "Maple", "Maple Cafe King St");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View cafe = row(rows, 0);
        assertTrue(visibleTexts(cafe).contains("$5 off breakfast"));
        ((ViewGroup) cafe.findViewById(R.id.offer_list_block)).getChildAt(1).findViewById(R.id.chk_item).performClick();
        cafe.findViewById(R.id.btnAddToExperience).performClick();

        choose(search, "market", "St. Lawrence Market");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Each addition appears at position 0, so the newest place is always read from the top
        // row.
        View market = row(rows, 0);
        assertTrue(visibleTexts(market).contains("+1 416-392-7219"));
        market.findViewById(R.id.btnAddToExperience).performClick();

        choose(search, "confederation", "Confederation Park"); // a place with no offers
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 0).findViewById(R.id.btnAddToExperience).performClick();
        return business;
    }

    /** J52: a business with one of its offers and a place with none, found by the backend search, and a place found by Google Places. */
    @Test
    public void businessesAndPlaces() throws Exception {
        business();
    }

    /** The drop-down's filter, run after the suggestions of a later search came in, looks through those. */
    @Test
    public void aFilterAfterALaterSearchKeepsItsSuggestions() throws Exception {
        ExperienceSelectBusinessActivity business = location();
        AutoCompleteTextView search = business.findViewById(R.id.txt_auto_search);
        for (String typed : new String[]{"Maple", "confederation"}) {
            // Keeps the current list objects so the wait can tell by reference that both searches
            // have replaced them with new results.
            Object searched = ReflectionHelpers.getField(business, "search_list"), placed = ReflectionHelpers.getField(business, "place_list");
            search.setText(typed);
            waitFor(() -> ReflectionHelpers.getField(business, "search_list") != searched && ReflectionHelpers.getField(business, "place_list") != placed);
        }
        boolean[] filtered = {false};
        ((Filterable) search.getAdapter()).getFilter().filter("Confed", count -> filtered[0] = true);
        waitFor(() -> filtered[0]);
        assertTrue(search.getAdapter().getCount() > 0);
        assertTrue(((Filterable) search.getAdapter()).getFilter().convertResultToString(search.getAdapter().getItem(0)).toString().startsWith("Confederation Park"));
    }

    static ExperienceSelectBusinessActivity ownTask() throws Exception {
        ExperienceSelectBusinessActivity business = business();
        business.findViewById(R.id.open_add_own_task_block).performClick();
        // The own-task screen is opened for a result; the request intent is kept so its answer can
        // be delivered back under the same request.
        Intent asked = shadowOf(business).getNextStartedActivityForResult().intent;
        shadowOf(business).getNextStartedActivity(); // the same start, so that a later follow doesn't find it
        // The task screen is built from the very intent the business screen sent, so it sees the
        // same extras.
        AddYourOwnTaskActivity task = start(AddYourOwnTaskActivity.class, asked);
        type(task, R.id.txt_location_name, "Skating at the rink");
        task.findViewById(R.id.btnDone).performClick();
        // Done with only a name must be refused with the description-required toast.
        assertEquals(task.getString(R.string.str_val_location_description), ShadowToast.getTextOfLatestToast());
        type(task, R.id.txt_location_desc, "Rent skates first.");
        pick(task, R.id.btnGallery, "rink.png");
        pick(task, R.id.btnGallery, "skates.png");
        // The address is chosen from place suggestions; the wait for the private result field
        // covers the place details arriving before Done.
        choose(task.findViewById(R.id.txt_location_address), "CN Tower", "CN Tower");
        waitFor(() -> ReflectionHelpers.getField(task, "result") != null);
        task.findViewById(R.id.btnDone).performClick();
        // Hands the task screen's result code and intent to the business screen, as the system
        // would on return.
        shadowOf(business).receiveResult(asked, shadowOf(task).getResultCode(), shadowOf(task).getResultIntent());
        View own = row(business.findViewById(R.id.recyclerViewBusiness), 0);
        // The own task goes to the top row, its name followed on the next line by the chosen
        // place's address.
        assertTrue(visibleTexts(own).startsWith("Skating at the rink\n290 Bremner Blvd"));
        return business;
    }

    /** J53: my own task with two photos and a Google place's address. */
    @Test
    public void ownTaskWithPhoto() throws Exception {
        ownTask();
    }

    /** J54: a reminder rule for each place, then publish: the experience and its files reach the backend and head the list. */
    @Test
    public void remindersAndPublish() throws Exception {
        ExperienceSelectBusinessActivity business = ownTask();
        business.findViewById(R.id.btnNext).performClick();
        ExperienceSetScheduleActivity schedule = follow(business, ExperienceSetScheduleActivity.class);
        RecyclerView rows = schedule.findViewById(R.id.recyclerViewBusiness);
        // The specific-day choice opens a dialog of weekday boxes; with Monday ticked, the row
        // then shows "Mon".
        row(rows, 0).findViewById(R.id.rdo_specific_day).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.chk_mon)).setChecked(true);
        days.findViewById(R.id.btnDone).performClick();
        assertTrue(visibleTexts(row(rows, 0)).contains("Mon"));
        assertTrue(row(rows, 1).findViewById(R.id.rdo_user_defined).isShown()); // the place with no offers has its own rule
        // The second row gets the user-defined rule, confirmed in its own dialog with no other
        // choice made.
        row(rows, 1).findViewById(R.id.rdo_user_defined).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        schedule.findViewById(R.id.btnNext).performClick();

        // Publishing ends on the news feed, from which the list is opened again to find the new
        // experience at its head.
        MyExperienceListActivity list = MyExperienceListTest.openList(follow(schedule, NewsFeedActivity.class));
        RecyclerView mine = list.findViewById(R.id.recyclerViewMyExperiences);
        waitFor(() -> mine.getAdapter().getItemCount() > 0);
        assertTrue(visibleTexts(mine).startsWith("Anna's night out"));
        ExperienceBasicDetailsActivity edit = open(list, 0);
        RecyclerView media = edit.findViewById(R.id.recyclerViewImages);
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        // The offers come back newest first: the own task with both photos, then the place with no
        // offers, then the market.
        List<OfferModel> offers = saved(edit).getOffers();
        assertEquals("Skating at the rink", offers.get(0).getSource().getCaption());
        assertEquals(2, offers.get(0).getImages().size());
        assertEquals("Confederation Park", offers.get(1).getSource().getCaption());
        assertEquals("St. Lawrence Market", offers.get(2).getSource().getCaption());
    }

    static ExperienceBasicDetailsActivity open(MyExperienceListActivity list, int position) {
        row(list.findViewById(R.id.recyclerViewMyExperiences), position).performClick();
        return follow(list, ExperienceBasicDetailsActivity.class);
    }

    /** The experience as editexp gives it to the edit screen. */
    static DataModel saved(ExperienceBasicDetailsActivity edit) {
        waitFor(() -> ReflectionHelpers.getField(edit, "dataModel") != null);
        return ReflectionHelpers.getField(edit, "dataModel");
    }

    /** J49: an existing experience opens with its data from editexp; the change is published with editexp (J54). */
    @Test
    public void editLoadsAndChangesTheExperience() throws Exception {
        MyExperienceListActivity list = MyExperienceListTest.openList(logIn());
        // nextPage returns the position of the row with that name, which open then taps.
        ExperienceBasicDetailsActivity edit = open(list, MyExperienceListTest.nextPage(list, "Anna's lakeside Saturday"));
        EditText description = edit.findViewById(R.id.txt_experience_desc);
        // The edit screen fills its fields after an asynchronous load, so the wait holds until the
        // saved description appears.
        waitFor(() -> description.getText().toString().equals("Cabana, then coffee on King."));
        assertEquals("Summer in the City", ((EditText) edit.findViewById(R.id.txt_campaign)).getText().toString());
        description.setText("Cabana, then dinner.");
        edit.findViewById(R.id.btnNext).performClick();
        ExperienceDateActivity dates = follow(edit, ExperienceDateActivity.class);
        // No media were picked while editing, so the flow hands on an empty image list.
        assertTrue(flow(dates).getImages().isEmpty());
        // The saved start date is shown in d MMM yyyy form and the participant count as saved.
        assertEquals("10 Jul 2027", ((TextView) dates.findViewById(R.id.txt_from_date)).getText().toString());
        assertEquals("2", ((TextView) dates.findViewById(R.id.txt_participate)).getText().toString());
        dates.findViewById(R.id.btnNext).performClick();
        ExperienceSelectBusinessActivity business = location(follow(dates, ExperienceSelectLocationActivity.class));
        // The existing offers come back on the business screen; the second row carries the saved
        // task text.
        assertTrue(visibleTexts(row(business.findViewById(R.id.recyclerViewBusiness), 1)).contains("Pick up flowers"));
        business.findViewById(R.id.btnNext).performClick();
        ExperienceSetScheduleActivity schedule = follow(business, ExperienceSetScheduleActivity.class);
        schedule.findViewById(R.id.btnNext).performClick();
        list = MyExperienceListTest.openList(follow(schedule, NewsFeedActivity.class));
        // The list is reloaded after publishing, so the row's position is looked up again before
        // it is reopened.
        int at = MyExperienceListTest.nextPage(list, "Anna's lakeside Saturday");
        assertTrue(visibleTexts(list.findViewById(R.id.recyclerViewMyExperiences)).contains("Cabana, then dinner."));
        List<OfferModel> kept = saved(open(list, at)).getOffers();
        // Both saved offers survive the edit unchanged: the first keeps its description and
        // coordinates, the second stays a general reminder with its uploaded image.
        assertEquals(2, kept.size());
        assertEquals("Private cabana by the rooftop pool.", kept.get(0).getSource().getDescription());
        assertEquals("43.6406", kept.get(0).getSource().getLatitude());
        assertEquals("general_reminder", kept.get(1).getXtype());
        assertEquals("https://media-portal.example/media/uploads/x701b.png", kept.get(1).getImages().get(0).getImage());
    }
}
