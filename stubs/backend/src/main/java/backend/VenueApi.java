// Backend stand-in for the app's web hosts: venue services (notices, the venue's reservable services,
// room-service categories and menus, room-service receipts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.*;

final class VenueApi {
    static void register() {
        Backend.on("/webservice/get_user_notification_posts.php", VenueApi::noticesForUser);
        Backend.on("/webservice/get_user_notification.php", VenueApi::noticesOfVenue);
        Backend.on("/webservice/get_location_reservations.php", VenueApi::reservations);
        Backend.on("/api/room_service/menu/", VenueApi::categories);
        Backend.on("/webservice/location_menu_v2.php", r -> menus(r, false));
        Backend.on("/webservice/location_menu.php?action=GetRoomServiceMenu", r -> menus(r, true));
        Backend.on("/webservice/place_menu_order.php", VenueApi::placeOrder);
        Backend.on("/webservice/get_locations.php", VenueApi::locations);
        Backend.on("/webservice/add_location_db.php", r -> keep(r, true));
        Backend.on("/webservice/delete_location_db.php", r -> keep(r, false));
    }

    /** The notices of the given venues, newest first; Code 404 when there are none. */
    static Object notices(JsonArray venueIds) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject v = byId("venues", s(n, "location_id"));
            if (venueIds.contains(n.get("location_id"))) list.add(with(n, "loc_img", img(s(v, "image_1")), "loc_name", s(v, "name")));
        }
        if (list.size() == 0) return o("Code", "404", "Message", "No notices");
        JsonArray sorted = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) sorted.add(list.get(i));
        return o("Code", "202", "Message", list.size() + " notices", "locations", sorted);
    }

    /** Notices of the venues the user keeps. */
    static Object noticesForUser(Backend.Req r) {
        JsonObject u = byId("users", r.get("userid"));
        return u == null ? o("Code", "404", "Message", "Unknown user") : notices(u.getAsJsonArray("locations"));
    }

    static Object noticesOfVenue(Backend.Req r) {
        JsonArray ids = new JsonArray();
        ids.add(r.get("loc_id"));
        return notices(ids);
    }

    static Object reservations(Backend.Req r) {
        JsonObject v = byId("venues", r.get("location_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : all("reservations")) {
            JsonObject res = e.getAsJsonObject();
            if (v != null && s(res, "status").equals("active") && ("," + s(res, "locations") + ",").contains("," + s(v, "id") + ",")) {
                list.add(OffersApi.offer("reservations", res, num(s(v, "latitude")), num(s(v, "longitude"))));
            }
        }
        if (list.size() == 0) return o("success", "0", "msg", "No reservations at this location");
        return o("success", "1", "totalreservations", String.valueOf(list.size()), "reservations", list);
    }

    static JsonObject roomService(String venueId) {
        return find("room_service", "location_id", venueId);
    }

    /** {menu, item} for an item id of the venue's menus, or null. */
    static JsonObject[] menuItem(String venueId, String itemId) {
        for (JsonElement m : roomService(venueId).getAsJsonArray("menus")) {
            for (JsonElement i : m.getAsJsonObject().getAsJsonArray("items")) {
                if (s(i.getAsJsonObject(), "item_id").equals(itemId)) return new JsonObject[]{m.getAsJsonObject(), i.getAsJsonObject()};
            }
        }
        return null;
    }

    /** GET /api/room_service/menu/{venue}: the venue's categories with the option sets of their items (token required). */
    static Object categories(Backend.Req r) {
        if (byToken(r) == null) return o("success", 0, "message", "Unauthorized");
        JsonObject rs = roomService(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (rs == null) return o("success", 0, "message", "This location has no room service");
        JsonArray data = new JsonArray();
        for (JsonElement c : rs.getAsJsonArray("categories")) {
            JsonArray items = new JsonArray();
            for (JsonElement m : rs.getAsJsonArray("menus")) {
                if (!("," + s(c.getAsJsonObject(), "menus") + ",").contains("," + s(m.getAsJsonObject(), "menu_id") + ",")) continue;
                for (JsonElement i : m.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject it = i.getAsJsonObject();
                    items.add(o("id", s(it, "item_id"), "name", s(it, "item_name"), "price", s(it, "price"),
                            "subitem_details", o("title", s(it, "title")), "subitems", it.get("subitems")));
                }
            }
            JsonObject cat = c.getAsJsonObject();
            data.add(o("id", s(cat, "id"), "name", s(cat, "name"), "image", s(cat, "image"),
                    "allow_bill_to_room", s(cat, "allowBillToRoom"), "items", items));
        }
        return o("success", 1, "message", "", "data", data);
    }

    /** The venue's room-service menus; old gives the older format (action GetRoomServiceMenu), with its own keys. */
    static Object menus(Backend.Req r, boolean old) {
        JsonObject rs = roomService(r.get("locationId"));
        if (rs == null) return o("Code", "404", "msg", "This location has no room service menu");
        JsonArray menus = new JsonArray();
        for (JsonElement e : rs.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : m.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(old ? o("mainmenu", s(m, "type"), "vendorid", s(it, "vendor_id"), "itemid", s(it, "item_id"),
                        "itemname", s(it, "item_name"), "desc", s(it, "description"), "price", s(it, "price"),
                        "datemodified", s(it, "date_modified"), "time", s(it, "date_added"), "type", s(m, "type"))
                        : o("main_menu", s(m, "type"), "vendor_id", s(it, "vendor_id"), "item_id", s(it, "item_id"),
                        "item_name", s(it, "item_name"), "description", s(it, "description"), "price", s(it, "price"),
                        "date_modified", s(it, "date_modified"), "date_added", s(it, "date_added"), "menu_id", s(m, "menu_id")));
            }
            menus.add(old ? o("menuid", s(m, "menu_id"), "menu", items) : o("type", s(m, "type"), "items", items));
        }
        return o("Code", "202", "msg", "", "menus", menus);
    }

    /** A room-service order as the app's receipts MenuOrder, priced from the venue's menu. */
    static JsonObject menuOrder(JsonObject mo) {
        JsonObject v = byId("venues", s(mo, "location_id"));
        JsonArray items = new JsonArray();
        double sub = 0;
        for (JsonElement e : mo.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] mi = menuItem(s(mo, "location_id"), s(line, "item_id"));
            // An order from the app carries each line's total with its chosen options.
            double total = s(line, "item_total").isEmpty() ? num(s(mi[1], "price")) * num(s(line, "qty")) : num(s(line, "item_total"));
            sub += total;
            items.add(o("id", s(mo, "id") + "-" + s(line, "item_id"), "order_id", s(mo, "id"), "item_id", s(line, "item_id"),
                    "menu_id", s(mi[0], "menu_id"), "name", s(mi[1], "item_name"), "category", s(mi[0], "type"),
                    "item_type", s(mi[0], "type"), "qty", s(line, "qty"), "unit_price", s(mi[1], "price"), "item_total", money(total),
                    "vendor_id", s(mi[1], "vendor_id"), "image", "", "date_added", s(mo, "date_ordered")));
        }
        // An order from the app carries its own tax and total.
        double tax = sent(mo, "tax", sub * 0.13);
        return with(mo, "items", items, "sub_total", money(sub), "tax", money(tax), "total_amount", money(sent(mo, "total_amount", sub + tax)),
                "image", img(s(v, "image_1")), "location_clicked", place(v), "user_information", person(byId("users", s(mo, "user_id"))),
                "qr_code", "RS-" + s(mo, "id") + "-" + s(mo, "user_id"));
    }

    /** A room-service order from OrderSummary / RoomNumberService: stored as a menu order, which orders.php then lists. */
    static Object placeOrder(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        if (u == null) return o("code", "404", "message", "Unknown user");
        if (roomService(r.get("location_id")) == null) return o("code", "404", "message", "This location has no room service");
        JsonArray lines = new JsonArray();
        for (JsonElement e : new JsonParser().parse(r.get("items")).getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            if (menuItem(r.get("location_id"), s(it, "item_id")) == null) return o("code", "404", "message", "No menu item " + s(it, "item_id"));
            lines.add(o("item_id", s(it, "item_id"), "qty", s(it, "qty"), "item_total", s(it, "item_total")));
        }
        all("menu_orders").add(o("id", nextId("menu_orders", "id"), "user_id", s(u, "id"), "location_id", r.get("location_id"),
                "room_number", r.get("room_number"), "items", lines, "tax", r.get("tax"), "total_amount", r.get("total_amount"),
                "payment_method", r.get("payment_method"), "payment_status", r.get("payment_status").equals("1") ? "paid" : "unpaid",
                "payment_id", r.get("payment_id"), "status", "pending", "bill_to_room", r.get("bill_to_room"), "note", r.get("note"),
                "buyer_note", "", "delivery_date", r.get("delivery_date"), "delivery_time", r.get("delivery_time"),
                "date_ordered", now(), "date_delivered", ""));
        return o("code", "202", "message", "Your order has been placed");
    }

    /** The venues nearest first, as the app's BusinessLocation: venue_id is the picker's filter code of its tag. */
    static Object locations(Backend.Req r) {
        double lat = num(r.get("lat")), lng = num(r.get("lng"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("success", "0", "msg", "lat and lng are required");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all("venues")) {
            JsonObject v = e.getAsJsonObject(), u = byId("users", s(v, "user_id"));
            int followers = 0, offers = 0, reservations = 0;
            for (JsonElement f : all("users")) if (has(f.getAsJsonObject(), "following", s(u, "id"))) followers++;
            for (String kind : new String[]{"coupons", "products", "reservations"}) {
                for (JsonElement f : all(kind)) {
                    JsonObject x = f.getAsJsonObject();
                    if (!s(x, "status").equals("active")) continue;
                    if ((s(x, "user_id") + s(x, "user")).equals(s(u, "id"))) offers++;
                    if (kind.equals("reservations") && ("," + s(x, "locations") + ",").contains("," + s(v, "id") + ",")) reservations++;
                }
            }
            boolean xp = false;
            for (JsonElement f : all("experiences")) {
                JsonObject x = f.getAsJsonObject();
                xp |= s(x, "status").equals("active") && ("," + s(x, "locations") + ",").contains("," + s(v, "id") + ",");
            }
            list.add(o("id", s(v, "id"), "user_id", s(v, "user_id"), "name", s(v, "name"), "address", s(place(v), "address"),
                    "tag", s(v, "tag"), "venue_id", VENUE_CODES.getOrDefault(s(v, "tag"), "10"), "description", s(v, "description"),
                    "desc", s(v, "description"), "image_1", img(s(v, "image_1")), "image_2", img(s(v, "image_2")),
                    "latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "notify_distance", s(v, "notify_distance"),
                    "has_recommended_experiences", xp ? "1" : "0", "has_room_services", roomService(s(v, "id")) == null ? "0" : "1",
                    "has_reservations", reservations > 0 ? 1 : 0, "km", km(lat, lng, num(s(v, "latitude")), num(s(v, "longitude"))),
                    "user", o("profile", img(s(u, "profile")), "name", fullName(u), "followers", String.valueOf(followers), "offers", String.valueOf(offers))));
        }
        list.sort(Comparator.comparingDouble(x -> x.get("km").getAsDouble()));
        return o("success", "1", "msg", list.size() + " locations", "locations", arr(list));
    }

    static final Map<String, String> VENUE_CODES = new HashMap<>();
    static {
        String[] codes = {"hotel", "1", "cafe", "2", "restaurant", "2", "event", "4", "bar", "5", "mall", "6"};
        for (int i = 0; i < codes.length; i += 2) VENUE_CODES.put(codes[i], codes[i + 1]);
    }

    /** Adds the venue to (or removes it from) the user's saved venues. */
    static Object keep(Backend.Req r, boolean add) {
        JsonObject u = byId("users", r.get("userid")), v = byId("venues", r.get("locationid"));
        if (u == null || v == null) return o("success", "0", "msg", u == null ? "Unknown user" : "Unknown location");
        if (has(u, "locations", s(v, "id")) != add) toggle(u, "locations", s(v, "id"));
        return o("success", "1", "msg", add ? "Location saved" : "Location removed");
    }
}
