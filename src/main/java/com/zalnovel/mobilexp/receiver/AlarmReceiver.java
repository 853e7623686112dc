/*
 * Handles an alarm broadcast by loading the stored schedule row named by the intent's dbId extra
 * and posting a notification for it. The row's type field picks the activity the notification
 * opens. Its itemid is passed to that activity under a key that depends on the type. Any other
 * type opens the splash screen with no extra. Nothing is posted when the lookup returns null or an
 * empty map.
 */
package com.zalnovel.mobilexp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.splash.SplashScreen;

import java.util.HashMap;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Carries the row id from the intent into the lookup and into the fallback ids below; if the
	 * intent is null, whatever value the field already held is used.
	 */
	private String dbId;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent notifIntent = null;
		DatabaseHelper db = new DatabaseHelper(context);
		if (intent != null) {
			dbId = intent.getStringExtra("dbId");
		}
		HashMap<String, String> map = db.get(dbId);
		if (map != null && map.size() > 0) {

			// The extra key differs per branch (couponId, ProductId, reservationId), so each
			// target activity gets the item id under its own name.
			if (map.get("type").equals("coupon")) {
				Log.v("coupon", "coupon");
				notifIntent = new Intent(context, CouponInformation.class);
				notifIntent.putExtra("couponId", map.get("itemid"));
			}  else if (map.get("type").equals("product")) {
				Log.v("product", "product");
				notifIntent = new Intent(context, ProductInformation.class);
				notifIntent.putExtra("ProductId", map.get("itemid"));
			}else if (map.get("type").equals("reservation")) {
				Log.v("Reservation", "Reservation");
				notifIntent = new Intent(context, ReservationInfo.class);
				notifIntent.putExtra("reservationId", map.get("itemid"));
			} else {
				// Rows of other types, such as the manual_reminders rows written by
				// ManualReminderActivity, land here and carry no item extra.
				notifIntent = new Intent(context, SplashScreen.class);
			}
			// The request code matches the notification id, so each shown notification keeps
			// its own PendingIntent and extras.
			PendingIntent pIntent = PendingIntent.getActivity(context,
					Integer.parseInt(map.get("itemid").isEmpty() ? dbId : map.get("itemid")),
					notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher).setTicker("")
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle("Notification for Schedule" + map.get("itemid"))
					.setContentText(map.get("itemname")).setContentIntent(pIntent)
					.build();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// FLAG_NO_CLEAR keeps the notification through a clear-all, while setAutoCancel above
			// still removes it once tapped; sound and vibration use the system defaults.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			// itemid is the notification id, so a second alarm for the same item replaces the
			// shown notification instead of adding one. A manual reminder has no itemid and
			// uses its row id.
			String itemId = map.get("itemid");
			notificationManager.notify(Integer.parseInt(itemId.isEmpty() ? dbId : itemId),
					notification);
		}
	}

}
