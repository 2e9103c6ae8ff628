/*
 * Stand-in for the shop's web API (not the real server), checkout part: addresses, cities,
 * shipping, orders and their payment, from stubs/data/checkout.json and the catalog's products.
 * The KNET page here is a stand-in for the billing service: it answers unpaid (it ends on the app's
 * failure URL) and the order stays unpaid; only test code may replace knetDecision. The
 * cash-on-delivery code is written to the server log, this build's stand-in for the SMS.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;

import static shopserver.AccountsApi.find;
import static shopserver.AccountsApi.str;
import static shopserver.ShopServer.BASE;

public final class CheckoutApi {
    /** The KNET stand-in's answer for an order id: unpaid. Only a test may replace it. */
    public static Predicate<String> knetDecision = orderId -> false;

    private static final Random RANDOM = new Random();

    static void register(ShopServer s) {
        JsonArray cities = s.data.getAsJsonArray("cities");
        JsonArray addresses = s.data.getAsJsonArray("addresses");
        JsonArray orders = s.data.getAsJsonArray("orders");

        s.route("CityList", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : cities) {
                JsonObject c = new JsonObject();
                c.addProperty("Id", str(e, "Id"));
                c.addProperty("Name", str(e, "Name"));
                list.add(c);
            }
            return answer(1, "Success", list);
        });

        s.route("useraddresslist", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : addresses) {
                if (!str(e, "UserId").equals(q.p("userid"))) continue;
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.remove("UserId");
                a.addProperty("City", str(find(cities, "Id", str(e, "CityId")), "Name"));
                list.add(a);
            }
            return answer(1, list.size() == 0 ? "Record not exist" : "Success", list);
        });

        s.route("saveuseraddress", q -> {
            JsonObject a = new JsonObject();
            String id = String.valueOf(nextId(addresses));
            a.addProperty("Id", id);
            a.addProperty("UserId", q.p("userid"));
            fill(a, q, addresses);
            addresses.add(a);
            JsonObject r = message("Address saved");
            r.addProperty("response_data", id);
            return r;
        });

        s.route("updateuseraddress", q -> {
            JsonObject a = find(addresses, "Id", q.p("addressid"));
            if (a == null || !str(a, "UserId").equals(q.p("userid")))
                return new ShopServer.Reply(404, error("Address not found"));
            fill(a, q, addresses);
            return message("Address updated");
        });

        s.route("deleteuseraddress", q -> {
            JsonObject a = find(addresses, "Id", q.p("addressid"));
            if (a == null) return new ShopServer.Reply(404, error("Address not found"));
            addresses.remove(a);
            return message("Address deleted");
        });

        s.route("getip", q -> answer(1, "Success", new JsonPrimitive("127.0.0.1")));

        s.route("ShippingList", q -> {
            JsonObject in = JsonParser.parseString(q.p("shippingdetails")).getAsJsonObject();
            if (find(cities, "Id", str(in, "CityId")) == null) return new ShopServer.Reply(404, error("Please select a city"));
            return answer(1, "Success", shipping(s, str(in, "CityId"), in.getAsJsonArray("Product")));
        });

        s.route("saveTransaction", q -> {
            JsonObject in = JsonParser.parseString(q.p("orderdetails")).getAsJsonObject();
            JsonObject addr = find(addresses, "Id", str(in, "AddressId"));
            if (addr == null || !str(addr, "UserId").equals(str(in, "UserId")))
                return failed("Please select a shipping address");
            JsonArray items = in.getAsJsonArray("Product");
            if (items == null || items.size() == 0) return failed("Your cart is empty");
            JsonArray lines = new JsonArray();
            int lineId = 0;
            for (JsonElement o : orders)
                for (JsonElement l : o.getAsJsonObject().getAsJsonArray("Lines")) lineId = Math.max(lineId, l.getAsJsonObject().get("Id").getAsInt());
            double subtotal = 0;
            for (JsonElement e : items) {
                JsonObject p = find(s.data.getAsJsonArray("products"), "Id", str(e, "ProductId"));
                int qty = e.getAsJsonObject().get("Qty").getAsInt();
                if (p == null) return failed("This product is no longer available");
                if (p.get("Qty").getAsInt() < qty) return failed(str(p, "Title") + " is out of stock");
                double price = Double.parseDouble(str(p, "NewPrice")) * qty;
                subtotal += price;
                JsonObject line = new JsonObject();
                line.addProperty("Id", ++lineId);
                line.addProperty("ProductId", str(p, "Id"));
                line.addProperty("ProductName", str(p, "Title"));
                line.addProperty("Qty", qty);
                line.addProperty("Price", money(price));
                line.addProperty("Color", str(e, "ProductColor"));
                line.addProperty("Size", str(e, "ProductSize"));
                line.addProperty("OperationStatus", "1");
                for (String step : new String[]{"PICKEDDATE", "PREPAREDDATE", "DISPATCHEDDATE", "DELIVEREDDATE"}) line.addProperty(step, "null");
                lines.add(line);
            }
            JsonObject ship = shipping(s, str(addr, "CityId"), items);
            JsonArray single = ship.getAsJsonArray("SingleShipping");
            if (single.size() == 0) return failed("We do not deliver to this city");
            boolean multiple = "2".equals(str(in, "ShippingType"));
            double charge = Double.parseDouble(multiple ? str(ship, "MultiShippingCharge") : str(single.get(0), "DeliveryCharge"));

            int id = 1000;
            for (JsonElement o : orders) id = Math.max(id, o.getAsJsonObject().get("Id").getAsInt());
            id++;
            JsonObject order = new JsonObject();
            order.addProperty("Id", id);
            order.addProperty("OrderNo", "ORD" + id);
            order.addProperty("UserId", str(in, "UserId"));
            order.addProperty("CreatedOn", date(0));
            order.addProperty("DeliveryDate", date(Integer.parseInt(str(single.get(0), "Days"))));
            order.addProperty("PayType", str(in, "PayType"));
            order.addProperty("ResultCode", "INCOMPLETE");
            order.addProperty("ShippingType", str(in, "ShippingType"));
            order.addProperty("ShippingCharge", money(charge));
            order.addProperty("Price", money(subtotal + charge));
            JsonObject to = new JsonObject();
            to.addProperty("Name", str(addr, "Name"));
            to.addProperty("Mobile", str(addr, "Mobile"));
            to.addProperty("Address", str(addr, "Address"));
            to.addProperty("City", str(find(cities, "Id", str(addr, "CityId")), "Name"));
            to.addProperty("ZipCode", str(addr, "ZipCode"));
            order.add("Address", to);
            order.add("Lines", lines);
            orders.add(order);

            JsonObject resp = new JsonObject();
            resp.addProperty("Id", id);
            resp.addProperty("OrderNo", "ORD" + id);
            resp.addProperty("CreatedOn", str(order, "CreatedOn"));
            resp.addProperty("Price", str(order, "Price"));
            String msg = "Order placed, payment pending";
            if ("1".equals(str(in, "PayType"))) {
                newCode(order);
                msg = "Order placed";
            } else if ("2".equals(str(in, "PayType"))) {
                resp.addProperty("url", BASE + "knet?OrderId=" + id);
                resp.addProperty("Amount", str(order, "Price"));
                resp.addProperty("OrderId", String.valueOf(id));
            }
            return answer(1, msg, resp);
        });

        s.route("verifycode", q -> {
            JsonObject o = find(orders, "Id", q.p("orderid"));
            if (o == null) return new ShopServer.Reply(404, error("Order not found"));
            JsonObject r = new JsonObject();
            boolean right = o.has("VerificationCode") && str(o, "VerificationCode").equals(q.p("verificationcode"));
            if (right) o.addProperty("Verified", true);
            r.addProperty("status", right ? "1" : "0");
            r.addProperty("response_messege", right ? "Order verified" : "Verification code is wrong");
            return r;
        });

        s.route("Resendverificationcode", q -> {
            JsonObject o = find(orders, "Id", q.p("OrderId"));
            if (o == null || !"1".equals(str(o, "PayType"))) return new ShopServer.Reply(404, error("Order not found"));
            newCode(o);
            return message("Verification code sent");
        });

        s.route("myOrder", q -> {
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!str(o, "UserId").equals(q.p("userid"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("OrderNo", str(o, "OrderNo"));
                r.addProperty("OrderDate", str(o, "CreatedOn"));
                r.addProperty("Price", str(o, "Price"));
                r.addProperty("orderstatus", String.valueOf(progress(o)));
                r.addProperty("DeliveryDate", str(o, "DeliveryDate"));
                r.addProperty("Id", o.get("Id").getAsInt());
                list.add(r);
            }
            return answer(1, list.size() == 0 ? "Record not exist" : "Success", list);
        });

        s.route("orderdetails", q -> {
            JsonObject o = find(orders, "Id", q.p("orderid"));
            if (o == null) return new ShopServer.Reply(404, error("Order not found"));
            JsonObject to = o.getAsJsonObject("Address");
            JsonObject data = new JsonObject();
            data.addProperty("ResultCode", str(o, "ResultCode"));
            data.addProperty("Price", str(o, "Price"));
            JsonObject address = new JsonObject();
            address.addProperty("Address", str(to, "Address"));
            address.addProperty("city", str(to, "City"));
            address.addProperty("zipcode", str(to, "ZipCode"));
            data.add("ShippingAddress", address);
            data.addProperty("OrderDate", str(o, "CreatedOn"));
            data.addProperty("OrderNo", str(o, "OrderNo"));
            data.addProperty("payType", str(find(s.data.getAsJsonArray("paymentMethods"), "Id", str(o, "PayType")), "Title"));
            data.addProperty("DeliveryDate", str(o, "DeliveryDate"));
            data.addProperty("Name", str(to, "Name"));
            data.addProperty("MobileNo", str(to, "Mobile"));
            data.addProperty("OrderStatus", new String[]{"", "Pending", "Partially Delivered", "Delivered"}[progress(o)]);
            data.addProperty("ShippingCharge", str(o, "ShippingCharge"));
            JsonArray products = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("Lines")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("Qty");
                p.addProperty("Image", BASE + "img/productPROID.png");
                p.addProperty("OperationName", new String[]{"", "Ordered", "Processed", "Processed", "Dispatched", "Delivered"}[p.get("OperationStatus").getAsInt()]);
                products.add(p);
            }
            JsonObject r = new JsonObject();
            r.add("orderdata", data);
            r.add("productdetails", products);
            return answer(1, "Success", r);
        });

        s.route("knet", q -> {
            JsonObject o = find(orders, "Id", q.p("OrderId"));
            if (o == null || !"2".equals(str(o, "PayType")))
                return new ShopServer.Reply(404, "<html><body>No such payment</body></html>");
            boolean paid = "CAPTURED".equals(str(o, "ResultCode")) || knetDecision.test(str(o, "Id"));
            o.addProperty("ResultCode", paid ? "CAPTURED" : "NOT CAPTURED");
            ShopServer.log("KNET stand-in: order " + str(o, "OrderNo") + " " + str(o, "ResultCode"));
            String next = BASE + (paid ? "ordersuccess" : "orderFail") + "?OrderId=" + str(o, "Id");
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                    + "<body>KNET (stand-in): " + (paid ? "paid" : "payment not completed") + "</body></html>";
        });
        ShopServer.Route result = q -> {
            JsonObject o = find(orders, "Id", q.p("OrderId"));
            return "<html><body>Order " + str(o, "OrderNo") + ": " + str(o, "ResultCode") + "</body></html>";
        };
        s.route("ordersuccess", result);
        s.route("orderFail", result);
    }

    /**
     * Single shipment: everything together, after the slowest product's ShippingDays, for the
     * city's charge. Multiple shipments: one per distinct ShippingDays, each for the city's charge.
     * A city without delivery, or no known product, gives no shipping at all.
     */
    static JsonObject shipping(ShopServer s, String cityId, JsonArray items) {
        JsonObject r = new JsonObject();
        JsonArray single = new JsonArray(), multi = new JsonArray();
        r.add("SingleShipping", single);
        r.add("MultiShipping", multi);
        r.addProperty("MultiShippingCharge", money(0));
        JsonObject city = find(s.data.getAsJsonArray("cities"), "Id", cityId);
        if (city == null || !city.get("Delivers").getAsBoolean() || items == null) return r;
        double charge = Double.parseDouble(str(city, "DeliveryCharge"));
        TreeMap<Integer, JsonObject> groups = new TreeMap<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject p = find(s.data.getAsJsonArray("products"), "Id", str(e, "ProductId"));
            if (p == null) continue;
            JsonObject g = groups.computeIfAbsent(p.get("ShippingDays").getAsInt(), d -> shipment(d, charge));
            g.getAsJsonArray("ItemName").add(str(p, "Title"));
            g.addProperty("ProductId", (str(g, "ProductId").isEmpty() ? "" : str(g, "ProductId") + ",") + str(p, "Id"));
            g.addProperty("CountItem", String.valueOf(Integer.parseInt(str(g, "CountItem")) + e.getAsJsonObject().get("Qty").getAsInt()));
            ids.add(str(p, "Id"));
        }
        if (groups.isEmpty()) return r;
        JsonObject one = shipment(groups.lastKey(), charge);
        one.remove("ItemName");
        one.remove("CountItem");
        one.addProperty("ProductId", String.join(",", ids));
        single.add(one);
        for (JsonObject g : groups.values()) multi.add(g);
        r.addProperty("MultiShippingCharge", money(charge * groups.size()));
        return r;
    }

    private static JsonObject shipment(int days, double charge) {
        JsonObject g = new JsonObject();
        g.add("ItemName", new JsonArray());
        g.addProperty("Days", String.valueOf(days));
        g.addProperty("ProductId", "");
        g.addProperty("DeliveryChargeCal", money(charge));
        g.addProperty("DeliveryCharge", money(charge));
        g.addProperty("DeliveryDate", date(days));
        g.addProperty("CountItem", "0");
        return g;
    }

    /** Takes the form's fields; a new default address ends the user's other defaults. */
    private static void fill(JsonObject a, ShopServer.Req q, JsonArray addresses) {
        a.addProperty("Name", q.p("name"));
        a.addProperty("Mobile", q.p("mobile"));
        a.addProperty("Address", q.p("address"));
        a.addProperty("CityId", q.p("city"));
        a.addProperty("ZipCode", q.p("zipcode"));
        a.addProperty("Landmark", q.p("Landmark"));
        a.addProperty("IsDefault", "1".equals(q.p("isdefault")) ? "1" : "0");
        if (!"1".equals(q.p("isdefault"))) return;
        for (JsonElement e : addresses)
            if (str(e, "UserId").equals(str(a, "UserId")) && e != a) e.getAsJsonObject().addProperty("IsDefault", "0");
    }

    /** 1 pending, 2 partially delivered, 3 delivered (OperationStatus "5" is delivered). */
    private static int progress(JsonObject order) {
        int done = 0, all = 0;
        for (JsonElement l : order.getAsJsonArray("Lines")) {
            all++;
            if ("5".equals(str(l, "OperationStatus"))) done++;
        }
        return done == 0 ? 1 : done < all ? 2 : 3;
    }

    private static void newCode(JsonObject order) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        order.addProperty("VerificationCode", code);
        ShopServer.log("SMS to " + str(order.getAsJsonObject("Address"), "Mobile") + ": the verification code of order "
                + str(order, "OrderNo") + " (Id " + str(order, "Id") + ") is " + code);
    }

    private static JsonObject failed(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 2);
        r.addProperty("response_messege", msg);
        return r;
    }

    static JsonObject answer(int status, String msg, JsonElement response) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("response_messege", msg);
        r.add("response", response);
        return r;
    }

    static JsonObject error(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("response_messege", msg);
        return r;
    }

    static JsonObject message(String msg) {
        return answer(1, msg, new JsonPrimitive(msg));
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, Integer.parseInt(str(e, "Id")));
        return max + 1;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    static String date(int daysFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime());
    }

    static String time() {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(Calendar.getInstance().getTime());
    }
}
