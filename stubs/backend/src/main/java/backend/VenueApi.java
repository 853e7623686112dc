// Backend stand-in for the app's web hosts: venue services (notices, the venue's reservable services,
// room-service categories and menus, room-service receipts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Store.*;

final class VenueApi {
    static void register() {
        Backend.on("/webservice/get_user_notification_posts.php", VenueApi::noticesForUser);
        Backend.on("/webservice/get_user_notification.php", VenueApi::noticesOfVenue);
        Backend.on("/webservice/get_location_reservations.php", VenueApi::reservations);
        Backend.on("/api/room_service/menu/", VenueApi::categories);
        Backend.on("/webservice/location_menu_v2.php", VenueApi::menus);
        Backend.on("/webservice/location_menu.php?action=GetRoomServiceMenu", VenueApi::menusOld);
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
                            "subitemDetails", o("title", s(it, "title")), "subitems", it.get("subitems")));
                }
            }
            JsonObject cat = c.getAsJsonObject();
            data.add(o("id", s(cat, "id"), "name", s(cat, "name"), "image", s(cat, "image"),
                    "allowBillToRoom", s(cat, "allowBillToRoom"), "items", items));
        }
        return o("success", 1, "message", "", "data", data);
    }

    static Object menus(Backend.Req r) {
        JsonObject rs = roomService(r.get("locationId"));
        if (rs == null) return o("Code", "404", "msg", "This location has no room service menu");
        JsonArray menus = new JsonArray();
        for (JsonElement m : rs.getAsJsonArray("menus")) {
            JsonArray items = new JsonArray();
            for (JsonElement i : m.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(o("main_menu", s(m.getAsJsonObject(), "type"), "vendor_id", s(it, "vendor_id"), "item_id", s(it, "item_id"),
                        "item_name", s(it, "item_name"), "description", s(it, "description"), "price", s(it, "price"),
                        "date_modified", "2026-11-01 09:00:00", "date_added", "2026-11-01 09:00:00", "menu_id", s(m.getAsJsonObject(), "menu_id")));
            }
            menus.add(o("type", s(m.getAsJsonObject(), "type"), "items", items));
        }
        return o("Code", "202", "msg", "", "menus", menus);
    }

    /** The older menu format (action GetRoomServiceMenu). */
    static Object menusOld(Backend.Req r) {
        JsonObject rs = roomService(r.get("locationId"));
        if (rs == null) return o("Code", "404", "msg", "This location has no room service menu");
        JsonArray menus = new JsonArray();
        for (JsonElement m : rs.getAsJsonArray("menus")) {
            JsonArray items = new JsonArray();
            for (JsonElement i : m.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(o("mainmenu", s(m.getAsJsonObject(), "type"), "vendorid", s(it, "vendor_id"), "itemid", s(it, "item_id"),
                        "itemname", s(it, "item_name"), "desc", s(it, "description"), "price", s(it, "price"),
                        "datemodified", "2026-11-01 09:00:00", "time", "2026-11-01 09:00:00", "type", s(m.getAsJsonObject(), "type")));
            }
            menus.add(o("menuid", s(m.getAsJsonObject(), "menu_id"), "menu", items));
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
            double total = num(s(mi[1], "price")) * num(s(line, "qty"));
            sub += total;
            items.add(o("id", s(mo, "id") + "-" + s(line, "item_id"), "order_id", s(mo, "id"), "item_id", s(line, "item_id"),
                    "menu_id", s(mi[0], "menu_id"), "name", s(mi[1], "item_name"), "category", s(mi[0], "type"),
                    "item_type", s(mi[0], "type"), "qty", s(line, "qty"), "unit_price", s(mi[1], "price"), "item_total", money(total),
                    "vendor_id", s(mi[1], "vendor_id"), "image", "", "date_added", s(mo, "date_ordered")));
        }
        double total = sub * 1.13 + num(s(mo, "tip_amount")) + num(s(mo, "service_fee"));
        return with(mo, "items", items, "sub_total", money(sub), "tax", money(sub * 0.13), "total_amount", money(total),
                "image", img(s(v, "image_1")), "location_clicked", place(v), "user_information", person(byId("users", s(mo, "user_id"))),
                "qr_code", "RS-" + s(mo, "id") + "-" + s(mo, "user_id"), "cc_last_4_digit", "", "cc_expiry", "");
    }
}
