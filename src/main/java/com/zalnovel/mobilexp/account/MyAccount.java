/*
 * Shows the signed-in user's name, email and balance from SharedPrefUtility, and offers a
 * change-password dialog and a gallery picker for the profile picture. The dialog is rebuilt each
 * time it opens, and its fields are stored in members that onClickChangePasswordBtn reads, so that
 * method must run after onClickChangePassword. A valid form closes the dialog and posts the change
 * through ParseController, and chkResponse shows the result. A picked image is loaded with Picasso
 * into the profile view.
 */
package com.zalnovel.mobilexp.account;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.data.UserDetail;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.ToolbarUtility;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends AppCompatActivity implements ToolbarUtility.BackClickListener, View.OnClickListener {

    /**
     * These point at the views of the most recent change-password dialog and are null until that
     * dialog has been opened once.
     */
    private EditText etCurrPass, etNewPass, etConfirmPass;
    private RoundedImageView profile_image;
    private Dialog dialog;
    private Toolbar toolbar;
    /**
     * Request code that ties the gallery result in onActivityResult to pickImage.
     */
    private int PICK_PHOTO_FOR_AVATAR = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount);
        setToolBar();
        TextView earning = findViewById(R.id.txtEarning);
        TextView availibleValue = findViewById(R.id.txtAvailibleValue);
        UserDetail userDetail = SharedPrefUtility.getLoggedUser(this);
        profile_image = findViewById(R.id.profile_image);
        ImageView imageEdit = findViewById(R.id.imageEdit);
        profile_image.setOnClickListener(this);
        imageEdit.setOnClickListener(this);


        TextView txtName = findViewById(R.id.txtName);
        TextView txtEmail = findViewById(R.id.txtEmail);
        // With no stored user, the name, email and balance views keep whatever the layout gives
        // them.
        if (userDetail != null) {

            txtName.setText(userDetail.getUsername());
            txtEmail.setText(userDetail.getEmail());

            Double balance = userDetail.getBalance();
            // Formats the balance with two decimals in the Canadian locale, so 12.5 shows as
            // "$12.50" and 3.456 as "$3.46".
            availibleValue.setText("$" + String.format(Locale.CANADA, "%.2f", balance));
        }
    }

    private void setToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * The toolbar title is applied through ToolbarUtility on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ToolbarUtility.setToolBar(MyAccount.this, toolbar, "My Account");
    }

    /**
     * Each press builds a fresh Dialog that replaces the previous reference, and rebinds the three
     * password fields to its views.
     */
    public void onClickChangePassword(View v) {
        dialog = new Dialog(MyAccount.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.changepassword);

        etCurrPass = dialog.findViewById(R.id.etcurrpass);
        etNewPass = dialog.findViewById(R.id.etnewpass);
        etConfirmPass = dialog.findViewById(R.id.etconfirmnewpass);

        ImageView imgClos = dialog.findViewById(R.id.imgclose);
        imgClos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnChangePass = dialog.findViewById(R.id.btnchangepass);

        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickChangePasswordBtn();
            }
        });

        // Pressing the keyboard's Go action on the confirm field hides the keyboard and submits
        // just as the button does. Other actions return false and are left to the system.
        etConfirmPass.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etConfirmPass.getWindowToken(), 0);
                    onClickChangePasswordBtn();
                    handled = true;
                }
                return handled;
            }
        });

        etCurrPass.requestFocus();
        dialog.show();
    }

    /**
     * Checks run in order: a non-empty current password, StoreData.passwordValidation on the new
     * one, then a match with the confirmation. The first failure shows an alert and focuses that
     * field while the dialog stays open. All values are trimmed first, so "abc123 " and "abc123"
     * compare equal.
     */
    public void onClickChangePasswordBtn() {
        String current_password = etCurrPass.getText().toString().trim();
        String new_password = etNewPass.getText().toString().trim();
        String confirm_new_password = etConfirmPass.getText().toString().trim();

        if (TextUtils.isEmpty(current_password)) {
            StoreData.showAlert(MyAccount.this, "Empty", "Please Enter Current Password");
            etCurrPass.requestFocus();
        } else if (!StoreData.passwordValidation(new_password)) {
            StoreData.showAlert(MyAccount.this, "Invalid", "Password must have 6 to 12 characters");
            etNewPass.requestFocus();
        } else if (!new_password.equals(confirm_new_password)) {
            StoreData.showAlert(MyAccount.this, "Invalid", "New Password and Confirm Password should be same.");
            etConfirmPass.requestFocus();
        } else {
            // The dialog closes only once the form is valid, just before the request is sent.
            if (dialog != null) {
                dialog.dismiss();
            }
            Map<String, String> map = new HashMap<>();
            map.put("url", "https://www.service-backend.example/webservice/user/change_password.php");
            map.put("user_id", SharedPrefUtility.getLoggedUserId(MyAccount.this));
            map.put("current_password", current_password);
            map.put("new_password", new_password);

            new ParseController(MyAccount.this, map, true, new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String result) {
                    chkResponse(result);
                }

                @Override
                public void onFailed(String error) {
                    StoreData.showAlert(MyAccount.this, "Failed", error);
                }
            });
        }
    }

    /**
     * Unlike the login screens, a malformed reply or a missing key still reaches the user, through
     * an alert with the tryagain string.
     */
    public void chkResponse(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            String success = json.getString("success");
            if (success.equals("1")) {
                StoreData.showAlert(MyAccount.this, "Success", json.getString("msg"));
            } else {
                StoreData.showAlert(MyAccount.this, "Failed", json.getString("msg"));
            }
        } catch (JSONException e) {
            StoreData.showAlert(MyAccount.this, "Failed", getResources().getString(R.string.tryagain));
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity with UpdateAddressActivity through its static method before starting
     * it.
     */
    public void onClickUpdateAddress(View v) {
        UpdateAddressActivity.updateAddressClicked(MyAccount.this);
        startActivity(new Intent(MyAccount.this, UpdateAddressActivity.class));
    }

    public void onClickUpdatePayInfo(View v) {
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Both the edit icon and the profile image use this listener, but only the edit icon's id
     * starts the picker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageEdit) {
            pickImage();
        }
    }

    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_PHOTO_FOR_AVATAR);
    }

    /**
     * Acts only on this screen's request code with RESULT_OK and non-null data. The chosen image
     * is resized to a square of the param_profile_image dimension, truncated to whole pixels,
     * center-cropped, and shows a placeholder while it loads. It is only displayed in the view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO_FOR_AVATAR && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            int Minsize = (int) getResources().getDimension(R.dimen.param_profile_image);
            Picasso.with(this).load(uri).resize(Minsize, Minsize).placeholder(R.drawable.profile_placeholder).centerCrop().into(profile_image);
        }
    }
}
