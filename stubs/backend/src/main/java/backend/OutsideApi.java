// Backend stand-in for the app's web hosts: the outside services (Google Places and static maps, the flightstats
// RSS feeds, Facebook Graph "me", the beacon-marketing API) and the image hosts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import static backend.Store.*;

final class OutsideApi {
    static void register() {
        Backend.on("/maps/api/place/autocomplete/json", OutsideApi::autocomplete);
        Backend.on("/maps/api/place/details/json", OutsideApi::details);
        Backend.on("/maps/api/staticmap", OutsideApi::staticMap);
        Backend.on("/go/rss/flightStatusByFlight.do", r -> flights(r, true));
        Backend.on("/go/rss/flightStatusByRoute.do", r -> flights(r, false));
        Backend.on("/me", OutsideApi::facebookMe);
        Backend.on("/api/authtoken", r -> o("success", false, "message", "Invalid SDK key"));
        Backend.on("/api/setinfo", OutsideApi::setInfo);
        Backend.on("/api/getinfo", OutsideApi::getInfo);
        Backend.on("/api/beaconAction", OutsideApi::beaconAction);
        for (String prefix : new String[]{"/media/uploads/", "/uploads/"}) {
            Backend.on(prefix, r -> images.get(r.path.substring(r.path.lastIndexOf('/') + 1)));
        }
    }

    /** Places in the components' country whose text holds every word of the input. */
    static Object autocomplete(Backend.Req r) {
        String country = r.get("components").replaceFirst("(?i)^country:", "");
        // types=(cities): the places' cities, each once, as "City, Province, Country".
        boolean cities = r.get("types").equals("(cities)");
        Set<String> seen = new HashSet<>();
        JsonArray predictions = new JsonArray();
        for (JsonElement e : all("places")) {
            JsonObject p = e.getAsJsonObject();
            String city = s(p, "city") + ", " + s(p, "province") + ", " + s(p, "country");
            String text = (cities ? city : s(p, "name") + " " + s(p, "formatted_address") + " " + s(p, "province") + " " + s(p, "country")).toLowerCase();
            boolean all = country.isEmpty() || s(p, "country_code").equalsIgnoreCase(country);
            for (String w : r.get("input").toLowerCase().split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty() && !text.contains(w)) all = false;
            // Each prediction carries only description, place_id, id and reference, whereas
            // Google's autocomplete predictions also carry fields such as terms,
            // matched_substrings and structured_formatting.
            if (all && seen.add(cities ? city : s(p, "place_id"))) predictions.add(o("description", cities ? city : s(p, "name") + ", " + s(p, "formatted_address"),
                    "place_id", s(p, "place_id"), "id", s(p, "place_id"), "reference", s(p, "place_id")));
        }
        return o("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    static Object details(Backend.Req r) {
        JsonObject p = find("places", "place_id", r.get("placeid"));
        if (p == null) return o("status", "NOT_FOUND", "html_attributions", new JsonArray());
        JsonArray parts = new JsonArray();
        for (String[] c : new String[][]{{"city", "locality"}, {"province", "administrative_area_level_1"}, {"country", "country"}}) {
            JsonArray types = new JsonArray();
            types.add(c[1]);
            types.add("political");
            // Both names take the same stored value here, while Google gives a shorter form in
            // short_name where one exists, such as a country's two-letter code.
            parts.add(o("long_name", s(p, c[0]), "short_name", s(p, c[0]), "types", types));
        }
        return o("status", "OK", "result", o("name", s(p, "name"), "formatted_address", s(p, "formatted_address"),
                "international_phone_number", s(p, "phone"), "address_components", parts,
                "geometry", o("location", o("lat", p.get("lat"), "lng", p.get("lng")))));
    }

    /** A plain PNG of the asked size, its colour taken from the centre point. */
    static Object staticMap(Backend.Req r) {
        String[] size = r.get("size").isEmpty() ? new String[]{"200", "200"} : r.get("size").split("x");
        int w = Math.min(640, Integer.parseInt(size[0])), h = Math.min(640, Integer.parseInt(size[1]));
        // Google returns a rendered map image, but this stub returns one flat colour: grey mixed
        // with bits of the center string's hash, so the same center always gives the same colour.
        return png(w, h, new Color(0x808080 ^ (r.get("center").hashCode() & 0x3f3f3f)));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The flightstats RSS: one item per matching flight on the asked date, or an "Error" item. */
    static Object flights(Backend.Req r, boolean byFlight) {
        StringBuilder items = new StringBuilder();
        String date = r.get("departureDate").isEmpty() ? today() : r.get("departureDate");
        for (JsonElement e : all("flights")) {
            JsonObject f = e.getAsJsonObject();
            boolean match = byFlight
                    ? s(f, "airline").equalsIgnoreCase(r.get("airlineCode")) && s(f, "number").equals(r.get("flightNumber"))
                    : s(f, "from").equalsIgnoreCase(r.get("departureCode")) && s(f, "to").equalsIgnoreCase(r.get("arrivalCode"));
            if (!match) continue;
            JsonObject from = find("airports", "code", s(f, "from")), to = find("airports", "code", s(f, "to"));
            String title = s(f, "airline") + " " + s(f, "number") + " " + s(f, "from") + " to " + s(f, "to") + " " + s(f, "status");
            items.append("<item><title>").append(xml(title)).append("</title><description>")
                    .append(xml("Departs " + date + " " + s(f, "departs") + ", arrives " + s(f, "arrives") + ", terminal " + s(f, "terminal")))
                    .append("</description><link>http://www.flightstats.com/go/FlightStatus/flightStatusByFlight.do?id=").append(s(f, "id"))
                    .append("</link><guid>").append(s(f, "id")).append("-").append(date).append("</guid>")
                    .append("<fh:FlightHistory FlightHistoryId=\"").append(s(f, "id")).append("\" FlightNumber=\"").append(s(f, "number"))
                    .append("\" Status=\"").append(xml(s(f, "status"))).append("\" PublishedArrivalDate=\"").append(date).append("T")
                    .append(s(f, "arrives")).append("\" ArrivalTerminal=\"").append(s(f, "terminal")).append("\">")
                    .append("<fh:Airline AirlineCode=\"").append(s(f, "airline")).append("\" Name=\"").append(xml(s(f, "airline_name"))).append("\"/>")
                    .append(airport("Origin", from)).append(airport("Destination", to)).append("</fh:FlightHistory></item>");
        }
        if (items.length() == 0) {
            items.append("<item><title>Error</title><description>No flight matches on ").append(date).append(".</description></item>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:fh=\"http://www.flightstats.com/\"><channel>"
                + "<title>FlightStats</title>" + items + "</channel></rss>";
    }

    static String airport(String tag, JsonObject a) {
        return "<fh:" + tag + " AirportCode=\"" + s(a, "code") + "\" Name=\"" + xml(s(a, "name")) + "\" City=\"" + xml(s(a, "city"))
                + "\" StateCode=\"" + s(a, "state") + "\" CountryCode=\"" + s(a, "country") + "\"/>";
    }

    /** Graph API "me" for the user whose Facebook access token this is. */
    static Object facebookMe(Backend.Req r) {
        String token = r.get("access_token");
        JsonObject u = token.isEmpty() ? null : find("users", "fb_token", token);
        if (u == null) return o("error", o("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
        // The name is always set here, while the Graph API, once a fields list is given, returns
        // only the asked fields plus id.
        JsonObject me = o("id", s(u, "facebook_id"), "name", fullName(u));
        for (String field : r.get("fields").split(",")) {
            if (field.equals("email")) me.addProperty("email", s(u, "email"));
            if (field.equals("birthday")) me.addProperty("birthday", s(u.getAsJsonObject("info"), "bday"));
            if (field.equals("gender")) me.addProperty("gender", s(u, "gender"));
        }
        return me;
    }

    static Object setInfo(Backend.Req r) {
        if (r.get("deviceID").isEmpty()) return o("success", false, "message", "deviceID is required");
        JsonObject d = find("devices", "deviceID", r.get("deviceID"));
        if (d == null) all("devices").add(d = o("deviceID", r.get("deviceID")));
        for (String k : new String[]{"name", "email", "gender", "age"}) d.addProperty(k, r.get(k));
        return o("success", true, "message", "Saved");
    }

    static Object getInfo(Backend.Req r) {
        JsonObject d = find("devices", "deviceID", r.get("deviceID"));
        return d == null ? o("success", false, "message", "Unknown device") : o("success", true, "deviceID", s(d, "deviceID"));
    }

    static Object beaconAction(Backend.Req r) {
        for (JsonElement e : all("beacons")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "beacon_id").equalsIgnoreCase(r.get("beaconID")) && s(b, "trigger").equals(r.get("trigger"))) {
                return o("success", true, "message", "", "action", s(b, "action"), "data", s(b, "data"),
                        "notification", o("title", s(b, "title"), "text", s(b, "text"), "icon", s(b, "icon")));
            }
        }
        return o("success", false, "message", "No action for this beacon");
    }
}
