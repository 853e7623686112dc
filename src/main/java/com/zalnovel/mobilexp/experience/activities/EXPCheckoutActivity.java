/*
 * Shows one experience's products, coupons, reservations and reminders as a selectable list, keeps
 * a running count and price of the selection, and sends the chosen items to the attention screen.
 * onCreate reads the experience from the intent and loads its items through the base class's
 * service call. populateList flattens them into list and builds a row list of ExperienceOffer in
 * the same order, so index i always matches in both. Selection flags live on the rows. The
 * checkout and schedule paths read those flags and take the model at the same index from list.
 */
package com.zalnovel.mobilexp.experience.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.LoginActivity;
import com.zalnovel.mobilexp.coupons.CouponInformation;
import com.zalnovel.mobilexp.custom.Constant;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.experience.adapter.EXPCheckoutAdapter;
import com.zalnovel.mobilexp.experience.data.ExperienceOffer;
import com.zalnovel.mobilexp.experience.data.Experience_information;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.ExpByServiceResponse;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.ExperienceServices;
import com.zalnovel.mobilexp.experience.data.experiencebyservice.GeneralReminder;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.products.ProductInformation;
import com.zalnovel.mobilexp.reservations.ReservationInfo;
import com.zalnovel.mobilexp.utils.Consts;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.ToolbarUtility;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class EXPCheckoutActivity extends ExperienceBaseActivity implements
		View.OnClickListener, EXPCheckoutAdapter.ListCallbackListener, ToolbarUtility.BackClickListener {

	/**
	 * One display row per entry in list, holding the row's selection flag and chosen checkout
	 * method. It stays null until populateList runs, which is why every reader checks it for null.
	 */
	private ArrayList<ExperienceOffer> mExpOfferList;
	private Experience_information experience_information;
	private RecyclerView mRecyclerView;
	private EXPCheckoutAdapter EXPCheckoutAdapter;
	private TextView buyNowBtn, addToScaduleBtn, skipBtn, txtTotalSelected,
			totalPrice;
	/**
	 * Model objects (Products, Coupons, Reservations or GeneralReminder) in the order populateList
	 * adds them, index-aligned with mExpOfferList.
	 */
	private ArrayList<Object> list;
	/**
	 * Running selection count and price shown at the bottom of the screen. onOfferSelection either
	 * adds to them or, for select-all, replaces them.
	 */
	private int selectionCounter = 0;
	private double grandTotalPrice;
	/**
	 * Output lists that prepareDateForCheckout refills on each buy tap; they are passed as extras
	 * to EXPAttentionActivity.
	 */
	private ArrayList<Coupons> couponsArrayList = new ArrayList<Coupons>();
	private ArrayList<Products> ProductPickUpArrayList = new ArrayList<Products>();
	private ArrayList<Products> ProductShippingArrayList = new ArrayList<Products>();
	private ArrayList<Reservations> ReservationRequireTimeList = new ArrayList<Reservations>();
	private ArrayList<Reservations> ReservationRequireTimeLocationList = new ArrayList<Reservations>();
	private ArrayList<GeneralReminder> reminderArrayList = new ArrayList<GeneralReminder>();
	boolean from_exp_details = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_checkout);

		setToolBar();

		// Without the experience there is nothing to load, so the screen closes at once, and
		// return keeps the rest of onCreate from running.
		if (!getIntent().hasExtra("Campaign")) {
			finish();
			return;
		}

		experience_information = (Experience_information) getIntent()
				.getSerializableExtra("Campaign");

		// A missing or unreadable flag falls back to false.
		try {
			from_exp_details = getIntent().getBooleanExtra("from_exp_details",
					false);

		} catch (Exception e) {
			from_exp_details = false;
		}

		// load list of object
		initUI();
		// The list is filled only in the success callback. Until then mExpOfferList is null, and
		// the buy, schedule and select-all paths act on nothing.
		getExperienceByService(experience_information.getExperience_id(),
				from_exp_details, new ExperienceByServiceListener() {
					@Override
					public void onExperienceByServiceSuccess(
							ExpByServiceResponse response) {
						populateList(response);
					}
				});

	}

	/**
	 * Fills list in a fixed order: products, then coupons, then reservations, then reminders. Each
	 * group is added only when its total, parsed as an integer, is above zero, so a group with
	 * total "0" is skipped even if it carries items, and a non-numeric total throws
	 * NumberFormatException. A new adapter is then built from rows made for this list.
	 */
	private void populateList( ExpByServiceResponse response) {
		//initialize the objeect
		list = new ArrayList<Object>();
		list.clear();

		ExperienceServices services = response.getExperienceServices();
		// product
		if (Integer.parseInt(services.getExperienceProducts().getTotal()) >0) {
			for (Products product: services.getExperienceProducts().getProducts()) {
				list.add(product);
			}
		}
		// coupn
		if (Integer.parseInt(services.getExperienceCoupons().getTotal()) >0) {
			for (Coupons coupon : services.getExperienceCoupons().getCoupons()) {
				list.add(coupon);
			}
		}
		// reservation
		if (Integer.parseInt(services.getExperienceReservations().getTotal()) >0) {
			for (Reservations re : services.getExperienceReservations().getReservations()) {
				list.add(re);
			}
		}
		// reminder
		if (Integer.parseInt(services.getExperienceReminders().getTotal()) >0) {
			for (GeneralReminder remn : services.getExperienceReminders().getGeneralReminders()) {
				list.add(remn);
			}
		}
		
		EXPCheckoutAdapter = new EXPCheckoutAdapter(
				getExperienceRecycleViewData(), this);

		mRecyclerView.setAdapter(EXPCheckoutAdapter);
	}

	/**
	 * Finds the views, makes this activity the click listener of the three action buttons, and
	 * shows the starting text "Total 0 Selected".
	 */
	private void initUI() {

		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

		mRecyclerView.setHasFixedSize(true);

		// use a linear layout manager
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);

		buyNowBtn = (TextView) findViewById(R.id.buyNowBtn);
		buyNowBtn.setOnClickListener(this);

		addToScaduleBtn = (TextView) findViewById(R.id.addToScadule);
		addToScaduleBtn.setOnClickListener(this);

		skipBtn = (TextView) findViewById(R.id.skipBtn);
		skipBtn.setOnClickListener(this);
		txtTotalSelected = (TextView) findViewById(R.id.selectedTitle);

		totalPrice = (TextView) findViewById(R.id.totalPrice);

		txtTotalSelected.setText(String.valueOf("Total " + selectionCounter)
				+ " " + "Selected");

	}

	@Override
	public void onClickBack() {
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Only selected reminders go to the schedule flow; other offer types are ignored here.
		case R.id.addToScadule:

			ArrayList<Object> list = prepareDateForAddToschedule();
			onClickBtnAddToSchedule(list);

			break;
		case R.id.buyNowBtn:

			buyNow();
			break;

		// Skipping opens Home and closes this screen, so back does not return here.
		case R.id.skipBtn:
			Intent startNewActivityOpen = new Intent(this, Home.class);
			startActivity(startNewActivityOpen);
			finish();
			break;

		default:

			break;
		}
	}

	/**
	 * A null, empty or all-blank user id shows a dialog whose Login button marks the login as
	 * started and opens LoginActivity, and the method stops. Otherwise the selected rows are
	 * sorted into the six output lists. If all six are empty, a snackbar asks for a selection; if
	 * not, the lists go as extras to EXPAttentionActivity.
	 */
	private void buyNow() {

		String user_id = SharedPrefUtility.getLoggedUserId(this);
		if (user_id == null || user_id.trim().length() == 0) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("Login");
			alertDialogBuilder.setMessage("You need to login to continue with payment");

			alertDialogBuilder.setNegativeButton("Login",
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(EXPCheckoutActivity.this, LoginActivity.class);
							LoginActivity.loginClicked(EXPCheckoutActivity.this);
							startActivity(intent);

						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return;
		}

		// The output lists are fields kept between taps, so they are emptied first; without this,
		// a second tap would send every item twice.
		clearAll();
		prepareDateForCheckout();

		if (couponsArrayList.size() < 1 && ProductShippingArrayList.size() < 1
				&& ProductPickUpArrayList.size() < 1
				&& ReservationRequireTimeList.size() < 1
				&& ReservationRequireTimeLocationList.size() < 1
				&& reminderArrayList.size() < 1) {

			Snackbar.make(findViewById(android.R.id.content),
					"Please Select at least one offer to go for checkout",
					Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
		} else {

			new DatabaseHelper(this);
			Intent x = new Intent(this, EXPAttentionActivity.class);
			x.putExtra("couponsArrayList", couponsArrayList);
			x.putExtra("productsPickUpArrayList", ProductPickUpArrayList);
			x.putExtra("productsShippingArrayList", ProductShippingArrayList);
			x.putExtra("reservationsRequireTimeList",
					ReservationRequireTimeList);
			x.putExtra("reservationsRequireTimeLocationList",
					ReservationRequireTimeLocationList);
			x.putExtra("generalReminderArrayList", reminderArrayList);
			x.putExtra("experience_id", "16");
			x.putExtra("owner_id", "120");
			x.putExtra("experience_id",
					experience_information.getExperience_id());
			x.putExtra("owner_id", experience_information.getUser_id());
			// The selected reminders are also stored in the static Constant.reminder_data, which
			// is shared state outside the intent.
			Constant.reminder_data = prepareDateForAddToschedule();
			startActivity(x);

		}
	}

	private void clearAll() {
		couponsArrayList.clear();
		ProductPickUpArrayList.clear();
		ProductShippingArrayList.clear();
		ReservationRequireTimeList.clear();
		ReservationRequireTimeLocationList.clear();
		reminderArrayList.clear();
	}

	/**
	 * For each selected row, takes the model at the same index in list and files it by type. Each
	 * product is first stamped with the method the user picked: PRODUCT_PICKUP sets for_pickup "1"
	 * and for_shipping "0", and any other method does the reverse, so a selected product lands in
	 * exactly one product list. Reservations get date_required "1" and are split by their time
	 * flags and locations.
	 */
	private void prepareDateForCheckout() {

		if (mExpOfferList != null) {
			for (int i = 0; i < mExpOfferList.size(); i++) {

				if (mExpOfferList.get(i).isSelected()) {

					Object mObject = list.get(i);
					if (Utils.getExperienceOfferTypeFromObject(mObject)
							.equalsIgnoreCase("product")) {
						Products products = (Products) mObject;
						if (mExpOfferList.get(i).getCheckoutMethod() == Consts.PRODUCT_PICKUP) {
							products.setFor_pickup("1");
							products.setFor_shipping("0");
						}
						else {
							products.setFor_pickup("0");
							products.setFor_shipping("1");
						}
						if (products.getFor_pickup().equals("1")) {
							ProductPickUpArrayList.add(products);
						} else if (products.getFor_shipping().equals("1")) {
							ProductShippingArrayList.add(products);
						}

					} else if (Utils.getExperienceOfferTypeFromObject(mObject)
							.equalsIgnoreCase("coupon")) {

						Coupons coupons = (Coupons) mObject;
						couponsArrayList.add(coupons);

					} else if (Utils.getExperienceOfferTypeFromObject(mObject)
							.equalsIgnoreCase("reservation")) {
						Reservations reservations = (Reservations) mObject;
						reservations.setDate_required("1");
						// Here & binds before && and && before ||, so the test reads as three
						// cases: start and end required, start only, or neither, each with no
						// locations. A reservation with start "0" and end "1" matches no case in
						// either test and goes into neither list.
						if (reservations.getTime_start_required().equals("1")
								& reservations.getTime_end_required().equals(
										"1")
								&& reservations.getReservation_locations()
										.size() < 1
								|| reservations.getTime_start_required()
										.equals("1")
								& reservations.getTime_end_required().equals(
										"0")
								&& reservations.getReservation_locations()
										.size() < 1
								|| reservations.getTime_start_required()
										.equals("0")
								& reservations.getTime_end_required().equals(
										"0")
								&& reservations.getReservation_locations()
										.size() < 1) {
							ReservationRequireTimeList.add(reservations);
						}

						// The same three time cases, but with at least one location, so this test
						// and the one above never both hold for one reservation.
						if (reservations.getTime_start_required().equals("1")
								& reservations.getTime_end_required().equals(
										"1")
								&& reservations.getReservation_locations()
										.size() > 0
								|| reservations.getTime_start_required()
										.equals("1")
								& reservations.getTime_end_required().equals(
										"0")
								&& reservations.getReservation_locations()
										.size() > 0
								|| reservations.getTime_start_required()
										.equals("0")
								& reservations.getTime_end_required().equals(
										"0")
								&& reservations.getReservation_locations()
										.size() > 0) {
							ReservationRequireTimeLocationList
									.add(reservations);
						}
					} else {
						GeneralReminder generalReminder = (GeneralReminder) mObject;
						reminderArrayList.add(generalReminder);

					}
				}

			}
		}

	}

	/**
	 * Collects the selected rows whose type is reminder, in list order. The result is empty when
	 * nothing is loaded or selected.
	 */
	private ArrayList<Object> prepareDateForAddToschedule() {
		ArrayList<Object> remindersList = new ArrayList<Object>();

		if (mExpOfferList != null) {
			for (int i = 0; i < mExpOfferList.size(); i++) {

				if (mExpOfferList.get(i).isSelected()) {

					Object mObject = list.get(i);
					if (Utils.getExperienceOfferTypeFromObject(mObject)
							.equalsIgnoreCase("reminder")) {
						remindersList.add(mObject);
					}
				}
			}
		}

		return remindersList;

	}

	/**
	 * Builds one ExperienceOffer per list entry, in the same order, and stores the result in
	 * mExpOfferList; every row starts unselected. The two price slots are reused per type: coupons
	 * carry their discount and max-use amount, and reminders carry their dates and times.
	 */
	private ArrayList<ExperienceOffer> getExperienceRecycleViewData() {

		mExpOfferList = new ArrayList<ExperienceOffer>();

		for (int i = 0; i < list.size(); i++) {
			ExperienceOffer experienceOffer = new ExperienceOffer();
			Object mObject = list.get(i);

			int checkoutMethod = 0;
			String description = null, name = null, currentPrice = null, originalPrice = null, type = null, image = null;
			String isPickUp = null;
			String isDelivery = null;

			if (Utils.getExperienceOfferTypeFromObject(mObject)
					.equalsIgnoreCase("coupon")) {

				Coupons coupons = (Coupons) mObject;
				name = coupons.getCoupon_name();
				description = coupons.getDescription();
				currentPrice = coupons.getDiscount();
				originalPrice = coupons.getMax_use_amount();
				type = "Coupon";
				image = coupons.getImage();

			} else if (Utils.getExperienceOfferTypeFromObject(mObject)
					.equalsIgnoreCase("product")) {
				Products products = (Products) mObject;
				name = products.getProduct_name();
				description = products.getDescription();
				currentPrice = products.getNew_price();
				originalPrice = products.getOriginal_price();
				type = "Product";
				image = products.getImage();
				isPickUp = products.getFor_pickup();
				isDelivery = products.getFor_shipping();

				// Pickup wins whenever for_pickup is "1", whatever for_shipping says. For example,
				// pickup "0" with shipping "1" gives PRODUCT_DELIVERY, and so does pickup "0" with
				// shipping "0".
				if (isPickUp.equals("1") && isDelivery.equals("1") || isPickUp.equals("1") && isDelivery.equals("0"))
					checkoutMethod = Consts.PRODUCT_PICKUP;
				else
					checkoutMethod = Consts.PRODUCT_DELIVERY;

			} else if (Utils.getExperienceOfferTypeFromObject(mObject)
					.equalsIgnoreCase("reservation")) {
				Reservations reservations = (Reservations) mObject;
				name = reservations.getName();
				description = reservations.getDescription();

				ArrayList<Services> mList = reservations.getServices();

				// Only the first service sets the shown rate. Its rate type picks the suffix:
				// per_hour gives "/hour", per_day gives "/day", and anything else gives "/30 min".
				// So a rate of 25 per hour shows as "25/hour", and prepareListForSelectAll later
				// splits on "/" to get 25 back. Without services, currentPrice stays null.
				if (mList != null && mList.size() > 0) {

					String per = " ";

					if (mList.get(0).getRate_type()
							.equalsIgnoreCase("per_hour"))
						per = "/hour";
					else if (mList.get(0).getRate_type()
							.equalsIgnoreCase("per_day"))
						per = "/day";
					else
						per = "/30 min";

					currentPrice = String.valueOf(mList.get(0).getRate() + per);
				}
				originalPrice = reservations.getService_fee();

				type = "Reservation";
				// An empty image list gives an empty image, as for reminders.
				if (reservations.getImages().size() > 0)
					image = reservations.getImages().get(0);
				else
					image = "";

			} else {

				GeneralReminder generaReminder = (GeneralReminder) mObject;
				name = generaReminder.getName();
				description = generaReminder.getMessage();
				// Reminders have no price, so the start and end dates, one per line, fill the
				// current-price slot, and the times fill the original-price slot.
				currentPrice = generaReminder.getDateStart()+"\n"+generaReminder.getDateEnd();
				originalPrice = generaReminder.getTimeStart()+"\n"+generaReminder.getTimeEnd();
				type = "Reminder";
				if(generaReminder.getImages() != null)
					image = generaReminder.getImages().get(0);
				else
					image = "";
			}
			experienceOffer.setDescription(description);
			experienceOffer.setName(name);
			experienceOffer.setImage(image);
			experienceOffer.setSelected(false); // initially every offer will be
												// non selected
			experienceOffer.setType(type);
			experienceOffer.setCurrentPrice(currentPrice);
			experienceOffer.setOriginalPrice(originalPrice);
			experienceOffer.setIsPickUp(isPickUp);
			experienceOffer.setIsDelivery(isDelivery);
			experienceOffer.setCheckoutMethod(checkoutMethod);

			mExpOfferList.add(experienceOffer);
		}

		return mExpOfferList;
	}

	/**
	 * Adapter callback for opening a row. Coupons, products and reservations are serialised to
	 * JSON with Gson and opened in their detail screens with isExperience set; reminders are only
	 * logged. position indexes list directly, which relies on its alignment with the rows.
	 */
	@Override
	public void onClick(String type, int position) {

		Object mObject = list.get(position);

		if (type.equalsIgnoreCase("coupon")) {

			Coupons coupons = (Coupons) mObject;

			Intent i = new Intent(this, CouponInformation.class);
			i.putExtra("myCoupon", new Gson().toJson(coupons));
			i.putExtra("isExperience", true);
			startActivity(i);

		} else if (type.equalsIgnoreCase("product")) {

			Products prod = (Products) mObject;

			Intent i = new Intent(this, ProductInformation.class);
			i.putExtra("myProduct", new Gson().toJson(prod));
			i.putExtra("isExperience", true);
			startActivity(i);

		} else if (type.equalsIgnoreCase("reservation")) {
			Reservations reservation = (Reservations) mObject;

			Intent i = new Intent(this, ReservationInfo.class);
			i.putExtra("myReservation", new Gson().toJson(reservation));
			i.putExtra("isExperience", true);

			startActivity(i);
		} else {

			GeneralReminder generaReminder = (GeneralReminder) mObject;
			Log.v("generalReminder", generaReminder.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_exp_checkout, menu);
		return (true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The item works as a toggle. If it was checked, every row is cleared and the count and
		// total reset to zero. Otherwise every row is selected, the count becomes the row count,
		// and the price becomes the sum from prepareListForSelectAll. The adapter then redraws the
		// rows.
		if (id == R.id.bold) {

			if (mExpOfferList != null) {

				if (item.isChecked()) {
					item.setChecked(false);
					item.setTitle("All");

					prepareListForSelectAll(false);
					onOfferSelection(null, 0, 0, true);

				}

				else {
					item.setChecked(true);
					item.setTitle("None");

					double mTotalPrice = prepareListForSelectAll(true);
					onOfferSelection(null, mTotalPrice, mExpOfferList.size(),
							true);
				}

				EXPCheckoutAdapter.notifyDataSetChanged();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 
	 * @param isSelected
	 *            : flag for select all all. for true, check selection, for
	 *            false unselck.
	 * @return : total of total value
	 */

	private double prepareListForSelectAll(boolean isSelected) {
		// Sets every row's flag and sums the prices of products and reservations only; coupons and
		// reminders raise the count but not the total. A reservation price such as "25/hour" is
		// cut at "/" to give 25, and a null reservation price adds nothing. Rows priced "10.5" and
		// "25/hour" sum to 35.5.
		double totalPrice = 0;
		if (mExpOfferList != null) {
			for (ExperienceOffer mOffer : mExpOfferList) {
				mOffer.setSelected(isSelected);

				if (mOffer.getType().equalsIgnoreCase("product")) {
					totalPrice += Double.parseDouble(mOffer.getCurrentPrice());
				} else if (mOffer.getType().equalsIgnoreCase("Reservation")
						&& mOffer.getCurrentPrice() != null) {
					totalPrice += Double.parseDouble(mOffer.getCurrentPrice()
							.split("/")[0]);
				}
			}
		}

		return totalPrice;
	}

	/**
	 * With selectAll true, price and count replace the running totals; otherwise they are added to
	 * them. Both labels are then redrawn, the price with two decimals: starting from 2 selected
	 * and 10.0, a call with 5.5 and 1 shows "Total 3 Selected" and "$ 15.50".
	 */
	@Override
	public void onOfferSelection(ExperienceOffer mOffer, double price,
			int count, boolean selectAll) {

		if (selectAll) {
			selectionCounter = count;
			grandTotalPrice = price;
			txtTotalSelected.setText(String.valueOf("Total "
					+ selectionCounter + " " + "Selected"));
			totalPrice.setText(String.valueOf("$ "
					+ new DecimalFormat("#0.00").format(grandTotalPrice)));
		} else {
			selectionCounter += count;
			grandTotalPrice += price;
			txtTotalSelected.setText(String.valueOf("Total "
					+ selectionCounter + " " + "Selected"));
			totalPrice.setText(String.valueOf("$ "
					+ new DecimalFormat("#0.00").format(grandTotalPrice)));
		}
	}
	/**
	 * Returns this activity itself as the context.
	 */
	@Override
	protected AppCompatActivity getContext() {
		return this;
	}
	
	@Override
	 protected String getToolBarTitleTitle(){
		return "Experience Checkout";
	}
}
