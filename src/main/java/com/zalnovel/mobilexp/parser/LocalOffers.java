/*
 * Sorts the device's stored schedule rows into date groups, and turns a location-offers JSON
 * response into the lists that the offer screens and map read from StoreData.
 * getSchedulefromDatabase reads every row from DatabaseHelper and compares each row's itemdate
 * with today. It files the row under SAVED, TODAY, TOMMORROW or UPCOMING, and addGroupName then
 * adds any group that is still missing. setLocationOfferList parses the JSON with Gson, merges
 * products, coupons and reservations into one list sorted by distance, and hands that list to
 * PrepareOffersForMapNew, which builds the map markers and the offers for each position. Results
 * are published through static StoreData fields, which clearCache empties.
 */
package com.zalnovel.mobilexp.parser;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.Models.BusinessLocationOffers;
import com.zalnovel.mobilexp.Models.Coupons;
import com.zalnovel.mobilexp.Models.OfferLocations;
import com.zalnovel.mobilexp.Models.OffersLocationMap;
import com.zalnovel.mobilexp.Models.ProductPickupLocations;
import com.zalnovel.mobilexp.Models.ProductShippingLocations;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.Reservation_locations;
import com.zalnovel.mobilexp.Models.Reservations;
import com.zalnovel.mobilexp.Models.Services;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LocalOffers {

	/**
	 * Result of the last getSchedulefromDatabase call. It is rebuilt on each call and then
	 * completed by addGroupName, so both must run on the same instance in that order.
	 */
	LinkedHashMap<String, List<HashMap<String, String>>> map;
	/**
	 * Today formatted as yyyy-MM-dd. It is set at the start of each schedule read and parsed back
	 * to get today at local midnight.
	 */
	String currentDateandTime;
	
	/**
	 * Shared formatter for schedule dates. A row whose itemdate cannot be parsed with this pattern
	 * is skipped.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());

	/**
	 * Linear search that returns the first row whose "id" value equals id. It returns null when
	 * the list is null or nothing matches. Every row's "id" value is dereferenced, so each row is
	 * expected to hold one.
	 */
	public static HashMap<String, String> getClickData(String id,
			List<HashMap<String, String>> list) {
		if (list == null) {
			return null;
		} else {
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = list.get(i);
				if (map.get("id").equals(id)) {
					return map;
				}
			}
			return null;
		}
	}

	/**
	 * Returns a new ordered map from group name to rows. With no rows the map comes back empty and
	 * without group headers. Groups appear in the order their first row was met, and addGroupName
	 * appends any missing group afterwards.
	 */
	public LinkedHashMap<String, List<HashMap<String, String>>> getSchedulefromDatabase(
			Activity act) {

		map = new LinkedHashMap<String, List<HashMap<String, String>>>();

		try
		{
			DatabaseHelper db = new DatabaseHelper(act);
			List<HashMap<String, String>> scheduleList = db.getAll();
			currentDateandTime = sdf1.format(new Date());
			// A null or empty result skips the loop and leaves the map empty, so addGroupName is
			// not called below.
			if (scheduleList == null || scheduleList.size() == 0) {
			} else {

				for (HashMap<String, String> listData : scheduleList) {

					Date d2;
					try {
						// Parsing the formatted string drops the time of day, so d1 is today at
						// local midnight and compares equal to a row dated today.
						Date d1 = sdf1.parse(currentDateandTime);
						d2 = sdf1.parse(listData.get("itemdate"));

						// Formate the data
						d1 = sdf1.parse(sdf1.format(d1));
						d2 = sdf1.parse(sdf1.format(d2));

						// Date.compareTo yields -1, 0 or 1. Earlier dates go to SAVED and today's
						// to TODAY, while later ones are split between TOMMORROW and UPCOMING.
						int value = d2.compareTo(d1);
						if (value == -1) { // means the schedule is saved
							if (map.containsKey("SAVED")) {// key exists, simply
															// add the entry
								map.get("SAVED").add(listData);
							} else {
								// Create the key
								// Add it to the map
								List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
								data.add(listData);
								map.put("SAVED", data);
							}
						} else if (value == 0) { // means the schedule is today
							if (map.containsKey("TODAY")) {// key exists, simply
															// add the entry
								map.get("TODAY").add(listData);
							} else {
								// Create the key
								// Add it to the map
								List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
								data.add(listData);
								map.put("TODAY", data);
							}
						} else// date>current date
						{
							// upcoming if date greater than tomorrow
							if (d2.compareTo(getTomorrowDate()) == 1)
							{
								// Reached only for dates after now plus 24 hours, because
								// getTomorrowDate keeps the current time of day. At 10:00 on the
								// 5th, a row dated the 6th (midnight) is earlier than that and
								// goes to TOMMORROW, while a row dated the 7th lands here.
								if (map.containsKey("UPCOMING")) {// key exists,
																	// simply
																	// add the
																	// entry
									map.get("UPCOMING").add(listData);
								} else {
									// Create the key
									// Add it to the map
									List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
									data.add(listData);
									map.put("UPCOMING", data);
								}
							} else {
								if (map.containsKey("TOMMORROW")) {// key exists,
																	// simply
																	// add the
																	// entry
									map.get("TOMMORROW").add(listData);
								} else {
									// Create the key
									// Add it to the map
									List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
									data.add(listData);
									map.put("TOMMORROW", data);
								}

							}
						}
					}catch(ParseException pe)
					{
						// Only the row whose itemdate fails to parse is skipped; the remaining
						// rows are still grouped.
						pe.printStackTrace();
					}
				}

			}
		}catch(Exception e)
		{
			// Any other failure, such as one from the database, ends the loop but keeps the groups
			// already built.
			e.printStackTrace();
		}
		
		// Headers are added only when at least one row was grouped.
		if (map.size() > 0) 
		{
				addGroupName();// if object no available then also display the
								// header of that group,default view header
		}
		return map;

	}
	
	/**
	 * Returns the "savedid" of the last row that getAll returns. The table must hold at least one
	 * row, since the index is the list size minus one.
	 */
	public String getLastStoredScheduled(Activity act)
	{
   	 DatabaseHelper db=new DatabaseHelper(act);
     List<HashMap<String, String>> scheduleList = db.getAll();
     return scheduleList.get(scheduleList.size()-1).get("savedid");
	}

	/**
	 * Makes sure all four group keys exist. Because lists are only created with a row in them,
	 * only groups that had no rows are added, appended in the order TODAY, TOMMORROW, UPCOMING,
	 * SAVED.
	 */
	private void addGroupName() {
		if (map.get("TODAY") == null || map.get("TODAY").size() == 0) {
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			map.put("TODAY", data);
		}
		if (map.get("TOMMORROW") == null || map.get("TOMMORROW").size() == 0) {
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			map.put("TOMMORROW", data);
		}
		if (map.get("UPCOMING") == null || map.get("UPCOMING").size() == 0) {
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			map.put("UPCOMING", data);
		}

		if (map.get("SAVED") == null || map.get("SAVED").size() == 0) {
			ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			map.put("SAVED", data);
		}
	}

	/**
	 * Returns the moment exactly one calendar day from now, keeping the current time of day rather
	 * than midnight.
	 */
	public Date getTomorrowDate() {
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(today);
		cal1.add(Calendar.DATE, 1);
		Date tomorrow = cal1.getTime();
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		s.format(tomorrow);
		return tomorrow;
	}

	/**
	 * This function is used to clear the data stored in StoreData.
	 * */
	public static void clearCache() {
		// Clears the three collections published by setLocationOfferList and
		// PrepareOffersForMapNew; later calls to those methods assign fresh collections.
		StoreData.LocationOffers.clear();
		StoreData.LocationMapOffers.clear();
		StoreData.mapViewData.clear();
	}

	/**
	 * Entry point for an offers response. The JSON is turned back into a string for Gson, and the
	 * count fields decide which offer lists are merged. A count that is not an integer string
	 * makes parseInt throw. Map data is prepared before the sorted list is published to
	 * StoreData.LocationOffers.
	 */
	public static void setLocationOfferList(JSONObject offerListJson,
			Activity activity) {
		BusinessLocationOffers offersList = new Gson().fromJson(
				offerListJson.toString(), BusinessLocationOffers.class);
		final ArrayList<Products> pro = offersList.getProducts();
		final ArrayList<Coupons> cou = offersList.getCoupons();
		final ArrayList<Reservations> res = offersList.getReservations();
		// Merged in the order products, coupons, reservations. Collections.sort is stable, so
		// offers at equal distance keep that order.
		ArrayList<Object> finalList = new ArrayList<Object>();
		if (Integer.parseInt(offersList.getTotalproducts()) > 0) {
			finalList.addAll(pro);
		}
		if (Integer.parseInt(offersList.getTotalcoupons()) > 0) {
			finalList.addAll(cou);
		}

		if (Integer.parseInt(offersList.getTotalreservations()) > 0) {
			finalList.addAll(res);
		}

		// Sorts ascending by distance. A distance that Utils.isNum rejects counts as 0.0 and so
		// sorts first: distances "2.5", "n/a" and "1" come out as "n/a", "1", "2.5". An object of
		// any other class also counts as 0.0.
		Collections.sort(finalList, new Comparator<Object>() {

			@Override
			public int compare(Object lhs, Object rhs) {

				String objt1_name = lhs.getClass().getSimpleName();
				String objt2_name = rhs.getClass().getSimpleName();

				Double dis1 = 0.0;
				Double dis2 = 0.0;

				String prod_obj = "";
				String coup_obj = "";
				String res_obj = "";

				try {
					prod_obj = Products.class.getSimpleName();
					coup_obj = Coupons.class.getSimpleName();
					res_obj = Reservations.class.getSimpleName();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (objt1_name.equalsIgnoreCase(coup_obj)) {
					Coupons cp = (Coupons) lhs;
					String str = cp.getDistance();
					if (Utils.isNum(str)) {
						dis1 = Double.parseDouble(str);
					} else {
						dis1 = Double.parseDouble("0.0");
					}
				} else if (objt1_name.equalsIgnoreCase(prod_obj)) {
					Products prod = (Products) lhs;
					String str = prod.getDistance();
					if (Utils.isNum(str)) {
						dis1 = Double.parseDouble(str);
					} else {
						dis1 = Double.parseDouble("0.0");
					}
				} else if (objt1_name.equalsIgnoreCase(res_obj)) {
					Reservations res = (Reservations) lhs;
					String str = res.getDistance();
					if (Utils.isNum(str)) {
						dis1 = Double.parseDouble(str);
					} else {
						dis1 = Double.parseDouble("0.0");
					}
				}

				if (objt2_name.equalsIgnoreCase(coup_obj)) {
					Coupons cp = (Coupons) rhs;
					String str = cp.getDistance();
					if (Utils.isNum(str)) {
						dis2 = Double.parseDouble(str);
					} else {
						dis2 = Double.parseDouble("0.0");
					}
				} else if (objt2_name.equalsIgnoreCase(prod_obj)) {
					Products prod = (Products) rhs;
					String str = prod.getDistance();
					if (Utils.isNum(str)) {
						dis2 = Double.parseDouble(str);
					} else {
						dis2 = Double.parseDouble("0.0");
					}
				} else if (objt2_name.equalsIgnoreCase(res_obj)) {
					Reservations res = (Reservations) rhs;
					String str = res.getDistance();
					if (Utils.isNum(str)) {
						dis2 = Double.parseDouble(str);
					} else {
						dis2 = Double.parseDouble("0.0");
					}
				}
				return Double.compare(dis1, dis2);
			}
		});

		// PrepareOffersForMapNew writes "0.00" into offers that lack coordinates, so the list
		// stored next carries those values.
		PrepareOffersForMapNew(finalList, activity);
		StoreData.LocationOffers = finalList;
	}

	/**
	 * Builds three structures. placeMarkers holds one marker per distinct position among the
	 * offers' locations. offerdata groups the offers under a "lat,lng" key for each position.
	 * offersOnPlace holds every offer again, positioned at the selected business location.
	 */
	private static void PrepareOffersForMapNew(ArrayList<Object> data,
			Activity act) {

		// One marker per distinct offer location, plus the selected location.
		ArrayList<OffersLocationMap> placeMarkers = new ArrayList<OffersLocationMap>();
		HashMap<String, ArrayList<OffersLocationMap>> offerdata = new HashMap<String, ArrayList<OffersLocationMap>>();

		BusinessLocation currentLocation = SharedPrefUtility.getInstance()
				.getSelectedLocation(act);
		// cl is the selected location from SharedPrefUtility as a LatLng, so its stored latitude
		// and longitude strings must parse as doubles.
		LatLng cl = new LatLng(Double.parseDouble(currentLocation
				.getLatitude()), Double.parseDouble(currentLocation
				.getLongitude()));
		ArrayList<OffersLocationMap> offersOnPlace = new ArrayList<OffersLocationMap>();
		for (int k = 0; k < data.size(); k++) {
			Object temp = data.get(k);
			
			// Each item is classed by simple class name, as in the sort comparator. Items of any
			// other class are left out of all three structures.
			String temp_name = temp.getClass().getSimpleName();
			String prod_obj = null;
			String coup_obj = null;
			String res_obj = null;

			try {
				prod_obj = Products.class.getSimpleName();
				coup_obj = Coupons.class.getSimpleName();
				res_obj = Reservations.class.getSimpleName();
			} catch (Exception ex) {
				ex.printStackTrace();
			}


			if (temp_name.equalsIgnoreCase(coup_obj)) {
				Coupons coupn = (Coupons) temp;

				String distance = coupn.getDistance();
				String vendorimage = coupn.getImage();
				String vendorid = coupn.getId();
				String vendorlat = coupn.getLat();
				// A missing or empty latitude or longitude is replaced by "0.00", both locally and
				// on the coupon itself.
				if(vendorlat==null || vendorlat.isEmpty())
				{
					vendorlat="0.00";
					coupn.setLat("0.00");
					vendorlat = coupn.getLat();
				}
				String vendorlng = coupn.getLng();
				if(vendorlng==null || vendorlng.isEmpty())
				{
					vendorlng="0.00";
					coupn.setLng("0.00");
					vendorlng = coupn.getLng();
				}
				String vendorname = coupn.getCoupon_name();
				String offerDesc = coupn.getDescription();
				String discount = coupn.getDiscount();
				String discountType = coupn.getDiscount_type();
				// map offer to locations
				ArrayList<OfferLocations> locationpoint = coupn.getLocation();
				// Each coupon location produces one marker candidate and one offer entry. The
				// entries share the coupon's fields but take the position of that location.
				for (OfferLocations loc : locationpoint) {
					OffersLocationMap map = new OffersLocationMap();
					map.setDistance(distance);
					map.setImage(vendorimage);
					map.setId(vendorid);
					map.setLatitude(vendorlat);
					map.setLongitude(vendorlng);
					map.setOfferName(vendorname);
					map.setPriceDiscountedTag("");
					map.setDescription(offerDesc);
					map.setType("coupons");

					// A discount of "15" becomes "15% off" for type percentage and "$15 off" for
					// any other type.
					if (discountType.equals("percentage")) {
						map.setPriceTag(discount + "% off");
					} else {
						map.setPriceTag("$" + discount + " off");
					}

					// map offer to generic location
					double dm[] = Utils.checkLocationOffersLatLng(
							loc.getLatitude(), loc.getLongitude());
					OffersLocationMap mapLoc = new OffersLocationMap();
					mapLoc.setmPosition(new LatLng(dm[0], dm[1]));
					mapLoc.setAlreadyWindowShown(false);
					mapLoc.setOfferName(loc.getName());
					mapLoc.setItAdvertisementLocation(false);
					if (loc.getImages() != null && loc.getImages().size() > 0) {
						mapLoc.setImage((String) loc.getImages().get(0));
					}
					boolean is_added = false;
					// A marker is added only if no earlier marker has the same LatLng. Two offers
					// at one spot therefore share a single marker, whose name and image come from
					// the first location seen there.
					for (OffersLocationMap markers : placeMarkers) {
						if (new LatLng(dm[0], dm[1]).equals(markers
								.getPosition())) {
							is_added = true;
						}
					}
					if (!is_added) {
						placeMarkers.add(mapLoc);
					}

					// Keys join the two doubles with a comma in Java's double-to-string form, so
					// 12.5 and 77.0 give "12.5,77.0". Offers for an existing key are appended to
					// its list.
					if (offerdata.containsKey(String.valueOf(dm[0] + ","
							+ dm[1]))) {

						ArrayList<OffersLocationMap> devidisthub = offerdata
								.get(String.valueOf(dm[0] + "," + dm[1]));
						map.setmPosition(new LatLng(dm[0], dm[1]));
						map.setAlreadyWindowShown(false);
						devidisthub.add(map);

					} else {
						ArrayList<OffersLocationMap> devidisthub = new ArrayList<OffersLocationMap>();
						map.setmPosition(new LatLng(dm[0], dm[1]));
						map.setAlreadyWindowShown(false);
						devidisthub.add(map);
						offerdata.put(String.valueOf(dm[0] + "," + dm[1]),
								devidisthub);
					}
				}

				// Summary copy of the coupon placed at the selected location. It is added once per
				// coupon, however many locations the coupon has.
				OffersLocationMap mapxx = new OffersLocationMap();
				mapxx.setDistance(distance);
				mapxx.setImage(vendorimage);
				mapxx.setId(vendorid);
				mapxx.setLatitude(vendorlat);
				mapxx.setLongitude(vendorlng);
				mapxx.setOfferName(vendorname);
				mapxx.setPriceDiscountedTag("");
				mapxx.setDescription(offerDesc);

				mapxx.setType("coupons");
				if (discountType.equals("percentage")) {
					mapxx.setPriceTag(discount + "% off");
				} else {
					mapxx.setPriceTag("$" + discount + " off");
				}

				mapxx.setmPosition(cl);
				mapxx.setAlreadyWindowShown(false);
				offersOnPlace.add(mapxx);
			} else if (temp_name.equalsIgnoreCase(prod_obj)) {
				Products prod = (Products) temp;

				String distance = prod.getDistance();
				String vendorimage = prod.getImage();
				String vendorid = prod.getId();
				String vendorlat = prod.getLat();
				if(vendorlat==null || vendorlat.isEmpty())
				{
					vendorlat="0.00";
					prod.setLat("0.00");
					vendorlat = prod.getLat();
				}
				String vendorlng = prod.getLng();
				if(vendorlng==null || vendorlng.isEmpty())
				{
					vendorlng="0.00";
					prod.setLng("0.00");
					vendorlng = prod.getLng();
				}
				String vendorname = prod.getProduct_name();
				String offerDesc;

				String originalPrice = prod.getOriginal_price();
				offerDesc = prod.getDescription();
				String newPrice = prod.getNew_price();
				ArrayList<ProductPickupLocations> pickUpLoc = prod
						.getPickup_locations();
				ArrayList<ProductShippingLocations> shipLoc = prod
						.getShipping_location();

				// Pickup and shipping locations are handled alike, each adding a marker candidate
				// and an offer entry. A product with neither still gets its entry at the selected
				// location below.
				if (pickUpLoc != null && pickUpLoc.size() > 0) {
					for (ProductPickupLocations pickup : pickUpLoc) {
						OffersLocationMap map = new OffersLocationMap();
						map.setDistance(distance);
						map.setImage(vendorimage);
						map.setId(vendorid);
						map.setLatitude(vendorlat);
						map.setLongitude(vendorlng);
						map.setOfferName(vendorname);
						// Products show the new price as the price tag and the original price as
						// the discounted tag, each prefixed with "$".
						map.setPriceDiscountedTag("$" + originalPrice);
						map.setDescription(offerDesc);
						map.setType("product");
						map.setPriceTag("$" + newPrice);

						// map offer to generic location
						double loc[] = Utils.checkLocationOffersLatLng(
								pickup.getLatitude(), pickup.getLongitude());
						OffersLocationMap mapLoc = new OffersLocationMap();
						mapLoc.setmPosition(new LatLng(loc[0], loc[1]));
						mapLoc.setAlreadyWindowShown(false);
						mapLoc.setOfferName(pickup.getName());
						mapLoc.setItAdvertisementLocation(false);

						ArrayList<String> imageurls = pickup.getImages();
						if (imageurls != null && imageurls.size() > 0) {
							mapLoc.setImage(imageurls.get(0));
						}
						boolean is_added = false;
						for (OffersLocationMap markers : placeMarkers) {
							if (new LatLng(loc[0], loc[1]).equals(markers
									.getPosition())) {
								is_added = true;
							}
						}
						if (!is_added) {
							placeMarkers.add(mapLoc);
						}

						if (offerdata.containsKey(String.valueOf(loc[0] + ","
								+ loc[1]))) {

							ArrayList<OffersLocationMap> devidisthub = offerdata
									.get(String.valueOf(loc[0] + "," + loc[1]));
							map.setmPosition(new LatLng(loc[0], loc[1]));
							map.setAlreadyWindowShown(false);
							devidisthub.add(map);

						} else {
							ArrayList<OffersLocationMap> devidisthub = new ArrayList<OffersLocationMap>();
							map.setmPosition(new LatLng(loc[0], loc[1]));
							map.setAlreadyWindowShown(false);
							devidisthub.add(map);
							offerdata.put(
									String.valueOf(loc[0] + "," + loc[1]),
									devidisthub);
						}
					}
				}
				if (shipLoc != null && shipLoc.size() > 0) {
					for (ProductShippingLocations shipping : shipLoc) {
						OffersLocationMap map = new OffersLocationMap();
						map.setDistance(distance);
						map.setImage(vendorimage);
						map.setId(vendorid);
						map.setLatitude(vendorlat);
						map.setLongitude(vendorlng);
						map.setOfferName(vendorname);
						map.setPriceDiscountedTag("$" + originalPrice);
						map.setDescription(offerDesc);
						map.setType("product");
						map.setPriceTag("$" + newPrice);

						// map offer to generic location
						double loc[] = Utils.checkLocationOffersLatLng(
								shipping.getLatitude(), shipping.getLongitude());
						OffersLocationMap mapLoc = new OffersLocationMap();
						mapLoc.setmPosition(new LatLng(loc[0], loc[1]));
						mapLoc.setAlreadyWindowShown(false);
						mapLoc.setOfferName(shipping.getName());
						mapLoc.setItAdvertisementLocation(false);

						ArrayList<String> imageurls = shipping.getImages();
						if (imageurls != null && imageurls.size() > 0) {
							mapLoc.setImage(imageurls.get(0));
						}
						boolean is_added = false;
						for (OffersLocationMap markers : placeMarkers) {
							if (new LatLng(loc[0], loc[1]).equals(markers
									.getPosition())) {
								is_added = true;
							}
						}
						if (!is_added) {
							placeMarkers.add(mapLoc);
						}

						if (offerdata.containsKey(String.valueOf(loc[0] + ","
								+ loc[1]))) {

							ArrayList<OffersLocationMap> devidisthub = offerdata
									.get(String.valueOf(loc[0] + "," + loc[1]));
							map.setmPosition(new LatLng(loc[0], loc[1]));
							map.setAlreadyWindowShown(false);
							devidisthub.add(map);

						} else {
							ArrayList<OffersLocationMap> devidisthub = new ArrayList<OffersLocationMap>();
							map.setmPosition(new LatLng(loc[0], loc[1]));
							map.setAlreadyWindowShown(false);
							devidisthub.add(map);
							offerdata.put(
									String.valueOf(loc[0] + "," + loc[1]),
									devidisthub);
						}
					}
				}

				// Summary copy of the product at the selected location, added once per product.
				OffersLocationMap map = new OffersLocationMap();
				map.setDistance(distance);
				map.setImage(vendorimage);
				map.setId(vendorid);
				map.setLatitude(vendorlat);
				map.setLongitude(vendorlng);
				map.setOfferName(vendorname);
				map.setPriceDiscountedTag("$" + originalPrice);
				map.setDescription(offerDesc);
				map.setType("product");

				map.setPriceTag("$" + newPrice);
				map.setmPosition(cl);
				map.setAlreadyWindowShown(false);
				offersOnPlace.add(map);
			} else if (temp_name.equalsIgnoreCase(res_obj)) {
				Reservations reser = (Reservations) temp;

				String distance = reser.getDistance();
				String vendorimage = reser.getImage();
				String vendorid = reser.getId();
				String vendorlat = reser.getLat();
				if(vendorlat==null || vendorlat.isEmpty())
				{
					vendorlat="0.00";
					reser.setLat("0.00");
					vendorlat = reser.getLat();
				}
				String vendorlng = reser.getLng();
				if(vendorlng==null || vendorlng.isEmpty())
				{
					vendorlng="0.00";
					reser.setLng("0.00");
					vendorlng = reser.getLng();
				}
				String vendorname = reser.getName();
				String offerDesc = reser.getDescription();
				ArrayList<Services> services = reser.getServices();
				String ratePrice = "";
				// The rate suffix comes from the first service only: per_hour gives "/hour",
				// per_day gives "/day", and any other type gives "/30 min". With no services it
				// stays empty.
				if (services != null && services.size() > 0) {
					Services s = services.get(0);
					if (s.getRate_type().equalsIgnoreCase("per_hour")) {
						ratePrice = "/hour";
					} else if (s.getRate_type().equalsIgnoreCase("per_day")) {
						ratePrice = "/day";
					} else {
						ratePrice = "/30 min";
					}
				}
				// map offer to locations
				ArrayList<Reservation_locations> locationpoint = reser
						.getReservation_locations();
				for (Reservation_locations loc : locationpoint) {
					OffersLocationMap map = new OffersLocationMap();
					map.setDistance(distance);
					map.setImage(vendorimage);
					map.setId(vendorid);
					map.setLatitude(vendorlat);
					map.setLongitude(vendorlng);
					map.setOfferName(vendorname);
					map.setPriceDiscountedTag("");
					map.setDescription(offerDesc);
					map.setType("reservation");

					// map offer to generic location
					double lo[] = Utils.checkLocationOffersLatLng(
							loc.getLatitude(), loc.getLongitude());
					OffersLocationMap mapLoc = new OffersLocationMap();
					mapLoc.setmPosition(new LatLng(lo[0], lo[1]));
					mapLoc.setAlreadyWindowShown(false);
					mapLoc.setOfferName(loc.getName());
					mapLoc.setItAdvertisementLocation(false);
					ArrayList<String> imageurls = loc.getImages();
					if (imageurls != null && imageurls.size() > 0) {
						mapLoc.setImage(imageurls.get(0));
					}
					boolean is_added = false;
					for (OffersLocationMap markers : placeMarkers) {
						if (new LatLng(lo[0], lo[1]).equals(markers
								.getPosition())) {
							is_added = true;
						}
					}
					if (!is_added) {
						placeMarkers.add(mapLoc);
					}

					if (offerdata.containsKey(String.valueOf(lo[0] + ","
							+ lo[1]))) {

						ArrayList<OffersLocationMap> devidisthub = offerdata
								.get(String.valueOf(lo[0] + "," + lo[1]));
						map.setmPosition(new LatLng(lo[0], lo[1]));
						map.setAlreadyWindowShown(false);
						// The tag is built from the first service's rate. A rate of "20" with type
						// per_hour reads "$20/hour".
						map.setPriceTag("$"
								+ services.get(0).getRate() + ratePrice);
						devidisthub.add(map);

					} else {
						ArrayList<OffersLocationMap> devidisthub = new ArrayList<OffersLocationMap>();
						map.setmPosition(new LatLng(lo[0], lo[1]));
						map.setAlreadyWindowShown(false);
						map.setPriceTag("$"
								+ services.get(0).getRate() + ratePrice);
						devidisthub.add(map);
						offerdata.put(String.valueOf(lo[0] + "," + lo[1]),
								devidisthub);
					}
				}

				// Summary entry at the selected location, with the same price tag as the entries
				// for each location.
				OffersLocationMap map = new OffersLocationMap();
				map.setDistance(distance);
				map.setImage(vendorimage);
				map.setId(vendorid);
				map.setLatitude(vendorlat);
				map.setLongitude(vendorlng);
				map.setOfferName(vendorname);
				map.setPriceDiscountedTag("");
				map.setDescription(offerDesc);
				map.setType("reservation");

				map.setmPosition(cl);
				map.setAlreadyWindowShown(false);

				map.setPriceTag("$"
						+ services.get(0).getRate() + ratePrice);
				offersOnPlace.add(map);
			}
		}

		// This key is built from the stored latitude and longitude strings as they are. Any list
		// already under it is replaced by offersOnPlace, so that key holds every offer.
		if (offerdata.containsKey(currentLocation.getLatitude() + ","
				+ currentLocation.getLongitude())) {
			// while refreshing the map view data remove the
			// data
			offerdata.remove(currentLocation.getLatitude() + ","
					+ currentLocation.getLongitude());
		}
		// Add all the offers on the current place.
		offerdata.put(
				String.valueOf(currentLocation.getLatitude() + ","
						+ currentLocation.getLongitude()), offersOnPlace);
		
		
		// Deduplication leaves at most one marker at the selected position. It is removed here and
		// the loop stops at once, so the for-each loop does not continue over a list that has just
		// changed.
		for (OffersLocationMap marks : placeMarkers) {
			if (marks.getPosition().equals(cl)) {
				placeMarkers.remove(marks);
				break;
			}
		}
		
		// The selected location is added last as the only marker flagged as an advertisement
		// location, so it appears exactly once. It uses image_2 when that is non-empty.
		OffersLocationMap mapLoc = new OffersLocationMap();
		mapLoc.setmPosition(cl);
		mapLoc.setAlreadyWindowShown(false);
		mapLoc.setOfferName(currentLocation.getName());
		mapLoc.setItAdvertisementLocation(true);

		if (currentLocation.getImage_2() != null
				&& !currentLocation.getImage_2().isEmpty()) {
			mapLoc.setImage(currentLocation.getImage_2());
		}
		placeMarkers.add(mapLoc);
		// The published collections replace the previous StoreData objects rather than filling
		// them.
		StoreData.LocationMapOffers = placeMarkers;
		StoreData.mapViewData = offerdata;
		Log.v("Message", "Message");

	}

}
