/*
 * A title-less dialog for redeeming a coupon. The constructor inflates the layout and exposes the
 * two buttons and the location-code field, so the caller attaches the listeners and reads the
 * input. setTotalRedeemTxt shows the remaining count; for example, "3" displays "Uses Remaining:
 * 3".
 */
package com.zalnovel.mobilexp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovel.mobilexp.R;

public class Redeem_Coupon extends Dialog {
	
	EditText locationCodeEdt;
	Button noBtn, yesBtn;
	TextView totalRedeemTxt;
	
	
	public Redeem_Coupon(Activity activity) {
		super(activity);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_redeem_counpon);
		
		locationCodeEdt = (EditText) findViewById(R.id.locationCode);
		noBtn = (Button) findViewById(R.id.no);
		yesBtn = (Button) findViewById(R.id.yes);
		totalRedeemTxt = (TextView) findViewById(R.id.totalRedeem);
	}
	
	public Button getNoBtn(){
		return this.noBtn;
	}
	
	public Button getYesBtn(){
		return this.yesBtn;
	}
	
	public EditText getLocationEdt(){
		return this.locationCodeEdt;
	}
	
	public void setTotalRedeemTxt(String totalRedeemed){
		totalRedeemTxt.setText("Uses Remaining: " + totalRedeemed);
	}
}
