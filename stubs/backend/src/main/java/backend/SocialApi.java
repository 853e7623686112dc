// Backend stand-in for the app's web hosts: the social timeline (posts, likes, comments, shares, audiences,
// hides and drops), profiles, follows and people/brand search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Store.*;

final class SocialApi {
    static final String UPLOADS = "https://uploads.example/media/uploads/";
    static final int PAGE = 5;

    static void register() {
        String t = "/api/xptimeline/tm_request/";
        Backend.on(t + "load_post", SocialApi::loadPosts);
        Backend.on(t + "like_post", SocialApi::like);
        Backend.on(t + "open_post_share", r -> share(r, ""));
        Backend.on(t + "share_post", r -> share(r, r.get("share_caption")));
        Backend.on(t + "update_audience", SocialApi::audience);
        Backend.on(t + "hide_post", SocialApi::hide);
        Backend.on(t + "drop_post", SocialApi::drop);
        Backend.on(t + "comment_viewmore", SocialApi::moreComments);
        Backend.on(t + "comment_post", SocialApi::comment);
        Backend.on(t + "update_comment", SocialApi::updateComment);
        Backend.on(t + "drop_comment", SocialApi::dropComment);
        Backend.on("/api/xptimeline/tm_profile/view", SocialApi::profile);
        Backend.on("/api/xptimeline/tm_profile/like_page", SocialApi::follow);
        Backend.on("/api/xptimeline/tm_profile/page_notification", SocialApi::pageNotification);
        Backend.on("/api/xptimeline/tm_profile/add_friend", SocialApi::addFriend);
        Backend.on("/api/xptimeline/tm_search/people", r -> search(r, true));
        Backend.on("/api/xptimeline/tm_search/brands", r -> search(r, false));
    }

    static JsonObject mustLogIn() {
        return o("code", 401, "msg", "Please log in again");
    }

    static int id(JsonObject o, String key) {
        return Integer.parseInt(s(o, key));
    }

    static JsonObject userRef(JsonObject u) {
        return o("name", fullName(u), "profile", s(u, "profile"), "user_id", id(u, "id"), "userType", id(u, "userType"));
    }

    static boolean canSee(JsonObject post, JsonObject me) {
        JsonObject author = byId("users", s(post, "user_id"));
        int audience = post.get("audience").getAsInt();
        return s(author, "id").equals(s(me, "id")) || audience == 1 || (audience == 2 && has(author, "friends", s(me, "id")));
    }

    static List<JsonObject> commentsOf(String postId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all("comments")) if (s(e.getAsJsonObject(), "post_id").equals(postId)) list.add(0, e.getAsJsonObject());
        return list;
    }

    static JsonObject commentJson(JsonObject c) {
        JsonObject u = byId("users", s(c, "user_id"));
        return o("id", id(c, "id"), "user_id", id(c, "user_id"), "name", fullName(u), "profile", s(u, "profile"), "content", s(c, "content"),
                "log_date", s(c, "log_date"));
    }

    /** What a post points at (an offer, a business, an experience), in the app's SourcePost shape. */
    static JsonObject sourcePost(JsonObject post) {
        String type = s(post, "type"), src = s(post, "source_id");
        JsonObject x, owner;
        switch (type) {
            case "Coupon":
                x = byId("coupons", src);
                owner = byId("users", s(x, "user_id"));
                return o("id", id(x, "id"), "caption", s(x, "coupon_name"), "description", s(x, "description"), "ex_date", s(x, "end_date"),
                        "user_id", id(owner, "id"), "name", fullName(owner), "profile", s(owner, "profile"));
            case "Product":
                x = byId("products", src);
                owner = byId("users", s(x, "user"));
                return o("id", id(x, "id"), "caption", s(x, "product_name"), "description", s(x, "description"), "ex_date", s(x, "date_end"),
                        "new_price", num(s(x, "new_price")), "original_price", num(s(x, "original_price")),
                        "for_pickup", (long) num(s(x, "for_pickup")), "for_shipping", (long) num(s(x, "for_shipping")),
                        "user_id", id(owner, "id"), "name", fullName(owner), "profile", s(owner, "profile"));
            case "Reservation":
                x = byId("reservations", src);
                owner = byId("users", s(x, "user"));
                JsonObject svc = x.getAsJsonArray("services").get(0).getAsJsonObject();
                return o("id", id(x, "id"), "caption", s(x, "name"), "description", s(x, "description"), "rate", num(s(svc, "rate")),
                        "rate_type", s(svc, "rate_type"), "capacity", (int) num(s(svc, "capacity")),
                        "user_id", id(owner, "id"), "name", fullName(owner), "profile", s(owner, "profile"));
            case "Following":
                x = byId("users", src);
                return o("id", id(x, "id"), "user_id", id(x, "id"), "userType", id(x, "userType"), "name", fullName(x), "caption", fullName(x),
                        "profile", s(x, "profile"), "about", s(x.getAsJsonObject("info"), "about"), "mobile_number", s(x, "phone"),
                        "followers", (long) followers(s(x, "id")).size());
            case "Experience":
            case "Campaign":
                x = find("experiences", "experience_id", src);
                return o("id", id(x, "experience_id"), "caption", s(x, "experience_name"), "description", s(x, "description"),
                        "ex_date", s(x, "date_end"), "ex_time", s(x, "time_end"));
            default:
                return o("id", id(post, "id"), "caption", s(post, "title"), "description", s(post, "content"));
        }
    }

    static JsonArray sourceImages(JsonObject post) {
        String src = s(post, "source_id"), name;
        switch (s(post, "type")) {
            case "Coupon": name = s(byId("coupons", src), "image"); break;
            case "Product": name = s(byId("products", src), "image"); break;
            case "Reservation": name = s(byId("reservations", src), "image"); break;
            case "Following": name = s(byId("users", src), "profile"); break;
            case "Experience": case "Campaign": name = s(find("experiences", "experience_id", src), "image"); break;
            default: name = s(post, "image");
        }
        JsonArray a = new JsonArray();
        if (!name.isEmpty()) a.add(o("image", name.substring(name.lastIndexOf('/') + 1), "title", s(post, "title")));
        return a;
    }

    /** A stored post as the app's Post, seen by the given user. */
    static JsonObject postJson(JsonObject p, JsonObject me) {
        JsonObject author = byId("users", s(p, "user_id"));
        boolean shared = s(p, "type").equals("Shared");
        JsonObject origin = shared ? byId("posts", s(p, "source_id")) : p;
        List<JsonObject> comments = commentsOf(s(p, "id"));
        JsonArray first = new JsonArray();
        for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) first.add(commentJson(c));
        JsonObject sharedInfo = null;
        if (shared) {
            JsonObject oa = byId("users", s(origin, "user_id"));
            sharedInfo = o("id", s(origin, "id"), "type", s(origin, "type"), "source_id", id(sourcePost(origin), "id"),
                    "name", fullName(oa), "profile", s(oa, "profile"), "user_id", id(oa, "id"), "userType", id(oa, "userType"),
                    "title", s(origin, "title"), "caption", s(origin, "caption"), "content", s(origin, "content"),
                    "log_date", s(origin, "log_date"), "likes_count", String.valueOf(origin.getAsJsonArray("likes").size()),
                    "comments_count", String.valueOf(commentsOf(s(origin, "id")).size()), "shares_count", s(origin, "shares_count"));
        }
        JsonObject attributes = o("post_type", s(origin, "type"), "like_me", has(p, "likes", s(me, "id")) ? 1 : 0, "comments", first,
                "source_post", sourcePost(origin), "source_images", sourceImages(origin), "source_images_url", UPLOADS, "shared", sharedInfo);
        JsonArray users = new JsonArray();
        users.add(userRef(author));
        return o("id", id(p, "id"), "type", s(p, "type"), "title", s(p, "title"), "caption", s(p, "caption"), "content", s(p, "content"),
                "log_date", s(p, "log_date"), "audience", p.get("audience").getAsInt(), "mine", s(author, "id").equals(s(me, "id")) ? 1 : 0,
                "likes_count", p.getAsJsonArray("likes").size(), "comments_count", comments.size(), "shares_count", s(p, "shares_count"),
                "nfp_origin", s(origin, "id"), "nfp_root", s(origin, "id"), "owner_id", s(author, "id"), "user_id", s(author, "id"),
                "users", users, "source_id", s(origin, "source_id"), "source_type", s(origin, "type"),
                "service_type", s(origin, "type").equals("Campaign") ? "Experience" : s(origin, "type"),
                "sharable_link", "https://portal.example/post/" + s(p, "id"), "attributes", attributes);
    }

    /**
     * A page of posts, newest first: without profile_user_id the viewer's feed (own posts, friends', followed
     * businesses' and every business's public offers), else that user's posts; hidden and unseeable posts left out.
     * Next pages send start_post (the first page's top id) and call_count (the page number).
     */
    static Object loadPosts(Backend.Req r) {
        JsonObject me = viewer(r);
        if (me == null) return mustLogIn();
        String profile = r.get("profile_user_id");
        long start = r.get("start_post").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("start_post"));
        int skip = (int) (Double.isNaN(num(r.get("call_count"))) ? 0 : num(r.get("call_count"))) * PAGE;
        JsonArray page = new JsonArray();
        JsonArray posts = all("posts");
        for (int i = posts.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JsonObject p = posts.get(i).getAsJsonObject();
            JsonObject author = byId("users", s(p, "user_id"));
            String a = s(author, "id");
            boolean inFeed = profile.isEmpty()
                    ? a.equals(s(me, "id")) || has(me, "friends", a) || has(me, "following", a) || !s(author, "userType").equals("8")
                    : a.equals(profile);
            JsonObject origin = s(p, "type").equals("Shared") ? byId("posts", s(p, "source_id")) : p;
            if (!inFeed || id(p, "id") > start || has(me, "hidden", s(p, "id")) || origin == null || !canSee(p, me) || !canSee(origin, me)) continue;
            if (skip-- > 0) continue;
            page.add(postJson(p, me));
        }
        return o("code", 200, "msg", "", "gd_response", o("posts", page));
    }

    static Object like(Backend.Req r) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return mustLogIn();
        if (p == null || !canSee(p, me)) return o("code", 404, "msg", "Post not found");
        boolean liked = toggle(p, "likes", s(me, "id"));
        return o("code", 200, "msg", liked ? "Liked" : "Like removed", "gd_response", o("like_me", liked ? 1 : 0,
                "likes_count", p.getAsJsonArray("likes").size(), "comments_count", commentsOf(s(p, "id")).size(), "user_id", id(me, "id")));
    }

    /** Shares a post (or the post a share points at) to the viewer's timeline. */
    static Object share(Backend.Req r, String caption) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return mustLogIn();
        if (p == null || !canSee(p, me)) return o("code", 404, "msg", "Post not found");
        if (s(p, "type").equals("Shared")) p = byId("posts", s(p, "source_id"));
        JsonObject np = o("id", nextId("posts", "id"), "user_id", s(me, "id"), "type", "Shared", "source_id", s(p, "id"), "title", "",
                "caption", caption, "content", "", "audience", 1, "log_date", now(), "likes", new JsonArray(), "shares_count", "0");
        all("posts").add(np);
        p.addProperty("shares_count", String.valueOf((int) num(s(p, "shares_count")) + 1));
        return o("code", 200, "msg", "Post shared", "gd_response", o("post", postJson(np, me)));
    }

    static Object audience(Backend.Req r) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return mustLogIn();
        if (p == null) return o("code", 404, "msg", "Post not found");
        if (!s(p, "user_id").equals(s(me, "id"))) return o("code", 200, "msg", "Only the author can change this", "gd_response", o("updated", 0));
        if (!r.get("audience").matches("[123]")) return o("code", 200, "msg", "Unknown audience", "gd_response", o("updated", 0));
        p.addProperty("audience", Integer.parseInt(r.get("audience")));
        return o("code", 200, "msg", "Audience updated", "gd_response", o("updated", 1));
    }

    static Object hide(Backend.Req r) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return mustLogIn();
        if (p == null) return o("code", 404, "msg", "Post not found");
        if (!has(me, "hidden", s(p, "id"))) me.getAsJsonArray("hidden").add(s(p, "id"));
        return o("code", 200, "msg", "Post hidden from your timeline");
    }

    /** Deletes the viewer's own post with its comments and the shares of it. */
    static Object drop(Backend.Req r) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return mustLogIn();
        if (p == null) return o("code", 404, "msg", "Post not found");
        if (!s(p, "user_id").equals(s(me, "id"))) return o("code", 403, "msg", "You can only delete your own posts");
        JsonArray posts = all("posts"), comments = all("comments");
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject q = posts.get(i).getAsJsonObject();
            if (q == p || (s(q, "type").equals("Shared") && s(q, "source_id").equals(s(p, "id")))) posts.remove(i);
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (s(comments.get(i).getAsJsonObject(), "post_id").equals(s(p, "id"))) comments.remove(i);
        }
        return o("code", 200, "msg", "Post deleted");
    }

    /** The comments older than last_loaded (all, newest first, when it is empty). */
    static Object moreComments(Backend.Req r) {
        JsonObject p = byId("posts", r.get("post"));
        if (p == null) return o("code", "404", "msg", "Post not found");
        List<JsonObject> all = commentsOf(s(p, "id"));
        double last = num(r.get("last_loaded"));
        JsonArray page = new JsonArray();
        for (JsonObject c : all) {
            if (page.size() < PAGE && (Double.isNaN(last) || id(c, "id") < last)) page.add(commentJson(c));
        }
        return o("code", "200", "gd_response", o("comments", page, "cmt_cnt", all.size()));
    }

    static Object comment(Backend.Req r) {
        JsonObject me = viewer(r), p = byId("posts", r.get("post"));
        if (me == null) return o("code", "401", "msg", "Please log in");
        if (p == null || !canSee(p, me)) return o("code", "404", "msg", "Post not found");
        if (r.get("content").isEmpty()) return o("code", "422", "msg", "Write something first");
        JsonObject c = o("id", nextId("comments", "id"), "post_id", s(p, "id"), "user_id", s(me, "id"), "content", r.get("content"), "log_date", now());
        all("comments").add(c);
        return o("code", "200", "gd_response", o("comment", commentJson(c)));
    }

    static Object updateComment(Backend.Req r) {
        JsonObject me = viewer(r), c = byId("comments", r.get("comment_id"));
        if (c == null) return o("code", "404", "msg", "Comment not found");
        if (me == null || !s(c, "user_id").equals(s(me, "id"))) return o("code", "403", "msg", "You can only edit your own comments");
        c.addProperty("content", r.get("content"));
        return o("code", "200", "gd_response", o("comment", commentJson(c)));
    }

    /** The comment's author or the post's author may drop a comment. */
    static Object dropComment(Backend.Req r) {
        JsonObject me = viewer(r), c = byId("comments", r.get("comment_id"));
        JsonObject p = c == null ? null : byId("posts", s(c, "post_id"));
        if (c == null || me == null || !(s(c, "user_id").equals(s(me, "id")) || s(p, "user_id").equals(s(me, "id")))) {
            return o("code", "200", "msg", "Comment not removed", "gd_response", o("drop", 0));
        }
        all("comments").remove(c);
        return o("code", "200", "msg", "Comment removed", "gd_response", o("drop", 1));
    }

    static List<JsonObject> followers(String businessId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all("users")) if (has(e.getAsJsonObject(), "following", businessId)) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject friendJson(JsonObject f, JsonObject me) {
        return o("id", Long.parseLong(s(f, "id")), "user_id", Long.parseLong(s(f, "id")), "name", fullName(f), "profile", s(f, "profile"),
                "username", s(f, "firstName"), "friends", f.getAsJsonArray("friends").size(), "rel", has(me, "friends", s(f, "id")) ? 1 : 0);
    }

    static int count(String list, String key, String value) {
        int n = 0;
        for (JsonElement e : all(list)) if (s(e.getAsJsonObject(), key).equals(value)) n++;
        return n;
    }

    static Object profile(Backend.Req r) {
        JsonObject me = viewer(r), u = byId("users", r.get("profile_user_id"));
        if (me == null) return mustLogIn();
        if (u == null) return o("code", 404, "msg", "Profile not found");
        String id = s(u, "id");
        boolean business = !s(u, "userType").equals("8");
        JsonArray friends = new JsonArray();
        for (JsonObject f : business ? followers(id) : new ArrayList<JsonObject>()) friends.add(friendJson(f, me));
        for (JsonElement f : u.getAsJsonArray("friends")) friends.add(friendJson(byId("users", f.getAsString()), me));
        // A business's offer counts: its offers, the reminders of its experiences and the notices at its venues.
        int notices = 0, reminders = 0;
        for (JsonElement e : all("venues")) {
            JsonObject v = e.getAsJsonObject();
            if (s(v, "user_id").equals(id)) notices += count("notices", "location_id", s(v, "id"));
        }
        for (JsonElement e : all("experiences")) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "user_id").equals(id) && x.has("reminders")) reminders += x.getAsJsonArray("reminders").size();
        }
        JsonObject counts = !business ? null : o("coupons", count("coupons", "user_id", id), "products", count("products", "user", id),
                "reservations", count("reservations", "user", id), "experiences", count("experiences", "user_id", id),
                "reminders", reminders, "notices", notices);
        JsonObject status = null;
        if (business && has(me, "following", id)) status = o("following", 1, "get_notification", has(me, "muted", id) ? 0 : 1, "rq_status", "following");
        else if (has(u, "friends", s(me, "id"))) status = o("following", 0, "get_notification", 0, "rq_status", "friends");
        else if (has(me, "pending_friends", id)) status = o("following", 0, "get_notification", 0, "rq_status", "requested");
        else if (has(u, "pending_friends", s(me, "id"))) status = o("following", 0, "get_notification", 0, "rq_status", "pending");
        double balance = u.get("balance").getAsDouble(), pending = u.get("pending").getAsDouble();
        return o("code", 200, "msg", "", "gd_response", o(
                "user_details", o("id", id, "name", fullName(u), "phone", s(u, "phone"), "profile", s(u, "profile"),
                        "background", s(u, "background"), "info", u.get("info")),
                "friends_list", u.get("friends"), "following_list", u.get("following"), "profile_friends", friends, "request_status", status,
                "balance", o("total", balance, "pending", pending, "available", balance - pending), "offers_counts", counts, "source_image_url", UPLOADS));
    }

    /** Follows or unfollows a business page; a follow also puts a "Following" post on the follower's timeline. */
    static Object follow(Backend.Req r) {
        JsonObject me = viewer(r), b = byId("users", r.get("user_id"));
        if (me == null) return mustLogIn();
        if (b == null || s(b, "userType").equals("8")) return o("code", 404, "coed", 404, "msg", "Page not found");
        boolean following = toggle(me, "following", s(b, "id"));
        if (following) {
            JsonObject p = o("id", nextId("posts", "id"), "user_id", s(me, "id"), "type", "Following", "source_id", s(b, "id"),
                    "title", fullName(b), "caption", "", "content", "", "audience", 1, "log_date", now(), "likes", new JsonArray(), "shares_count", "0");
            all("posts").add(p);
        }
        return o("code", 200, "coed", 200, "msg", (following ? "Following " : "Unfollowed ") + fullName(b),
                "gd_response", o("rq_following", following ? 1 : 0));
    }

    /** Switches a followed page's notifications off or on; answered as a following update. */
    static Object pageNotification(Backend.Req r) {
        JsonObject me = viewer(r), b = byId("users", r.get("user_id"));
        if (me == null) return mustLogIn();
        if (b == null || !has(me, "following", s(b, "id"))) return o("code", 404, "coed", 404, "msg", "You don't follow this page");
        if (!me.has("muted")) me.add("muted", new JsonArray());
        boolean muted = toggle(me, "muted", s(b, "id"));
        return o("code", 200, "coed", 200, "msg", "Notifications " + (muted ? "off" : "on"), "gd_response", o("rq_following", 1));
    }

    /**
     * Friends unfriend, a waiting request of mine is withdrawn, theirs to me is accepted, else I ask.
     * rq_following answers the relation now: 1 friends, 2 my request waiting, 0 none.
     */
    static Object addFriend(Backend.Req r) {
        JsonObject me = viewer(r), u = byId("users", r.get("user_id"));
        if (me == null) return mustLogIn();
        if (u == null || !s(u, "userType").equals("8") || u == me) return o("code", 404, "msg", "Person not found");
        String mine = s(me, "id"), theirs = s(u, "id");
        int relation = 0;
        String msg = "Friend removed";
        if (has(me, "friends", theirs)) {
            toggle(me, "friends", theirs);
            toggle(u, "friends", mine);
        } else if (has(me, "pending_friends", theirs)) {
            toggle(me, "pending_friends", theirs);
            msg = "Friend request withdrawn";
        } else if (has(u, "pending_friends", mine)) {
            toggle(u, "pending_friends", mine);
            toggle(me, "friends", theirs);
            toggle(u, "friends", mine);
            relation = 1;
            msg = "You are now friends";
        } else {
            toggle(me, "pending_friends", theirs);
            relation = 2;
            msg = "Friend request sent";
        }
        return o("code", 200, "msg", msg, "gd_response", o("rq_following", relation));
    }

    static Object search(Backend.Req r, boolean people) {
        JsonObject me = viewer(r);
        if (me == null) return mustLogIn();
        String q = r.get("q").toLowerCase();
        if (q.isEmpty()) return o("code", 422, "msg", "Type a name to search");
        JsonArray found = new JsonArray();
        for (JsonElement e : all("users")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "userType").equals("8") != people || s(u, "id").equals(s(me, "id")) || !fullName(u).toLowerCase().contains(q)) continue;
            found.add(people ? friendJson(u, me) : o("id", Long.parseLong(s(u, "id")), "user_id", Long.parseLong(s(u, "id")),
                    "name", fullName(u), "username", s(u, "firstName"), "profile", s(u, "profile"),
                    "followers", followers(s(u, "id")).size(), "rel", has(me, "following", s(u, "id")) ? 1 : 0));
        }
        if (found.size() == 0) return o("code", 404, "msg", "Nobody matches \"" + r.get("q") + "\"");
        JsonArray gd = new JsonArray();
        gd.add(people ? o("people", found, "friends_list", me.get("friends"), "fpending_list", me.get("pending_friends"),
                "followed_list", me.get("following")) : o("brands", found, "followed_list", me.get("following")));
        return o("code", 200, "msg", "", "gd_response", gd);
    }
}
