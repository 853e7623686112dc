/*
 * Collects either an airline code and flight number or a departure and destination code, sends one
 * of two flight-status feed requests through ParseController, and turns the XML reply into a list
 * of string maps. Both search paths set the api field before the request, and chkResponse reads it
 * after the reply to tell FlightListActivity which layout to show. The parsed rows are handed over
 * through the static StoreData.listofFlights, not through the Intent. Feed items titled Error
 * raise an alert instead of adding a row.
 */
package com.zalnovel.mobilexp.flights;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Flight extends Activity {

	private EditText etAirline, etFlight, etDeparture, etDestination;
	/**
	 * Rows built by chkResponse, one map per feed item; the same instance is cleared and refilled
	 * on every reply, then shared through StoreData.
	 */
	private List<HashMap<String, String>> list;
	// api 1=flightStatusByFlight , 2=flightStatusByRoute
	int api = 0;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy apply its custom fonts to every view this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight);

		list = new ArrayList<HashMap<String, String>>();

		etAirline = (EditText) findViewById(R.id.etairline);
		etFlight = (EditText) findViewById(R.id.etflight);

		etDeparture = (EditText) findViewById(R.id.etdeparture);
		etDestination = (EditText) findViewById(R.id.etdestination);

		// Pressing the keyboard search action in the flight-number field hides the keyboard and
		// runs the flight search as if its button were tapped; returning true consumes the action,
		// and other actions fall through.
		etFlight.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etFlight.getWindowToken(), 0);

					// null is passed because the handler never reads its View argument.
					onClickCheckYourFlights(null);
					return true;
				}
				return false;
			}
		});

		// Same handling for the destination field, which triggers the route search instead.
		etDestination.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etDestination.getWindowToken(),
							0);

					onClickSearchFlights(null);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Validates both fields, focusing the first empty one and showing the same alert for either,
	 * then requests today's status for that flight; the airline code is upper-cased and the flight
	 * number is sent trimmed but otherwise as typed.
	 */
	public void onClickCheckYourFlights(View view) {
		String ac = etAirline.getText().toString().trim();
		String fn = etFlight.getText().toString().trim();

		if (TextUtils.isEmpty(ac)) {
			etAirline.requestFocus();
			StoreData.showAlert(this, "Enter Details",
					"Please Enter Airline Code and Flight Number");
		} else if (TextUtils.isEmpty(fn)) {
			etFlight.requestFocus();
			StoreData.showAlert(this, "Enter Details",
					"Please Enter Airline Code and Flight Number");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("url",
					"http://www.flightstats.com/go/rss/flightStatusByFlight.do");
			params.put("guid", "34b64945a69b9cac:-1e867dd5:13214ca51b5:-24de");
			params.put("airlineCode", ac.toUpperCase());
			params.put("flightNumber", fn);
			params.put("departureDate", Utils.getTodayDateString());
			params.put("mobileLinks", "false");
			// Set before the request so chkResponse, reached later from onSuccess, labels the
			// result as a single-flight search.
			api = 1;

			// A successful reply string goes to chkResponse; a failure only shows the message and
			// leaves list as it was.
			new ParseController(this, params, true,
					new AsyncTaskCompleteListener() {
						@Override
						public void onSuccess(String res) {
							chkResponse(res);
						}

						@Override
						public void onFailed(String message) {
							StoreData.showAlert(Flight.this, "Failed", message);
						}
					});
		}
	}

	/**
	 * Route search: same validation pattern, but the departure and arrival codes are sent trimmed
	 * and not upper-cased.
	 */
	public void onClickSearchFlights(View view) {
		String dep = etDeparture.getText().toString().trim();
		String des = etDestination.getText().toString().trim();
		if (TextUtils.isEmpty(dep)) {
			etDeparture.requestFocus();
			StoreData.showAlert(this, "Enter Details",
					"Please Enter Departure and Destinantion");
		} else if (TextUtils.isEmpty(des)) {
			etDestination.requestFocus();
			StoreData.showAlert(this, "Enter Details",
					"Please Enter Departure and Destinantion");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("url",
					"http://www.flightstats.com/go/rss/flightStatusByRoute.do");
			params.put("guid", "34b64945a69b9cac:-1e867dd5:13214ca51b5:3026");
			params.put("departureCode", dep);
			params.put("arrivalCode", des);
			params.put("departureDate", Utils.getTodayDateString());
			params.put("mobileLinks", "false");
			// Tells chkResponse to open the list layout for these results.
			api = 2;

			new ParseController(this, params, true,
					new AsyncTaskCompleteListener() {
						@Override
						public void onSuccess(String res) {
							chkResponse(res);
						}

						@Override
						public void onFailed(String message) {
							StoreData.showAlert(Flight.this, "Failed", message);
						}
					});
		}
	}

	public void chkResponse(String resp) {
		// Cleared first so rows from an earlier search never mix with this reply; if every item is
		// an error or the reply has none, the list stays empty and no screen opens.
		list.clear();
		try {
			DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
			// Coalescing merges CDATA sections into the surrounding text, so getTextContent
			// returns the description as one string.
			db.setCoalescing(true);
			DocumentBuilder db1 = db.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resp));

			Document doc = db1.parse(is);
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("item");

			for (int i = 0; i < nodeList.getLength(); i++) {

				Node node = nodeList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) node;
					String title, desc, link, guid;
					title = getNode("title", fstElmnt).getTextContent().trim();

					desc = getNode("description", fstElmnt).getTextContent()
							.trim();

					// The feed reports problems as an item titled Error in any letter case; its
					// HTML description is reduced to plain text for the alert, the item is
					// skipped, and later items are still read.
					if (title.equalsIgnoreCase("Error")) {
						StoreData.showAlert(this, "invalid", Html.fromHtml(desc).toString().trim());
					} else {

						// Matched by its literal prefixed name, since the factory is left
						// non-namespace-aware and the prefix is part of the tag name.
						Element fstElmnt1 = (Element) getNode(
								"fh:FlightHistory", fstElmnt);

						link = getNode("link", fstElmnt).getTextContent().trim();
						guid = getNode("guid", fstElmnt).getTextContent().trim();

						String flightId, flightNumber, flightStatus, flightArrivalDate;

						String ArrivalTerminal;

						flightId = fstElmnt1.getAttribute("FlightHistoryId")
								.trim();
						flightNumber = fstElmnt1.getAttribute("FlightNumber")
								.trim();
						// Status and arrival values are stored untrimmed, unlike the id and number
						// above.
						flightStatus = fstElmnt1.getAttribute("Status");
						flightArrivalDate = fstElmnt1
								.getAttribute("PublishedArrivalDate");

						ArrivalTerminal = fstElmnt1
								.getAttribute("ArrivalTerminal");

						// The first three element children of FlightHistory are taken by position
						// as airline, origin airport and destination airport; getElementChild
						// skips whitespace text nodes between them, so reordering those children
						// would read attributes from the wrong element.
						NodeList nds = fstElmnt1.getChildNodes();
						Node nd1 = getElementChild(nds, 0);
						Node nd2 = getElementChild(nds, 1);
						Node nd3 = getElementChild(nds, 2);

						Element fstElmnt2 = (Element) nd1;
						Element fstElmnt3 = (Element) nd2;
						Element fstElmnt4 = (Element) nd3;

						String airlineCode, airlineName, originAirportCode, originAirportName;
						String originAirportCity, originAirportStateCode, originAirportCountryCode;
						String destAirportCode, destAirportName;
						String destAirportCity, destAirportStateCode, destAirportCountryCode;

						airlineCode = fstElmnt2.getAttribute("AirlineCode")
								.trim();
						airlineName = fstElmnt2.getAttribute("Name").trim();
						originAirportCode = fstElmnt3.getAttribute(
								"AirportCode").trim();
						originAirportName = fstElmnt3.getAttribute("Name")
								.trim();

						originAirportCity = fstElmnt3.getAttribute("City")
								.trim();
						originAirportStateCode = fstElmnt3.getAttribute(
								"StateCode").trim();
						originAirportCountryCode = fstElmnt3.getAttribute(
								"CountryCode").trim();

						destAirportCode = fstElmnt4.getAttribute("AirportCode")
								.trim();
						destAirportName = fstElmnt4.getAttribute("Name").trim();
						destAirportCity = fstElmnt4.getAttribute("City").trim();
						destAirportStateCode = fstElmnt4.getAttribute(
								"StateCode").trim();
						destAirportCountryCode = fstElmnt4.getAttribute(
								"CountryCode").trim();

						// These keys are read back by name in FlightListActivity.
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("title", title);
						map.put("desc", desc);
						map.put("link", link);
						map.put("guid", guid);

						map.put("flightId", flightId);
						map.put("flightNumber", flightNumber);
						map.put("flightStatus", flightStatus);
						map.put("flightArrivalDate", flightArrivalDate);
						map.put("ArrivalTerminal", ArrivalTerminal);

						map.put("airlineCode", airlineCode);
						map.put("airlineName", airlineName);
						map.put("originAirportCode", originAirportCode);
						map.put("originAirportName", originAirportName);
						map.put("originAirportCity", originAirportCity);
						map.put("originAirportStateCode", originAirportStateCode);
						map.put("originAirportCountryCode",
								originAirportCountryCode);
						map.put("destAirportCode", destAirportCode);
						map.put("destAirportName", destAirportName);
						map.put("destAirportCity", destAirportCity);
						map.put("destAirportStateCode", destAirportStateCode);
						map.put("destAirportCountryCode", destAirportCountryCode);

						list.add(map);
					}
				}

			}

			// Only opens the results screen when at least one non-error item was parsed.
			if (list.size() > 0) {
				Intent i = new Intent(this, FlightListActivity.class);
				// Assigned before startActivity so the new activity finds the rows when its
				// onCreate runs.
				StoreData.listofFlights = list;
				if (api == 1)
					i.putExtra("api", "1");
				else
					i.putExtra("api", "2");
				startActivity(i);
			}

		} catch (Exception e) {
			// Any parse or DOM exception, including one from a missing element, ends the loop
			// here; rows added before the failure remain in list, but no screen opens.
			e.printStackTrace();
			StoreData.showAlert(this, "Failed",
					"Unable to read flight details");
		}
	}

	/**
	 * Returns the index-th element node in nds, counting only elements, or null when there are
	 * fewer; the post-decrement runs only for element nodes. For children [text, Airline, text,
	 * Origin] and index 1: Airline compares 1 to 0 and leaves index at 0, then Origin matches and
	 * is returned.
	 */
	private Node getElementChild(NodeList nds, int index) {
		for (int k = 0; k < nds.getLength(); k++) {
			if (nds.item(k).getNodeType() == Node.ELEMENT_NODE && index-- == 0)
				return nds.item(k);
		}
		return null;
	}

	/**
	 * Returns the first descendant element with this tag when it has at least one child node, so
	 * an empty element such as an empty link yields null.
	 */
	private Node getNode(String tagName, Element eElement) {
		NodeList nl = eElement.getElementsByTagName(tagName).item(0)
				.getChildNodes();

		if (eElement.getNodeType() == Node.ELEMENT_NODE
				&& nl != null
				&& nl.getLength() > 0)
			return eElement.getElementsByTagName(tagName).item(0);
		else
			return null;
	}

	public void onClickBack(View view) {
		// Closes this screen and returns to the previous activity.
		finish();
	}

}
