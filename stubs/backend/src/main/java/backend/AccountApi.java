// Backend stand-in for the app's web hosts: accounts (login, sign-up, passwords) and the action-style
// web service's account actions (Register, SendEmail, SyncSchedule).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.Store.*;

final class AccountApi {
    static void register() {
        Backend.on("/api/xptm_auth", AccountApi::login);
        Backend.on("/webservice/user/forgot_password.php", AccountApi::forgotPassword);
        Backend.on("/webservice/user/change_password.php", AccountApi::changePassword);
        Backend.on("/webserviceapp/MainWebservice.php?action=Register", AccountApi::signUp);
        Backend.on("/webserviceapp/MainWebservice.php?action=SendEmail", AccountApi::sendMail);
        Backend.on("/webserviceapp/MainWebservice.php?action=SyncSchedule", AccountApi::syncSchedule);
    }

    /** The stored user as the app's UserDetail (never the password). */
    static JsonObject userDetail(JsonObject u) {
        return o("id", s(u, "id"), "email", s(u, "email"), "firstName", s(u, "firstName"), "lastName", s(u, "lastName"),
                "name", fullName(u), "username", s(u, "firstName"), "phone", s(u, "phone"), "mobile_number", s(u, "phone"),
                "profile", s(u, "profile"), "profilePic", img(s(u, "profile")), "token", s(u, "token"), "api_token", s(u, "token"),
                "balance", u.get("balance").getAsDouble(), "userType", s(u, "userType"), "logintype", s(u, "logintype"),
                "facebook_id", s(u, "facebook_id"), "dateAdded", s(u, "dateAdded"), "lastLogin", s(u, "lastLogin"), "status", "1");
    }

    static JsonObject newUser(String first, String last, String email, String password, String phone, String loginType) {
        JsonObject u = o("id", nextId("users", "id"), "userType", "8", "email", email, "password", password, "token", token(),
                "firstName", first, "lastName", last, "phone", phone, "profile", "", "background", "", "balance", 0.0,
                "pending", 0.0, "facebook_id", "", "fb_token", "", "dateAdded", now(), "logintype", loginType,
                "info", o("about", "", "bday", "", "quote", "", "other_name", ""));
        for (String list : new String[]{"friends", "pending_friends", "following", "locations", "hidden"}) {
            u.add(list, new JsonArray());
        }
        all("users").add(u);
        return u;
    }

    /** Simple login checks e-mail and password; Facebook login signs in (or signs up) the e-mail Facebook gave. */
    static Object login(Backend.Req r) {
        String email = r.get("email");
        JsonObject u = find("users", "email", email);
        if (r.get("logintype").equals("fb")) {
            if (email.isEmpty()) return o("code", 422, "message", "An e-mail address is required");
            if (u == null) u = newUser(r.get("firstname"), r.get("lastname"), email, "", "", "fb");
        } else if (u == null || !s(u, "password").equals(r.get("password"))) {
            return o("code", 401, "message", "Invalid e-mail or password");
        }
        u.addProperty("lastLogin", now());
        u.addProperty("fcm_reg_id", r.get("fcm_reg_id"));
        session = u;
        return o("code", 200, "message", "Welcome back, " + s(u, "firstName"), "userdetail", userDetail(u));
    }

    static Object signUp(Backend.Req r) {
        String email = r.get("email");
        if (email.isEmpty() || r.get("pass").isEmpty() || r.get("firstname").isEmpty()) {
            return o("success", "0", "msg", "E-mail, password and first name are required");
        }
        if (find("users", "email", email) != null) return o("success", "0", "msg", email + " is already registered");
        JsonObject u = newUser(r.get("firstname"), r.get("lastname"), email, r.get("pass"), r.get("phone"), r.get("logintype"));
        session = u;
        return o("success", "1", "msg", "Account created", "code", 200, "message", "Account created", "userdetail", userDetail(u));
    }

    static Object forgotPassword(Backend.Req r) {
        JsonObject u = find("users", "email", r.get("email"));
        if (u == null) return o("success", "0", "msg", "No account uses " + r.get("email"));
        // Nothing is mailed here: the reset request is only appended to the outbox list, with no
        // link in it, though the answer says a link was sent.
        all("outbox").add(o("to", s(u, "email"), "subject", "Password reset", "date", now()));
        return o("success", "1", "msg", "We sent a reset link to " + s(u, "email"));
    }

    static Object changePassword(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        if (u == null) return o("success", "0", "msg", "Unknown user");
        if (!s(u, "password").equals(r.get("current_password"))) return o("success", "0", "msg", "The current password is wrong");
        if (r.get("new_password").length() < 6) return o("success", "0", "msg", "The new password is too short");
        u.addProperty("password", r.get("new_password"));
        return o("success", "1", "msg", "Your password was changed");
    }

    static Object sendMail(Backend.Req r) {
        if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return o("success", "0", "msg", "Invalid e-mail address");
        // As with the reset mail, the message is only recorded in the outbox list and no mail is
        // delivered, yet the answer reports it as sent.
        all("outbox").add(o("to", r.get("email"), "subject", r.get("subject"), "body", r.get("msg"), "date", now()));
        return o("success", "1", "msg", "Mail sent to " + r.get("email"));
    }

    /** Keeps the user's reminder rows (the app sends its whole reminder table). */
    static Object syncSchedule(Backend.Req r) {
        JsonObject u = byId("users", r.get("user_id"));
        if (u == null) return o("success", "0", "msg", "Unknown user");
        JsonArray rows = r.get("schedule").isEmpty() ? new JsonArray() : new JsonParser().parse(r.get("schedule")).getAsJsonArray();
        u.add("schedule", rows);
        return o("success", "1", "msg", rows.size() + " reminders synced");
    }
}
