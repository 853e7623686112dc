// Backend stand-in for the app's web hosts: offers (coupons, products, reservations) near a point or by id,
// coupon clicks and redemptions, reservation requests and the user's purchases.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.*;

final class OffersApi {
    static void register() {
        Backend.on("/webserviceapp/MainWebservice.php?action=GetNearByOffersandroid", OffersApi::nearby);
        Backend.on("/webservice/get_coupon.php", one("coupons", "coupon_id"));
        Backend.on("/webservice/get_product.php", one("products", "product_id"));
        Backend.on("/webservice/get_reservation.php", one("reservations", "reservation_id"));
        Backend.on("/webservice/get_all_coupons.php", ofCampaign("coupons"));
        Backend.on("/webservice/get_all_reservation.php", ofCampaign("reservations"));
        Backend.on("/webservice/user_clicks_coupon.php", OffersApi::click);
        Backend.on("/webservice/radeem_coupon.php", OffersApi::redeem);
        Backend.on("/webservice/coupon_redemptions.php", OffersApi::redemptions);
        Backend.on("/webservice/reservation_requests.php", OffersApi::reservationRequests);
        Backend.on("/webservice/orders.php", OffersApi::orders);
        Backend.on("/webservice/get_all_products.php", ofCampaign("products"));
        Backend.on("/webservice/add_order.php", OffersApi::addOrder);
        Backend.on("/webservice/add_reservation_request.php", OffersApi::addReservationRequest);
    }

    /** An offer as the app's Coupons/Products/Reservations: its venues expanded, distance (km) and lat/lng of the nearest. */
    static JsonObject offer(String kind, JsonObject item, double lat, double lng) {
        JsonObject x = item.deepCopy();
        JsonArray locs = new JsonArray();
        JsonObject near = null;
        double best = Double.NaN;
        for (String id : s(item, "locations").split(",")) {
            JsonObject v = byId("venues", id.trim());
            if (v == null) continue;
            locs.add(place(v));
            double k = km(lat, lng, num(s(v, "latitude")), num(s(v, "longitude")));
            if (near == null || k < best) {
                best = k;
                near = v;
            }
        }
        x.add("location", locs);
        x.addProperty("lat", s(near, "latitude"));
        x.addProperty("lng", s(near, "longitude"));
        x.addProperty("distance", Double.isNaN(best) ? "0.00" : money(best));
        JsonObject c = byId("campaigns", s(item, "campaign"));
        x.addProperty("campaign_name", s(c, "name"));
        x.addProperty("campaignuid", s(c, "id"));
        x.addProperty("total", "1");
        if (kind.equals("coupons")) {
            x.addProperty("type", "coupon");
        } else if (kind.equals("products")) {
            x.addProperty("type", "product");
            x.add("pickup_locations", s(item, "for_pickup").equals("1") ? locs : new JsonArray());
            JsonArray ship = new JsonArray();
            for (String id : s(item, "shipping").split(",")) {
                JsonObject v = byId("venues", id.trim());
                if (v != null) ship.add(o("name", s(v, "name"), "latitude", s(v, "latitude"), "longitude", s(v, "longitude"),
                        "images", place(v).get("images")));
            }
            x.add("shipping_location", ship);
        } else {
            x.addProperty("type", "reservation");
            x.add("reservation_locations", locs);
            JsonArray booked = new JsonArray();
            for (JsonElement e : all("reservation_requests")) {
                JsonObject q = e.getAsJsonObject();
                if (s(q, "reservation_id").equals(s(item, "id")) && !s(q, "status").equals("cancelled")) {
                    booked.add(o("date", s(q, "date"), "time_start", s(q, "time_start"), "time_end", s(q, "time_end")));
                }
            }
            x.add("booked_schedule", booked);
        }
        return x;
    }

    /**
     * The active offers within dist km, nearest first. With a campaign only that campaign's offers; without,
     * the nearest offer of each campaign, its "total" counting the campaign's offers in range.
     */
    static JsonArray near(String kind, double lat, double lng, double dist, String campaign) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(kind)) {
            JsonObject item = e.getAsJsonObject();
            String end = s(item, "end_date") + s(item, "date_end");
            if (!s(item, "status").equals("active") || (!end.isEmpty() && end.compareTo(today()) < 0)) continue;
            if (campaign != null && !s(item, "campaign").equals(campaign)) continue;
            JsonObject x = offer(kind, item, lat, lng);
            if (num(s(x, "distance")) <= dist) found.add(x);
        }
        found.sort(Comparator.comparingDouble(x -> num(s(x, "distance"))));
        if (campaign != null) return arr(found);
        Map<String, Integer> count = new HashMap<>();
        for (JsonObject x : found) count.merge(s(x, "campaign"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject x : found) {
            if (!seen.add(s(x, "campaign"))) continue;
            x.addProperty("total", String.valueOf(count.get(s(x, "campaign"))));
            out.add(x);
        }
        return out;
    }

    static Object nearby(Backend.Req r) {
        double lat = num(r.get("lat")), lng = num(r.get("lng")), dist = num(r.get("dist"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("success", "0", "msg", "lat and lng are required");
        if (Double.isNaN(dist)) dist = 50;
        JsonObject out = o("success", "1");
        int n = 0;
        for (String kind : new String[]{"coupons", "products", "reservations"}) {
            JsonArray list = near(kind, lat, lng, dist, null);
            out.add(kind, list);
            out.addProperty("total" + kind, String.valueOf(list.size()));
            n += list.size();
        }
        if (n == 0) return o("success", "0", "msg", "No offers within " + r.get("dist") + " km");
        out.addProperty("msg", n + " offers nearby");
        return out;
    }

    /** One offer by id; the answer's key is the list name (coupons/products/reservations). */
    static Backend.Api one(String kind, String idParam) {
        return r -> {
            JsonObject item = byId(kind, r.get(idParam));
            if (item == null) return o("success", "0", "message", "No offer with id " + r.get(idParam));
            return o("success", "1", "message", "", kind, offer(kind, item, num(r.get("lat")), num(r.get("lng"))));
        };
    }

    static Backend.Api ofCampaign(String kind) {
        return r -> {
            double dist = num(r.get("distance"));
            JsonArray list = near(kind, num(r.get("lat")), num(r.get("lng")), Double.isNaN(dist) ? 50 : dist, r.get("campaignId"));
            if (list.size() == 0) return o("code", "404", "total", "0", "message", "No offers of this campaign nearby");
            return o("code", "202", "total", String.valueOf(list.size()), kind, list);
        };
    }

    /** Records a view of a coupon; a logged-in viewer gets the QR code that identifies them at redemption. */
    static Object click(Backend.Req r) {
        JsonObject c = byId("coupons", r.get("coupon"));
        if (c == null) return o("Code", "404", "Message", "Coupon not found");
        all("clicks").add(o("coupon_id", s(c, "id"), "coupon_owner", r.get("coupon_owner"), "user_id", r.get("app_user_id"), "date", now()));
        if (r.get("app_user_id").isEmpty()) return o("Code", "202", "Message", "Click registered");
        JsonObject u = byId("users", r.get("app_user_id"));
        if (u == null) return o("Code", "404", "Message", "Unknown user");
        if (num(s(c, "total_coupon_available")) <= 0 || s(c, "end_date").compareTo(today()) < 0) {
            return o("Code", "403", "Message", "This coupon is no longer available");
        }
        return o("Code", "202", "Message", "Click registered", "qr_code", s(c, "coupon_code") + "-" + s(u, "id"));
    }

    /** Redeems a coupon at the venue whose redemption code was typed or scanned. */
    static Object redeem(Backend.Req r) {
        JsonObject c = find("coupons", "coupon_code", r.get("coupon_code"));
        JsonObject u = byId("users", r.get("app_user_id"));
        JsonObject v = find("venues", "code", r.get("location_code"));
        if (c == null) return o("Code", "404", "Message", "Unknown coupon code");
        if (u == null) return o("Code", "404", "Message", "Please log in to redeem");
        if (v == null) return o("Code", "404", "Message", "Unknown location code " + r.get("location_code"));
        if (!("," + s(c, "locations") + ",").contains("," + s(v, "id") + ",")) {
            return o("Code", "403", "Message", "This coupon is not valid at " + s(v, "name"));
        }
        int left = (int) num(s(c, "total_coupon_available"));
        if (left <= 0) return o("Code", "403", "Message", "All coupons have been redeemed");
        c.addProperty("total_coupon_available", String.valueOf(left - 1));
        String id = nextId("redemptions", "redemption_id");
        all("redemptions").add(o("redemption_id", id, "coupon_id", s(c, "id"), "user_id", s(u, "id"), "location_id", s(v, "id"),
                "date_redeemed", now(), "status", "redeemed", "scanned_by", s(v, "name")));
        return o("Code", "202", "Message", "Redemption Successful", "redemption_id", id, "total_coupon_available", String.valueOf(left - 1));
    }

    static Object redemptions(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        if (u == null) return o("code", "404", "total", "0", "message", "Unknown user");
        JsonArray list = new JsonArray();
        for (JsonElement e : all("redemptions")) {
            JsonObject rd = e.getAsJsonObject();
            if (!s(rd, "user_id").equals(s(u, "id"))) continue;
            JsonObject c = byId("coupons", s(rd, "coupon_id"));
            JsonArray pics = new JsonArray();
            for (JsonElement p : c.getAsJsonArray("images")) pics.add(o("image", p.getAsString()));
            JsonObject info = with(c, "images", pics, "coupon_id", s(c, "id"), "coupon_status", s(c, "status"));
            list.add(o("redemption_id", s(rd, "redemption_id"), "coupon_id", s(c, "id"), "coupon_information", info,
                    "coupon_owner", s(c, "user_id"), "date_redeemed", s(rd, "date_redeemed"),
                    "owner_information", person(byId("users", s(c, "user_id"))),
                    "redemption_location", place(byId("venues", s(rd, "location_id"))), "scanned_by", s(rd, "scanned_by"),
                    "status", s(rd, "status"), "user_information", person(u)));
        }
        return o("code", "200", "total", String.valueOf(list.size()), "coupon_redemptions", list);
    }

    /**
     * A reservation request as the app's Reservation_requests / receipts Request: its total as posted, or worked out
     * from the rate as the app prices it (a time slot as its calendar does, any other booking at the rate), no tax.
     */
    static JsonObject request(JsonObject q) {
        JsonObject res = byId("reservations", s(q, "reservation_id"));
        JsonObject v = byId("venues", s(q, "location_id"));
        JsonObject u = byId("users", s(q, "user_id"));
        JsonObject svc = res.getAsJsonArray("services").get(0).getAsJsonObject();
        double rate = sent(q, "rate", num(s(svc, "rate")));
        String[] a = s(q, "time_start").split(":"), b = s(q, "time_end").split(":");
        double hours = a.length < 2 || b.length < 2 ? 0 : (Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1]) - Integer.parseInt(a[0]) * 60 - Integer.parseInt(a[1])) / 60.0;
        String type = s(svc, "rate_type");
        double sub = sent(q, "total_amount", hours <= 0 ? rate : type.equals("per_hour") ? rate * Math.ceil(hours)
                : type.equals("per_day") ? rate * (Math.floor(hours) > 12 ? 2 : 1) : rate * 2 * Math.ceil(hours));
        JsonArray locs = offer("reservations", res, Double.NaN, Double.NaN).getAsJsonArray("reservation_locations");
        return with(q, "name", s(res, "name"), "description", s(res, "description"), "image", s(res, "image"),
                "terms", s(res, "terms"), "end_date", s(q, "date"), "sub_total", money(sub), "tax_amount", "0.00",
                "total_amount", money(sub), "user_full_name", fullName(u), "qr_code", "RSV-" + s(q, "id") + "-" + s(u, "id"),
                "services", res.get("services"), "reservation_location", place(v), "reservation_locations", locs,
                "location_clicked", place(v), "location_clicked_name", s(v, "name"), "user_information", person(u),
                "owner_information", person(byId("users", s(res, "user"))), "last_modified", s(q, "log_date"));
    }

    /** A booking from ReservationInfo: stored as a pending request, which reservation_requests.php and orders.php then list. */
    static Object addReservationRequest(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        JsonObject res = byId("reservations", r.get("reservation_id"));
        if (u == null) return o("code", "404", "message", "Unknown user");
        if (res == null) return o("code", "404", "message", "No reservation with id " + r.get("reservation_id"));
        String loc = r.get("reservation_location").isEmpty() ? s(res, "locations").split(",")[0] : r.get("reservation_location");
        all("reservation_requests").add(o("id", nextId("reservation_requests", "id"), "reservation_id", s(res, "id"), "user_id", s(u, "id"),
                "location_id", loc, "date", r.get("date"), "time_start", time(r.get("time_start")), "time_end", time(r.get("time_end")),
                "number_of_persons", r.get("number_of_persons"), "notes", r.get("notes"), "status", "pending", "arrival_status", "",
                "payment_method", r.get("payment_method"), "payment_status", r.get("payment_status").equals("1") ? "paid" : "unpaid",
                "txn_id", r.get("txn_id"), "phone_number", r.get("phone_number"), "total_amount", r.get("total_amount"), "log_date", now()));
        return o("code", "202", "message", "Your reservation request has been sent");
    }

    /** A time as the app's receipts read it (HH:mm:ss), from 24-hour or "hh:mm a" text; none is midnight. */
    static String time(String t) {
        if (t.isEmpty()) return "00:00:00";
        String f = t.matches(".*[AaPp][Mm]") ? "hh:mm a" : t.length() == 5 ? "HH:mm" : "HH:mm:ss";
        return java.time.LocalTime.parse(t.toUpperCase(), java.time.format.DateTimeFormatter.ofPattern(f, java.util.Locale.US))
                .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static Object reservationRequests(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        if (u == null) return o("code", "404", "message", "Unknown user", "Message", "Unknown user");
        JsonArray list = new JsonArray();
        for (JsonElement e : all("reservation_requests")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject res = byId("reservations", s(q, "reservation_id"));
            if (s(q, "user_id").equals(s(u, "id")) && (r.get("owner_id").isEmpty() || s(res, "user").equals(r.get("owner_id")))
                    && (r.get("status").isEmpty() || s(q, "status").equals(r.get("status")))) list.add(request(q));
        }
        return o("code", "200", "message", list.size() + " reservation requests", "reservation_requests", list);
    }

    /** A product order with its amount, tax and total as posted, or worked out as the app prices it (only shipping adds 13% and 10). */
    static JsonObject productOrder(JsonObject po) {
        JsonObject pr = byId("products", s(po, "product_id"));
        JsonObject v = byId("venues", s(po, "location_id"));
        boolean shipped = s(po, "purchasetype").equals("shipping");
        double sub = sent(po, "amount", sent(po, "unit_price", num(s(pr, "new_price"))) * num(s(po, "quantity")));
        double tax = sent(po, "tax", shipped ? sub * 0.13 : 0);
        return with(po, "amount", money(sub), "tax", money(tax), "total_amount", money(sent(po, "total_amount", sub + tax + (shipped ? 10 : 0))),
                "image", s(pr, "image"), "latitude", s(v, "latitude"), "longitude", s(v, "longitude"),
                "qr_code", "PRD-" + s(po, "id") + "-" + s(po, "user_id"), "last_modified", s(po, "log_date"),
                "user_information", person(byId("users", s(po, "user_id"))), "owner_information", person(byId("users", s(pr, "user"))),
                "pickup_location_information", o("location_id", s(v, "id"), "address", s(place(v), "address")),
                "shipping_location_information", o("address", s(po, "shipping_address")),
                "product_information", o("id", s(pr, "id"), "product_name", s(pr, "product_name"), "description", s(pr, "description"),
                        "barcode", s(pr, "barcode"), "terms", s(pr, "terms"), "quantity", s(po, "quantity"), "unit_price", s(pr, "new_price"),
                        "total_amount", money(sub), "pickup_locations", offer("products", pr, Double.NaN, Double.NaN).get("pickup_locations")));
    }

    /** An order from ProductDelivery / ProductPickupActivity: stored, one unit taken from stock; orders.php then lists it. */
    static Object addOrder(Backend.Req r) {
        JsonObject u = byId("users", r.get("userid"));
        JsonObject pr = byId("products", r.get("product_id"));
        if (u == null) return o("code", "404", "message", "Unknown user");
        if (pr == null) return o("code", "404", "message", "No product with id " + r.get("product_id"));
        int left = (int) num(s(pr, "quantity")), n = (int) num(r.get("quantity"));
        if (left < n) return o("code", "403", "message", "Only " + left + " left in stock");
        pr.addProperty("quantity", String.valueOf(left - n));
        boolean pickup = r.get("shipping_method").equals("pickup");
        String address = String.join(" ", r.get("shipping_address"), r.get("shipping_address_2"), r.get("shipping_city"),
                r.get("shipping_state"), r.get("shipping_country"), r.get("shipping_zip_code")).trim();
        all("product_orders").add(o("id", nextId("product_orders", "id"), "user_id", s(u, "id"), "product_id", s(pr, "id"),
                "location_id", pickup ? r.get("pickup_location") : r.get("location_id"), "quantity", String.valueOf(n),
                "purchasetype", r.get("shipping_method"), "shipping_method", r.get("shipping_method"), "payment_method", r.get("payment_method"),
                "payment_status", r.get("payment_status").equals("1") ? "paid" : "unpaid", "status", "pending",
                "transaction_id", r.get("transaction_id"), "tracking_code", "", "notes", "", "shipping_address", address,
                "amount", r.get("amount"), "tax", r.get("tax"), "total_amount", r.get("total_amount"), "log_date", now()));
        return o("code", "202", "message", "Your order has been placed");
    }

    static Object orders(Backend.Req r) {
        JsonObject u = byId("users", r.get("userid"));
        if (u == null) return o("code", "404", "message", "Unknown user");
        List<JsonObject> products = new ArrayList<>(), menus = new ArrayList<>(), requests = new ArrayList<>();
        for (JsonElement e : all("product_orders")) if (s(e.getAsJsonObject(), "user_id").equals(s(u, "id"))) products.add(productOrder(e.getAsJsonObject()));
        for (JsonElement e : all("menu_orders")) if (s(e.getAsJsonObject(), "user_id").equals(s(u, "id"))) menus.add(VenueApi.menuOrder(e.getAsJsonObject()));
        for (JsonElement e : all("reservation_requests")) if (s(e.getAsJsonObject(), "user_id").equals(s(u, "id"))) requests.add(request(e.getAsJsonObject()));
        if (products.isEmpty() && menus.isEmpty() && requests.isEmpty()) return o("code", "404", "message", "No purchases yet");
        return o("code", "202", "message", "",
                "product_orders", o("ProductOrder", arr(products), "total", String.valueOf(products.size())),
                "menu_orders", o("MenuOrder", arr(menus), "total", String.valueOf(menus.size())),
                "reservation_requests", o("Request", arr(requests), "total", String.valueOf(requests.size())));
    }
}
