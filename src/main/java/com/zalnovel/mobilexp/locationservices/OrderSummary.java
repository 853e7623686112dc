/*
 * onCreate turns the cart extra into on-screen rows and Item objects, shows the totals and fills
 * the shared order map with every field the request needs. The note dialog and the place-order
 * button then only update that map. Placing the order asks PayPalCheckout to pay the total. When
 * pay returns false the order is sent at once as COD; otherwise onActivityResult sends it with the
 * approved payment id. sendOrder writes the payment fields last, so a subclass such as
 * RoomNumberService can change the map before calling it.
 */
package com.zalnovel.mobilexp.locationservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.OrdersWriteNoteFragment;
import com.zalnovel.mobilexp.custom.BaseAppCompatActivity;
import com.zalnovel.mobilexp.data.receipts.Item;
import com.zalnovel.mobilexp.utils.PayPalCheckout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The room-service cart from RoomService with its totals and an optional note. A non-zero total is
 * paid with PayPal, then the order is posted in the shape of data.receipts.MenuOrder.
 * RoomNumberService bills the same order to the room instead.
 */
public class OrderSummary extends BaseAppCompatActivity {
    /**
     * Travels inside the order map under the key url rather than being passed separately.
     */
    private static final String ORDER_URL = "https://www.menu-service.example/webservice/place_menu_order.php";

    /**
     * The request being built, with every value a string, amounts included. It is protected so a
     * subclass can overwrite entries before sendOrder.
     */
    protected HashMap<String, String> order = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.order_summary_title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // The list extra must be an ArrayList of string maps; the cast is unchecked, hence the
        // suppression.
        ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) extras.getSerializable("list");
        LinearLayout itemsLayout = findViewById(R.id.itemsLayout);
        ArrayList<Item> items = new ArrayList<>();
        for (Map<String, String> map : list) {
            TextView row = new TextView(this);
            // Example: itemname Tea, quantity 2 and itemsubtotal 6.00 show as "Tea x 2   $6.00".
            row.setText(map.get("itemname") + " x " + map.get("quantity") + "   $" + map.get("itemsubtotal"));
            itemsLayout.addView(row);
            // Each cart map is copied key by key into an Item; the map's type key becomes the
            // category.
            Item item = new Item();
            item.setItemId(map.get("itemid"));
            item.setMenuId(map.get("menuid"));
            item.setVendorId(map.get("vendorid"));
            item.setName(map.get("itemname"));
            item.setCategory(map.get("type"));
            item.setQty(map.get("quantity"));
            item.setUnitPrice(map.get("price"));
            item.setItemTotal(map.get("itemsubtotal"));
            items.add(item);
        }
        ((TextView) findViewById(R.id.tvSubtotal)).setText(getString(R.string.checkout_subtotal_line, extras.getString("subtotal")));
        ((TextView) findViewById(R.id.tvTax)).setText(getString(R.string.checkout_tax_line, extras.getString("tax")));
        ((TextView) findViewById(R.id.tvTotal)).setText(getString(R.string.checkout_total_line, extras.getString("grandtotal")));

        order.put("url", ORDER_URL);
        order.put("user_id", getLoginUserId());
        order.put("location_id", extras.getString("location_id"));
        // Items go as one JSON string inside the map, not as separate fields.
        order.put("items", new Gson().toJson(items));
        order.put("sub_total", extras.getString("subtotal"));
        order.put("tax", extras.getString("tax"));
        order.put("total_amount", extras.getString("grandtotal"));
        order.put("room_number", extras.getString("roomno"));
        // Starts as a normal paid order; RoomNumberService switches this to 1.
        order.put("bill_to_room", "0");
        order.put("delivery_date", extras.getString("order_date"));
        order.put("delivery_time", extras.getString("order_time"));
        // Empty until the note dialog is dismissed, which overwrites it with the entered text and
        // shows it on screen.
        order.put("note", "");

        findViewById(R.id.btnAddNote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog: setData fills its view once created, and the note
                // comes back through onDismissListener.
                final OrdersWriteNoteFragment noteFragment = OrdersWriteNoteFragment.newInstance();
                noteFragment.setOnViewCreateListener(new OrdersWriteNoteFragment.OnViewCreateListener() {
                    @Override
                    public void onWindowViewCreated(View view) {
                        noteFragment.setData(view);
                    }

                    @Override
                    public void onDismissListener(String note) {
                        order.put("note", note);
                        ((TextView) findViewById(R.id.tvNote)).setText(note);
                    }
                });
                noteFragment.show(getSupportFragmentManager(), "OrdersWriteNoteFragment");
            }
        });
        findViewById(R.id.btnPlaceOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlaceOrder();
            }
        });

        // PayPalCheckout.startService runs once here, before the button can call pay.
        PayPalCheckout.startService(this);
    }

    private void onClickPlaceOrder() {
        // total_amount must parse as a decimal: "12.50" is passed as 12.50, while null or text
        // such as "$12" makes the BigDecimal constructor throw. When pay returns false the order
        // goes out straight away with payment id -1 and method COD.
        if (!PayPalCheckout.pay(this, new BigDecimal(order.get("total_amount")), "Room Service")) sendOrder("-1", "COD");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null id from approvedPaymentId leads to sendOrder; a null id sends nothing.
        String paymentId = PayPalCheckout.approvedPaymentId(this, requestCode, resultCode, data);
        if (paymentId != null) sendOrder(paymentId, "PayPal");
    }

    protected void sendOrder(String paymentId, String paymentMethod) {
        order.put("payment_id", paymentId);
        order.put("payment_method", paymentMethod);
        // A bill-to-room order is paid later, with the room's bill.
        order.put("payment_status", order.get("bill_to_room").equals("1") ? "0" : "1");
        PayPalCheckout.placeOrder(this, order);
    }
}
