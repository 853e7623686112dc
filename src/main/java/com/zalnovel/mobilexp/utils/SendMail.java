/*
 * Shows a full-screen email dialog prefilled from an offer map and sends its contents to the
 * server. The constructor fills the fields, wires three triggers to onClickSend (the send key on
 * the email field, the send key on the message field, and the send button) and shows the dialog at
 * once. onClickSend validates the input, dismisses the dialog and posts a "SendEmail" action
 * through ParseController, reporting the outcome with a toast. The dialog, the fields and the
 * activity are kept as fields so the listeners and onClickSend can reach them after the
 * constructor returns.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;

import java.util.HashMap;
import java.util.Map;

public class SendMail {
	Dialog dialog;
	EditText etEmail, etSubject, etMessage;
	Activity act;
	
	public SendMail(Activity act, Map<String, String> splitdata){
		this.act=act;
		dialog=new Dialog(act, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.sendmail);
		
		etEmail=(EditText)dialog.findViewById(R.id.etemail);
		etSubject=(EditText)dialog.findViewById(R.id.etsubject);
		etMessage=(EditText)dialog.findViewById(R.id.etmsg);
		
        // The map must hold "type", since equals is called on it; any type other than the three
        // handled leaves the subject blank.
        String caseType = splitdata.get("type");

        if (caseType.equals("coupon")) {
            etSubject.setText(splitdata.get("coupon_name"));
        } else if (caseType.equals("product")) {
            etSubject.setText(splitdata.get("coupon_name"));
        } else if (caseType.equals("reservation")) {
            etSubject.setText(splitdata.get("campaign_name"));
        }


		// The message field is set again further down from "descriptionBody", which replaces this
		// text.
		etMessage.setText(splitdata.get("description"));
		// Turning off horizontal scrolling lets long text wrap over the five fixed lines instead
		// of staying on one line.
		etMessage.setHorizontallyScrolling(false);
		etMessage.setLines(5);
        etEmail.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before sending so it does not stay on screen once the
                    // dialog is dismissed.
                    imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
                    onClickSend();
                    return true;
                }
                return false;
            }
        });
        etMessage.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                    onClickSend();
                    return true;
                }
                return false;
            }
        });


		// This runs after the "description" assignment, so descriptionBody is the text the user
		// sees.
		etMessage.setText(splitdata.get("descriptionBody"));
		Button btnsend=(Button)dialog.findViewById(R.id.btnsend);
		btnsend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickSend();
				
			}
		});
		
		Button btncancel=(Button)dialog.findViewById(R.id.btncancel);
		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; nothing is sent.
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
	}

	/**
	 * Checks run in order and stop at the first failure, so only one error shows at a time; an
	 * empty subject is allowed.
	 */
	protected void onClickSend() {
		String email=etEmail.getText().toString().trim();
		String subject=etSubject.getText().toString().trim();
		String msg=etMessage.getText().toString().trim();
		
		
		 // Validation goes through StoreData.eMailValidation, which rejects an empty address as
		 // well as a badly formed one.
		 if(!StoreData.eMailValidation(email))
		   {
			   etEmail.setError("Please Enter Valid Email...");
		   }else if(TextUtils.isEmpty(msg))
		   {
			   etMessage.setError("Please Enter Message...");
		   }else
		   {
			   // The dialog closes before the request starts, so a failed send cannot be retried
			   // from the same dialog.
			   dialog.dismiss();
			   Map<String, String> hashmap=new HashMap<String, String>();
			   hashmap.put("action","SendEmail");
				hashmap.put("email",email);
				hashmap.put("subject", subject);
				hashmap.put("msg", msg);
				
				new ParseController(act,hashmap,true,new AsyncTaskCompleteListener() {
					
					@Override
					public void onSuccess(String result) {
						// Callbacks toast on act, the activity given to the constructor.
						Toast.makeText(act, "Successfully Sent !!!",Toast.LENGTH_LONG).show();
						
					}
					
					@Override
					public void onFailed(String failureMessage) {
						Toast.makeText(act, "Failed !!!",Toast.LENGTH_LONG).show();
						
					}
				});
		   }
		
	}

}
