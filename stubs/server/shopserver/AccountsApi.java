/*
 * Stand-in for the shop's account endpoints (not the real server): e-mail and social sign-in,
 * sign-up, password reminder and change, profile, the blocked-user check, the device token and
 * guest checkout, all over the "users" of accounts.json. Also holds the small helpers the other
 * XxxApi classes share.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountsApi {
    private static final String[] LOGIN = {"Id", "FirstName", "LastName", "Email", "PhoneNo", "Dob", "Gender", "Image"};
    private static final String[] SOCIAL_IDS = {"Fid", "Tid", "Gid", "IG_id"};

    private AccountsApi() {
    }

    static void register(ShopServer s) {
        JsonArray users = s.data.getAsJsonArray("users");

        // key M checks the password; F, IG, T and G sign in (or up) the social account
        s.route("do_login", q -> {
            JsonObject u;
            if (q.p("key").equals("M")) {
                u = registered(users, q.p("email"));
                if (u == null || !str(u, "Password").equals(q.p("password"))) {
                    return fail(401, "Invalid email or password");
                }
            } else {
                u = social(users, q);
            }
            if (u.get("Blocked").getAsBoolean()) {
                return fail(403, "Your account has been blocked");
            }
            return response(fields(u, LOGIN));
        });

        s.route("checkUser", q -> {
            JsonObject u = find(users, "Id", q.tail.replaceAll("[^0-9]", ""));
            if (u == null) {
                return new ShopServer.Reply(404, map("response", "Not found", "response_messege", "No such user"));
            }
            return map("response", u.get("Blocked").getAsBoolean() ? "Blocked" : "Active");
        });

        s.route("signUp", q -> {
            if (registered(users, q.p("email")) != null) {
                return fail(409, "This e-mail is already registered");
            }
            JsonObject u = newUser(users, q.p("name"), "0", q.p("email"));
            u.addProperty("Password", q.p("password"));
            u.addProperty("PhoneNo", q.p("phone"));
            u.addProperty("Dob", q.p("dob"));
            u.addProperty("Gender", q.p("gender"));
            ShopServer.log("signUp: new user " + str(u, "Id") + " " + q.p("email"));
            return response(fields(u, "Id", "FirstName", "LastName", "Email", "Password", "PhoneNo", "Image", "Dob", "Gender"));
        });

        s.route("forgotPassword", q -> {
            if (registered(users, q.p("email")) == null) {
                return map("status", "0", "response_messege", "Email does not exist");
            }
            ShopServer.log("forgotPassword: password reset mail sent to " + q.p("email"));
            return map("status", "1", "response_messege", "A password reset mail has been sent to " + q.p("email"));
        });

        s.route("changePassword", q -> {
            JsonObject u = find(users, "Id", q.p("userid"));
            if (u == null || !str(u, "Password").equals(q.p("oldpassword"))) {
                return map("status", 0, "response_messege", "Old password is incorrect");
            }
            u.addProperty("Password", q.p("password"));
            return map("status", 1, "response_messege", "Password changed successfully");
        });

        s.route("getProfile", q -> {
            JsonObject u = find(users, "Id", q.tail);
            if (u == null) {
                return fail(404, "No such user");
            }
            return response(fields(u, "FirstName", "LastName", "PhoneNo", "Dob", "Gender", "Landline", "Nationality", "Image", "Email"));
        });

        s.route("set_device_token", q -> {
            JsonObject u = find(users, "Id", q.p("userid"));
            if (u == null) {
                return fail(404, "No such user");
            }
            u.addProperty("DeviceToken", q.p("dtoken"));
            return map("status", "1", "response_messege", "Device token saved");
        });

        // a guest is a user without a password, found again by the same e-mail
        s.route("Guestcheckout", q -> {
            if (registered(users, q.p("email")) != null) {
                return fail(409, "This e-mail is registered, please log in");
            }
            JsonObject u = null;
            for (JsonElement e : users) {
                if (e.getAsJsonObject().has("Guest") && str(e.getAsJsonObject(), "Email").equalsIgnoreCase(q.p("email"))) {
                    u = e.getAsJsonObject();
                }
            }
            if (u == null) {
                u = newUser(users, "Guest", "0", q.p("email"));
                u.addProperty("Guest", true);
            }
            return response(map("Id", str(u, "Id")));
        });
    }

    /** The social account by its id (Fid, Tid, Gid or IG_id), else the user with its e-mail, else a new user. */
    private static JsonObject social(JsonArray users, ShopServer.Req q) {
        String key = "IG_id";
        for (String k : SOCIAL_IDS) {
            if (q.params.containsKey(k)) {
                key = k;
                break;
            }
        }
        String id = q.p(key);
        JsonObject u = id.isEmpty() ? null : find(users, key, id);
        if (u == null) {
            u = registered(users, q.p("email"));
        }
        if (u == null) {
            u = newUser(users, q.p("firstName"), q.p("lastName"), q.p("email"));
            u.addProperty("Dob", q.p("dob"));
            u.addProperty("Gender", q.p("gender"));
            u.addProperty("Image", q.p("user_image"));
            ShopServer.log("do_login: new " + key + " user " + str(u, "Id"));
        }
        if (!id.isEmpty()) {
            u.addProperty(key, id);
        }
        return u;
    }

    private static JsonObject newUser(JsonArray users, String first, String last, String email) {
        int max = 0;
        for (JsonElement e : users) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "Id")));
        }
        JsonObject u = new JsonObject();
        u.addProperty("Id", "" + (max + 1));
        u.addProperty("FirstName", first);
        u.addProperty("LastName", last);
        u.addProperty("Email", email);
        u.addProperty("Password", "");
        u.addProperty("PhoneNo", "0");
        u.addProperty("Dob", "");
        u.addProperty("Gender", "");
        u.addProperty("Image", "");
        u.addProperty("Landline", "0");
        u.addProperty("Nationality", "");
        u.addProperty("Blocked", false);
        users.add(u);
        return u;
    }

    /** The registered (not guest) user with this e-mail, or null. */
    private static JsonObject registered(JsonArray users, String email) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (!email.isEmpty() && !u.has("Guest") && str(u, "Email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this id, or null. */
    static JsonObject user(ShopServer s, String id) {
        return find(s.data.getAsJsonArray("users"), "Id", id);
    }

    /** The user's name as shown by reviews: first name, and the last one unless it is the "0" marker. */
    static String name(JsonObject u) {
        return str(u, "FirstName") + (str(u, "LastName").equals("0") || str(u, "LastName").isEmpty() ? "" : " " + str(u, "LastName"));
    }

    /** The first object of the array whose key has this value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        if (list != null)
            for (JsonElement e : list)
                if (value != null && value.equals(str(e, key))) return e.getAsJsonObject();
        return null;
    }

    /** The key's value as a string; "" where the object or the value is missing. */
    static String str(JsonElement o, String key) {
        if (o == null || !o.getAsJsonObject().has(key) || o.getAsJsonObject().get(key).isJsonNull()) return "";
        return o.getAsJsonObject().get(key).getAsString();
    }

    static Map<String, Object> fields(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, str(o, k));
        }
        return m;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> response(Object value) {
        return map("response", value);
    }

    /** A failure answer the app's onPostRequestFailed reads: {"response_messege": message}. */
    static ShopServer.Reply fail(int status, String message) {
        return new ShopServer.Reply(status, map("status", "0", "response_messege", message));
    }
}
