/*
 * Shows the logged-in user's receipts. onCreate sets up the toolbar and a vertical RecyclerView,
 * then posts the user id to the orders web service through ParseController. On success chkResponse
 * maps the JSON with Gson into product orders, menu orders and reservation requests. It merges the
 * non-empty groups into one list, reverses ListSorter's order and hands the result to
 * PurchaseReceiptAdapter. A tapped receipt is serialized back to JSON and opened in
 * ReservationReceiptDetailActivity, and the back action depends on whether the screen was reached
 * from checkout.
 */
package com.zalnovel.mobilexp.purchases;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.adapter.PurchaseReceiptAdapter;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.data.receipts.MenuOrder;
import com.zalnovel.mobilexp.data.receipts.MenuOrders;
import com.zalnovel.mobilexp.data.receipts.ProductOrder;
import com.zalnovel.mobilexp.data.receipts.ProductOrders;
import com.zalnovel.mobilexp.data.receipts.Purchases;
import com.zalnovel.mobilexp.data.receipts.Request;
import com.zalnovel.mobilexp.data.receipts.ReservationRequests;
import com.zalnovel.mobilexp.parsecontroller.AsyncTaskCompleteListener;
import com.zalnovel.mobilexp.parsecontroller.ParseController;
import com.zalnovel.mobilexp.parser.ListSorter;
import com.zalnovel.mobilexp.reservations.ReservationReceiptDetailActivity;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.StoreData;
import com.zalnovel.mobilexp.utils.UIHelper;
import com.zalnovel.mobilexp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiptsActivity extends BaseAppCompatActivity implements PurchaseReceiptAdapter.onReceiptClickListener, UIHelper.onBackClickListener {

    private String strUserId;
    private RecyclerView rv;
    boolean from_checkout_process = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mypurchasehistory);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        UIHelper uiHelper = new UIHelper();
        uiHelper.setToolBar(this, toolbar, getString(R.string.receiptTitle));

        strUserId = SharedPrefUtility.getLoggedUserId(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(false);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv.setLayoutManager(lm);

        loadReceiptsFromServer();

        // The flag is read after the load has started, which works because only onClickBack
        // consults it.
        from_checkout_process = getIntent().getBooleanExtra("from_checkout_process", false);
    }

    private void loadReceiptsFromServer()
    {
        Map<String, String> inputData = new HashMap<>();
        inputData.put("url", "https://api.shop.example/webservice/orders.php");
        inputData.put("userid", strUserId);

        new ParseController(this, inputData, true, new AsyncTaskCompleteListener() {
            @Override
            public void onSuccess(String response) {
                chkResponse(response);
            }

            @Override
            public void onFailed(String response) {
                StoreData.showAlert(ReceiptsActivity.this, "Date Failed", response);
            }
        });

    }

    private void chkResponse(String response)
    {
        try {
            JSONObject obj = new JSONObject(response);


            // Only code "202" counts as success; any other code shows the server's message, and a
            // missing "code" key throws JSONException into the catch below.
            if (obj.getString("code").equals("202")) {

                // Gson maps the whole response object to Purchases, so a group missing from the
                // JSON is null here and its getter below throws, which ends in the toast from the
                // catch.
                Purchases purchases = new Gson().fromJson(obj.toString(), Purchases.class);

                ProductOrders productOrderstemp = purchases.getProductOrders();
                MenuOrders menuOrderstemp  = purchases.getMenuOrders();
                ReservationRequests reservationRequeststemp = purchases.getReservationRequests();

                ArrayList<ProductOrder> productOrder = productOrderstemp.getProductOrder();
                ArrayList<MenuOrder> menuOrder = menuOrderstemp.getMenuOrder();
                ArrayList<Request> requestsArraylist = reservationRequeststemp.getRequests();

                ArrayList<Object> arrayList = new ArrayList<>();

                // A group is added only when its total is non-blank and parses to more than zero.
                // A non-numeric total throws NumberFormatException into the catch, so one bad
                // total means no receipts are shown at all.
                if (!checkBlank(""+productOrderstemp.getTotal()) && Integer.parseInt(productOrderstemp.getTotal()) >0){
                    arrayList.addAll(productOrder);
                }
                if (!checkBlank(""+menuOrderstemp.getTotal()) && Integer.parseInt(menuOrderstemp.getTotal()) >0){
                    arrayList.addAll(menuOrder);
                }
                if (!checkBlank(""+reservationRequeststemp.getTotal()) && Integer.parseInt(reservationRequeststemp.getTotal()) >0) {
                    arrayList.addAll(requestsArraylist);
                }

                // The three receipt types are mixed in one Object list and ordered by ListSorter;
                // the reverse flips that order before display.
                ArrayList<Object> sortedList = ListSorter.sortReceipts(arrayList);
                Collections.reverse(sortedList);
                PurchaseReceiptAdapter adapter = new PurchaseReceiptAdapter(sortedList,this);
                rv.setAdapter(adapter);

            } else {
                StoreData.showAlert(this, "Date Failed", obj.getString("message"));
            }

        }catch (Exception e){
            // Any failure while parsing or building the list leaves the RecyclerView without an
            // adapter and only shows the exception message.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage()+"", Toast.LENGTH_LONG).show();;
        }
    }

    @Override
    public void onClickBack()
    {
        // When coming from checkout, the task is cleared and the news feed starts fresh.
        // finishAffinity closes this screen together with the activities below it, so back cannot
        // return into the checkout steps.
        if (from_checkout_process){
            Intent home = new Intent(this, NewsFeedActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            this.finishAffinity();
        }else {
            this.finish();
        }
    }

    @Override
    public void onReceiptClick(Object receipt)
    {
        Gson gson = new Gson();

        Intent resDetailReceiptActivity = new Intent(this, ReservationReceiptDetailActivity.class);
         // Type 0 is a product order and type 2 a menu order. Every other value is treated as a
         // reservation Request, and the cast throws ClassCastException if the object is not one.
         int requestType = Utils.getReceiptTypeFromObject(receipt);
        if (requestType == 0){
            String json = gson.toJson((ProductOrder) receipt);

            // All three kinds open the same detail activity, differing only in the serialized
            // receipt under "res_detail" and the constant under "Type".
            resDetailReceiptActivity.putExtra("res_detail", json);
            resDetailReceiptActivity.putExtra("Type", Utils.PRODUCT_ORDER_RECEIPT);
            this.startActivity(resDetailReceiptActivity);

        }else if (requestType == 2){

            String json = gson.toJson((MenuOrder) receipt);

            resDetailReceiptActivity.putExtra("res_detail", json);
            resDetailReceiptActivity.putExtra("Type", Utils.MENU_ORDER_RECEIPT);
            this.startActivity(resDetailReceiptActivity);

        }else {
            String json = gson.toJson((Request) receipt);

            resDetailReceiptActivity.putExtra("res_detail", json);
            resDetailReceiptActivity.putExtra("Type", Utils.RESERVATION_ORDER_RECEIPT);
            this.startActivity(resDetailReceiptActivity);

        }
    }
}
