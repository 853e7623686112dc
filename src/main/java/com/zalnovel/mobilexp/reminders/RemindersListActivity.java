/*
 * Shows the user's saved reminders in an expandable list grouped as today, tomorrow, upcoming and
 * saved, and routes taps on them to detail, edit and delete flows. Rows are read from the local
 * database by LocalOffers into the shared map field, which both the ScheduleAdapter and getChild
 * index by group and child position, so the list must be rebuilt through setScheduleData whenever
 * the data changes. Coupon, product and reservation taps fetch fresh details from the server
 * before opening a detail screen, while experience rows are opened straight from the stored row.
 * Deleting removes the database row on a background task, cancels the row's alarm, reloads the
 * list and later starts a sync service.
 */
package com.zalnovel.mobilexp.reminders;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.SavedCoupon;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.constants.API;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.experience.activities.EXPCheckoutActivity;
import com.zalnovel.mobilexp.experience.data.Experience_information;
import com.zalnovel.mobilexp.interfaces.GroupClickListener;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.parser.LocalOffers;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.products.SavedProduct;
import com.zalnovel.mobilexp.receiver.AlarmReceiver;
import com.zalnovel.mobilexp.reminders.adapters.ScheduleAdapter;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.reservations.SavedReservation;
import com.zalnovel.mobilexp.service.SyncSchedule;
import com.zalnovel.mobilexp.utils.AnimationUtil;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RemindersListActivity extends AppCompatActivity implements GroupClickListener, UIHelper.onBackClickListener {
    /**
     * The list is hidden while its adapter is rebuilt and only shown again by the delayed
     * animation in setAnimation.
     */
    private ExpandableListView elSchedule;
    /**
     * Group key to child rows, each row a string map with keys such as "type", "itemid" and
     * "savedid"; it is replaced, not mutated, on every reload, and getChild reads it by the fixed
     * keys "TODAY", "TOMMORROW", "UPCOMING" and "SAVED".
     */
    private LinkedHashMap<String, List<HashMap<String, String>>> map;
    /**
     * Created once in onCreate and used from the DataDelete worker thread to remove rows.
     */
    private DatabaseHelper dbHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that custom fonts are applied to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editreminder);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        UIHelper uiHelper = new UIHelper();
        uiHelper.setToolBar(this, toolbar, getString(R.string.edit_reminders));

        // The helper must exist before setScheduleData runs, since a delete later relies on it and
        // the list is built immediately after.
        dbHelper = new DatabaseHelper(this);
        this.elSchedule = findViewById(R.id.expandablelist);
        setScheduleData();
        FloatingActionButton fabAddSchedule = findViewById(R.id.fab);
        fabAddSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts ManualReminderActivity with no "dbid" or "map" extras, unlike the edit
                // path in onClickEdit which passes both.
                Intent intent = new Intent(RemindersListActivity.this, ManualReminderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the rows from the database, attaches a new adapter and click listener, then fades
     * the list back in; it is called from onCreate, onRestart and after each delete, so every call
     * discards the previous adapter.
     */
    private void setScheduleData() {
        elSchedule.setVisibility(View.GONE);
        map = new LocalOffers().getSchedulefromDatabase(this);
        final ScheduleAdapter adapterTime = new ScheduleAdapter(this, elSchedule, map);
        elSchedule.setAdapter(adapterTime);
        setAnimation();
        elSchedule.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                final HashMap<String, String> data;
                // Resolves the row through getChild, which must use the same group order as the
                // adapter for the tapped row and the opened item to match.
                data = getChild(groupPosition, childPosition);
                // Type values are compared case-sensitively, so "Experience" is capitalised while
                // the other types are lowercase, and a row with no "type" key would throw here.
                if (data.get("type").equals("Experience")) {
                    // Experience rows open checkout directly from the stored fields, with no
                    // server call, and return early so the size check below is skipped for them.
                    Experience_information cons = new Experience_information();

                    cons.setDate_end(data.get("end_date"));
                    cons.setImage(data.get("itemimage"));
                    cons.setExperience_id(data.get("itemid"));
                    cons.setDescription(data.get("itemname"));
                    cons.setStatus(data.get("new_price"));
                    Intent intent = new Intent(RemindersListActivity.this, EXPCheckoutActivity.class);
                    intent.putExtra("Campaign", cons);
                    startActivity(intent);
                    return true;
                } else if (data.get("type").equals("coupon")) {
                    Log.v("coupon", "coupon");
                    onSavedCouponClick(data.get("itemid"));
                } else if (data.get("type").equals("product")) {
                    Log.v("product", "product");
                    onSavedProductClick(data.get("itemid"));
                } else if (data.get("type").equals("reservation")) {
                    Log.v("Reservation", "Reservation");
                    onSavedReservationClick(data.get("itemid"));
                }
                // A row with more than one field goes to moreInfo; only a row holding a single
                // field, which here must be "type", shows the toast.
                if (data.size() > 1) {
                    moreInfo(data);
                } else {
                    Toast.makeText(getApplicationContext(), "Add more Reminder from Home", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from another screen, such as ManualReminderActivity or
        // OfferReminderActivity, so edits made there appear in the list.
        setScheduleData();
    }

    public void onSavedCouponClick(String coupon_id) {
        // The "url" entry selects the endpoint and the rest become request values; the location
        // comes from SharedPrefUtility as the last stored position.
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", API.COUPON_BY_ID);
        params.put("coupon_id", coupon_id);
        LatLng locationA = SharedPrefUtility.getCurrentLocation(this);
        params.put("lat", String.valueOf(locationA.latitude));
        params.put("lng", String.valueOf(locationA.longitude));

        new ParseController(this, params, true,
                new AsyncTaskCompleteListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // org.json's getString coerces numbers, so both "success": 1 and
                            // "success": "1" pass this check; a missing key throws JSONException,
                            // which is only logged and opens no screen.
                            String success = jsonObject.getString("success");
                            if (success.equals("1")) {
                                // The whole response is parsed with Gson, then only the coupon
                                // part is serialised back to a JSON string, because
                                // CouponInformation receives it as the "myCoupon" string extra.
                                SavedCoupon saveCoupon = new Gson().fromJson(response, SavedCoupon.class);
                                String jsonCoupon = new Gson().toJson(saveCoupon.getCoupons());
                                Intent coupondetail = new Intent(RemindersListActivity.this, CouponInformation.class);
                                coupondetail.putExtra("myCoupon", jsonCoupon);
                                startActivity(coupondetail);
                            } else {
                                UIHelper.showToast(RemindersListActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        // Network or server failures surface as an alert titled "Failed" with the
                        // controller's error text.
                        StoreData.showAlert(RemindersListActivity.this, "Failed", error);
                    }
                });
    }


    /**
     * Same request and response flow as onSavedCouponClick, but against PRODUCT_BY_ID, and the
     * products part is passed to ProductInformation as "myProduct".
     */
    public void onSavedProductClick(String product_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", API.PRODUCT_BY_ID);
        params.put("product_id", product_id);
        LatLng locationA = SharedPrefUtility.getCurrentLocation(this);
        params.put("lat", String.valueOf(locationA.latitude));
        params.put("lng", String.valueOf(locationA.longitude));

        new ParseController(this, params, true,
                new AsyncTaskCompleteListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("success");
                            if (success.equals("1")) {
                                SavedProduct savedProduct = new Gson().fromJson(response, SavedProduct.class);
                                String jsonProduct = new Gson().toJson(savedProduct.getProducts());
                                Intent productDetail = new Intent(RemindersListActivity.this, ProductInformation.class);
                                productDetail.putExtra("myProduct", jsonProduct);
                                startActivity(productDetail);
                            } else {
                                UIHelper.showToast(RemindersListActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        StoreData.showAlert(RemindersListActivity.this, "Failed", error);
                    }
                });
    }


    /**
     * Same flow again against RESERVATION_BY_ID; the reservations part is passed to
     * ReservationInfo as "myReservation", and a non-"1" success shows the server's "message".
     */
    public void onSavedReservationClick(String reservation_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", API.RESERVATION_BY_ID);
        params.put("reservation_id", reservation_id);
        LatLng locationA = SharedPrefUtility.getCurrentLocation(this);
        params.put("lat", String.valueOf(locationA.latitude));
        params.put("lng", String.valueOf(locationA.longitude));

        new ParseController(this, params, true,
                new AsyncTaskCompleteListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            if (success.equals("1")) {
                                SavedReservation savedReservation = new Gson().fromJson(response, SavedReservation.class);
                                String jsonReservation = new Gson().toJson(savedReservation.getReservations());
                                Intent reservationDetail = new Intent(RemindersListActivity.this, ReservationInfo.class);
                                reservationDetail.putExtra("myReservation", jsonReservation);
                                startActivity(reservationDetail);
                            } else {
                                UIHelper.showToast(RemindersListActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                        StoreData.showAlert(RemindersListActivity.this, "Failed", error);
                    }
                });
    }

    private void setAnimation() {
        // The 400 ms delay lets the new adapter settle before the hidden list is made visible and
        // slid in from left to right.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                elSchedule.setVisibility(View.VISIBLE);
                // Animation
                Animation animation = AnimationUtil.animLtoR();
                elSchedule.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Groups are opened only after the slide finishes, so rows do not expand
                        // while the list is still moving; indices 0 to 3 match the four group keys
                        // that getChild reads.
                        elSchedule.expandGroup(0);
                        elSchedule.expandGroup(1);
                        elSchedule.expandGroup(2);
                        elSchedule.expandGroup(3);
                    }
                });
            }
        }, 400);
    }

    @Override
    public void onClickDelete(final HashMap<String, String> map) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Reminder?");
        builder.setMessage("Are you sure want to delete Reminder? ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteOffers only queues the background task, so cancelAlarm below finishes on
                // the main thread before the row is actually removed.
                deleteOffers(map.get("savedid"));
                cancelAlarm(map.get("savedid"));
            }
        });
        builder.setNegativeButton("No", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void deleteOffers(String resId) {
        new DataDelete().execute(resId);

    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickEdit(HashMap<String, String> data) {
        // Coupon, product and reservation reminders are edited in OfferReminderActivity, and
        // manual reminders in ManualReminderActivity; both receive the row's "savedid" as "dbid"
        // plus the whole row map, and any other type, such as "Experience", is ignored.
        if (data.get("type").equals("coupon") ||
                data.get("type").equals("product") ||
                data.get("type").equals("reservation")) {
            Intent offerReminderIntent = new Intent(this, OfferReminderActivity.class);
            offerReminderIntent.putExtra("dbid", data.get("savedid"));
            offerReminderIntent.putExtra("map", data);
            startActivity(offerReminderIntent);

        } else if (data.get("type").equals("manual_reminders")) {
            Intent manualReminderIntent = new Intent(this, ManualReminderActivity.class);
            manualReminderIntent.putExtra("dbid", data.get("savedid"));
            manualReminderIntent.putExtra("map", data);
            startActivity(manualReminderIntent);
        }
    }

    /**
     * The progress dialog is shown in onPreExecute and dismissed in onPostExecute, both on the
     * main thread, with only the database delete run on the worker thread.
     */
    private class DataDelete extends AsyncTask<String, Void, Void> {

        Dialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new Dialog(RemindersListActivity.this);
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setContentView(R.layout.customdialog);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the "savedid" handed in by deleteOffers; exactly one id is expected per
            // execute call.
            dbHelper.delete(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Toast toast = Toast.makeText(RemindersListActivity.this, "Successfully Deleted!!!", Toast.LENGTH_LONG);
            toast.show();
            // The list is rebuilt only after the delete has completed, so the removed row no
            // longer appears.
            setScheduleData();
            // Let the sync service pick up the deletion after a delay
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(RemindersListActivity.this, SyncSchedule.class);
                    // The "isdelete" flag of "1" tells SyncSchedule that this start follows a
                    // deletion; it fires 20000 ms, that is 20 seconds, after the delete.
                    intent.putExtra("isdelete", "1");
                    startService(intent);
                }
            }, 20000);
        }
    }

    private void cancelAlarm(String id) {
        Context context = getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) getSystemService(
                Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The saved id is parsed as the request code, so a non-numeric id throws
        // NumberFormatException; Android matches an existing PendingIntent only when both the
        // request code and an equivalent AlarmReceiver intent agree.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
                Integer.parseInt(id), intent, 0);

        // Cancelling on AlarmManager removes the scheduled alarm, and cancelling the PendingIntent
        // itself keeps it from being reused or fired later.
        alarmManager.cancel(pIntent);
        pIntent.cancel();
    }

    public void moreInfo(HashMap<String, String> data) {

    }

    // Group positions: 0 today, 1 tomorrow, 2 upcoming, anything else saved
    public HashMap<String, String> getChild(int groupPosition, int childPosition) {
        // Any group index above 2 falls through to "SAVED"; for example group 1, child 3 returns
        // the fourth row of "TOMMORROW", and a key absent from the map makes the lookup throw
        // NullPointerException.
        if (groupPosition == 0) {
            return map.get("TODAY").get(childPosition);
        } else if (groupPosition == 1) {
            return map.get("TOMMORROW").get(childPosition);
        } else if (groupPosition == 2) {
            return map.get("UPCOMING").get(childPosition);
        } else {
            return map.get("SAVED").get(childPosition);
        }
    }
}
