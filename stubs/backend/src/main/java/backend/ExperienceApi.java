// Backend stand-in for the app's web hosts: experiences (campaign packages at a venue, a campaign's packages)
// and the users' own "MyXP" experiences (list, load, save, edit, delete, search, venue look-ups, countries).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

import static backend.Store.*;

final class ExperienceApi {
    static final String MEDIA = "https://media-portal.example/media/uploads/";

    static void register() {
        Backend.on("/webservice/get_location_compaign.php", ExperienceApi::atLocation);
        Backend.on("/webservice/get_experiences_by_campaign.php/", ExperienceApi::ofCampaign);
        Backend.on("/api/experience/myxplist", ExperienceApi::myList);
        Backend.on("/api/experience/deletemyxp", ExperienceApi::delete);
        Backend.on("app-backend.example/api/experiences/editexp", ExperienceApi::load);
        Backend.on("experience-app.example/api/experiences/editexp", r -> save(r, byId("myxp", r.get("experience_id"))));
        Backend.on("/api/experience/savexp", r -> save(r, null));
        Backend.on("/api/experiences/searchmyxp", ExperienceApi::search);
        Backend.on("/api/experience/qtextlocation", ExperienceApi::findVenues);
        Backend.on("/api/experience/qblocation", ExperienceApi::venue);
        Backend.on("/api/countries", ExperienceApi::countries);
        Backend.on("/api/states", ExperienceApi::states);
        Backend.on("/webservice/get_experience_by_service.php", ExperienceApi::services);
        Backend.on("/webservice/checkout_experience.php", ExperienceApi::checkout);
        Backend.on("/api/experiences/expdetails", ExperienceApi::details);
    }

    /** The active offers of the experience's campaign at its venues (kind: coupons, products, reservations). */
    static JsonArray offersOf(JsonObject xp, String kind) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all(kind)) {
            JsonObject x = e.getAsJsonObject();
            if (!s(x, "status").equals("active") || !s(x, "campaign").equals(s(xp, "campaign_id"))) continue;
            boolean here = false;
            for (String v : s(x, "locations").split(",")) here |= ("," + s(xp, "locations") + ",").contains("," + v + ",");
            if (!here) continue;
            JsonObject item = OffersApi.offer(kind, x, Double.NaN, Double.NaN);
            if (item.getAsJsonArray("images").size() == 0) item.add("images", arr(java.util.Collections.singleton(s(x, "image"))));
            list.add(item);
        }
        return list;
    }

    /** An experience's products, coupons, reservations and reminders, each with its total. */
    static Object services(Backend.Req r) {
        JsonObject xp = find("experiences", "experience_id", r.get("experience_id"));
        if (xp == null) return o("Code", "404", "Message", "Experience not found");
        JsonArray products = offersOf(xp, "products"), coupons = offersOf(xp, "coupons"), reservations = offersOf(xp, "reservations");
        JsonArray reminders = xp.has("reminders") ? xp.getAsJsonArray("reminders") : new JsonArray();
        return o("Code", "202", "Message", "", "experience_services", o(
                "experience_products", o("total", String.valueOf(products.size()), "products", products),
                "experience_coupons", o("total", String.valueOf(coupons.size()), "coupons", coupons),
                "experience_reservations", o("total", String.valueOf(reservations.size()), "reservations", reservations),
                "experience_reminders", o("total", String.valueOf(reminders.size()), "general_reminders", reminders)));
    }

    /** Places an experience order: its coupon clicks, product orders and reservation requests join the user's purchases. */
    static Object checkout(Backend.Req r) {
        JsonObject order = r.get("order").isEmpty() ? new JsonObject() : new JsonParser().parse(r.get("order")).getAsJsonObject();
        JsonObject u = byId("users", s(order, "user_id"));
        if (u == null) return o("code", "404", "message", "Please log in to check out");
        if (find("experiences", "experience_id", s(order, "experience_id")) == null) return o("code", "404", "message", "Experience not found");
        // No payment is taken or checked here: the order's own payment_status alone marks the
        // stored rows as paid or unpaid.
        String paid = s(order, "payment_status").equals("1") ? "paid" : "unpaid";
        if (order.has("coupon_clicks")) for (JsonElement e : order.getAsJsonArray("coupon_clicks")) {
            JsonObject c = e.getAsJsonObject();
            all("clicks").add(o("coupon_id", s(c, "coupon_id"), "coupon_owner", s(c, "coupon_owner"), "user_id", s(u, "id"), "date", now()));
        }
        JsonObject po = order.has("product_orders") ? order.getAsJsonObject("product_orders") : new JsonObject();
        JsonObject bill = po.getAsJsonObject("billing_information");
        String address = String.join(" ", s(bill, "billing_address"), s(bill, "billing_address_2"), s(bill, "billing_city"),
                s(bill, "billing_state"), s(bill, "billing_country"), s(bill, "billing_zip_code")).trim();
        if (po.has("products")) for (JsonElement e : po.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String loc = s(p, "pickup_location").equals("0") || s(p, "pickup_location").isEmpty() ? s(po, "location_id") : s(p, "pickup_location");
            all("product_orders").add(o("id", nextId("product_orders", "id"), "user_id", s(u, "id"), "product_id", s(p, "product_id"),
                    "location_id", loc, "quantity", s(p, "quantity"), "purchasetype", s(p, "shipping_method"), "shipping_method", s(p, "shipping_method"),
                    "payment_method", s(order, "payment_method"), "payment_status", paid, "status", "pending", "transaction_id", s(order, "payment_id"),
                    "tracking_code", "", "notes", s(po, "notes"), "shipping_address", s(p, "shipping_method").equals("shipping") ? address : "",
                    "unit_price", s(p, "unit_price"), "log_date", now()));
        }
        if (order.has("reservation_requests")) for (JsonElement e : order.getAsJsonArray("reservation_requests")) {
            JsonObject q = e.getAsJsonObject();
            all("reservation_requests").add(o("id", nextId("reservation_requests", "id"), "reservation_id", s(q, "reservation_id"), "user_id", s(u, "id"),
                    "location_id", s(q, "reservation_location").isEmpty() ? s(q, "location_clicked") : s(q, "reservation_location"),
                    "date", s(q, "reservation_date"), "time_start", OffersApi.time(s(q, "time_start")), "time_end", OffersApi.time(s(q, "time_end")),
                    "number_of_persons", s(q, "number_of_persons"), "notes", s(q, "notes"), "status", "pending", "arrival_status", "",
                    "payment_method", s(order, "payment_method"), "payment_status", paid, "txn_id", s(order, "payment_id"),
                    "phone_number", s(q, "phone_number"), "rate", s(q, "rate"), "log_date", now()));
        }
        return o("code", "202", "message", "Your order has been placed");
    }

    /** A feed post of a campaign experience, or (from the search) one of the users' own experiences, with its offers. */
    static Object details(Backend.Req r) {
        if (byToken(r) == null) return o("status", false, "message", "Please log in");
        JsonObject post = byId("posts", r.get("post_id")), xp = byId("myxp", r.get("post_id"));
        JsonArray pics = new JsonArray(), offers = new JsonArray();
        if (post != null && (s(post, "type").equals("Campaign") || s(post, "type").equals("Experience"))) {
            JsonObject x = find("experiences", "experience_id", s(post, "source_id"));
            String cover = s(x, "image");
            pics.add(o("image", cover.substring(cover.lastIndexOf('/') + 1), "type", "image"));
            for (String kind : new String[]{"coupons", "products", "reservations"}) {
                for (JsonElement e : offersOf(x, kind)) {
                    JsonObject item = e.getAsJsonObject(), v = byId("venues", s(item, "locations").split(",")[0]);
                    String name = s(item, "coupon_name") + s(item, "product_name") + s(item, "name"), image = s(item, "image");
                    JsonArray images = new JsonArray();
                    images.add(o("image", image.substring(image.lastIndexOf('/') + 1)));
                    offers.add(o("title", name, "xtype", kind, "images", images, "source", o("caption", name, "description", s(item, "description"),
                            "latitude", s(v, "latitude"), "longitude", s(v, "longitude"))));
                }
            }
            return o("post", SocialApi.postJson(post, session), "source_post", SocialApi.sourcePost(post), "source_images", pics,
                    "source_images_url", "https://media.example/uploads/", "post_user", o("name", fullName(byId("users", s(x, "user_id")))), "offers", offers);
        }
        if (xp == null) return o("status", false, "message", "Experience not found");
        for (JsonElement e : xp.getAsJsonArray("offers")) {
            JsonObject off = e.getAsJsonObject();
            JsonArray images = new JsonArray();
            images.add(o("image", s(off, "image")));
            offers.add(o("title", s(off, "caption"), "xtype", s(off, "type"), "images", images, "source", o("caption", s(off, "caption"),
                    "description", s(off, "description"), "latitude", s(off, "latitude").isEmpty() ? "0" : s(off, "latitude"),
                    "longitude", s(off, "longitude").isEmpty() ? "0" : s(off, "longitude"))));
        }
        return o("source_post", o("caption", s(xp, "name"), "description", s(xp, "description")), "source_images", xp.get("images"),
                "source_images_url", MEDIA, "post_user", o("name", fullName(byId("users", s(xp, "uid")))), "offers", offers);
    }

    /** The campaigns with an active experience at the venue, one row each. */
    static Object atLocation(Backend.Req r) {
        String loc = r.get("location");
        if (loc.isEmpty()) return o("Code", "422", "Message", "location is required");
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : all("experiences")) {
            JsonObject x = e.getAsJsonObject();
            if (!s(x, "status").equals("active") || !("," + s(x, "locations") + ",").contains("," + loc + ",")) continue;
            JsonObject c = byId("campaigns", s(x, "campaign_id"));
            if (!seen.add(s(c, "id"))) continue;
            list.add(o("cam_id", s(c, "id"), "camp_image", img(s(c, "image")), "camp_name", s(c, "name"),
                    "experience_id", s(x, "experience_id"), "expiry_date", s(c, "date_end"), "location_id", loc, "status", s(c, "status")));
        }
        if (list.size() == 0) return o("Code", "404", "Message", "No experiences at this location");
        return o("Code", "202", "Message", "", "location_exp", list);
    }

    static Object ofCampaign(Backend.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("experiences")) {
            if (s(e.getAsJsonObject(), "campaign_id").equals(r.get("campaign_id"))) list.add(e.deepCopy());
        }
        if (list.size() == 0) return o("Code", "404", "total", "0", "Message", "This campaign has no experiences");
        return o("Code", "202", "total", String.valueOf(list.size()), "Message", "", "experience_information", list);
    }

    static String cover(JsonObject xp) {
        JsonArray pics = xp.getAsJsonArray("images");
        return pics.size() == 0 ? "" : MEDIA + s(pics.get(0).getAsJsonObject(), "image");
    }

    /** The user's experiences, newest first, five a page (pages count from 1). */
    static Object myList(Backend.Req r) {
        JsonArray list = new JsonArray(), mine = all("myxp");
        int skip = Math.max(0, (int) num(r.get("page")) - 1) * 5;
        for (int i = mine.size() - 1; i >= 0 && list.size() < 5; i--) {
            JsonObject xp = mine.get(i).getAsJsonObject();
            if (!s(xp, "uid").equals(r.get("uid")) || skip-- > 0) continue;
            list.add(o("id", s(xp, "id"), "name", s(xp, "name"), "description", s(xp, "description"), "image", cover(xp)));
        }
        return o("myxplist", list);
    }

    static Object delete(Backend.Req r) {
        JsonObject xp = byId("myxp", r.get("id"));
        if (xp == null) return o("status", false, "message", "Experience not found");
        all("myxp").remove(xp);
        return o("status", true, "message", "Experience deleted");
    }

    /** One of the user's experiences in the edit flow's shape. */
    static Object load(Backend.Req r) {
        JsonObject xp = byId("myxp", r.get("experience_id"));
        if (xp == null || !s(xp, "uid").equals(r.get("uid"))) return o("status", false, "message", "Experience not found");
        JsonObject c = find("campaigns", "name", s(xp, "campaign"));
        JsonArray experience = new JsonArray(), offers = new JsonArray();
        experience.add(o("expe_id", Integer.parseInt(s(xp, "id")), "exp_name", s(xp, "name"), "exp_description", s(xp, "description"),
                "exp_hashtags", s(xp, "hashtags"), "exp_date_start", s(xp, "from"), "exp_date_end", s(xp, "to"),
                "campaign_id", c == null ? 0 : Integer.parseInt(s(c, "id")), "cam_name", s(xp, "campaign"),
                "participate", (int) num(s(xp, "participate"))));
        int n = 0;
        for (JsonElement e : xp.getAsJsonArray("offers")) {
            JsonObject off = e.getAsJsonObject();
            JsonArray pics = new JsonArray();
            for (JsonElement p : off.has("images") ? off.getAsJsonArray("images") : arr(java.util.Collections.singleton(s(off, "image")))) {
                pics.add(o("image", MEDIA + p.getAsString()));
            }
            // The edit flow sends each stored offer back as a place of its own (xid -1), the only kind whose info it sends.
            offers.add(o("id", Integer.parseInt(s(xp, "id")) * 100 + ++n, "experience", Integer.parseInt(s(xp, "id")), "xid", -1,
                    "xtype", s(off, "type"), "title", s(off, "caption"), "status", 1, "log_date", s(xp, "from"), "images", pics,
                    "source", o("caption", s(off, "caption"), "description", s(off, "description"),
                            "latitude", s(off, "latitude"), "longitude", s(off, "longitude"))));
        }
        return o("status", true, "data", o("experience", experience, "offers", offers, "experience_images", xp.get("images"), "images_url", MEDIA));
    }

    /** Saves a new experience (xp == null) or changes one; uploaded files are kept and served as images. */
    static Object save(Backend.Req r, JsonObject xp) {
        if (byId("users", r.get("uid")) == null) return o("st", "error", "message", "Unknown user");
        if (r.get("xp-name").isEmpty()) return o("st", "error", "message", "The experience needs a name");
        if (xp == null) {
            if (!r.get("experience_id").isEmpty()) return o("st", "error", "message", "Experience not found");
            xp = o("id", nextId("myxp", "id"), "uid", r.get("uid"), "images", new JsonArray(), "offers", new JsonArray());
            all("myxp").add(xp);
        } else if (!s(xp, "uid").equals(r.get("uid"))) {
            return o("st", "error", "message", "Experience not found");
        }
        for (String[] f : new String[][]{{"campaign", "xp-campaign"}, {"name", "xp-name"}, {"description", "xp-description"},
                {"hashtags", "xp-hashtags"}, {"from", "from"}, {"to", "to"}, {"participate", "participate"}, {"states", "states"}}) {
            xp.addProperty(f[0], r.get(f[1]));
        }
        JsonObject files = new JsonObject();
        for (Backend.Upload u : r.files) {
            String name = "x" + s(xp, "id") + "-" + (images.size() + 1) + u.name.replaceFirst("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
            images.put(name, u.data);
            boolean picture = u.name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)");
            if (u.field.equals("exImage[]")) xp.getAsJsonArray("images").add(o("image", name, "type", picture ? "image" : "video"));
            else if (files.has(u.field)) files.getAsJsonArray(u.field).add(name);
            else files.add(u.field, arr(java.util.Collections.singleton(name)));
        }
        JsonArray offers = new JsonArray(), stored = xp.getAsJsonArray("offers");
        JsonElement obj = r.get("obj").isEmpty() ? new JsonArray() : new JsonParser().parse(r.get("obj"));
        for (JsonElement e : obj.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("caption")) {
                JsonObject pics = item.getAsJsonObject("images");
                offers.add(o("caption", s(item, "caption"), "description", s(item, "description"), "image", s(pics, "image"),
                        "latitude", "", "longitude", "", "type", "offer", "remind", item.get("remind")));
            } else {
                // A stored offer comes back as its caption and image address (profile_image_path): it is kept as it was.
                JsonObject kept = null;
                for (JsonElement old : stored) {
                    JsonObject x = old.getAsJsonObject();
                    if (s(x, "caption").equals(s(item, "name")) && (MEDIA + s(x, "image")).equals(s(item, "profile_image_path"))) kept = x;
                }
                if (kept != null) {
                    offers.add(with(kept, "remind", item.get("remind")));
                    continue;
                }
                String field = s(item, "id") + "[]";
                JsonArray pics = files.has(field) ? files.getAsJsonArray(field) : arr(java.util.Collections.singleton(s(item, "profile_image")));
                offers.add(o("caption", s(item, "name"), "description", s(item, "address"), "latitude", s(item, "latitude"),
                        "longitude", s(item, "longitude"), "image", pics.get(0).getAsString(), "images", pics,
                        "type", s(item, "type").equals("general_reminder") ? "general_reminder" : "location", "remind", item.get("remind")));
            }
        }
        xp.add("offers", offers);
        return o("st", "ok", "message", "Experience saved", "id", s(xp, "id"));
    }

    static Object search(Backend.Req r) {
        JsonArray list = new JsonArray();
        String q = r.get("q").toLowerCase();
        if (byToken(r) == null) return list;
        for (JsonElement e : all("myxp")) {
            JsonObject xp = e.getAsJsonObject();
            if (!(s(xp, "name") + " " + s(xp, "description") + " " + s(xp, "hashtags")).toLowerCase().contains(q)) continue;
            JsonArray pics = xp.getAsJsonArray("images");
            list.add(o("post_id", s(xp, "id"), "name", s(xp, "name"), "description", s(xp, "description"), "image", cover(xp),
                    "type", pics.size() == 0 ? "image" : s(pics.get(0).getAsJsonObject(), "type")));
        }
        return list;
    }

    static boolean hasOffers(String venueId) {
        for (String kind : new String[]{"coupons", "products", "reservations"}) {
            for (JsonElement e : all(kind)) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "status").equals("active") && ("," + s(x, "locations") + ",").contains("," + venueId + ",")) return true;
            }
        }
        return false;
    }

    /** Venues whose name, address or city holds q: "bl" when they have offers, "loc" otherwise. */
    static Object findVenues(Backend.Req r) {
        JsonArray list = new JsonArray();
        String q = r.get("q").toLowerCase();
        for (JsonElement e : all("venues")) {
            JsonObject v = e.getAsJsonObject();
            if (!q.isEmpty() && (s(v, "name") + " " + s(v, "address") + " " + s(v, "city")).toLowerCase().contains(q)) {
                list.add(o("id", s(v, "id"), "name", s(v, "name"), "type", hasOffers(s(v, "id")) ? "bl" : "loc"));
            }
        }
        return o("text_locations", o("business", list));
    }

    /**
     * A venue of the chosen state with (for typ 1, a business listing, xid 1) its active offers; a plain place is xid -1.
     * The app loads a business's picture under image_base_url and a plain place's at the address given.
     */
    static Object venue(Backend.Req r) {
        JsonObject v = byId("venues", r.get("ls"));
        if (v == null || (!r.get("state").isEmpty() && !s(v, "state_id").equals(r.get("state")))) {
            return o("xid", 0, "message", "Location not found");
        }
        JsonObject owner = byId("users", s(v, "user_id"));
        JsonArray offers = new JsonArray();
        boolean business = r.get("typ").equals("1");
        for (String kind : business ? new String[]{"coupons", "products", "reservations"} : new String[0]) {
            for (JsonElement e : all(kind)) {
                JsonObject x = e.getAsJsonObject();
                if (!s(x, "status").equals("active") || !("," + s(x, "locations") + ",").contains("," + s(v, "id") + ",")) continue;
                String image = s(x, "image").substring(s(x, "image").lastIndexOf('/') + 1);
                String rate = kind.equals("coupons") ? s(x, "discount") : kind.equals("products") ? s(x, "new_price")
                        : s(x.getAsJsonArray("services").get(0).getAsJsonObject(), "rate");
                String rateType = kind.equals("reservations") ? s(x.getAsJsonArray("services").get(0).getAsJsonObject(), "rate_type") : "";
                offers.add(o("caption", s(x, "coupon_name") + s(x, "product_name") + s(x, "name"), "description", s(x, "description"),
                        "image_path", "https://media.example/uploads/", "image", image, "rate", rate, "rate_type", rateType,
                        "images", o("image", image, "rate", rate, "rate_type", rateType)));
            }
        }
        JsonObject p = place(v);
        return o("info", o("id", s(v, "id"), "type", business ? "bl" : "loc", "name", s(v, "name"),
                        "latitude", s(v, "latitude"), "longitude", s(v, "longitude"), "address", s(v, "address"), "address2", "",
                        "phone_number", s(v, "phone_number"), "mobile_number", s(owner, "phone"), "profile_image", s(v, "image_1"),
                        "profile_image_path", business ? s(v, "image_1") : img(s(v, "image_1")), "city", s(v, "city"), "province", s(v, "province"),
                        "country", s(v, "country"), "zip_code", s(v, "zip_code"), "images", p.get("images"), "description", s(v, "description")),
                "offers", offers, "xid", business ? 1 : -1, "offer_id", 0, "image_base_url", "https://media.example/uploads/", "offers_cnt", offers.size());
    }

    /** Countries in the brand-search shape the app parses them into (username = ISO code). */
    static Object countries(Backend.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("countries")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "name").toLowerCase().startsWith(r.get("q").toLowerCase())) {
                list.add(o("id", Long.parseLong(s(c, "id")), "user_id", Long.parseLong(s(c, "id")), "name", s(c, "name"), "username", s(c, "short_name")));
            }
        }
        if (list.size() == 0) return o("code", 404, "msg", "No country matches");
        JsonArray gd = new JsonArray();
        gd.add(o("brands", list, "followed_list", new JsonArray()));
        return o("code", 200, "msg", "", "gd_response", gd);
    }

    /** The country's states in the people-search shape the app parses them into. */
    static Object states(Backend.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all("states")) {
            JsonObject st = e.getAsJsonObject();
            if (s(st, "country_id").equals(r.get("country_id"))) list.add(o("id", Long.parseLong(s(st, "id")), "name", s(st, "name")));
        }
        if (list.size() == 0) return o("code", 404, "msg", "No states for this country");
        JsonArray gd = new JsonArray();
        gd.add(o("people", list));
        return o("code", 200, "msg", "", "gd_response", gd);
    }
}
