/*
 * Lists coupons and reminders handed over through the static setExperienceList and lets the user
 * schedule each one as a reminder. setExperienceList must be called before this activity is
 * created, because onCreate iterates that static list to build one ExperienceOffer row per object.
 * The adapter reports taps by row position, and that position indexes the same static list.
 * Scheduling opens OfferReminderActivity for a result, and a RESULT_OK reply removes the item from
 * both the list and the adapter at that position, which keeps the two aligned. When opened with
 * from_last_screen, going back or finishing the last item leads to ReceiptsActivity with the task
 * cleared.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.experience.adapter.EXPScheduleAdapter;
import com.zalnovel.mobilexp.experience.data.ExperienceOffer;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.GeneralReminder;
import com.zalnovel.mobilexp.purchases.ReceiptsActivity;
import com.zalnovel.mobilexp.reminders.OfferReminderActivity;
import com.zalnovel.mobilexp.utils.ToolbarUtility;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ExperienceAddScheduleActivity extends BaseAppCompatActivity implements EXPScheduleAdapter.ListCallbackListener, ToolbarUtility.BackClickListener {
    public static int RESULT_CODE = 100;
    /**
     * Static, so it is shared by every instance and outlives any single one. If it is null when
     * onCreate runs, building the rows throws.
     */
    private static ArrayList<Object> arrayList;
    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private EXPScheduleAdapter EXPCheckoutAdapter;
    private ArrayList<ExperienceOffer> experienceOffers;
    /**
     * Running total and selection count kept by onOfferSelection.
     */
    private double mGrandTotalPrice;
    private int selectionCounter = 0;
    /**
     * Holds the row position of the item most recently sent for scheduling, so only one
     * outstanding request is tracked at a time.
     */
    private int REQUEST_CODE;
    boolean from_last_screen = false;

    public static void setExperienceList(ArrayList<Object> experienceOffers) {
        arrayList = experienceOffers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_add_schedule);

        from_last_screen = getIntent().getBooleanExtra("from_last_screen", false);
        setToolBar();
        initUI();
        handleData();
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar title and back handling are set again each time
        // this screen returns to the foreground, for example after OfferReminderActivity closes.
        ToolbarUtility.setToolBar(this, toolbar, "Schedule");
    }

    private void handleData() {
        EXPCheckoutAdapter = new EXPScheduleAdapter(getExperienceRecycleViewData(), this);
        mRecyclerView.setAdapter(EXPCheckoutAdapter);
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClickBack() {
        // From the final checkout step, back goes to the purchases screen instead of the previous
        // activity.
        if (from_last_screen) {
            openMyPurchases();
        } else
            finish();
    }

    /**
     * Builds the list rows from the stored coupon and reminder objects.
     *
     * @return offers shown in the schedule list
     */
    private ArrayList<ExperienceOffer> getExperienceRecycleViewData() {
        experienceOffers = new ArrayList<>();
        for (Object obj : arrayList) {
            ExperienceOffer experienceOffer = new ExperienceOffer();
            String type = "";
            String name = "", description = "", mOriginalPrice = "", mCurrentPrice = "0.00", mImage = "";
            // An object of neither type still adds a row, with empty name, image and type and a
            // current price of "0.00".
            if (Utils.getExperienceOfferTypeFromObject(obj).equalsIgnoreCase("coupon")) {
                Coupons coupons = (Coupons) obj;
                name = coupons.getCoupon_name();
                description = coupons.getDescription();
                mOriginalPrice = coupons.getMax_use_amount();
                type = ("Coupon");
                mImage = coupons.getImage();
                // Coupon rows use max_use_amount as the original price and discount as the current
                // price, while reminder rows get "0" for both.
                mCurrentPrice = coupons.getDiscount();
            } else if (Utils.getExperienceOfferTypeFromObject(obj).equalsIgnoreCase("reminder")) {
                GeneralReminder generalReminder = (GeneralReminder) obj;
                name = generalReminder.getName();
                description = generalReminder.getMessage();
                mOriginalPrice = "0";
                type = "Reminder";
                // Only the first reminder image is shown; a reminder without images gets an empty
                // image string.
                mImage = generalReminder.getImages().size() > 0 ? generalReminder.getImages().get(0) : "";
                mCurrentPrice = "0";
            }
            experienceOffer.setDescription(description);
            experienceOffer.setName(name);
            experienceOffer.setImage(mImage);
            experienceOffer.setSelected(false);
            experienceOffer.setType(type);
            experienceOffer.setCurrentPrice(mCurrentPrice);
            experienceOffer.setOriginalPrice(mOriginalPrice);
            // Every row starts unselected, with no pick-up or delivery choice and checkout method
            // 0.
            experienceOffer.setIsPickUp(null);
            experienceOffer.setIsDelivery(null);
            experienceOffer.setCheckoutMethod(0);
            experienceOffers.add(experienceOffer);

        }
        return experienceOffers;
    }

    @Override
    public void onClick(String type, int position, boolean isSchedule) {
        // The position is used directly as an index into the static list, so rows and list must
        // stay in the same order.
        Object object = arrayList.get(position);
        HashMap<String, String> kmParams = new HashMap<>();
        // Any type other than "coupon" is cast to GeneralReminder, which throws if the object is
        // actually a coupon.
        if (type.equalsIgnoreCase("coupon")) {
            Coupons coupons = (Coupons) object;
            if (isSchedule) {
                kmParams.put("end_date", coupons.getEnd_date());
                kmParams.put("itemimage", coupons.getImage());
                kmParams.put("itemid", coupons.getId());
                kmParams.put("type", coupons.getType());
                kmParams.put("itemname", coupons.getCoupon_name());
                kmParams.put("new_price", coupons.getMax_use_amount());
                kmParams.put("distance", coupons.getDistance());
                // The "" + prefix turns a null description into the text "null" instead of a null
                // map value.
                kmParams.put("description", "" + coupons.getDescription());
                kmParams.put("location", "");
            } else {
                // When not scheduling, a coupon opens its detail screen with the coupon passed as
                // JSON. A reminder in the same case does nothing, and its empty map is never used.
                Intent intent = new Intent(this, CouponInformation.class);
                intent.putExtra("myCoupon", new Gson().toJson(coupons));
                intent.putExtra("isExperience", true);
                startActivity(intent);
            }
        } else {
            GeneralReminder generalReminder = (GeneralReminder) object;
            if (isSchedule) {
                kmParams.put("end_date", generalReminder.getDateEnd());
                if (generalReminder.getImages().size() > 0) {
                    kmParams.put("itemimage", generalReminder.getImages().get(0));
                } else {
                    kmParams.put("itemimage", "");
                }
                kmParams.put("itemid", generalReminder.getId());
                kmParams.put("type", "GeneralReminder");
                kmParams.put("itemname", generalReminder.getName());
                kmParams.put("new_price", "0.00");
                kmParams.put("distance", "");
                kmParams.put("description", "" + generalReminder.getMessage());
                kmParams.put("location", "");
            }
        }
        if (isSchedule) {
            // The request code is the row position, so tapping the third row sends request code 2.
            REQUEST_CODE = position;
            Intent intent = new Intent(this, OfferReminderActivity.class);
            intent.putExtra("map", kmParams);
            intent.putExtra("from_last_screen", from_last_screen);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, REQUEST_CODE);
            // These checks run right after launching, before any result arrives. If the adapter
            // reports the last item, this screen finishes or opens purchases at once and does not
            // receive that reminder's result.
            if (from_last_screen) {
                if (EXPCheckoutAdapter.checkIfLastItem2()) {
                    openMyPurchases();
                }
            } else {
                if (EXPCheckoutAdapter.checkIfLastItem()) {
                    finish();
                }
            }
        }
    }

    public void openMyPurchases() {
        Intent intent = new Intent(this, ReceiptsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK starts ReceiptsActivity in a fresh task.
        // finishAffinity first closes this activity and the ones below it that share its affinity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        finishAffinity();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the latest request is matched, because REQUEST_CODE holds just the most recent
        // position.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // REQUEST_CODE is an int, so this uses the index overload of remove, not
            // remove(Object). Removing position 2 from both the list and the adapter keeps later
            // positions the same in each.
            arrayList.remove(REQUEST_CODE);
            EXPCheckoutAdapter.removeAt(REQUEST_CODE);
            if (from_last_screen) {
                int getItemCount = EXPCheckoutAdapter.getItemCount();
                // Only in the from_last_screen flow does scheduling the last remaining item open
                // receipts, flagged as coming from checkout.
                if (getItemCount == 0) {
                    Intent intent = new Intent(this, ReceiptsActivity.class);
                    intent.putExtra("from_checkout_process", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finishAffinity();
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onOfferSelection(ExperienceOffer experienceOffer, double totalAmount, int counter, boolean isNew) {
        // A new selection replaces the totals, and any other call adds to them. For example, 10.0
        // with count 1, followed by a call with 5.0, 1 and false, gives 15.0 with count 2.
        if (isNew) {
            this.selectionCounter = counter;
            this.mGrandTotalPrice = totalAmount;

        } else {
            this.selectionCounter += counter;
            this.mGrandTotalPrice += totalAmount;
        }
    }
}
