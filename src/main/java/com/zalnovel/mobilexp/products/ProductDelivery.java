/*
 * Checkout for buying one product and shipping it to the address stored in DatabaseHelper.
 * onCreate parses the product from "myProduct" and lets initCheckout set tax, shipping and the
 * screen's mode, then fixes the total from those values. Buy checks isReady, then either hands the
 * total to PayPalCheckout or posts at once; an approved payment comes back through
 * onActivityResult to sendOrder. initCheckout, isReady and putOrderDetails are the hooks a
 * subclass overrides to change the mode, while pricing, payment and posting stay here.
 */
package com.zalnovel.mobilexp.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zalnovel.mobilexp.Models.Products;
import com.zalnovel.mobilexp.Models.UserAddress;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.account.UpdateAddressActivity;
import com.zalnovel.mobilexp.data.DatabaseHelper;
import com.zalnovel.mobilexp.utils.PayPalCheckout;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Buys one product for delivery to the saved address, priced as the experience checkout prices
 * shipped items (13% tax and 10 shipping). ProductPickupActivity reuses it for pickup. A non-zero
 * total is paid with PayPal before the order is posted; a free one is posted at once.
 */
public class ProductDelivery extends AppCompatActivity {
    /**
     * Sent in the order map under "url", the key ParseController takes as the endpoint.
     */
    private static final String ORDER_URL = "https://api.shop.example/webservice/add_order.php";

    /**
     * Shared with subclasses, which read its pickup locations; set once in onCreate from the
     * "myProduct" JSON.
     */
    protected Products product;
    /**
     * Tax and shipping start at zero, and only this class's initCheckout replaces them, so an
     * override that skips it prices with no tax or shipping.
     */
    protected BigDecimal tax = new BigDecimal(0);
    protected BigDecimal shipping = new BigDecimal(0);
    /**
     * Fixed in onCreate at two decimals; it is the amount given to PayPal and sent as
     * total_amount.
     */
    private BigDecimal total;
    /**
     * Created only by this class's initCheckout; onResume reads it to decide whether to load an
     * address.
     */
    private DatabaseHelper db;
    private UserAddress userAddress;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_delivery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backbutton));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        product = new Gson().fromJson(getIntent().getStringExtra("myProduct"), Products.class);
        ((TextView) findViewById(R.id.tvProductName)).setText(product.getProduct_name());
        UIHelper.loadImageViaPicasso(this, (ImageView) findViewById(R.id.imgProduct), R.drawable.loading, product.getImage());
        // Must run after product is parsed, because tax is derived from its price. It must also
        // run before total is computed below, which reads tax and shipping.
        initCheckout();

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        BigDecimal price = new BigDecimal(product.getNew_price());
        // Example: a price of 9.99 gives tax 1.2987 and shipping 10, so the sum 21.2887 rounds
        // half up to 21.29.
        total = price.add(tax).add(shipping).setScale(2, BigDecimal.ROUND_HALF_UP);
        ((TextView) findViewById(R.id.tvPrice)).setText(getString(R.string.checkout_price_line, decimalFormat.format(price)));
        ((TextView) findViewById(R.id.tvTax)).setText(getString(R.string.checkout_tax_line, decimalFormat.format(tax)));
        ((TextView) findViewById(R.id.tvShipping)).setText(getString(R.string.checkout_shipping_line, decimalFormat.format(shipping)));
        ((TextView) findViewById(R.id.tvTotal)).setText(getString(R.string.checkout_total_line, decimalFormat.format(total)));
        findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBuy();
            }
        });

        PayPalCheckout.startService(this);
    }

    protected void initCheckout() {
        setTitle(R.string.product_delivery_title);
        db = new DatabaseHelper(this);
        // 13% of the price, kept unrounded here; it is rounded only inside total and in the tax
        // field sent with the order.
        tax = new BigDecimal(product.getNew_price()).multiply(new BigDecimal("0.13"));
        shipping = new BigDecimal(10);
        findViewById(R.id.deliveryLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.btnUpdateAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAddressActivity.updateAddressClicked(ProductDelivery.this);
                startActivity(new Intent(ProductDelivery.this, UpdateAddressActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so an address saved in UpdateAddressActivity shows at once.
        if (db == null) return;
        userAddress = db.getAddress();
        ((TextView) findViewById(R.id.tvAddress)).setText(userAddress.isAddressExist()
                ? userAddress.getFirstName() + " " + userAddress.getLastName() + "\n" + userAddress.getUserAddress1() + " " + userAddress.getUserAddress2()
                + " " + userAddress.getUserCity() + "\n" + userAddress.getUserState() + " " + userAddress.getUserCountry() + " " + userAddress.getUserZipCode()
                + "\n" + userAddress.getUserPhoneNumber()
                : getString(R.string.product_delivery_no_address));
    }

    /**
     * Reads the userAddress loaded in onResume, which runs before the Buy button can be pressed.
     */
    protected boolean isReady() {
        if (!userAddress.isAddressExist()) UIHelper.showToast(this, "Please update you Address");
        return userAddress.isAddressExist();
    }

    /**
     * Called last in sendOrder, so these keys sit beside the common ones; each value comes from
     * the address loaded on the latest resume.
     */
    protected void putOrderDetails(HashMap<String, String> order) {
        order.put("shipping_method", "shipping");
        order.put("shipping_first_name", userAddress.getFirstName());
        order.put("shipping_last_name", userAddress.getLastName());
        order.put("shipping_address", userAddress.getUserAddress1());
        order.put("shipping_address_2", userAddress.getUserAddress2());
        order.put("shipping_city", userAddress.getUserCity());
        order.put("shipping_state", userAddress.getUserState());
        order.put("shipping_country", userAddress.getUserCountry());
        order.put("shipping_zip_code", userAddress.getUserZipCode());
        order.put("shipping_phone_number", userAddress.getUserPhoneNumber());
    }

    private void onClickBuy() {
        if (!isReady()) return;
        // If pay returns false, the order is posted at once as COD with transaction id -1.
        // Otherwise the PayPal outcome arrives through onActivityResult.
        if (!PayPalCheckout.pay(this, total, product.getProduct_name())) sendOrder("-1", "COD");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null id means this result carries no approved payment, so nothing is posted.
        String paymentId = PayPalCheckout.approvedPaymentId(this, requestCode, resultCode, data);
        if (paymentId != null) sendOrder(paymentId, "PayPal");
    }

    /**
     * Posts the order with the keys of data.receipts.ProductOrder and its product_information.
     */
    private void sendOrder(String transactionId, String paymentMethod) {
        HashMap<String, String> order = new HashMap<>();
        order.put("url", ORDER_URL);
        order.put("userid", getIntent().getStringExtra("userid"));
        order.put("product_id", product.getId());
        order.put("vendor_id", product.getUser());
        // Quantity is always 1, which is why unit_price and amount are both the plain price.
        order.put("quantity", "1");
        order.put("unit_price", product.getNew_price());
        order.put("amount", product.getNew_price());
        // Example: a tax of 1.2987 is sent as "1.30"; total is already at two decimals.
        order.put("tax", tax.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        order.put("total_amount", total.toString());
        order.put("location_id", SharedPrefUtility.getInstance().getSavedLocationId(this));
        LatLng location = SharedPrefUtility.getCurrentLocation(this);
        order.put("latitude", String.valueOf(location.latitude));
        order.put("longitude", String.valueOf(location.longitude));
        order.put("payment_method", paymentMethod);
        order.put("payment_status", "1");
        order.put("transaction_id", transactionId);
        // Lets a subclass add its own delivery keys after the shared ones.
        putOrderDetails(order);
        PayPalCheckout.placeOrder(this, order);
    }
}
