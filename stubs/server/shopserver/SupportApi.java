/*
 * Stand-in for the shop's web API (not the real server), support part: support mail types,
 * conversations (new mail, replies, lists) and announcements, from stubs/data/support.json.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static shopserver.AccountsApi.find;
import static shopserver.AccountsApi.str;
import static shopserver.CheckoutApi.answer;
import static shopserver.CheckoutApi.date;
import static shopserver.CheckoutApi.error;
import static shopserver.CheckoutApi.message;
import static shopserver.CheckoutApi.nextId;
import static shopserver.CheckoutApi.time;
import static shopserver.ShopServer.BASE;

public final class SupportApi {

    static void register(ShopServer s) {
        JsonArray types = s.data.getAsJsonArray("supportTypes");
        JsonArray conversations = s.data.getAsJsonArray("conversations");
        JsonArray notifications = s.data.getAsJsonArray("notifications");

        s.route("getSupportTypeList", q -> answer(1, "Success", types));

        s.route("sendSupport", q -> {
            JsonObject type = find(types, "Id", q.p("MailTypeId"));
            if (find(s.data.getAsJsonArray("users"), "Id", q.p("UserId")) == null || type == null
                    || q.p("Subject").isEmpty() || q.p("Body").isEmpty())
                return new ShopServer.Reply(400, error("Please Try Again."));
            JsonObject c = new JsonObject();
            c.addProperty("Id", String.valueOf(nextId(conversations)));
            c.addProperty("UserId", q.p("UserId"));
            c.addProperty("MailTypeId", str(type, "Id"));
            c.addProperty("Subject", q.p("Subject"));
            c.add("Messages", new JsonArray());
            add(conversations, c, q.p("UserId"), q.p("Body"));
            conversations.add(c);
            JsonObject r = message("Message sent");
            r.addProperty("response_data", str(c, "Id"));
            return r;
        });

        s.route("replySupport", q -> {
            JsonObject c = find(conversations, "Id", q.p("SId"));
            if (c == null || !str(c, "UserId").equals(q.p("UserId")) || q.p("Body").isEmpty())
                return new ShopServer.Reply(404, error("Conversation not found"));
            add(conversations, c, q.p("UserId"), q.p("Body"));
            return message("Reply sent");
        });

        s.route("getSupportInfo", q -> {
            JsonObject c = find(conversations, "Id", q.p("ConversationId"));
            if (c == null) return new ShopServer.Reply(404, error("Conversation not found"));
            JsonObject user = find(s.data.getAsJsonArray("users"), "Id", str(c, "UserId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("Messages")) {
                boolean staff = "0".equals(str(e, "SendBy"));
                JsonObject m = new JsonObject();
                m.addProperty("Id", str(e, "Id"));
                m.addProperty("MailConversationId", str(c, "Id"));
                m.addProperty("UserId", str(c, "UserId"));
                m.addProperty("Subject", str(c, "Subject"));
                m.addProperty("Body", str(e, "Body"));
                m.addProperty("SendBy", str(e, "SendBy"));
                m.addProperty("CreateOn", str(e, "CreateOn"));
                m.addProperty("CreateTime", str(e, "CreateTime"));
                m.addProperty("SenderName", staff ? "Support Team" : (str(user, "FirstName") + " " + str(user, "LastName")).trim());
                m.addProperty("Image", BASE + (staff ? "img/support.png" : "img/user_USERID.png"));
                m.addProperty("type", staff ? "2" : "1");
                list.add(m);
            }
            return answer(1, "Success", list);
        });

        s.route("getSupportList", q -> {
            JsonArray list = new JsonArray();
            for (int i = conversations.size() - 1; i >= 0; i--) {
                JsonObject c = conversations.get(i).getAsJsonObject();
                if (!str(c, "UserId").equals(q.p("UserId"))) continue;
                JsonArray messages = c.getAsJsonArray("Messages");
                JsonElement last = messages.get(messages.size() - 1);
                JsonObject m = new JsonObject();
                m.addProperty("Id", str(c, "Id"));
                m.addProperty("MailConversationId", str(c, "Id"));
                m.addProperty("Type", str(find(types, "Id", str(c, "MailTypeId")), "Type"));
                m.addProperty("Subject", str(c, "Subject"));
                m.addProperty("Body", str(last, "Body"));
                m.addProperty("CreateOn", str(last, "CreateOn"));
                m.addProperty("CreateTime", str(last, "CreateTime"));
                m.addProperty("Count", messages.size());
                list.add(m);
            }
            return answer(1, list.size() == 0 ? "Record not exist" : "Success", list);
        });

        s.route("getNotificationList", q -> {
            JsonArray list = new JsonArray();
            for (int i = notifications.size() - 1; i >= 0; i--) {
                JsonObject n = notifications.get(i).getAsJsonObject();
                if (!forUser(n, q.p("UserId"))) continue;
                JsonObject m = new JsonObject();
                m.addProperty("Id", str(n, "Id"));
                m.addProperty("Type", str(n, "Type"));
                m.addProperty("Subject", str(n, "Subject"));
                m.addProperty("Body", str(n, "Body"));
                m.addProperty("SeenDate", str(n, "CreateOn"));
                m.addProperty("Time", str(n, "CreateTime"));
                list.add(m);
            }
            return answer(1, list.size() == 0 ? "Record not exist" : "Success", list);
        });

        s.route("getNotificationInfo", q -> {
            JsonObject n = find(notifications, "Id", q.p("NoificationId"));
            if (n == null || !forUser(n, q.p("UserId"))) return new ShopServer.Reply(404, error("Announcement not found"));
            JsonObject r = new JsonObject();
            r.addProperty("Image", str(n, "Image"));
            r.addProperty("notifid", str(n, "Id"));
            return answer(1, "Success", r);
        });
    }

    /** An announcement with UserId "0" is for everyone, any other only for that user. */
    private static boolean forUser(JsonObject n, String userId) {
        return "0".equals(str(n, "UserId")) || str(n, "UserId").equals(userId);
    }

    /** Adds a message sent now by a user (SendBy "0" is the support team). */
    private static void add(JsonArray conversations, JsonObject c, String sendBy, String body) {
        int id = 0;
        for (JsonElement e : conversations)
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Messages")) id = Math.max(id, Integer.parseInt(str(m, "Id")));
        JsonObject m = new JsonObject();
        m.addProperty("Id", String.valueOf(id + 1));
        m.addProperty("SendBy", sendBy);
        m.addProperty("Body", body);
        m.addProperty("CreateOn", date(0));
        m.addProperty("CreateTime", time());
        c.getAsJsonArray("Messages").add(m);
    }
}
