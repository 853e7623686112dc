/*
 * Shows the room-service menu for one location and keeps a running cart with tax. The menu is
 * fetched once per fragment instance through ParseController, flattened into one string map per
 * item, and cached in StoreData.listOfMenu so that a recreated view can rebuild from it. A spinner
 * lists the distinct, sorted menu types, and each selection puts the matching items into a new
 * RoomServiceAdapter. The adapter's add, remove and more-info callbacks reach addItem1,
 * changeItem1 and onClickTotalItmes, which change the item maps' "quantity" and "itemsubtotal",
 * the cart list totalList and subTotal, then call calculateTax to refresh the item count and cart
 * badge. The full list, the shown list and the cart hold the same map objects, so a change made
 * through one is seen in the others. Checkout and each subtotal change are reported to the host
 * through OnCheckOutClickListener.
 */
package com.zalnovel.mobilexp.roomorders.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovel.mobilexp.Models.BusinessLocation;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.IconButton;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.interfaces.CartListener;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.roomorders.adapter.RoomServiceAdapter;
import com.zalnovel.mobilexp.roomorders.data.RoomOrderSelection;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrderListFragment extends Fragment {

    /**
     * Bundle key for the location id that newInstance stores and the menu request sends.
     */
    private static final String LOCATION_ID = "locationId";
    /**
     * Every menu item of all types; filterListView filters it, and updateMainDataList writes
     * quantities back into it.
     */
    private List<Map<String, String>> list;
    /**
     * Items of the currently selected type, as shown by the adapter; adapter positions index into
     * this list.
     */
    private List<Map<String, String>> currList;

    /**
     * Menu types in spinner order; after setDataToSpinner, index i matches spinner position i.
     */
    private List<String> listofMenuType;

    private RoomServiceAdapter roomService;

    private ListView listRoomOrders;

    private Spinner spinnerOrderType;

    private IconButton totalItems;

    private TextView cartTotal;

    private DecimalFormat df;

    /**
     * Sum of the cart items' subtotals before tax; while it is exactly 0.0, checkout does nothing.
     */
    private double subTotal = 0.00;

    private double grandTotal = 0.00;

    /**
     * 13% of subTotal, left unrounded.
     */
    private double tax;

    /**
     * Cart entries, one map per item id, each the same object as that item's menu map.
     */
    private ArrayList<Map<String, String>> totalList = null;

    private String locationId;

    private OnCheckOutClickListener mListener;

    private boolean dataAlreadySet = false;

    public OrderListFragment() {
        // Required empty public constructor
    }

    public static OrderListFragment newInstance(String locationId) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(LOCATION_ID, locationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setRetainInstance keeps this instance and its fields across activity recreation, so
        // onCreate runs once per instance while onViewCreated runs for every new view.
        setHasOptionsMenu(true);

        setRetainInstance(true);

        if (getArguments() != null) {
            locationId = getArguments().getString(LOCATION_ID);
        }

        // Clearing the shared cache makes a new instance fetch its own location's menu; a retained
        // instance skips this on rotation and reuses the cache.
        StoreData.listOfMenu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.spinnerOrderType = (Spinner) view.findViewById(R.id.spinner);

        this.listRoomOrders = (ListView) view.findViewById(R.id.listview);

        IconButton checkOut = (IconButton) view.findViewById(R.id.checkOut);

        this.totalItems = (IconButton) view.findViewById(R.id.totalItems);

        checkOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onClickCheckout();
            }
        });

        // Created only the first time, so the cart on a retained instance survives view
        // recreation.
        if (this.totalList == null) {
            this.totalList = new ArrayList<>();
        }

        // Retain Data ,when user change the sceen from Portra to landscape
        if (StoreData.listOfMenu.size() == 0) {
            Map<String, String> jsonReq = new HashMap<>();
            jsonReq.put("action", "GetRoomServiceMenu");
            jsonReq.put("locationId", locationId);
            jsonReq.put("url", "https://www.service-host.example/webservice/location_menu.php");

            // A successful reply is parsed in chkResponse; a failure shows an alert and closes the
            // activity.
            new ParseController(getActivity(), jsonReq, true, new AsyncTaskCompleteListener() {

                @Override
                public void onSuccess(String reponse) {

                    chkResponse(reponse);
                }

                @Override
                public void onFailed(String message) {

                    StoreData.showAlert(getActivity(), "Failed", message);
                    getActivity().finish();
                }
            });
        } else {
            // Only a spinner without an adapter is filled, so a spinner that is already set is not
            // rebuilt.
            if(spinnerOrderType.getAdapter() == null) {
                // The cached list holds the same maps as before, so quantities set earlier
                // reappear; setDataToSpinner takes the types from listofMenuType if set, otherwise
                // it derives them from this list.
                this.list = StoreData.listOfMenu;

                // Set Data to Spinner
                setDataToSpinner();

                dataAlreadySet = true;
            }
        }

        // Formats the cart badge; "#.00" drops a zero integer part, so 0.0 shows as ".00" and 11.3
        // as "11.30", using the device locale's decimal sign.
        df = new DecimalFormat("#.00");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_roomservice, menu);

        final MenuItem item = menu.findItem(R.id.badge);
        // The badge item shows a custom layout; its price TextView is kept for setCartTotal, and
        // the current grand total is shown at once because the menu may be built after items were
        // added.
        MenuItemCompat.setActionView(item, R.layout.cart_badge);

        LinearLayout cartActionView = (LinearLayout) MenuItemCompat.getActionView(item);
        this.cartTotal = (TextView) cartActionView.findViewById(R.id.action_cart_price);

        setCartTotal(this.grandTotal);

        super.onCreateOptionsMenu(menu, inflater);
    }

    // This method is showing popup dialog box of Clicked menu item.
    public void onClickTotalItmes(final Map<String, String> map) {
        // Full-screen translucent dialog without a title, closed by back or by the close button.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.changeorder);

        TextView tvtitle = (TextView) dialog.findViewById(R.id.tvtitle);
        TextView tvdesc = (TextView) dialog.findViewById(R.id.tvdesc);
        TextView tvprice = (TextView) dialog.findViewById(R.id.tvprice1);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.roomService_menu_img);

        // Unlike the list rows, the name is shown raw, without splitting on the "\n" marker.
        tvtitle.setText(map.get("itemname"));
        tvdesc.setText((String) map.get("desc"));
        tvprice.setText("$ " + (String) map.get("price"));

        // Requires a stored selected location, since it is dereferenced directly here.
        BusinessLocation businessLocation = SharedPrefUtility.getInstance().getSelectedLocation(getActivity());

        Picasso.with(getActivity()).load(businessLocation.getImage_2())
                .placeholder(R.drawable.loading4)
                .into(imageView);

        Button btnClose = (Button) dialog.findViewById(R.id.btnclose);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // This method will on Room service order screen, click on checkout button.
    public void onClickCheckout() {

        // With nothing in the cart subTotal is 0.0, and checkout sends nothing.
        if (this.subTotal == 0.00) {
            return;
        }

        RoomOrderSelection rooomOrderSelection = new RoomOrderSelection();
        // Totals are passed as Double strings: a subtotal of 10.0 becomes "10.0" and a grand total
        // of 11.3 becomes "11.3".
        rooomOrderSelection.setSubtotal(String.valueOf(this.subTotal));
        rooomOrderSelection.setGrandTotal(String.valueOf(this.grandTotal));
        rooomOrderSelection.setTex(String.valueOf(this.tax));
        rooomOrderSelection.setLocationId(locationId);
        rooomOrderSelection.setTotalList(totalList);

        // Without an attached host listener the selection is built but not delivered.
        if (mListener != null) {
            mListener.onCheckOutClick(rooomOrderSelection);
        }
    }

    // this method is used to check API Responce after request
    public void chkResponse(String responceString) {

        try {
            JSONObject jsonlogin = new JSONObject(responceString);

            // Only Code "202" counts as success; any other code shows the reply's "msg", finishes
            // this activity and opens Home with CLEAR_TOP.
            String code = jsonlogin.getString("Code");
            if (code.equals("202")) {
                JSONArray jarray = jsonlogin.getJSONArray("menus");
                // Fresh lists replace any earlier ones, so repeated replies do not accumulate
                // items.
                list = new ArrayList<Map<String, String>>();
                listofMenuType = new ArrayList<String>();
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobject = jarray.getJSONObject(i);
                    // Each menu group carries a "menu" array of items and its own "menuid", which
                    // is copied into every item as "mainMenuId"; for example, groups 7 with items
                    // a and b, and 9 with item c, give three maps in that order, with a and b
                    // tagged "7".
                    JSONArray mejarray = jobject.getJSONArray("menu");
                    String menuid = jobject.getString("menuid");
                    for (int j = 0; j < mejarray.length(); j++) {
                        JSONObject jo = mejarray.getJSONObject(j);
                        Map<String, String> map = new HashMap<>();
                        map.put("mainmenu", jo.getString("mainmenu"));
                        map.put("vendorid", jo.getString("vendorid"));
                        map.put("itemid", jo.getString("itemid"));
                        map.put("itemname", jo.getString("itemname"));
                        // The cart fields start at "0" and "0.0"; addItem1 and changeItem1 later
                        // parse them as int and double.
                        map.put("quantity", "0");
                        map.put("itemsubtotal", "0.0");
                        map.put("desc", jo.getString("desc"));
                        map.put("price", jo.getString("price"));
                        map.put("datemodified", jo.getString("datemodified"));
                        map.put("time", jo.getString("time"));
                        map.put("type", jo.getString("type"));
                        // These two keys hold fixed strings, not values from the reply.
                        map.put("service_fees", "service_fee");
                        map.put("bill_to_rooms", "bill_to_room");
                        map.put("mainMenuId", menuid);
                        // Adds one type per item, duplicates included; setDataToSpinner removes
                        // the duplicates.
                        listofMenuType.add(jo.getString("type"));
                        list.add(map);
                    }

                }

                // Retain Data for Screen rotation
                StoreData.listOfMenu = list;

                // Set Data to Spinner
                setDataToSpinner();

            } else {
                Toast.makeText(getActivity(), jsonlogin.getString("msg"), Toast.LENGTH_LONG).show();
                getActivity().finish();

                Intent i = new Intent(getActivity(), Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    // Set main menu list to spinner. Menu Type (e.g Break Fast, Dinner) will
    // show in spinner.
    private void setDataToSpinner() {

        // get menu type from full menu list
        if (listofMenuType == null) {
            listofMenuType = new ArrayList<>();
            for (Map<String, String> map : list) {
                listofMenuType.add(map.get("type"));
            }
        }

        // Use Set concept. Because some time menu type repeated multiple time.
        HashSet<String> hashSet = new HashSet<>(listofMenuType);
        listofMenuType = new ArrayList<>(hashSet);

        // sort spinnner data
        Collections.sort(this.listofMenuType);

        // set data to Sppiner
        final ArrayAdapter<String> aa = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_item, listofMenuType);

        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Setting the adapter makes the Spinner report its first entry as selected, which calls
        // filterListView(0) and fills the list without any user action.
        spinnerOrderType.setAdapter(aa);

        // Click Event of Item in Spinner.
        spinnerOrderType
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {

                        // arg2 is the selected position and indexes listofMenuType.
                        filterListView(arg2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }

                });
    }

    // Show selected menu type list to Adapter..

    private void setDataToAdapater(List<Map<String, String>> list) {
        // An empty filter result keeps the previous adapter and currList, so the earlier rows stay
        // on screen.
        if (list == null || list.size() == 0) {
            return;

        }
        String itemname = list.get(0).get("time");

        String pattern = "\\n";
        if (itemname.contains("\\n")) {
            Pattern splitPattern = Pattern.compile(pattern,
                    Pattern.LITERAL);
            String[] parts = splitPattern.split(itemname);
            System.out.println("parts::" + parts.length);

        }

        // Must be set before any adapter callback fires, since the handlers index currList by
        // adapter position.
        this.currList = list;
        // A new adapter is built for each type switch; its callbacks route to this fragment's
        // handlers, and addSubItem and removeSubItem do nothing here.
        roomService = new RoomServiceAdapter(getActivity(), R.layout.rowroomservice_new, list, new CartListener() {

            @Override
            public void deleteItem(int position) {

                deleteItem1(position);
            }

            @Override
            public void changeItem(int position, int count) {

                changeItem1(position, count);
            }

            @Override
            public void addSubItem(int type, int pos, String menuId) {

            }

            @Override
            public void addItem(int type, int position, String menuId) {
                // The adapter passes (position, 1, mainMenuId), so type is the row index and
                // position is the count added.
                addItem1(type, position, menuId);
            }

            @Override
            public void moreInfoClicked(Map<String, String> currItem) {
                moreInfoClicked1(currItem);
            }

            @Override
            public void removeSubItem(int type, int pos, String menuId) {

            }

        });

        this.listRoomOrders.setAdapter(roomService);
    }

    // filter List according to spinner item selection
    protected void filterListView(final int position) {

        // position indexes listofMenuType, which setDataToSpinner built in spinner order.
        String type = listofMenuType.get(position);
        final List<Map<String, String>> list1 = new ArrayList<>();
        // First update data to main list before changing list according to menu
        // selection
        if (currList != null) {
            // Before currList is replaced, rows with a quantity above zero are written back to
            // list by item id; rows at zero are skipped.
            for (Map<String, String> map : currList) {
                if (Integer.parseInt(map.get("quantity")) > 0) {
                    updateMainDataList(map.get("itemid"), map.get("quantity"), map.get("itemsubtotal"));
                }
            }
        }

        // Filter list according to Menu Selection from Spinner
        for (int p = 0; p < list.size(); p++) {
            String craves = list.get(p).get("type");
            // Exact, case-sensitive match on "type".
            if (craves.equals(type)) {
                list1.add(list.get(p));
            }
        }

        setDataToAdapater(list1);
    }

    // After Add Qty from the initial map, User can change the list
    // so we need update data to base list, that's why we keep this method
    private void updateMainDataList(String itemId, String qty, String subTotalNew) {

        // Linear search in which the first match by itemid wins; an unknown id changes nothing.
        for (int i = 0; i < list.size(); i++) {

            Map<String, String> currItem = list.get(i);
            if (currItem.get("itemid").equals(itemId)) {
                currItem.put("quantity", qty);
                currItem.put("itemsubtotal", subTotalNew);

                list.set(i, currItem);
                break;
            }

        }
    }

    // Click Event, when Order Qty Increase
    public void addItem1(int type, int pos, String menuId) {

        // type indexes currList and pos is the count multiplied by the price: a price of "4.50"
        // with pos 1 gives val 4.5.
        double val = Double.parseDouble(this.currList.get(type).get("price"));
        double temp = pos;
        val = val * temp;

        Map<String, String> map = this.currList.get(type);

        if (totalList.size() != 0) {

            boolean isAvailable = false;

            // If the item is already in the cart, its cart entry is the base: with price 4.50,
            // quantity 2 and "9.0" become 3 and "13.5", written onto the row's map, which is the
            // same object as that entry.
            for (Map<String, String> tempMap : totalList) {
                if (!tempMap.get("itemid").equals(map.get("itemid")))
                    continue;

                int qty = Integer.parseInt(tempMap.get("quantity"));
                double subTotalNew = Double.parseDouble(tempMap.get("itemsubtotal"));

                map.put("quantity", String.valueOf(qty + pos));
                map.put("itemsubtotal", String.valueOf(subTotalNew + val));

                subTotal = subTotal + val;

                isAvailable = true;
                break;
            }

            // A new cart entry starts at pos units and also records the menu id under "menuid".
            if (!isAvailable) {
                map.put("quantity", String.valueOf(pos));
                map.put("itemsubtotal", String.valueOf(val));
                map.put("menuid", menuId);

                totalList.add(map);
                subTotal = subTotal + val;
            }

        } else {

            map.put("quantity", String.valueOf(pos));
            map.put("itemsubtotal", String.valueOf(val));
            map.put("menuid", menuId);
            this.totalList.add(map);
            this.subTotal = this.subTotal + val;
        }

        calculateTax();

        roomService.list = this.currList;

        // Requires a host implementing OnCheckOutClickListener, since mListener is called directly
        // here.
        mListener.subTotalListener(this.subTotal);
        // Redraws the rows so the counter shows the new quantity.
        roomService.notifyDataSetChanged();
    }

    // Click Event, when Order Qty Decrease
    public void deleteItem1(int position) {

        // position indexes totalList, not currList, and the item's whole subtotal leaves subTotal
        // at once; for example, 13.5 removed from 20.0 leaves 6.5.
        double subTotalNew = Double.parseDouble(this.totalList.get(position).get("itemsubtotal"));
        this.subTotal = this.subTotal - subTotalNew;

        mListener.subTotalListener(this.subTotal);

        this.totalList.remove(position);

        // Runs after the removal, so the item count no longer includes the entry.
        calculateTax();
    }

    //calculate total item qty
    private int getTotalItemCount() {
        int qty = 0;

        for (Map<String, String> map : this.totalList) {
            // Sums the quantities of all cart entries, e.g. 3 + 1 gives 4; an empty cart gives 0.
            qty = qty + Integer.parseInt(map.get("quantity"));
        }

        return qty;
    }

    // Update Order Qty List, Remove item from Order list
    public void changeItem1(int pos, int count) {

        // -1 means the row is not in the cart, so a decrease on an item never added does nothing.
        int mapKey = isMapFound(pos);

        if (mapKey != -1) {

            Map<String, String> tempMap1 = this.totalList.get(mapKey);
            double subTotalnew = Double.parseDouble(tempMap1.get("itemsubtotal"));

            // price × count is removed: with price 4.50, quantity 3, subtotal 13.5 and count 1,
            // this gives quantity 2, subtotal 9.0 and subTotal lowered by 4.5.
            double price = Double.parseDouble(tempMap1.get("price"));
            double temp = count;
            double temp1 = price * temp;

            int qty = Integer.parseInt(tempMap1.get("quantity"));
            qty = qty - count;
            tempMap1.put("quantity", "" + qty);

            subTotalnew = subTotalnew - temp1;
            tempMap1.put("itemsubtotal", "" + subTotalnew);

            this.totalList.set(mapKey, tempMap1);

            // At quantity 0 the entry leaves the cart, while the row map keeps quantity "0" so the
            // adapter hides its counter.
            if (Integer.parseInt(tempMap1.get("quantity")) == 0) {
                this.totalList.remove(mapKey);
            }

            this.subTotal = this.subTotal - temp1;

            mListener.subTotalListener(this.subTotal);

            // The shown row gets the same values; it is normally the same map as the cart entry.
            Map<String, String> currItem = this.currList.get(pos);
            currItem.put("quantity", "" + qty);
            currItem.put("itemsubtotal", "" + subTotalnew);

            this.currList.set(pos, currItem);
            roomService.list = this.currList;
            roomService.notifyDataSetChanged();
            // Runs last, after the cart and subTotal are updated.
            calculateTax();
        }
    }

    public void moreInfoClicked1(final Map<String, String> map) {
        onClickTotalItmes(map);
    }

    // Check Map Available on List or not ?
    // If Available, we can check what is the qty.
    private int isMapFound(int pos) {
        // Returns the totalList index of the first entry with the same itemid as currList at pos,
        // or -1.
        Map<String, String> temp = this.currList.get(pos);
        int qty = 0;
        if (temp != null) {
            for (int j = 0; j < this.totalList.size(); j++) {
                Map<String, String> tempMap = this.totalList.get(j);
                if (tempMap.get("itemid").equals(temp.get("itemid"))) {
                    qty = Integer.parseInt(temp.get("quantity"));
                    return j;
                }
            }
        }
        return -1;
    }

    // Calculate Sub Total, Tax and Grand total.
    public void calculateTax() {

        int quantity = getTotalItemCount();

        // Chooses the label by count: "1 Item", but "0 Items" and "2 Items".
        String itemFormat = (quantity == 1) ? " Item" : " Items";

        totalItems.setText(String.valueOf(quantity + itemFormat));
        double temp = 13;
        // 13 percent: a subTotal of 10.0 gives tax 1.3 and a grand total of 11.3.
        tax = (subTotal * temp) / 100;
        grandTotal = subTotal + tax;

        // Rounded to two decimals with US symbols, so the text always uses "." and
        // Double.parseDouble can read it whatever the device locale; tax itself stays unrounded.
        grandTotal = Double.parseDouble(new DecimalFormat("#.00",
                DecimalFormatSymbols.getInstance(Locale.US)).format(grandTotal));

        setCartTotal(this.grandTotal);
    }

    private void setCartTotal(double cartTotal1) {

        // cartTotal is null until the options menu is built, and onCreateOptionsMenu then shows
        // the current total.
        if (cartTotal != null)
            cartTotal.setText(String.valueOf("$" + df.format(cartTotal1)));
    }

    public void onClickBack() {
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // A host without the interface attaches without error but leaves mListener null.
        if (context instanceof OnCheckOutClickListener) {
            mListener = (OnCheckOutClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment does not keep a reference to the activity.
        mListener = null;
    }

    /**
     * onCheckOutClick receives the totals at checkout; subTotalListener receives the pre-tax
     * subtotal after each cart change.
     */
    public interface OnCheckOutClickListener {
        void onCheckOutClick(RoomOrderSelection roomOrderSelection);

        void subTotalListener(double subTotal);
    }
}
