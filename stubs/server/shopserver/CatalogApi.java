/*
 * Stand-in for the shop's catalogue endpoints (not the real server): categories, product lists
 * (featured, by subcategory, filtered, searched, by designer, wishlist) with their filter counts,
 * product details, likes, wishlist, reviews, designers, the cart's stock check and the enabled
 * payment methods, all over catalog.json (and the users and wishlist of accounts.json). Pictures
 * are served by the route "img" as small solid-colour PNGs whose colour follows from their name;
 * a category's picture (a home tab) carries the category's title.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.AccountsApi.fail;
import static shopserver.AccountsApi.find;
import static shopserver.AccountsApi.map;
import static shopserver.AccountsApi.response;
import static shopserver.AccountsApi.str;

final class CatalogApi {
    static final String IMG = ShopServer.BASE + "img/";

    private CatalogApi() {
    }

    static void register(ShopServer s) {
        JsonObject d = s.data;
        JsonArray products = d.getAsJsonArray("products");
        JsonArray designers = d.getAsJsonArray("designers");
        JsonArray wishlist = d.getAsJsonArray("wishlist");
        JsonArray likes = d.getAsJsonArray("productLikes");
        JsonArray designerLikes = d.getAsJsonArray("designerLikes");
        JsonArray reviews = d.getAsJsonArray("productReviews");
        JsonArray vendorReviews = d.getAsJsonArray("vendorReviews");

        // a category's picture is a home tab, so it carries the category's title
        s.route("img", q -> {
            String title = q.tail.equals("featured.png") ? "Featured" : null;
            for (JsonElement e : d.getAsJsonArray("categories")) {
                if (q.tail.equals("category" + str(e, "Id") + ".png")) title = str(e, "Title");
            }
            return png(q.tail, title);
        });

        // the home tabs: the featured tab (category 0), then each category with its subcategories
        s.route("getSubCategories", q -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> subs = new ArrayList<>();
                for (JsonObject sub : subcategories(d, str(c, "Id"))) {
                    subs.add(map("Id", Integer.parseInt(str(sub, "Id")), "Title", str(sub, "Title")));
                }
                items.add(map("CategoryId", Integer.parseInt(str(c, "Id")), "Title", str(c, "Title"),
                        "CategoryImage", IMG + "category" + str(c, "Id") + ".png", "SubCategories", subs));
            }
            Object featured = map("CategoryId", 0, "Title", "Featured", "CategoryImage", IMG + "featured.png");
            return response(map("android_verson", d.get("android_verson").getAsInt(),
                    "FeaturedProducts", Collections.singletonList(featured), "items", items));
        });

        s.route("getCategories", q -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : products) {
                if (e.getAsJsonObject().get("Featured").getAsBoolean()) list.add(item(d, e.getAsJsonObject()));
            }
            return response(map("FeaturedProducts", Collections.singletonList(map("products", list))));
        });

        s.route("getProductList_Featured", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : products) {
                if (e.getAsJsonObject().get("Featured").getAsBoolean()) list.add(e.getAsJsonObject());
            }
            return productPage(d, list, q);
        });

        // cat_id is a subcategory; appfilter lists send brand, color, size, price and class
        s.route("getProductList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if ((q.p("cat_id").isEmpty() || str(p, "SubCategoryId").equals(q.p("cat_id"))) && matches(p, q)) list.add(p);
            }
            return productPage(d, list, q);
        });

        s.route("getFirstLevelSearch", q -> {
            List<Object> cats = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> subs = new ArrayList<>();
                int total = 0;
                for (JsonObject sub : subcategories(d, str(c, "Id"))) {
                    int n = 0;
                    for (JsonElement p : products) {
                        if (str(p.getAsJsonObject(), "SubCategoryId").equals(str(sub, "Id"))) n++;
                    }
                    total += n;
                    subs.add(map("Id", str(sub, "Id"), "Title", str(sub, "Title"), "pcount", "" + n));
                }
                if (str(c, "Id").equals(q.p("cat_id"))) return response(map("subcat", subs));
                cats.add(map("CategoryName", str(c, "Title"), "pcount", "" + total, "subcat", subs));
            }
            return q.p("cat_id").isEmpty() ? response(map("cat", cats)) : fail(404, "No such category");
        });

        // the filter panels' counts over the products matching the other facets
        s.route("getProductCount", q -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : products) {
                if (matches(e.getAsJsonObject(), q)) found.add(e.getAsJsonObject());
            }
            List<Object> brands = new ArrayList<>();
            for (JsonElement e : designers) {
                JsonObject b = e.getAsJsonObject();
                int n = 0;
                for (JsonObject p : found) if (str(p, "DesignerId").equals(str(b, "Id"))) n++;
                if (n > 0) brands.add(map("Id", str(b, "Id"), "pcount", "" + n, "Title", str(b, "Title")));
            }
            List<Object> colors = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("colors")) {
                JsonObject c = e.getAsJsonObject();
                int n = 0;
                for (JsonObject p : found) if (p.getAsJsonArray("Colors").contains(c.get("Id"))) n++;
                if (n > 0) colors.add(map("Id", str(c, "Id"), "pcount", "" + n, "Code", str(c, "Code"), "Title", str(c, "Title")));
            }
            List<Object> sizes = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("sizes")) {
                JsonObject z = e.getAsJsonObject();
                int n = 0;
                for (JsonObject p : found) if (sizeIds(p).contains(str(z, "SizeId"))) n++;
                if (n > 0) sizes.add(map("SizeId", str(z, "SizeId"), "pcount", "" + n, "Size", str(z, "Size")));
            }
            double min = Double.MAX_VALUE, max = 0;
            for (JsonObject p : found) {
                min = Math.min(min, p.get("NewPrice").getAsDouble());
                max = Math.max(max, p.get("NewPrice").getAsDouble());
            }
            Object price = found.isEmpty() ? map("min", 0, "max", 0) : map("min", min, "max", max);
            return map("status", found.isEmpty() ? "0" : "1", "response", map("brand", brands, "color", colors,
                    "size", sizes, "price", Collections.singletonList(price)));
        });

        // suggestions: matching subcategories (searched by Id) and product titles (Id "-1", searched by keyword)
        s.route("autosearchMobile_App", q -> {
            String word = q.p("keyword").trim().toLowerCase();
            List<Object> list = new ArrayList<>();
            Set<String> titles = new HashSet<>();
            if (!word.isEmpty()) {
                for (JsonElement e : d.getAsJsonArray("subcategories")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (str(sub, "Title").toLowerCase().contains(word)) {
                        JsonObject c = find(d.getAsJsonArray("categories"), "Id", str(sub, "CategoryId"));
                        list.add(map("Id", str(sub, "Id"), "Title", str(sub, "Title"), "ParentTitle", str(c, "Title")));
                    }
                }
                for (JsonElement e : products) {
                    String title = str(e.getAsJsonObject(), "Title");
                    if (title.toLowerCase().contains(word) && titles.add(title)) {
                        list.add(map("Id", "-1", "Title", title, "ParentTitle", "All products"));
                    }
                }
            }
            return response(map("SubCategories", list));
        });

        s.route("autosearchMobileAppList", q -> {
            boolean bySub = !q.p("Id").isEmpty() && !q.p("Id").equals("-1");
            String word = q.p("keyword").trim().toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                if (bySub ? str(p, "SubCategoryId").equals(q.p("Id")) : !word.isEmpty() && str(p, "Title").toLowerCase().contains(word)) {
                    list.add(p);
                }
            }
            if (list.isEmpty() && !bySub) {
                return fail(404, "Invalid search");
            }
            Map<String, Object> page = productPage(d, list, q);
            page.put("response_messege", "Success");
            return page;
        });

        s.route("getDesignerProductList", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : products) {
                if (str(e.getAsJsonObject(), "DesignerId").equals(q.p("designerid"))) list.add(e.getAsJsonObject());
            }
            return productPage(d, list, q);
        });

        s.route("getwishlist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : wishlist) {
                JsonObject w = e.getAsJsonObject();
                if (str(w, "UserId").equals(q.p("userid"))) list.add(find(products, "Id", str(w, "ProductId")));
            }
            return productPage(d, list, q);
        });

        s.route("getProductInfo", q -> {
            JsonObject p = find(products, "Id", q.p("productId"));
            if (p == null) {
                return fail(404, "Product not found");
            }
            String id = str(p, "Id"), uid = q.p("userid");
            List<Object> media = new ArrayList<>();
            for (int i = 1; i <= p.get("Pictures").getAsInt(); i++) {
                media.add(map("BigImg", IMG + "product" + id + "-" + i + ".png", "ThumbImg", IMG + "product" + id + "-" + i + "-thumb.png"));
            }
            List<Object> colors = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("Colors")) {
                JsonObject c = find(d.getAsJsonArray("colors"), "Id", e.getAsString());
                colors.add(map("Id", Integer.parseInt(str(c, "Id")), "name", str(c, "Title"), "code", str(c, "Code")));
            }
            List<Object> sizes = new ArrayList<>();
            Map<String, List<Object>> chart = new LinkedHashMap<>();
            for (JsonElement e : p.getAsJsonArray("Sizes")) {
                JsonObject z = e.getAsJsonObject();
                String name = str(find(d.getAsJsonArray("sizes"), "SizeId", str(z, "SizeId")), "Size");
                sizes.add(map("name", name, "SizeId", str(z, "SizeId"), "quantity", str(z, "quantity"), "SizeType", str(z, "SizeType"), "Id", str(z, "Id")));
                chart.computeIfAbsent(str(z, "SizeType"), k -> new ArrayList<>()).add(map("name", name, "Id", str(z, "Id")));
            }
            boolean user = AccountsApi.user(s, uid) != null;
            Map<String, Object> info = map("Title", str(p, "Title"), "OldPrice", str(p, "OldPrice"), "NewPrice", str(p, "NewPrice"),
                    "Id", Integer.parseInt(id), "Media", media,
                    "Attributes", map("Color", colors, "Quantity", map("count", str(p, "Qty")), "Size", sizes),
                    "reviews", count(reviews, "ProductId", id), "likecount", "" + count(likes, "ProductId", id),
                    "like", map("status", "1", "response", pair(likes, uid, "ProductId", id) != null ? "1" : "0"),
                    "wishlist", map("status", "1", "response", pair(wishlist, uid, "ProductId", id) != null ? "1" : "0", "is_logged_in", user ? "1" : "0"),
                    "DesignerImage", IMG + "designer" + str(p, "DesignerId") + ".png", "DesignerId", str(p, "DesignerId"));
            if (p.has("InfoCare")) info.put("InfoCare", p.get("InfoCare"));
            // sized products choose their size in a chart: one row of labels, then each label's sizes
            if (sizes.size() > 1) {
                Map<String, Object> sizeChart = map("country", new ArrayList<>(chart.keySet()));
                sizeChart.putAll(chart);
                info.put("SizeChart", sizeChart);
            }
            return response(info);
        });

        // key=1 likes, no key unlikes
        s.route("dolike", q -> {
            String uid = q.p("userid"), id = q.p("productId");
            if (AccountsApi.user(s, uid) == null || find(products, "Id", id) == null) {
                return fail(401, "Please login");
            }
            boolean like = q.p("key").equals("1");
            toggle(likes, uid, "ProductId", id, like);
            return map("cmd", "dolike", "status", "1", "totalLike", "" + count(likes, "ProductId", id), "response", like ? 1 : 0,
                    "is_logged_in", "1", "response_messege", like ? "Liked" : "Like removed");
        });

        s.route("savewishlist", q -> {
            String uid = q.p("userid"), id = q.p("productid");
            if (AccountsApi.user(s, uid) == null || find(products, "Id", id) == null) {
                return fail(401, "Please login");
            }
            toggle(wishlist, uid, "ProductId", id, true);
            return map("cmd", "savewishlist", "status", "1", "response", "1", "response_messege", "Added to your wishlist");
        });

        s.route("deletewishlist", q -> {
            toggle(wishlist, q.p("userId"), "ProductId", q.p("productId"), false);
            return map("cmd", "deletewishlist", "status", "1", "response", "0", "response_messege", "Removed from your wishlist");
        });

        s.route("getProductReviews", q -> reviewList(s, reviews, "ProductId", q.p("productId"), "Reviews"));

        s.route("writeReview", q -> writeReview(s, reviews, "ProductId", find(products, "Id", q.p("productid")), "Reviews", q));

        s.route("getVendorReviews", q -> reviewList(s, vendorReviews, "VendorId", q.p("vendorid"), "Comment"));

        s.route("writeReviewvendor", q -> writeReview(s, vendorReviews, "VendorId", find(designers, "Id", q.p("vendorid")), "Comment", q));

        s.route("designerlist", q -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : designers) {
                JsonObject b = e.getAsJsonObject();
                String id = str(b, "Id");
                list.add(map("Id", id, "Title", str(b, "Title"), "AboutUs", str(b, "AboutUs"), "ContactUs", str(b, "ContactUs"),
                        "UserType", str(b, "UserType"), "Image", IMG + "designer" + id + ".png",
                        "islike", pair(designerLikes, q.p("userid"), "DesignerId", id) != null ? "1" : "0",
                        "totalLike", "" + count(designerLikes, "DesignerId", id), "totalReviews", "" + count(vendorReviews, "VendorId", id)));
            }
            return map("cmd", "designerlist", "status", "1", "response", list);
        });

        // key=1 likes, key=0 unlikes
        s.route("dovendorlike", q -> {
            String uid = q.p("userid"), id = q.p("vendorid");
            if (AccountsApi.user(s, uid) == null || find(designers, "Id", id) == null) {
                return fail(401, "Please login");
            }
            boolean like = q.p("key").equals("1");
            toggle(designerLikes, uid, "DesignerId", id, like);
            return map("cmd", "dovendorlike", "status", "1", "totalLike", count(designerLikes, "DesignerId", id), "response", like ? "1" : "0",
                    "is_logged_in", "1", "response_messege", like ? "Liked" : "Like removed");
        });

        s.route("designerdetails", q -> {
            JsonObject b = find(designers, "Id", q.p("designerid"));
            if (b == null) {
                return fail(404, "No such designer");
            }
            String id = str(b, "Id");
            Map<String, Object> out = AccountsApi.fields(b, "Id", "Title", "FirstName", "LastName", "Email", "PhoneNo", "Dob", "Gender");
            out.put("Image", IMG + "designer" + id + ".png");
            out.putAll(AccountsApi.fields(b, "AboutUs", "ContactUs"));
            out.put("totalLike", count(designerLikes, "DesignerId", id));
            out.put("totalReviews", "" + count(vendorReviews, "VendorId", id));
            out.put("islike", pair(designerLikes, q.p("userid"), "DesignerId", id) != null ? "1" : "0");
            return response(out);
        });

        // an empty orderdetails asks for the enabled payment methods; a cart asks for its stock
        s.route("checkitemquantity", q -> {
            if (q.p("orderdetails").isEmpty()) {
                List<Object> methods = new ArrayList<>();
                for (JsonElement e : d.getAsJsonArray("paymentMethods")) {
                    if (e.getAsJsonObject().get("Enabled").getAsBoolean()) methods.add(map("Id", str(e.getAsJsonObject(), "Id")));
                }
                return map("PaymentMethod", methods);
            }
            JsonObject order = JsonParser.parseString(q.p("orderdetails")).getAsJsonObject();
            String uid = str(order, "UserId");
            Map<String, Integer> wanted = new LinkedHashMap<>();
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonElement e : order.getAsJsonArray("Product")) {
                JsonObject row = e.getAsJsonObject();
                String key = str(row, "ProductId") + "/" + str(row, "SizeId");
                wanted.merge(key, row.get("Qty").getAsInt(), Integer::sum);
                rows.putIfAbsent(key, row);
            }
            List<Object> missing = new ArrayList<>();
            for (Map.Entry<String, JsonObject> r : rows.entrySet()) {
                JsonObject row = r.getValue(), p = find(products, "Id", str(row, "ProductId"));
                JsonObject size = p == null ? null : find(p.getAsJsonArray("Sizes"), "Id", str(row, "SizeId"));
                int have = p == null ? 0 : size != null ? size.get("quantity").getAsInt() : p.get("Qty").getAsInt();
                int extra = wanted.get(r.getKey()) - have;
                if (extra > 0) {
                    missing.add(map("wishListStatus", pair(wishlist, uid, "ProductId", str(row, "ProductId")) != null ? 1 : 0,
                            "name", p == null ? "" : str(p, "Title"), "sizeId", str(row, "SizeId"), "rowid", size == null ? "" : str(size, "Id"),
                            "size", str(row, "ProductSize"), "qty", "" + have, "color", str(row, "ProductColor"), "productId", str(row, "ProductId"),
                            "Image", IMG + "product" + str(row, "ProductId") + ".png", "ExtraQty", extra));
                }
            }
            return map("status", missing.isEmpty() ? "1" : "2",
                    "response_messege", missing.isEmpty() ? "All items are available" : "Some items are not available in the quantity you chose",
                    "response", map("products", missing));
        });
    }

    private static List<JsonObject> subcategories(JsonObject d, String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("subcategories")) {
            if (str(e.getAsJsonObject(), "CategoryId").equals(categoryId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** {"response":{"Products":[...]}}: p_count products from the offset p_page (all when not given). */
    private static Map<String, Object> productPage(JsonObject d, List<JsonObject> list, ShopServer.Req q) {
        int from = q.p("p_page").isEmpty() ? 0 : Integer.parseInt(q.p("p_page"));
        int count = q.p("p_count").isEmpty() ? list.size() : Integer.parseInt(q.p("p_count"));
        List<Object> page = new ArrayList<>();
        for (int i = from; i < list.size() && i < from + count; i++) {
            page.add(item(d, list.get(i)));
        }
        return response(map("Products", page));
    }

    /** One product as the lists read it. */
    private static Map<String, Object> item(JsonObject d, JsonObject p) {
        String id = str(p, "Id");
        JsonArray reviews = d.getAsJsonArray("productReviews");
        double sum = 0;
        int n = 0;
        for (JsonElement e : reviews) {
            if (str(e.getAsJsonObject(), "ProductId").equals(id)) {
                sum += e.getAsJsonObject().get("Rating").getAsDouble();
                n++;
            }
        }
        double oldPrice = p.get("OldPrice").getAsDouble(), newPrice = p.get("NewPrice").getAsDouble();
        String discount = "" + (oldPrice > newPrice ? Math.round((oldPrice - newPrice) * 100 / oldPrice) : 0);
        JsonObject designer = find(d.getAsJsonArray("designers"), "Id", str(p, "DesignerId"));
        return map("Id", id, "Title", str(p, "Title"), "OldPrice", str(p, "OldPrice"), "NewPrice", str(p, "NewPrice"), "SKU", str(p, "SKU"),
                "DesignerImage", IMG + "designer" + str(p, "DesignerId") + ".png", "DesignerName", str(designer, "Title"),
                "DesignerId", str(p, "DesignerId"), "ProductImage", IMG + "product" + id + ".png",
                "rating", n == 0 ? 0 : (int) Math.round(sum / n), "totalreviews", "" + n, "reviews", "" + n,
                "discount", discount, "Qty", str(p, "Qty"));
    }

    /** Whether the product passes the filter params: brand, class, color and size id lists and price "min,max". */
    private static boolean matches(JsonObject p, ShopServer.Req q) {
        Set<String> brand = ids(q.p("brand")), sub = ids(q.p("class")), color = ids(q.p("color")), size = ids(q.p("size"));
        Set<String> colors = new HashSet<>();
        for (JsonElement e : p.getAsJsonArray("Colors")) colors.add(e.getAsString());
        String[] price = (q.p("price") + ", ").split(",");
        double newPrice = p.get("NewPrice").getAsDouble();
        return (brand.isEmpty() || brand.contains(str(p, "DesignerId")))
                && (sub.isEmpty() || sub.contains(str(p, "SubCategoryId")))
                && (color.isEmpty() || !Collections.disjoint(color, colors))
                && (size.isEmpty() || !Collections.disjoint(size, sizeIds(p)))
                && (price[0].trim().isEmpty() || newPrice >= Double.parseDouble(price[0].trim()))
                && (price[1].trim().isEmpty() || newPrice <= Double.parseDouble(price[1].trim()));
    }

    /** A comma-separated id list as the filter screen writes it (entries may be quoted). */
    private static Set<String> ids(String list) {
        Set<String> set = new HashSet<>();
        for (String id : list.replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) set.add(id.trim());
        }
        return set;
    }

    private static Set<String> sizeIds(JsonObject p) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : p.getAsJsonArray("Sizes")) set.add(str(e.getAsJsonObject(), "SizeId"));
        return set;
    }

    private static int count(JsonArray array, String key, String value) {
        int n = 0;
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) n++;
        }
        return n;
    }

    /** The entry of a user/thing table (likes, wishlist) for this user and thing, or null. */
    private static JsonObject pair(JsonArray array, String userId, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "UserId").equals(userId) && str(o, key).equals(value)) return o;
        }
        return null;
    }

    private static void toggle(JsonArray array, String userId, String key, String value, boolean on) {
        JsonObject o = pair(array, userId, key, value);
        if (on && o == null) {
            o = new JsonObject();
            o.addProperty("UserId", userId);
            o.addProperty(key, value);
            array.add(o);
        } else if (!on && o != null) {
            array.remove(o);
        }
    }

    private static Object reviewList(ShopServer s, JsonArray reviews, String key, String id, String textKey) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, key).equals(id)) {
                JsonObject u = AccountsApi.user(s, str(r, "UserId"));
                list.add(map("Name", u == null ? "" : AccountsApi.name(u), "Rating", str(r, "Rating"), textKey, str(r, textKey), "CreatedOn", str(r, "CreatedOn")));
            }
        }
        return response(list);
    }

    private static Object writeReview(ShopServer s, JsonArray reviews, String key, JsonObject target, String textKey, ShopServer.Req q) {
        if (AccountsApi.user(s, q.p("userid")) == null) {
            return fail(401, "Please login");
        }
        if (target == null) {
            return fail(404, "Not found");
        }
        JsonObject r = new JsonObject();
        r.addProperty("UserId", q.p("userid"));
        r.addProperty(key, str(target, "Id"));
        r.addProperty("Rating", q.p("ratingcount"));
        r.addProperty(textKey, q.p("reviews"));
        r.addProperty("CreatedOn", LocalDate.now().toString());
        reviews.add(r);
        return map("status", "1", "response_messege", "Thank you, your review has been posted");
    }

    /**
     * A small PNG of one colour, taken from the picture's name; a word, if given (a category's
     * picture), is written on a wider picture in black or white, whichever contrasts more.
     */
    static byte[] png(String name, String word) throws IOException {
        int w = word == null ? 60 : 200, h = 80, rgb = name.hashCode() & 0xffffff;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        if (word != null) {
            double luminance = .2126 * Math.pow((rgb >> 16 & 255) / 255.0, 2.2)
                    + .7152 * Math.pow((rgb >> 8 & 255) / 255.0, 2.2) + .0722 * Math.pow((rgb & 255) / 255.0, 2.2);
            g.setColor(luminance > .179 ? Color.BLACK : Color.WHITE);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int size = 40;
            do g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--)); while (g.getFontMetrics().stringWidth(word) > w - 16);
            FontMetrics m = g.getFontMetrics();
            g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
