/*
 * Lets the logged-in user view and replace the address kept in the local database. Each time the
 * screen resumes it reads the stored address and binds it to the form, or prefills only the first
 * and last name from the logged-in user when none exists. The save button checks that the required
 * text fields are filled and that neither spinner is on its placeholder, then clears any existing
 * row, inserts the new address and reruns the resume logic to refresh the form. Whether the screen
 * then closes depends on the caller recorded earlier through updateAddressClicked.
 */
package com.zalnovel.mobilexp.account;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.databinding.ActivityPdateAddressBinding;
import com.zalnovel.mobilexp.experience.activities.EXPAttentionActivity;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.reservations.ReservationCalendarActivity;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.social.profiles.UserProfileActivity;
import com.zalnovel.mobilexp.utils.DBUtils;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateAddressActivity extends AppCompatActivity{

    /**
     * Address last loaded in onResume; setAddressInformation reads its country and state from here
     * to position the spinners.
     */
    private UserAddress userAddress;
    private ActivityPdateAddressBinding addressBinding;
    // Screen that opened this one; decides whether to close after saving
    private static Context mContext;
    private DatabaseHelper db;
    /**
     * Spinner entries in display order; index 0 of each is a placeholder that the save check
     * rejects and that both lookup methods fall back to.
     */
    private List<String> countryList, stateList;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through DataBindingUtil returns the generated binding, so the form's views and
        // its bound address are reached through addressBinding from here on.
        addressBinding = DataBindingUtil.setContentView(this, R.layout.activity_pdate_address);
        setToolBar();
        db = new DatabaseHelper(this);

        countryList = new ArrayList<>();
        countryList.add("Country");
        countryList.add("Canada");
        countryList.add("United States");

        stateList = new ArrayList<>();
        stateList.add("State/Province");
        stateList.add("Ontario");
        stateList.add("Vancouver");


        // The adapters show these lists in this order, so list positions are the indexes that
        // getCountrySelectionIndex and getStateSelectionIndex return.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_list_row, countryList);
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_list_row, stateList);

        addressBinding.spinnerCountry.setAdapter(countryAdapter);
        addressBinding.spinnerState.setAdapter(stateAdapter);

        ((Button)findViewById(R.id.btnchangepass)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickUpdateAddressBtn();
            }
        });
    }

    private void setToolBar(){
        setSupportActionBar(addressBinding.toolbar);
        setTitle("Address");
        addressBinding.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        addressBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and again right after a save, so the form reflects
        // what the database now holds.
        userAddress = db.getAddress();
        if (userAddress.isAddressExist()) {
            addressBinding.setAddress(userAddress);
            setAddressInformation();
            Log.v("Address", "Address Exist");
        }else{
            // No saved address yet: only the first and last name are prefilled, from the logged-in
            // user.
            UserAddress address = new UserAddress();
            address.setFirstName(SharedPrefUtility.getLoggedUser(this).getFirstName());
            address.setLastName(SharedPrefUtility.getLoggedUser(this).getLastName());
            addressBinding.setAddress(address);
        }
    }
    private void onClickUpdateAddressBtn(){
        String firstAddress = addressBinding.etAddress.getText().toString();
        String firstName = addressBinding.etFirstName.getText().toString();
        String lastName = addressBinding.etLastName.getText().toString();
        String secondAddress = addressBinding.etAddress2.getText().toString();
        String city = addressBinding.etCity.getText().toString();
        String postalCode = addressBinding.etPostalCode.getText().toString();
        String phoneNumber = addressBinding.etPhoneNumber.getText().toString();

        UserAddress userAddress;
        if (!firstName.isEmpty() && !lastName.isEmpty() && !firstAddress.isEmpty() && ! city.isEmpty() && !postalCode.isEmpty() && !phoneNumber.isEmpty()) {
            // Each spinner's placeholder sits at index 0, so a selection matching it means the
            // user has not chosen a value.
            if (!addressBinding.spinnerCountry.getSelectedItem().toString().equalsIgnoreCase("Country") &&
                    !addressBinding.spinnerState.getSelectedItem().toString().equalsIgnoreCase("State/Province")) {
                // Clearing the table before inserting makes the save replace the stored address
                // instead of adding another; an empty table skips the delete.
                if (!DBUtils.IfTableIsEmpty(db.getWritableDatabase(), "address")) {
                    db.deleteAddress();
                }
                if (secondAddress.isEmpty()) {
                    secondAddress = "";
                }

                userAddress = new UserAddress();
                userAddress.setFirstName(firstName);
                userAddress.setLastName(lastName);
                userAddress.setUserAddress1(firstAddress);
                userAddress.setUserAddress2(secondAddress);
                userAddress.setUserCity(city);
                userAddress.setUserCountry(addressBinding.spinnerCountry.getSelectedItem().toString());
                userAddress.setUserState(addressBinding.spinnerState.getSelectedItem().toString());
                userAddress.setUserZipCode(postalCode);
                userAddress.setUserPhoneNumber(phoneNumber);

                db.addAddress(userAddress);
                // Calling onResume directly reloads the address just written, so the bound fields
                // and both spinners show the stored values.
                onResume();
                Toast.makeText(this, "Address Saved Successfully", Toast.LENGTH_LONG).show();

                // Closes with a slide-back animation only when the recorded caller is one of these
                // screens; any other caller, or a null mContext, fails every instanceof test and
                // the user stays here.
                if(mContext instanceof UserProfileActivity || mContext instanceof ReservationInfo
                    || mContext instanceof ProductInformation || mContext instanceof ReservationCalendarActivity
                        || mContext instanceof EXPAttentionActivity){
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            } else {
                Toast.makeText(this, "Select Both Country & State", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(this, "Fill all fields", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The toolbar back arrow only finishes, without the slide animation used after a save.
     */
    public void onClickBack() {
        finish();
    }

    private void setAddressInformation() {
        addressBinding.spinnerCountry.setSelection(getCountrySelectionIndex(userAddress.getUserCountry()));
        addressBinding.spinnerState.setSelection(getStateSelectionIndex(userAddress.getUserState()));
    }

    /**
     * Returns the first case-insensitive match in countryList; an unknown or null country gives 0,
     * the placeholder. For example, a saved "united states" selects index 2.
     */
    private int getCountrySelectionIndex(String mCountry){
        int selection = 0;
        for (int i=0; i<countryList.size(); i++){
            if (countryList.get(i).equalsIgnoreCase(mCountry)){
                selection = i;
                break;
            }
        }
        return selection;
    }
    /**
     * Same lookup over stateList: a saved "Ontario" gives 1, and any value not in the list falls
     * back to 0.
     */
    private int getStateSelectionIndex(String mState){
        int selection = 0;
        for (int i=0; i<stateList.size(); i++){
            if (stateList.get(i).equalsIgnoreCase(mState)){
                selection = i;
                break;
            }
        }
        return selection;
    }

    /**
     * The launching screen calls this before opening the activity so that the post-save check
     * knows where the user came from; the value stays in the static field after this activity
     * finishes.
     */
    public static void updateAddressClicked(Context context) {
        mContext = context;
    }
}
