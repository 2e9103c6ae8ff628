/*
 * Stand-in for the Instagram sign-in endpoints that the app's example.InstagramApp calls through the
 * setting instagram_api (/api/instagram/...): the authorize page redirects to the callback URL with
 * a code it issues, the code is exchanged once for an access token, and the token reads the user
 * info of the stand-in account in standin.StandInAccounts.
 */
package shopserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.StandInAccounts;

final class InstagramApi {
    private InstagramApi() {
    }

    static void register(ShopServer s) {
        Map<String, String> codes = new HashMap<>(); // code -> client_id and redirect_uri it was issued for
        Set<String> tokens = new HashSet<>();
        s.route("instagram", q -> {
            // Unlike Instagram, whose authorize page first has the user sign in and approve the
            // app, this one issues a code at once and redirects, so no sign-in ever happens.
            if (q.tail.startsWith("oauth/authorize")) {
                String redirect = q.p("redirect_uri");
                if (q.p("client_id").isEmpty() || redirect.isEmpty() || !q.p("response_type").equals("code")) {
                    return new ShopServer.Reply(400, error("client_id, redirect_uri and response_type=code are required"));
                }
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, q.p("client_id") + " " + redirect);
                String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code;
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                        + "<body><a href=\"" + target + "\">Continue as " + StandInAccounts.IG_USERNAME + "</a></body></html>";
            }
            if (q.tail.startsWith("oauth/access_token")) {
                // The exchange never checks client_secret, which Instagram requires for this call,
                // and it accepts any HTTP method rather than only POST.
                String issuedFor = codes.get(q.p("code"));
                if (issuedFor == null || !issuedFor.equals(q.p("client_id") + " " + q.p("redirect_uri"))
                        || !q.p("grant_type").equals("authorization_code")) {
                    return new ShopServer.Reply(400, error("Matching code was not found or was already used"));
                }
                codes.remove(q.p("code"));
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                ShopServer.log("instagram: signed in " + StandInAccounts.IG_USERNAME);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("access_token", token);
                out.put("user", user());
                return out;
            }
            if (q.tail.startsWith("users/")) {
                if (!tokens.contains(q.p("access_token"))) {
                    return new ShopServer.Reply(400, error("The access_token provided is invalid"));
                }
                String id = q.tail.substring("users/".length()).replace("/", "");
                if (!id.equals(StandInAccounts.IG_ID) && !id.equals("self")) {
                    return new ShopServer.Reply(404, error("No such user"));
                }
                Map<String, Object> user = user();
                Map<String, Object> counts = new LinkedHashMap<>();
                counts.put("follows", StandInAccounts.IG_FOLLOWS);
                counts.put("followed_by", StandInAccounts.IG_FOLLOWED_BY);
                user.put("counts", counts);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("data", user);
                return out;
            }
            return new ShopServer.Reply(404, error("No such endpoint"));
        });
    }

    private static Map<String, Object> user() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", StandInAccounts.IG_ID);
        user.put("username", StandInAccounts.IG_USERNAME);
        user.put("full_name", StandInAccounts.IG_FULL_NAME);
        user.put("profile_picture", StandInAccounts.IG_PICTURE);
        return user;
    }

    private static Map<String, String> error(String message) {
        Map<String, String> e = new HashMap<>();
        e.put("error_message", message);
        return e;
    }
}
