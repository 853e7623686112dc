/*
 * Runs a menu-ordering screen for one location: it downloads the location's menu, turns every item
 * into a string map, groups the rows by type into an alphabetically sorted spinner and tab strip,
 * and shows the selected type in a list. The list adapter reports quantity changes through the
 * CartListener callbacks, which update the row maps, the cart list and the running subTotal, then
 * call calculateTax to refresh the item count and total labels. Items whose entry in the passed
 * OrderCatrgoryData has radio or checkbox option groups go through an option dialog, and the
 * chosen combinations are stored on the row as a JSON string. The full menu, the visible rows and
 * the cart all hold the same map instances, so a change made through one is seen through the
 * others. Checkout hands the totals and cart to an order summary screen or to a room number
 * screen.
 */
package com.zalnovel.mobilexp.locationservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.RoomServiceAdapter;
import com.zalnovel.mobilexp.components.IconButton;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.custom.RadioGroupPlus;
import com.zalnovel.mobilexp.home.Home;
import com.zalnovel.mobilexp.interfaces.CartListener;
import com.zalnovel.mobilexp.locationservices.model.CartSubItem;
import com.zalnovel.mobilexp.locationservices.model.CartSubItemList;
import com.zalnovel.mobilexp.locationservices.model.Item;
import com.zalnovel.mobilexp.locationservices.model.Option;
import com.zalnovel.mobilexp.locationservices.model.OrderCatrgoryData;
import com.zalnovel.mobilexp.locationservices.model.Subitem;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Row values are all strings: quantity and itemsubtotal are parsed and rewritten on every change,
 * so anything that writes them must keep numeric text such as "2" or "9.0", or the next
 * Integer.parseInt or Double.parseDouble call throws.
 */
public class RoomService extends BaseAppCompatActivity implements CartListener {
    private static final int HORIZONTAL_MIN_DISTANCE = 250;
    private static final int VERTICAL_MIN_DISTANCE = 80;
    private float downX, downY, upX, upY;
    /**
     * Read from the launching intent; sent as the menu request parameter and passed to checkout as
     * location_id.
     */
    private String locationId;
    private ListView listView;
    IconButton totalItems;
    /**
     * Every menu row of every type, built by the response parser; the rows shown in currList are
     * references into this list, not copies.
     */
    private List<Map<String, String>> list;
    private TextView cartTotal;
    private RoomServiceAdapter roomService;
    /**
     * subTotal is the running cart sum that each add or remove callback changes by the unit prices
     * involved; calculateTax derives tax and grandTotal from it.
     */
    private double subTotal = 0.0, grandTotal = 0.0, tax;
    /**
     * Cart entries in the order they were first added; each entry is the row map itself, added as
     * is, and the whole list is sent to checkout.
     */
    private ArrayList<Map<String, String>> totalList = new ArrayList<Map<String, String>>();
    /**
     * Rows of the selected type, set by setDataToAdapater and handed to the adapter; positions
     * passed to the cart callbacks index into this list.
     */
    private List<Map<String, String>> currList;
    /**
     * Both use the #0.00 pattern: df formats the cart total and df2 the option prices in the
     * option dialog.
     */
    DecimalFormat df, df2;
    private Spinner spinner;
    /**
     * Parsed from the selected_order_category extra; its items decide whether adding an item opens
     * the option dialog.
     */
    OrderCatrgoryData orderCatrgoryData;
    RecyclerView recyclerViewCategory;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font handling apply to the views
        // this screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomservice);
        setToolbar();

        tabs = (TabLayout) findViewById(R.id.tabs);
        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerViewCategory);
        spinner = (Spinner) findViewById(R.id.spinner);
        listView = (ListView) findViewById(R.id.listview);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras holding locationId and selected_order_category,
        // since both are read without checks.
        locationId = extras.getString("locationId");

        System.out.print(locationId);

        // Gson maps the JSON text of the extra onto OrderCatrgoryData; its items and
        // getAllowBillToRoom are read later by the cart and checkout code.
        orderCatrgoryData = new Gson().fromJson(extras.getString("selected_order_category"), OrderCatrgoryData.class);

        IconButton checkOut = (IconButton) findViewById(R.id.checkOut);
        totalItems = (IconButton) findViewById(R.id.totalItems);

        checkOut.setOnClickListener(new OnClickListener() {



            @Override
            public void onClick(View v) {

                onClickCheckout();
            }
        });

        // Each screen instance starts with an empty cart.
        totalList = new ArrayList<Map<String, String>>();
        StoreData.listOfMenu.clear();

        if (StoreData.listOfMenu.size() == 0) {

            // The request carries the location id and the endpoint address; success hands the body
            // to chkResponseNew, and failure shows an alert with the failure text and closes the
            // screen.
            Map<String, String> params = new HashMap<String, String>();
            params.put("locationId", locationId);
            params.put("url", "https://www.menu-service.example/webservice/location_menu_v2.php");
            new ParseController(this, params, true, new AsyncTaskCompleteListener() {
                @Override
                public void onSuccess(String response) {
                    chkResponseNew(response);
                }

                @Override
                public void onFailed(String failedResponse) {
                    StoreData.showAlert(RoomService.this, "Failed", failedResponse);
                    finish();
                }
            });

        } else {
            list = StoreData.listOfMenu;
            setDataToSpinner();
        }

        // #0.00 keeps two decimals and at least one integer digit, so 4.5 prints as 4.50 and 0.456
        // as 0.46.
        df = new DecimalFormat("#0.00");
        df2 = new DecimalFormat("#0.00");
    }

    /**
     * Distinct menu type names, sorted by setDataToSpinner; a spinner position and a tab position
     * both index into this list.
     */
    private List<String> listofMenuType;

    /**
     * Index of the selected type, shared by Swipe, the spinner and the tab listener so that a
     * swipe moves on from whatever was last chosen.
     */
    int select_tab_index = 0;
    int action = -1;

    /**
     * true steps to the previous type and false to the next; at the first or last type the call
     * does nothing, and it returns at once when there are no types.
     */
    public void Swipe(boolean action) {
        if (listofMenuType.size() == 0)
            return;

        if (action) {
            if (select_tab_index > 0) {
                select_tab_index = select_tab_index - 1;
                // The scroll and refilter run 100 ms later on this thread's looper;
                // select_tab_index is read when the runnable runs, not when it is posted.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabs.setScrollPosition(select_tab_index, 0.0f, true);
                        filterListView(select_tab_index);
                    }
                }, 100);

            }
        } else {
            if (select_tab_index < listofMenuType.size() - 1) {
                select_tab_index = select_tab_index + 1;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabs.setScrollPosition(select_tab_index, 0.0f, true);
                        filterListView(select_tab_index);
                    }
                }, 100);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_roomservice, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The cart badge's action view holds the price label that calculateTax writes to; if the
        // item has no action view the label is left unset.
        LinearLayout views = (LinearLayout) menu.findItem(R.id.badge).getActionView();
        if (views != null) {
            cartTotal = (TextView) views.findViewById(R.id.action_cart_price);
            // The label is reset to zero each time the menu is prepared, whatever the cart holds.
            cartTotal.setText("$ 0.00");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void setToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // The custom header is added inside the toolbar after it becomes the action bar; the
        // navigation icon's click goes to onClickBack.
        View header = LayoutInflater.from(this).inflate(R.layout.toolbar_roomservices_layout, null);
        toolBar.addView(header);
        toolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    /**
     * Shows one item's name, description and price in a translucent, cancelable dialog; the close
     * button only dismisses it.
     */
    public void onClickTotalItmes(Map<String, String> itemDetail) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.changeorder);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tvtitle);
        tvtitle.setText(itemDetail.get("itemname"));
        TextView tvdesc = (TextView) dialog.findViewById(R.id.tvdesc);
        tvdesc.setText(itemDetail.get("desc"));
        TextView tvprice1 = (TextView) dialog.findViewById(R.id.tvprice1);
        tvprice1.setText("$ " + itemDetail.get("price"));

        ImageView roomService_menu_img = (ImageView) dialog.findViewById(R.id.roomService_menu_img);
        // The image is the selected location's second image from shared preferences, not an item
        // image, with a placeholder while Picasso loads it.
        Picasso.with(this).load(SharedPrefUtility.getInstance().getSelectedLocation(this).getImage_2()).placeholder(R.drawable.loading4).into(roomService_menu_img);
        Button btnclose = (Button) dialog.findViewById(R.id.btnclose);
        btnclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // A non-zero subTotal means the cart holds something, so the hardware back key asks before
        // closing; an empty cart closes at once.
        if (subTotal != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Cancel Order?");
            builder.setMessage("Are you sure want to cancel order? ");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            // Choosing No only closes the prompt and keeps the cart.
            builder.setNegativeButton("No", null);
            // create alert dialog
            AlertDialog alertDialog = builder.create();
            // show alert dialog
            alertDialog.show();

        } else {
            super.onBackPressed();

        }
    }

    public void onClickCheckout() {
        // An empty cart makes the checkout button do nothing.
        if (subTotal == 0)
            return;

        Intent intent = new Intent(this, OrderSummary.class);
        // When the order category allows billing to a room (flag "1"), checkout goes to the room
        // number screen instead of the order summary.
        if (orderCatrgoryData.getAllowBillToRoom().equalsIgnoreCase("1")) {
            intent = new Intent(this, RoomNumberService.class);
        }
        intent.putExtra("subtotal", String.valueOf(subTotal));
        intent.putExtra("grandtotal", String.valueOf(grandTotal));
        intent.putExtra("tax", String.valueOf(tax));
        intent.putExtra("location_id", locationId);
        // totalList travels as a Serializable ArrayList of maps; each entry keeps every key from
        // the menu response plus quantity, itemsubtotal, menuid and, when set, its option JSON.
        intent.putExtra("list", totalList);
        intent.putExtra("roomno", "0");
        // Date and time are taken when checkout is pressed; the date uses the yyyy-MM-dd pattern.
        intent.putExtra("order_date", "" + getCurrentDate("yyyy-MM-dd"));
        intent.putExtra("order_time", "" + getCurrentTime(true));
        startActivity(intent);
    }

    /**
     * Builds the menu rows from the response: each element of menus gives a type and an items
     * array, and every item becomes one row tagged with that type.
     */
    public void chkResponseNew(String response) {

        try {
            JSONObject Jobject = new JSONObject(response);
            // Only Code 202 counts as success; any other code shows msg, closes this screen and
            // starts Home with FLAG_ACTIVITY_CLEAR_TOP so activities above an existing Home are
            // cleared.
            if (Jobject.getString("Code").equals("202")) {

                JSONArray jArray = Jobject.getJSONArray("menus");
                list = new ArrayList<Map<String, String>>();
                listofMenuType = new ArrayList<String>();

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject1 = jArray.getJSONObject(i);

                    // One type is added per menu element, so repeats are possible;
                    // setDataToSpinner removes them.
                    listofMenuType.add(jsonObject1.getString("type"));

                    JSONArray items = jsonObject1.getJSONArray("items");

                    for (int j = 0; j < items.length(); j++) {

                        JSONObject object = items.getJSONObject(j);

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mainmenu", object.getString("main_menu"));
                        map.put("vendorid", object.getString("vendor_id"));
                        map.put("itemid", object.getString("item_id"));
                        map.put("itemname", object.getString("item_name"));
                        // Every row starts with quantity 0 and subtotal 0.0; the cart callbacks
                        // change these strings.
                        map.put("quantity", "0");
                        map.put("itemsubtotal", "0.0");
                        map.put("desc", object.getString("description"));
                        map.put("price", object.getString("price"));
                        map.put("datemodified", object
                                .getString("date_modified"));
                        map.put("time", object.getString("date_added"));
                        map.put("type", jsonObject1.getString("type"));
                        // These two keys hold fixed strings, not values from the response.
                        map.put("service_fees", "service_fee");
                        map.put("bill_to_rooms", "bill_to_room");
                        map.put("mainMenuId", object.getString("menu_id"));
                        // The row's option combinations start as the JSON of an empty
                        // CartSubItemList; the option dialog, addSubItem and removeSubItem decode,
                        // edit and rewrite this string.
                        map.put("selected_sub_category", "" + new Gson().toJson(new CartSubItemList()));
                        list.add(map);
                    }
                }
                // The same list instance is stored in StoreData.listOfMenu, so later quantity
                // edits on rows are visible there too.
                StoreData.listOfMenu = list;
                setDataToSpinner();

            } else {
                Toast.makeText(getApplicationContext(),
                        Jobject.getString("msg"), Toast.LENGTH_LONG).show();
                finish();
                Intent intent = new Intent(this, Home.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a different response shape: each menu element holds its rows under menu and its id
     * under menuid, each row has its own type, one type name is recorded per row, and rows get no
     * selected_sub_category entry.
     */
    public void chkResponse(String response) {

        try {
            JSONObject Jobject = new JSONObject(response);
            if (Jobject.getString("Code").equals("202")) {

                JSONArray jArray = Jobject.getJSONArray("menus");
                list = new ArrayList<Map<String, String>>();
                listofMenuType = new ArrayList<String>();

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject1 = jArray.getJSONObject(i);
                    JSONArray items = jsonObject1.getJSONArray("menu");
                    String menuId = jsonObject1.getString("menuid");

                    for (int j = 0; j < items.length(); j++) {

                        JSONObject object = items.getJSONObject(j);

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mainmenu", object.getString("mainmenu"));
                        map.put("vendorid", object.getString("vendorid"));
                        map.put("itemid", object.getString("itemid"));
                        map.put("itemname", object.getString("itemname"));
                        map.put("quantity", "0");
                        map.put("itemsubtotal", "0.0");
                        map.put("desc", object.getString("desc"));
                        map.put("price", object.getString("price"));
                        map.put("datemodified", object
                                .getString("datemodified"));
                        map.put("time", object.getString("time"));
                        map.put("type", object.getString("type"));
                        map.put("service_fees", "service_fee");
                        map.put("bill_to_rooms", "bill_to_room");
                        map.put("mainMenuId", menuId);
                        listofMenuType.add(object.getString("type"));
                        list.add(map);
                    }
                }
                StoreData.listOfMenu = list;
                setDataToSpinner();

            } else {
                Toast.makeText(getApplicationContext(),
                        Jobject.getString("msg"), Toast.LENGTH_LONG).show();
                finish();
                Intent intent = new Intent(this, Home.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    TabLayout tabs;

    private void setDataToSpinner() {

        // When no parser filled the type names, they are rebuilt from the rows, one per row.
        if (listofMenuType == null) {
            listofMenuType = new ArrayList<String>();
            for (Map<String, String> map : list)
                listofMenuType.add(map.get("type"));

        }
        // Duplicates are dropped through a HashSet and the result is sorted, so types Lunch,
        // Breakfast, Lunch become Breakfast, Lunch in both the spinner and the tabs.
        Set<String> hs = new HashSet<String>();
        hs.addAll(listofMenuType);
        listofMenuType = new ArrayList<String>(hs);

        Collections.sort(listofMenuType);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, listofMenuType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // A spinner pick stores its position and refilters; because the spinner and tabs share
        // this sorted list, the same index means the same type in both.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View selectedItemView,
                                       int position, long id) {

                select_tab_index = position;
                filterListView(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The first type is shown straight away, before any spinner or tab event arrives.
        filterListView(0);


        for (int i = 0; i < listofMenuType.size(); i++) {
            // Passing i == 0 selects the first tab as it is added, matching the filter applied
            // above.
            tabs.addTab(tabs.newTab().setText(listofMenuType.get(i)), i == 0);
        }
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                select_tab_index = tab.getPosition();

                filterListView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setDataToAdapater(List<Map<String, String>> alist) {
        if (alist == null || alist.size() == 0)
            return;

        String strTime = alist.get(0).get("time");

        // The check and split look for the two-character text backslash followed by n, not a
        // newline, because the pattern is compiled as a literal; the slot count is only printed.
        if (strTime.contains("\\n")) {
            Pattern pattern = Pattern.compile("\\n", Pattern.LITERAL);
            String[] timeSlots = pattern.split(strTime);

            System.out.println("parts::" + timeSlots.length);
        }
        // currList and the adapter change only for a non-empty category; an empty one returns
        // early and the previous rows stay shown.
        currList = alist;
        roomService = new RoomServiceAdapter(this, R.layout.rowroomservice_new, currList);
        listView.setAdapter(roomService);
    }

    /**
     * Shows the rows of the type at position, after first copying quantity and subtotal of every
     * visible row with a positive quantity back into the matching row of list.
     */
    protected void filterListView(int position) {

        String strMenuType = listofMenuType.get(position);

        List<Map<String, String>> alistTemp = new ArrayList<>();


        if (currList != null) {
            for (Map<String, String> map : currList) {
                if (Integer.parseInt(map.get("quantity")) > 0) {
                    updateMainDataList(map.get("itemid"), map.get("quantity"), map.get("itemsubtotal"));
                }
            }
        }

        // Rows are added by reference, so the filtered list shares map instances with list and
        // with any cart entries made from them.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("type").equals(strMenuType))
                alistTemp.add(list.get(i));
        }
        setDataToAdapater(alistTemp);
    }

    /**
     * Writes quantity and subtotal into the first row of list with this item id and stops; an
     * unknown id changes nothing.
     */
    private void updateMainDataList(String itemId, String qty, String subtotal) {
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> mainListData = list.get(i);
            if (mainListData.get("itemid").equals(itemId)) {
                mainListData.put("quantity", qty);
                mainListData.put("itemsubtotal", subtotal);
                list.set(i, mainListData);
                break;
            }
        }
    }

    /**
     * Adds qty units of the row at position, either directly at its base price or, when the item
     * has option groups, through the option dialog, which adds one unit.
     */
    @Override
    public void addItem(int position, int qty, String menuid) {
        boolean allowadd = false;

        String currentItemId = "" + currList.get(position).get("itemid");
        int findItemIndex = -1;
        // The loop does not break, so if several items share the id the last one wins; -1 means
        // the item has no option data and is added directly.
        for (int i = 0; i < orderCatrgoryData.getItems().size(); i++) {
            if (orderCatrgoryData.getItems().get(i).getId().equalsIgnoreCase(currentItemId)) {
                findItemIndex = i;
            }
        }


        if (findItemIndex >= 0) {
            List<Subitem> filterSubCategory = orderCatrgoryData.getItems().get(findItemIndex).getSubitems();
            int tempCounter = 0;
            for (int i = 0; i < filterSubCategory.size(); i++) {
                // Types 3 and 1 are the kinds the dialog builds, radio groups and checkboxes; one
                // of either is enough to route the add through the dialog.
                if (filterSubCategory.get(i).getType().equalsIgnoreCase("3") ||
                        filterSubCategory.get(i).getType().equalsIgnoreCase("1")) {
                    tempCounter++;
                }
            }
            if (tempCounter > 0) {
                allowadd = true;
            }

        }


        if (allowadd) {
            openSubItemDialog(orderCatrgoryData.getItems().get(findItemIndex), position, menuid);
        } else {

            double qtyPrice = 0;
            double price1 = Double.parseDouble(currList.get(position).get("price"));

            // For price "4.50" and qty 2, qtyPrice is 9.0.
            qtyPrice = (price1 * qty);

            Map<String, String> map1 = currList.get(position);
            boolean flag = false;

            // An entry with the same item id already in the cart is extended; otherwise the row
            // itself becomes a new entry.
            if (totalList.size() != 0) {
                for (Map<String, String> map : totalList) {

                    if (map.get("itemid").equals(map1.get("itemid"))) {

                        int previousQty = Integer
                                .parseInt(map.get("quantity"));

                        double subPrevioustotal = Double
                                .parseDouble(map.get("itemsubtotal"));

                        // With a stored quantity of 2 and subtotal 9.0, adding 1 unit at 4.50
                        // writes quantity 3 and subtotal 13.5 to the row and adds 4.5 to subTotal.
                        previousQty = previousQty + qty;

                        map1.put("quantity", String.valueOf(previousQty));

                        subPrevioustotal = subPrevioustotal + qtyPrice;

                        map1.put("itemsubtotal", String.valueOf(subPrevioustotal));

                        flag = true;
                        subTotal = subTotal + qtyPrice;
                        break;
                    } else {
                        flag = false;
                    }
                }

                // Not in the cart yet: the row is tagged with the menu id from the adapter and
                // appended, so the cart entry and the row are one map.
                if (flag == false) {
                    map1.put("quantity", String.valueOf(qty));

                    map1.put("itemsubtotal", String.valueOf(qtyPrice));

                    map1.put("menuid", menuid);

                    totalList.add(map1);
                    subTotal = subTotal + qtyPrice;
                }
            } else {
                map1.put("quantity", String.valueOf(qty));

                map1.put("itemsubtotal", String.valueOf(qtyPrice));

                map1.put("menuid", menuid);

                totalList.add(map1);
                subTotal = subTotal + qtyPrice;
            }

            calculateTax();

            // The adapter gets currList again and redraws, so the row shows its new quantity.
            roomService.list = currList;
            roomService.notifyDataSetChanged();
        }
    }

    /**
     * Builds a full-screen dialog listing the item's radio groups and checkboxes; Done validates
     * mandatory groups, prices the choice, records it on the row and adds one unit to the cart.
     */
    public void openSubItemDialog(final Item tempDetails, final int pos, final String menuId) {

        View roomFloor = View.inflate(this, R.layout.dialog_sub_item, null);
        AlertDialog.Builder mCustomDialog = new AlertDialog.Builder(this, R.style.full_screen_dialog);
        final AlertDialog alertDialog = mCustomDialog.create();

        final AppCompatTextView mainTitle = (AppCompatTextView) roomFloor.findViewById(R.id.main_title);
        final LinearLayout checkboxBlock = (LinearLayout) roomFloor.findViewById(R.id.checkbox_block);
        final LinearLayout checkItem = (LinearLayout) roomFloor.findViewById(R.id.chk_item);
        final AppCompatTextView checkItemTitle = (AppCompatTextView) roomFloor.findViewById(R.id.chk_item_title);
        final LinearLayout radioDataBlock = (LinearLayout) roomFloor.findViewById(R.id.radio_data_block);

        mainTitle.setText(tempDetails.getSubitemDetails().getTitle());
        checkItemTitle.setText(Html.fromHtml("<b>" + tempDetails.getSubitemDetails().getTitle() + "</b>"));

        // This local list shadows the field of the same name; it holds only this item's option
        // groups.
        List<Subitem> list = tempDetails.getSubitems();

        boolean isHaveCheckBox = false;

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getType().equalsIgnoreCase("3")) {

                View childView = View.inflate(this, R.layout.row_item_radio_block, null);
                AppCompatTextView rdo_item_title = (AppCompatTextView) childView.findViewById(R.id.rdo_item_title);
                RadioGroupPlus rdo_item = (RadioGroupPlus) childView.findViewById(R.id.rdo_item);
                AppCompatTextView lbl_is_mandatory = (AppCompatTextView) childView.findViewById(R.id.lbl_is_mandatory);

                rdo_item_title.setText(Html.fromHtml("<b>" + list.get(i).getTitle() + "</b>"));
                // The mandatory label carries the raw flag text; the Done handler reads it back
                // from this label to decide whether the group needs an answer.
                lbl_is_mandatory.setText(list.get(i).getIsMandatory());

                List<Option> subList = list.get(i).getOptions();

                for (int j = 0; j < subList.size(); j++) {
                    View childRaiseGroup = View.inflate(this, R.layout.row_item_radio_subitem, null);
                    RadioButton check_item = (RadioButton) childRaiseGroup.findViewById(R.id.check_item);
                    AppCompatTextView lbl_price = (AppCompatTextView) childRaiseGroup.findViewById(R.id.lbl_price);
                    AppCompatTextView lbl_hidden_price = (AppCompatTextView) childRaiseGroup.findViewById(R.id.lbl_hidden_price);

                    // Each option's index is its view id, so id 0 is a real choice; the Done
                    // handler treats a negative checked id as no choice and maps the checked id to
                    // the row at that index to read its price.
                    check_item.setId(j);
                    check_item.setText(subList.get(j).getName());
                    check_item.setTag(subList.get(j).getName());
                    lbl_price.setText("$" + df2.format(subList.get(j).getPrice()));
                    // The hidden label keeps the unformatted price so Done can parse it back
                    // exactly, while the visible label shows the two-decimal form.
                    lbl_hidden_price.setText("" + subList.get(j).getPrice());

                    rdo_item.addView(childRaiseGroup);
                }
                radioDataBlock.addView(childView);
            } else if (list.get(i).getType().equalsIgnoreCase("1")) {
                View childView = View.inflate(this, R.layout.row_item_checkbox_subitem, null);
                CheckBox check_item = (CheckBox) childView.findViewById(R.id.check_item);
                AppCompatTextView lbl_price = (AppCompatTextView) childView.findViewById(R.id.lbl_price);
                AppCompatTextView lbl_hidden_price = (AppCompatTextView) childView.findViewById(R.id.lbl_hidden_price);
                check_item.setText(list.get(i).getName());
                // Checkbox prices come as strings and are parsed for display, while radio option
                // prices are numbers formatted directly.
                lbl_price.setText("$" + df2.format(Double.parseDouble(list.get(i).getPrice())));
                lbl_hidden_price.setText(list.get(i).getPrice());

                checkItem.addView(childView);
                isHaveCheckBox = true;
            }
        }

        // The checkbox section is hidden when the item has no checkbox options.
        if (isHaveCheckBox) {
            checkboxBlock.setVisibility(View.VISIBLE);
        } else {
            checkboxBlock.setVisibility(View.GONE);
        }


        roomFloor.findViewById(R.id.btnDone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isAllowToSubmit = true;

                for (int i = 0; i < radioDataBlock.getChildCount(); i++) {
                    View childView = radioDataBlock.getChildAt(i);
                    if (childView != null) {
                        AppCompatTextView lbl_is_mandatory = (AppCompatTextView) childView.findViewById(R.id.lbl_is_mandatory);
                        AppCompatTextView rdo_item_title = (AppCompatTextView) childView.findViewById(R.id.rdo_item_title);
                        // Any label text other than 0 marks the group mandatory; the first
                        // unanswered mandatory group shows a toast and blocks submission, though
                        // the pricing loops below still run.
                        if (!lbl_is_mandatory.getText().toString().equalsIgnoreCase("0")) {
                            RadioGroupPlus group = (RadioGroupPlus) childView.findViewById(R.id.rdo_item);
                            if (group.getCheckedRadioButtonId() < 0) {
                                // CHK MANDATORY SELECTED OR NOT
                                Toast.makeText(RoomService.this, rdo_item_title.getText().toString() + " is mandatory to select", Toast.LENGTH_LONG).show();
                                isAllowToSubmit = false;
                                break;
                            }
                        }
                    }
                }

                double total = 0;
                String strSelectedItems = "";
                // Each answered group adds its option name, taken from the button's tag, to the
                // summary and that option's hidden price to total.
                for (int i = 0; i < radioDataBlock.getChildCount(); i++) {
                    View childView = radioDataBlock.getChildAt(i);
                    if (childView != null) {
                        RadioGroupPlus rdo_item = (RadioGroupPlus) childView.findViewById(R.id.rdo_item);
                        Log.d("CHK RADIO : ", "" + rdo_item.getCheckedRadioButtonId());
                        if (rdo_item.getCheckedRadioButtonId() >= 0) {
                            strSelectedItems += rdo_item.getCheckedRadioButtonTag(rdo_item.getCheckedRadioButtonId()) + ", ";
                            for (int z = 0; z < rdo_item.getChildCount(); z++) {
                                View raiseView = rdo_item.getChildAt(z);
                                if (raiseView != null) {


                                    AppCompatTextView lbl_hidden_price = (AppCompatTextView) raiseView.findViewById(R.id.lbl_hidden_price);
                                    Log.d("CHK RADIO PRICE : ", lbl_hidden_price.getText().toString());

                                    // Rows were added in option order, so child z is option z, and
                                    // only the child whose index equals the checked id adds its
                                    // price.
                                    if (z == rdo_item.getCheckedRadioButtonId()) {
                                        total += Double.parseDouble(lbl_hidden_price.getText().toString());
                                    }
                                }
                            }
                        }
                    }
                }

                // Every ticked checkbox adds its name and price; unticked ones add nothing.
                for (int i = 0; i < checkItem.getChildCount(); i++) {
                    View childView = checkItem.getChildAt(i);
                    if (childView != null) {
                        CheckBox check_item = (CheckBox) childView.findViewById(R.id.check_item);
                        AppCompatTextView lbl_hidden_price = (AppCompatTextView) childView.findViewById(R.id.lbl_hidden_price);

                        if (check_item.isChecked()) {
                            strSelectedItems += check_item.getText() + ", ";
                            total += Double.parseDouble(lbl_hidden_price.getText().toString());
                        }
                    }
                }
                String itemSubSummary = "";
                // Nothing is recorded unless every mandatory group was answered; for example, a
                // summary of "Large, Extra cheese, " becomes "Large, Extra cheese".
                if (isAllowToSubmit) {
                    // drop the trailing ", " separator when anything was selected
                    itemSubSummary = strSelectedItems.length() >= 2
                            ? strSelectedItems.substring(0, strSelectedItems.length() - 2)
                            : strSelectedItems;
                    // Each confirmed choice is appended as a new combination with quantity 1; a
                    // combination identical to one already stored is not merged with it here.
                    String selected_sub_category = currList.get(pos).get("selected_sub_category");
                    CartSubItemList cartSubItemList = new Gson().fromJson(selected_sub_category, CartSubItemList.class);
                    List<CartSubItem> subItems = cartSubItemList.getData();
                    CartSubItem selectedMap = new CartSubItem();
                    selectedMap.setQty("1");
                    selectedMap.setName(itemSubSummary);
                    selectedMap.setPrice("" + total);

                    subItems.add(selectedMap);
                    cartSubItemList.setData(subItems);

                    currList.get(pos).put("selected_sub_category", "" + new Gson().toJson(cartSubItemList));

                    // One unit costs the base price plus the options: base 10.00 with options 2.50
                    // and 1.00 gives total 3.5 and qtyPrice 13.5.
                    double itemSubTotal = (Double.parseDouble(selectedMap.getQty()) * Double.parseDouble(selectedMap.getPrice()));
                    double qtyPrice = (1 * Double.parseDouble(currList.get(pos).get("price")));
                    qtyPrice += itemSubTotal;
                    Log.d("itemSubTotal ", "" + new Gson().toJson(subItems));

                    Log.d("itemSubTotal ", qtyPrice + " @ " + Double.parseDouble(currList.get(pos).get("price")) + " @ 1 @ " + itemSubTotal);

                    Map<String, String> map1 = currList.get(pos);
                    boolean flag = false;

                    if (totalList.size() != 0) {
                        for (Map<String, String> map : totalList) {

                            if (map.get("itemid").equals(map1.get("itemid"))) {

                                int previousQty = Integer
                                        .parseInt(map.get("quantity"));

                                double subPrevioustotal = Double
                                        .parseDouble(map.get("itemsubtotal"));

                                // The dialog always adds exactly one unit, whatever qty the
                                // adapter passed to addItem.
                                previousQty = previousQty + 1;

                                map1.put("quantity", String.valueOf(previousQty));

                                subPrevioustotal = subPrevioustotal + qtyPrice;

                                map1.put("itemsubtotal", String.valueOf(subPrevioustotal));

                                flag = true;
                                subTotal = subTotal + qtyPrice;
                                break;
                            } else {
                                flag = false;
                            }
                        }

                        if (flag == false) {
                            map1.put("quantity", String.valueOf(1));

                            map1.put("itemsubtotal", String.valueOf(qtyPrice));

                            map1.put("menuid", menuId);

                            totalList.add(map1);
                            subTotal = subTotal + qtyPrice;
                        }
                    } else {
                        map1.put("quantity", String.valueOf(1));

                        map1.put("itemsubtotal", String.valueOf(qtyPrice));

                        map1.put("menuid", menuId);

                        totalList.add(map1);
                        subTotal = subTotal + qtyPrice;
                    }

                    Log.d("itemSubTotal ", subTotal + "");
                    calculateTax();

                    roomService.list = currList;
                    roomService.notifyDataSetChanged();
                    // Closing only on a valid submission keeps the dialog open so an empty
                    // mandatory group can be answered.
                    alertDialog.dismiss();
                }

            }
        });

        // The back arrow dismisses without touching the row or the cart.
        roomFloor.findViewById(R.id.imageViewBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(roomFloor);
        alertDialog.show();
    }

    /**
     * One more unit of an existing option combination adds the base price plus that combination's
     * price to subTotal; the row's own quantity and subtotal strings grow by that same unit.
     */
    @Override
    public void addSubItem(int pos, int innerPos, String menuId) {

        // The combinations live on the row as a JSON string, so they are decoded, the quantity at
        // innerPos is raised by one, and the list is encoded back onto the row below.
        String selected_sub_category = currList.get(pos).get("selected_sub_category");
        CartSubItemList cartSubItemList = new Gson().fromJson(selected_sub_category, CartSubItemList.class);
        List<CartSubItem> subItems = cartSubItemList.getData();
        int tmpQty = Integer.parseInt(subItems.get(innerPos).getQty());
        tmpQty++;
        subItems.get(innerPos).setQty("" + tmpQty);
        cartSubItemList.setData(subItems);

        // With base price 10.00 and combination price 3.5, one more unit adds 13.5 to subTotal and
        // to the row's itemsubtotal.
        double itemSubTotal = Double.parseDouble(currList.get(pos).get("price")) +
                Double.parseDouble(subItems.get(innerPos).getPrice());

        subTotal += itemSubTotal;
        currList.get(pos).put("quantity", "" + (Integer.parseInt(currList.get(pos).get("quantity")) + 1));
        currList.get(pos).put("itemsubtotal", "" + (Double.parseDouble(currList.get(pos).get("itemsubtotal")) + itemSubTotal));
        currList.get(pos).put("selected_sub_category", "" + new Gson().toJson(cartSubItemList));
        calculateTax();
        roomService.list = currList;
        roomService.notifyDataSetChanged();

    }

    /**
     * One unit is removed at the base price plus the option price. When a combination reaches zero
     * it is dropped; the row quantity and subtotal shrink by one unit, and the cart entry is
     * dropped when the row quantity reaches zero.
     */
    @Override
    public void removeSubItem(int pos, int innerPos, String menuId) {

        // innerPos indexes the decoded combination list of the row at pos in currList.
        String selected_sub_category = currList.get(pos).get("selected_sub_category");
        CartSubItemList cartSubItemList = new Gson().fromJson(selected_sub_category, CartSubItemList.class);
        List<CartSubItem> subItems = cartSubItemList.getData();
        // With base 10.00 and combination 3.5, one unit removes 13.5; a combination at quantity 1
        // is then dropped from the list.
        double itemSubTotal = Double.parseDouble(currList.get(pos).get("price")) +
                Double.parseDouble(subItems.get(innerPos).getPrice());
        subTotal -= itemSubTotal;
        int tmpQty = Integer.parseInt(subItems.get(innerPos).getQty());
        tmpQty--;

        // Dropping a combination shifts the later ones down one index; the adapter is redrawn
        // below so its inner positions match again.
        if (tmpQty == 0) {
            subItems.remove(innerPos);
        } else {
            subItems.get(innerPos).setQty("" + tmpQty);
        }

        cartSubItemList.setData(subItems);

        int rowQty = Integer.parseInt(currList.get(pos).get("quantity")) - 1;
        currList.get(pos).put("quantity", "" + rowQty);
        currList.get(pos).put("itemsubtotal", "" + (Double.parseDouble(currList.get(pos).get("itemsubtotal")) - itemSubTotal));
        if (rowQty == 0) {
            // The cart entry is found by the row's item id and removed once the row has no units
            // left.
            int cartPos = isMapFound(pos);
            if (cartPos != -1) {
                totalList.remove(cartPos);
            }
        }
        currList.get(pos).put("selected_sub_category", "" + new Gson().toJson(cartSubItemList));


        calculateTax();
        roomService.list = currList;
        roomService.notifyDataSetChanged();
    }

    /**
     * pos indexes totalList, not currList; the entry's whole itemsubtotal comes off subTotal
     * before the entry is removed and the labels are refreshed.
     */
    @Override
    public void deleteItem(int pos) {
        double subtotal = Double.parseDouble(totalList.get(pos)
                .get("itemsubtotal"));

        subTotal = subTotal - subtotal;

        totalList.remove(pos);
        calculateTax();
    }

    /**
     * Sums quantity over all cart entries, so entries with 3 and 1 units give 4.
     */
    private int getTotalItemCount() {
        int count = 0;
        for (Map<String, String> mapCount : totalList) {
            count = count + Integer.parseInt(mapCount.get("quantity"));
        }
        return count;
    }

    /**
     * Removes qty units of an item without option groups, using the price stored on its cart
     * entry.
     */
    @Override
    public void changeItem(int posMainList, int qty) {

        String currentItemId = "" + currList.get(posMainList).get("itemid");
        boolean allowadd = false;
        int findItemIndex = -1;
        for (int i = 0; i < orderCatrgoryData.getItems().size(); i++) {
            if (orderCatrgoryData.getItems().get(i).getId().equalsIgnoreCase(currentItemId)) {
                findItemIndex = i;
            }
        }

        if (findItemIndex >= 0) {
            List<Subitem> filterSubCategory = orderCatrgoryData.getItems().get(findItemIndex).getSubitems();
            int tempCounter = 0;
            for (int i = 0; i < filterSubCategory.size(); i++) {
                if (filterSubCategory.get(i).getType().equalsIgnoreCase("3") ||
                        filterSubCategory.get(i).getType().equalsIgnoreCase("1")) {
                    tempCounter++;
                }
            }
            if (tempCounter > 0) {
                allowadd = true;
            }

        }

        // Items with option groups are left unchanged here; their units are removed per
        // combination through removeSubItem.
        if (!allowadd) {
            Map<String, String> map;
            int position = isMapFound(posMainList);
            // A row with no cart entry changes nothing.
            if (position != -1) {
                map = totalList.get(position);
                double previousTotal = Double.parseDouble(map
                        .get("itemsubtotal"));
                double currentPrice = Double.parseDouble(map.get("price"));

                // With quantity 3, subtotal 13.5, price 4.50 and qty 1, the entry becomes quantity
                // 2 and subtotal 9.0, and subTotal drops by 4.5.
                double subTotalAmount = qty * currentPrice;

                int previousQty = Integer.parseInt(map.get("quantity")) - qty;

                map.put("quantity", "" + previousQty);

                double currentValue = previousTotal - subTotalAmount;

                map.put("itemsubtotal", "" + currentValue);

                totalList.set(position, map);

                // An entry that reaches zero units leaves the cart, while its row keeps quantity
                // 0.
                if (Integer.parseInt(map.get("quantity")) == 0) {
                    totalList.remove(position);
                }

                subTotal = subTotal - subTotalAmount;

                // The row gets the same new quantity and subtotal so the list shows the change.
                map = currList.get(posMainList);

                map.put("quantity", "" + previousQty);
                map.put("itemsubtotal", "" + currentValue);

                currList.set(posMainList, map);

                roomService.list = currList;
                roomService.notifyDataSetChanged();
                calculateTax();
            }
        }
    }

    @Override
    public void moreInfoClicked(Map<String, String> itemDetail) {
        onClickTotalItmes(itemDetail);
    }

    /**
     * Returns the index in totalList of the entry with the same item id as the row at posMainList,
     * or -1 when the row is null or has no entry.
     */
    private int isMapFound(int posMainList) {
        int position = -1;
        Map<String, String> mainList = currList.get(posMainList);
        if (mainList != null) {
            for (int i = 0; i < totalList.size(); i++) {
                if (totalList.get(i).get("itemid").equals(mainList.get("itemid"))) {
                    int currentQty = Integer.parseInt(mainList.get("quantity"));
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Refreshes the item count label and the cart total label from totalList and subTotal; tax is
     * set to 0, so grandTotal is subTotal rounded to cents.
     */
    public void calculateTax() {
        int totalItemCount = getTotalItemCount();
        // One unit reads "1 Item", any other count such as 0 or 4 reads "Items".
        String strItems = totalItemCount == 1 ? " Item" : " Items";
        totalItems.setText(String.valueOf(totalItemCount + strItems));
        double tempTax = 0;
        tax = tempTax;

        // Rounding to cents: a subTotal of 13.456 gives Math.round(1345.6) = 1346, so grandTotal
        // is 13.46 and the label shows $13.46.
        grandTotal = Math.round((tax + subTotal) * 100) / 100.0;

        cartTotal.setText(String.valueOf("$" + df.format(grandTotal)));
    }

    /**
     * The toolbar back arrow closes the screen directly, without the cancel-order prompt that the
     * hardware back key shows when the cart is not empty.
     */
    public void onClickBack() {
        finish();
    }
}
