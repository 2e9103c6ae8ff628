/*
 * Robolectric tests that drive the bag, checkout, payment and address screens against a local
 * ShopServer, whose JSON in server.data the tests both read and change in place. Helpers fill the
 * cart database directly, then chain checkout(), review(), payment() and buy(), in that order.
 * Each step waits with waitFor for the asynchronous reply and takes the next screen from the
 * intent that nextScreen returns. State that carries between steps lives in the cart database
 * singleton, in server.data and in the static CheckoutApi.knetDecision, which its one test puts
 * back in a finally block.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.example.krishank.myappnavigation.MyAccount.MyaccountActivity;
import com.example.krishank.myappnavigation.ReviewOrder.RevieworderActivity;
import com.example.krishank.myappnavigation.SelectAddr.EditAddress;
import com.example.krishank.myappnavigation.SelectAddr.EditAddressSingle;
import com.example.krishank.myappnavigation.SelectAddr.Edit_Address_Profile;
import com.example.krishank.myappnavigation.SelectAddr.New_address_Profile;
import com.example.krishank.myappnavigation.SelectAddr.New_selsect_Address;
import com.example.krishank.myappnavigation.SelectAddr.NewaddressActivity;
import com.example.krishank.myappnavigation.SelectAddr.NewaddressActivity_single;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddress;
import com.example.krishank.myappnavigation.SelectAddr.SelectAddressPayment;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.myorder.OrdersuccessActivity;
import com.example.krishank.myappnavigation.myorder.Ordersuccessfullverify;
import com.example.krishank.myappnavigation.paymentgatewayoption.Knet;
import com.example.krishank.myappnavigation.paymentgatewayoption.PaymentActivity;
import com.example.krishank.myappnavigation.responmodel.AddressModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.CheckoutApi;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bag, its stock check, and checkout through addresses, review and payment, signed in (user 1
 * has addresses 1 in Kuwait City, the default, and 2 in Hawalli) and as a guest; the address book.
 */
public class CheckoutTest extends AppTest {

    /** Puts one piece in the bag as the product screen's "add to bag" stores it. */
    private static void addToBag(int id, String title, String price, String color, String colorCode, String colorId, String size, String sizeId) {
        // Together with the next line, this spins until the clock passes the millisecond of the
        // call, so no two calls share an insert time; a loop of four adds therefore takes at least
        // four milliseconds.
        long before = System.currentTimeMillis();
        waitFor("the next millisecond", () -> System.currentTimeMillis() > before); // rows are told apart by their insert time
        // Each call stores one row with quantity 1 and the same price twice. The image path comes
        // from the id: id 5 gives an image named product5.png.
        DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).insertProduct_new(id, 1, color, size, colorId, colorCode,
                sizeId, title, price, price, "http://127.0.0.1/img/product" + id + ".png", title, "EU");
    }

    /**
     * Product 1, black, size M, 45.000. Its colour code #000000 is what the recycled-row test
     * later reads back as Color.BLACK.
     */
    private static void addDress() {
        addToBag(1, "Evening Dress", "45.000", "Black", "#000000", "1", "M", "102");
    }

    /**
     * Product 5, beige, One Size, 38.500. With the dress the bag totals 45.000 + 38.500 = 83.500
     * KD, the base of most totals below.
     */
    private static void addHandbag() {
        addToBag(5, "Leather Handbag", "38.500", "Beige", "#D7CCC8", "4", "One Size", "501");
    }

    /**
     * Counts rows in the cart database rather than on any screen. addToBag adds one row per call,
     * so this also counts pieces added that way.
     */
    private static int bagSize() {
        return DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).getCart().size();
    }

    /**
     * Trims what texts returns for the view, so comparisons ignore surrounding whitespace.
     */
    private static String text(Activity a, int id) {
        return texts(a.findViewById(id)).trim();
    }

    private static ListView shownList(Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        // Requires both the adapter count and the laid-out children to match. Checking the adapter
        // alone would let getChildAt(i) return null before layout.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Signed in as user 1 with a dress and a handbag in the bag: checkout, to the address list. */
    private SelectAddressPayment checkout() {
        // User 1 holds addresses 1 and 2, which is why the list below must reach exactly two rows.
        signIn("1");
        addDress();
        addHandbag();
        AddtocartActivity bag = open(AddtocartActivity.class);
        // Both lines are in stock, so the bag's checkout button moves straight to the address list
        // and no stock pop-up is shown.
        bag.findViewById(R.id.addtobag_bt).performClick();
        SelectAddressPayment addresses = open(SelectAddressPayment.class, nextScreen(bag));
        shownList(addresses, R.id.list, 2);
        return addresses;
    }

    /** Proceeds with the checked address to the review, once its shipping is priced. */
    private static RevieworderActivity review(SelectAddressPayment addresses) {
        addresses.findViewById(R.id.procidtoPay).performClick();
        RevieworderActivity review = open(RevieworderActivity.class, nextScreen(addresses));
        // Stops either on a shown delivery charge or on the no-shipping notice, so this helper
        // also serves cities without delivery.
        waitFor("the shipping", () -> !text(review, R.id.deliverycharge).isEmpty() || review.findViewById(R.id.tveNoshipin).isShown());
        return review;
    }

    /** Proceeds from the review to payment, once the enabled methods are shown. */
    private static PaymentActivity payment(RevieworderActivity review) {
        // A review whose shipping failed or is missing leaves this button unclickable, and a click
        // would start nothing.
        assertTrue(review.findViewById(R.id.procidtoPay).isClickable());
        review.findViewById(R.id.procidtoPay).performClick();
        PaymentActivity pay = open(PaymentActivity.class, nextScreen(review));
        // The cash-on-delivery row is taken as the sign that the method list has arrived. Tests
        // check other methods themselves.
        waitFor("the payment methods", () -> pay.findViewById(R.id.ll_cashondelivery).isShown());
        return pay;
    }

    /** Picks a method and buys; returns the screen that the order's reply opens. */
    private static Intent buy(PaymentActivity pay, int method) {
        // method is a row id such as R.id.ll_cashondelivery, rl_cardpayment or ll_knet. The tests
        // below show cash opening Ordersuccessfullverify and ll_knet opening Knet.
        pay.findViewById(method).performClick();
        pay.findViewById(R.id.Buynow).performClick();
        return nextScreen(pay);
    }

    private JsonObject address(String id) {
        // Linear search of the server's live array by string Id. It returns the JsonObject itself,
        // so tests change server data through it, and it returns null once the address is deleted.
        for (int i = 0; i < server.data.getAsJsonArray("addresses").size(); i++) {
            JsonObject a = server.data.getAsJsonArray("addresses").get(i).getAsJsonObject();
            if (a.get("Id").getAsString().equals(id)) return a;
        }
        return null;
    }

    private JsonObject lastOrder() {
        // The order just placed is taken as the array's last element. An empty array would throw.
        JsonArray orders = server.data.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Opens a list row's menu (its arrow) and picks an entry by its title. */
    private static void menu(View row, String title) {
        // The arrow opens a PopupWindow, and Robolectric's application shadow hands back the most
        // recent one.
        row.findViewById(R.id.iv_downarrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries match on toString of the adapter item. The first exact match is clicked with
            // its position as both position and id.
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                items.performItemClick(items.getChildAt(i), i, i);
                return;
            }
        }
        // Reached only when no entry has that title, which fails the test with the title named.
        throw new AssertionError("no menu entry " + title);
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView in the popup's content, or null when
        // there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fills an address form and picks a city (position in the spinner). */
    private static void fill(Activity form, String name, String mobile, String address, int city) {
        ((EditText) form.findViewById(R.id.ed_name)).setText(name);
        ((EditText) form.findViewById(R.id.ed_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.ed_address)).setText(address);
        ((EditText) form.findViewById(R.id.ed_pincode)).setText("40001");
        Spinner cities = form.findViewById(R.id.spinner_country);
        // The city list comes from the server, so selection waits for its adapter. city is a
        // spinner position, not a city id; addAddress shows position 0 refused with "Please select
        // city".
        waitFor("the cities", () -> cities.getAdapter() != null);
        cities.setSelection(city);
    }

    /** Plays the WebView's part (Robolectric's loads nothing): follows the page's redirects, then reports where it ended. */
    private static void browse(WebView web) throws Exception {
        // Robolectric only records the URL handed to loadUrl, so the page is fetched here over a
        // plain URL stream.
        String url = shadowOf(web).getLastLoadedUrl();
        while (true) {
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes next() return the whole body. A url= match, as in a
                // refresh tag, is followed until a page has none.
                Matcher redirect = Pattern.compile("url=([^\"]+)").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (!redirect.find()) break;
                url = redirect.group(1);
            }
        }
        // Reports the final URL to the screen's own WebViewClient, as a real WebView would once
        // loading settled.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /**
     * Two lines give 83.500 KD. Deleting the dress leaves 38.500 KD, and deleting the handbag
     * empties the bag, whose button then leads to MainActivity.
     */
    @Test
    public void bagListsItsLinesAndTotalAndDeletingAllShowsTheEmptyBag() {
        addDress();
        addHandbag();
        AddtocartActivity bag = open(AddtocartActivity.class);
        ListView lines = shownList(bag, R.id.add_shopping_list, 2);
        assertEquals("Evening Dress\n45.000 KD \nM\n", texts(lines.getChildAt(0)));
        assertEquals("Leather Handbag\n38.500 KD \nOne Size\n", texts(lines.getChildAt(1)));
        // The colour swatch is drawn from the stored colour code, here the handbag's #D7CCC8.
        assertEquals(Color.parseColor("#D7CCC8"), ((ColorDrawable) lines.getChildAt(1).findViewById(R.id.view).getBackground()).getColor());
        assertEquals("83.500 KD", text(bag, R.id.tv_total_bold));

        lines.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(1, bagSize());
        assertEquals("38.500 KD", text(bag, R.id.tv_total_bold));
        // The list is waited on again because deleting rebuilds its rows; the earlier child may be
        // gone.
        shownList(bag, R.id.add_shopping_list, 1).getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(0, bagSize());
        assertTrue(texts(bag.getWindow().getDecorView()).contains("Your cart is empty"));
        bag.findViewById(R.id.gotoProd).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(bag).getComponent().getClassName());
    }

    /** Checks out from the bag and waits for the stock pop-up's rows. */
    private static ListView stockPopUp(AddtocartActivity bag, int rows) {
        // The previous dialog is kept so the wait below can tell a newly shown pop-up from an
        // older one.
        Dialog before = ShadowDialog.getLatestDialog();
        bag.findViewById(R.id.addtobag_bt).performClick();
        waitFor("the stock pop-up", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.ListViewNew) != null);
        ListView over = ShadowDialog.getLatestDialog().findViewById(R.id.ListViewNew);
        // Rows are waited on separately because the dialog can appear before its list is laid out.
        waitFor("the pop-up rows", () -> over.getChildCount() == rows);
        return over;
    }

    /**
     * 4 clutches at 22.000 and 2 dishdashas at 32.000 make 88.000 + 64.000 = 152.000 KD; stock
     * holds one of each.
     */
    @Test
    public void linesOverStockShowThePopUpWhereWishlistSavesAndRemoveDropsTheExcess() {
        signIn("1");
        for (int i = 0; i < 4; i++) addToBag(6, "Sadu Clutch", "22.000", "Red", "#C62828", "2", "One Size", "601"); // one in stock
        for (int i = 0; i < 2; i++) addToBag(8, "Winter Dishdasha", "32.000", "Grey", "#9E9E9E", "6", "M", "801"); // one M in stock
        AddtocartActivity bag = open(AddtocartActivity.class);
        ListView over = stockPopUp(bag, 2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(texts(over.getChildAt(0)).startsWith("Sadu Clutch\n"));
        assertEquals("Winter Dishdasha\nM\n", texts(over.getChildAt(1)));

        over.getChildAt(0).findViewById(R.id.addrocartwishList).performClick();
        // The wishlist entry is checked on the server's data as the exact JSON pair of user and
        // product.
        waitFor("the wishlist", () -> server.data.getAsJsonArray("wishlist").toString().contains("{\"UserId\":\"1\",\"ProductId\":\"6\"}"));
        waitFor("the saved icon", () -> shadowOf(((ImageView) over.getChildAt(0).findViewById(R.id.addrocartwishList)).getDrawable()).getCreatedFromResId() == R.drawable.wishlistsel);

        // closed with its X, the pop-up leaves the bag's own delete deleting the tapped line
        popup.findViewById(R.id.cancel).performClick();
        ListView lines = bag.findViewById(R.id.add_shopping_list);
        waitFor("the bag's lines", () -> lines.getChildCount() > 1);
        lines.getChildAt(1).findViewById(R.id.delete).performClick();
        // After the X, deleting the second bag line (a clutch) leaves 5 rows and 152.000 − 22.000
        // = 130.000 KD.
        assertEquals(5, bagSize());
        assertEquals("130.000 KD", text(bag, R.id.tv_total_bold));

        // each pop-up row drops its own excess: 2 clutches, then 1 dishdasha
        ListView again = stockPopUp(bag, 2);
        // The clutch row drops 3 − 1 = 2 clutches and disappears, leaving the dishdasha row at
        // index 0.
        again.getChildAt(0).findViewById(R.id.addtocartshopping_price).performClick();
        waitFor("the dishdasha row", () -> again.getChildCount() == 1);
        // Dropping the last dishdasha excess closes the pop-up. One of each remains: 22.000 +
        // 32.000 = 54.000 KD.
        again.getChildAt(0).findViewById(R.id.addtocartshopping_price).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, bagSize());
        assertEquals("54.000 KD", text(bag, R.id.tv_total_bold));
        // With nothing over stock, checkout now goes on to the address list.
        bag.findViewById(R.id.addtobag_bt).performClick();
        assertEquals(SelectAddressPayment.class.getName(), nextScreen(bag).getComponent().getClassName());
    }

    /**
     * Enables the payment method at index 2 in the server data, so the card row shows. Shipping at
     * 2.000 a shipment turns 83.500 into 85.500 for one shipment and 87.500 for two (4.000).
     */
    @Test
    public void signedInCheckoutPricesTheCheckedAddressAndPlacesACardOrder() {
        server.data.getAsJsonArray("paymentMethods").get(2).getAsJsonObject().addProperty("Enabled", true);
        SelectAddressPayment addresses = checkout();
        ListView list = addresses.findViewById(R.id.list);
        assertEquals("\nSara Ali\n (Default Address)\n55501234\nBlock 3, Street 5, House 12 Kuwait City 13001\n", texts(list.getChildAt(0)));
        RevieworderActivity review = review(addresses); // the default, in Kuwait City: 2.000 a shipment
        assertEquals("2.000 KD", text(review, R.id.deliverycharge));
        assertEquals("4.000 KD", text(review, R.id.deliverycharge1));
        assertEquals("85.500 KD", text(review, R.id.tv_total_bold));
        // radiobutton1 switches to the two-shipment charge shown in deliverycharge1, adding 4.000
        // instead of 2.000.
        review.findViewById(R.id.radiobutton1).performClick();
        assertEquals("87.500 KD", text(review, R.id.tv_total_bold));

        PaymentActivity pay = payment(review);
        assertTrue(pay.findViewById(R.id.rl_cardpayment).isShown());
        assertFalse(pay.findViewById(R.id.ll_paypal).isShown());
        Intent done = buy(pay, R.id.rl_cardpayment);
        JsonObject order = lastOrder();
        assertEquals("1", order.get("UserId").getAsString());
        // The card order is recorded with PayType "3", carrying the two-shipment charge and total.
        assertEquals("3", order.get("PayType").getAsString());
        assertEquals("Kuwait City", order.getAsJsonObject("Address").get("City").getAsString());
        assertEquals("4.000", order.get("ShippingCharge").getAsString());
        assertEquals("87.500", order.get("Price").getAsString());
        assertEquals(2, order.getAsJsonArray("Lines").size());
        // The success screen shows the server's order number and the paid total, and the bag is
        // emptied.
        OrdersuccessActivity success = open(OrdersuccessActivity.class, done);
        assertEquals(": " + order.get("OrderNo").getAsString(), text(success, R.id.tv_transaction_id));
        assertEquals(": 87.500 KD", text(success, R.id.tv_tota_amount));
        assertEquals(0, bagSize());
    }

    /**
     * Makes address 2 the default, edits its name while its city stays Hawalli (CityId 2), then
     * deletes address 1.
     */
    @Test
    public void checkoutAddressListSetsTheDefaultEditsAndDeletes() {
        SelectAddressPayment addresses = checkout();
        ListView list = addresses.findViewById(R.id.list);
        menu(list.getChildAt(1), "Set as default");
        waitFor("the list with the new default", () -> texts(list.getChildAt(1)).contains("(Default Address)"));
        // Setting a new default clears the old one on the server, so address 1 now holds "0".
        assertEquals("0", address("1").get("IsDefault").getAsString());

        menu(list.getChildAt(1), "Edit");
        Edit_Address_Profile edit = open(Edit_Address_Profile.class, nextScreen(addresses));
        waitFor("the cities", () -> ((Spinner) edit.findViewById(R.id.spinner_country)).getAdapter() != null);
        assertEquals("Hawalli", ((Spinner) edit.findViewById(R.id.spinner_country)).getSelectedItem());
        assertEquals("Save & Continue", text(edit, R.id.btn_add_save));
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Sara at work");
        edit.findViewById(R.id.btn_add_save).performClick();
        // The edit screen finishing is the sign that the save reply arrived.
        waitFor("the saved edit", edit::isFinishing);
        assertEquals("Sara at work", address("2").get("Name").getAsString());
        assertEquals("2", address("2").get("CityId").getAsString());

        menu(list.getChildAt(0), "Delete");
        // The row leaves the adapter at once, while the server's copy is removed later, hence the
        // wait that follows.
        assertEquals(1, list.getAdapter().getCount());
        waitFor("the deletion", () -> address("1") == null);
    }

    /**
     * User 3 has no address, so the address list closes itself and opens the single new-address
     * form.
     */
    @Test
    public void checkoutWithoutAnAddressAsksForOneAndReviewsItsShipping() {
        signIn("3");
        addDress();
        AddtocartActivity bag = open(AddtocartActivity.class);
        bag.findViewById(R.id.addtobag_bt).performClick();
        SelectAddressPayment addresses = open(SelectAddressPayment.class, nextScreen(bag));
        NewaddressActivity_single form = open(NewaddressActivity_single.class, nextScreen(addresses));
        assertTrue(addresses.isFinishing());
        form.findViewById(R.id.btn_add_save).performClick();
        // An empty form is refused before any request.
        assertEquals("Please Enter all fields", ShadowToast.getTextOfLatestToast());
        fill(form, "Layla", "55507777", "Street 1, House 9", 3);
        form.findViewById(R.id.btn_add_save).performClick();
        RevieworderActivity review = open(RevieworderActivity.class, nextScreen(form));
        waitFor("the shipping", () -> !text(review, R.id.deliverycharge).isEmpty());
        // Spinner position 3 is a city charging 1.500, so the dress totals 45.000 + 1.500 = 46.500
        // KD.
        assertEquals("1.500 KD", text(review, R.id.deliverycharge)); // Salmiya
        assertEquals("46.500 KD", text(review, R.id.tv_total_bold));
        JsonArray all = server.data.getAsJsonArray("addresses");
        // The new address is the array's last element and is stored under user 3.
        JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("3", saved.get("UserId").getAsString());
        assertEquals("Street 1, House 9", saved.get("Address").getAsString());
    }

    @Test
    public void aCityWithoutDeliveryOffersNoShipping() {
        // Gives address 2 a city without delivery before the list loads. The row tap below checks
        // it for review.
        address("2").addProperty("CityId", "5"); // Wafra
        SelectAddressPayment addresses = checkout();
        ((ListView) addresses.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.ll_row).performClick();
        RevieworderActivity review = review(addresses);
        assertTrue(review.findViewById(R.id.tveNoshipin).isShown());
        // With no shipping the pay button stays unclickable, so payment can't be reached.
        assertFalse(review.findViewById(R.id.procidtoPay).isClickable());
    }

    /**
     * Cash on delivery opens the verification screen. A wrong code is refused, a resend succeeds,
     * and the order's stored code verifies it.
     */
    @Test
    public void cashOnDeliveryAsksForTheLoggedCodeAndResendsIt() {
        Intent next = buy(payment(review(checkout())), R.id.ll_cashondelivery);
        Ordersuccessfullverify verify = open(Ordersuccessfullverify.class, next);
        JsonObject order = lastOrder();
        assertEquals("1", order.get("PayType").getAsString());
        EditText code = verify.findViewById(R.id.ed_verifycode);
        code.setText("0000");
        verify.findViewById(R.id.Veify).performClick();
        waitFor("the refusal", () -> "Verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));

        verify.findViewById(R.id.resend_code).performClick();
        waitFor("the resend", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        // The right code is read from the server's order, so the test needs no fixed value.
        code.setText(order.get("VerificationCode").getAsString());
        verify.findViewById(R.id.Veify).performClick();
        assertEquals(OrdersuccessActivity.class.getName(), nextScreen(verify).getComponent().getClassName());
        // The order object is the one lastOrder returned earlier; the server updates that same
        // object in place.
        assertTrue(order.get("Verified").getAsBoolean());
        assertEquals(0, bagSize());
    }

    @Test
    public void paymentNeedsAMethodAndShowsTheServersRefusal() {
        // Without a method, Buy now only shows a toast.
        PaymentActivity pay = payment(review(checkout()));
        pay.findViewById(R.id.Buynow).performClick();
        assertEquals("Please Select a payment method", ShadowToast.getTextOfLatestToast());
        // Zeroes Qty on the product entry at index 4 after checkout, and the next assertions
        // expect the refusal to name the handbag.
        server.data.getAsJsonArray("products").get(4).getAsJsonObject().addProperty("Qty", 0); // sold out meanwhile
        pay.findViewById(R.id.ll_cashondelivery).performClick();
        pay.findViewById(R.id.Buynow).performClick();
        waitFor("the refusal", () -> "Leather Handbag is out of stock".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the payment screen open so the buyer can try again.
        assertFalse(pay.isFinishing());
        assertEquals(3, server.data.getAsJsonArray("orders").size());
    }

    @Test
    public void knetGatewayAnswersUnpaidAndBackClosesIt() throws Exception {
        Knet knet = open(Knet.class, buy(payment(review(checkout())), R.id.ll_knet));
        JsonObject order = lastOrder();
        WebView web = knet.findViewById(R.id.web);
        // The gateway page is loaded with the order's server Id as its OrderId parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/knet?OrderId=" + order.get("Id").getAsString()));
        viewWithText(knet.getWindow().getDecorView(), "Back").performClick();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(cancel.getWindow().getDecorView()).contains("Do you really want to cancel the transaction ?"));
        // The negative button keeps the transaction, so the page stays and browse can still run.
        cancel.getButton(Dialog.BUTTON_NEGATIVE).performClick();

        browse(web);
        assertEquals("NOT CAPTURED", order.get("ResultCode").getAsString());
        viewWithText(knet.getWindow().getDecorView(), "Back").performClick();
        assertTrue(knet.isFinishing());
        assertEquals(2, bagSize());
    }

    /**
     * Swaps the static decision so the gateway captures. The finally block puts the old predicate
     * back, since the static field outlives this test.
     */
    @Test
    public void knetPaidOrderEmptiesTheBagAndHomeGoesHome() throws Exception {
        Predicate<String> unpaid = CheckoutApi.knetDecision;
        CheckoutApi.knetDecision = orderId -> true;
        try {
            Knet knet = open(Knet.class, buy(payment(review(checkout())), R.id.ll_knet));
            browse(knet.findViewById(R.id.web));
            assertEquals("CAPTURED", lastOrder().get("ResultCode").getAsString());
            viewWithText(knet.getWindow().getDecorView(), "Home").performClick();
            assertEquals(MainActivity.class.getName(), nextScreen(knet).getComponent().getClassName());
            assertEquals(0, bagSize());
        } finally {
            CheckoutApi.knetDecision = unpaid;
        }
    }

    /**
     * A guest picks guest checkout and gives an email. The server's guest id then carries through
     * the review, the new-address form and the order.
     */
    @Test
    public void guestChecksOutUnderTheIdTheServerGives() {
        addDress();
        AddtocartActivity bag = open(AddtocartActivity.class);
        bag.findViewById(R.id.addtobag_bt).performClick();
        waitFor("the checkout choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_Guest) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Guest).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.mail)).setText("nour");
        ask.findViewById(R.id.Continue).performClick();
        // An address without a domain is refused with this toast before any request.
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.mail)).setText("nour@example.com");
        ask.findViewById(R.id.Continue).performClick();

        Intent toReview = nextScreen(bag);
        String guestId = toReview.getStringExtra("guest_id");
        // The guest id in the intent is also kept in preferences under GuestId.
        assertEquals(guestId, PrefUtils.getFromPrefs(RuntimeEnvironment.getApplication(), "GuestId"));
        // The review is built by hand so its lifecycle can be driven: it starts the address form,
        // stops, receives the form's result, and then restarts.
        ActivityController<RevieworderActivity> controller = Robolectric.buildActivity(RevieworderActivity.class, toReview).setup();
        RevieworderActivity review = controller.get();
        Intent toForm = nextScreen(review);
        controller.pause().stop();
        NewaddressActivity form = open(NewaddressActivity.class, toForm);
        fill(form, "Nour", "55509999", "Block 1, Street 2", 4);
        form.findViewById(R.id.btn_add_save).performClick();
        waitFor("the saved address", form::isFinishing);
        // Hands the form's result code and intent back to the review, as the system would on
        // return.
        shadowOf(review).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Restarting and resuming the review makes it price shipping for the new address, in Jahra
        // at 3.000 KD.
        controller.restart().resume();
        waitFor("the shipping to Jahra", () -> "3.000 KD".equals(text(review, R.id.deliverycharge)));

        Intent next = buy(payment(review), R.id.ll_cashondelivery);
        assertEquals(Ordersuccessfullverify.class.getName(), next.getComponent().getClassName());
        JsonObject order = lastOrder();
        // The order's UserId is the server-given guest id, not any signed-in user.
        assertEquals(guestId, order.get("UserId").getAsString());
        assertEquals("Block 1, Street 2", order.getAsJsonObject("Address").get("Address").getAsString());
    }

    /** The address book, from My account, once its list has arrived. */
    private static ActivityController<SelectAddress> addressBook(String userId) {
        signIn(userId);
        MyaccountActivity account = open(MyaccountActivity.class);
        account.findViewById(R.id.tv_address).performClick();
        // The controller is returned so callers can pause and resume the book to make it reload.
        ActivityController<SelectAddress> book = Robolectric.buildActivity(SelectAddress.class, nextScreen(account)).setup();
        // The latest dialog is taken to be the list's progress; its hiding marks the reply.
        waitFor("the address list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return book;
    }

    /** Adds an address from the book, in the city at that spinner position. */
    private static void addAddress(SelectAddress book, String address, int city, boolean asDefault) {
        book.findViewById(R.id.addnewAddr).performClick();
        New_address_Profile add = open(New_address_Profile.class, nextScreen(book));
        // Position 0 is filled first so the save is refused with "Please select city"; the real
        // city is picked after.
        fill(add, "Layla", "55507777", address, 0);
        add.findViewById(R.id.btn_add_save).performClick();
        assertEquals("Please select city", ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.spinner_country)).setSelection(city);
        // asDefault ticks the default checkbox once, which is why it is clicked only when asked.
        if (asDefault) add.findViewById(R.id.chechbox_default_add).performClick();
        add.findViewById(R.id.btn_add_save).performClick();
        waitFor("the saved address", add::isFinishing);
    }

    /**
     * User 3's book starts empty. Two adds get server ids 3 and 4, the first as default, and then
     * an edit and a default change follow.
     */
    @Test
    public void addressBookStartsEmptyAddsEditsAndSetsTheDefault() {
        ActivityController<SelectAddress> controller = addressBook("3");
        SelectAddress book = controller.get();
        assertEquals(0, ((ListView) book.findViewById(R.id.list)).getAdapter().getCount());
        addAddress(book, "Flat #3, Building 12", 4, true);
        addAddress(book, "Villa 8 & 9, Block 5, Mishref", 2, false);
        assertEquals("Flat #3, Building 12", address("3").get("Address").getAsString());
        assertEquals("1", address("3").get("IsDefault").getAsString());
        // Pausing and resuming makes the book reload its list from the server.
        controller.pause().resume();
        ListView list = shownList(book, R.id.list, 2);

        menu(list.getChildAt(0), "Edit");
        Edit_Address_Profile edit = open(Edit_Address_Profile.class, nextScreen(book));
        waitFor("the cities", () -> ((Spinner) edit.findViewById(R.id.spinner_country)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.ed_address)).setText("Flat #3, Building 12, Street 101");
        edit.findViewById(R.id.btn_add_save).performClick();
        waitFor("the saved edit", edit::isFinishing);
        assertEquals("Flat #3, Building 12, Street 101", address("3").get("Address").getAsString());
        // The edit keeps CityId 4 because it changes only the address text.
        assertEquals("4", address("3").get("CityId").getAsString());
        controller.pause().resume();
        waitFor("the edited row", () -> list.getChildCount() == 2 && texts(list.getChildAt(0)).contains("Street 101"));

        menu(list.getChildAt(1), "Set as default");
        waitFor("the list with the new default", () -> list.getChildCount() == 2 && texts(list.getChildAt(1)).contains("(Default Address)"));
        assertEquals("0", address("3").get("IsDefault").getAsString());
        JsonObject villa = address("4");
        // Joins address, city and zip into one string so a single assertion checks all three,
        // including the & in the text.
        assertEquals("Villa 8 & 9, Block 5, Mishref|2|40001", villa.get("Address").getAsString() + "|" + villa.get("CityId").getAsString() + "|" + villa.get("ZipCode").getAsString());
        assertTrue(texts(list.getChildAt(1)).contains("Villa 8 & 9, Block 5, Mishref"));
    }

    /**
     * Deleting user 1's first row removes it from the adapter at once and from the server
     * afterwards.
     */
    @Test
    public void addressBookDeletes() {
        SelectAddress book = addressBook("1").get();
        ListView list = shownList(book, R.id.list, 2);
        menu(list.getChildAt(0), "Delete");
        assertEquals(1, list.getAdapter().getCount());
        waitFor("the deletion", () -> address("1") == null);
    }

    // The bag's rows and stock pop-up, the review's shipping and the payment, once more

    @Test
    public void aStoredQuantityReadsBack() {
        DataBase_MyCardt cart = DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication());
        cart.insertProduct_new(1, 2, "Black", "M", "1", "#000000", "102", "Evening Dress", "45.000", "45.000",
                "http://127.0.0.1/img/product1.png", "Evening Dress", "EU");
        // A row stored with quantity 2 reads back with getQty() of 2.
        assertEquals(2, cart.getCart().get(0).getQty());
    }

    @Test
    public void aRecycledBagRowShowsTheColourAndSizeOfItsNewLine() {
        // The handbag line has an empty colour code and size, and is inserted first, so it is row
        // 0.
        addToBag(5, "Leather Handbag", "38.500", "Beige", "", "4", "", "501"); // no colour code, no size
        addDress();
        AddtocartActivity bag = open(AddtocartActivity.class);
        ListView lines = shownList(bag, R.id.add_shopping_list, 2);
        // Builds row 0 fresh, which hides the swatch (GONE) and the size (INVISIBLE).
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals(View.GONE, row.findViewById(R.id.view).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.addrocartsize).getVisibility());
        // Passing that view back in for row 1 must reuse it, and then show the dress's swatch and
        // size again.
        assertEquals(row, lines.getAdapter().getView(1, row, lines)); // as the list recycles it for the dress
        assertEquals(View.VISIBLE, row.findViewById(R.id.view).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view1).getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) row.findViewById(R.id.view).getBackground()).getColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.addrocartsize).getVisibility());
        assertEquals("M", ((TextView) row.findViewById(R.id.addrocartsize)).getText().toString());
    }

    /**
     * The clutch has no size and the dishdasha has size M. Once the clutch row is dropped, the
     * remaining row must show M with the wishlist icon placed below the size.
     */
    @Test
    public void aStockPopUpRowReusedForASizedLineShowsItsSizeAndWishlistInPlace() {
        signIn("1");
        for (int i = 0; i < 2; i++) addToBag(6, "Sadu Clutch", "22.000", "Red", "#C62828", "2", "", "601"); // one in stock, no size
        for (int i = 0; i < 2; i++) addToBag(8, "Winter Dishdasha", "32.000", "Grey", "#9E9E9E", "6", "M", "801"); // one M in stock
        AddtocartActivity bag = open(AddtocartActivity.class);
        ListView over = stockPopUp(bag, 2);
        assertEquals("Sadu Clutch\n", texts(over.getChildAt(0)));
        over.getChildAt(0).findViewById(R.id.addtocartshopping_price).performClick();
        waitFor("the dishdasha row", () -> over.getChildCount() == 1);
        View row = over.getChildAt(0);
        assertEquals("Winter Dishdasha\nM\n", texts(row));
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) row.findViewById(R.id.addrocartwishList).getLayoutParams();
        // The BELOW rule on the wishlist icon must point at the size view.
        assertEquals(R.id.addrocartsize, place.getRules()[RelativeLayout.BELOW]);
    }

    /**
     * Same counts as the X case: back also closes the pop-up, and deleting a clutch leaves 5 rows
     * and 130.000 KD.
     */
    @Test
    public void aStockPopUpClosedWithBackLeavesTheBagsDeleteDeletingTheTappedLine() {
        signIn("1");
        for (int i = 0; i < 4; i++) addToBag(6, "Sadu Clutch", "22.000", "Red", "#C62828", "2", "One Size", "601");
        for (int i = 0; i < 2; i++) addToBag(8, "Winter Dishdasha", "32.000", "Grey", "#9E9E9E", "6", "M", "801");
        AddtocartActivity bag = open(AddtocartActivity.class);
        stockPopUp(bag, 2);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.onBackPressed();
        ListView lines = bag.findViewById(R.id.add_shopping_list);
        waitFor("the bag's lines", () -> !popup.isShowing() && lines.getChildCount() > 1);
        lines.getChildAt(1).findViewById(R.id.delete).performClick(); // a clutch
        assertEquals(5, bagSize());
        assertEquals("130.000 KD", text(bag, R.id.tv_total_bold));
    }

    /**
     * Two clutches with one in stock give one pop-up row. After a full stop and restart, dropping
     * the excess still leaves 1 row in the bag.
     */
    @Test
    public void aStockPopUpStillOpenAfterTheAppWasAwayDropsItsExcess() {
        signIn("1");
        for (int i = 0; i < 2; i++) addToBag(6, "Sadu Clutch", "22.000", "Red", "#C62828", "2", "One Size", "601"); // one in stock
        ActivityController<AddtocartActivity> controller = Robolectric.buildActivity(AddtocartActivity.class).setup();
        ListView over = stockPopUp(controller.get(), 1);
        controller.pause().stop().restart().start().resume(); // another app in between
        over.getChildAt(0).findViewById(R.id.addtocartshopping_price).performClick();
        assertEquals(1, bagSize());
    }

    /**
     * A guest with two clutches sees one pop-up row. After closing it, checking out again must
     * show that line once, not twice.
     */
    @Test
    public void aGuestCheckingOutAgainSeesEachStockPopUpLineOnce() {
        for (int i = 0; i < 2; i++) addToBag(6, "Sadu Clutch", "22.000", "Red", "#C62828", "2", "One Size", "601"); // one in stock
        AddtocartActivity bag = open(AddtocartActivity.class);
        stockPopUp(bag, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        bag.findViewById(R.id.addtobag_bt).performClick();
        // Only a new dialog is waited for here; the adapter count is read straight after.
        waitFor("the stock pop-up", () -> ShadowDialog.getLatestDialog() != before);
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListViewNew)).getAdapter().getCount());
    }

    /**
     * Stopping the server makes the review's shipping request fail. The shipping choices then
     * leave the total at 83.500 KD, and pay stays disabled.
     */
    @Test
    public void beforeTheShippingArrivesTheOptionsDoNothingAndPayWaits() {
        SelectAddressPayment addresses = checkout();
        addresses.findViewById(R.id.procidtoPay).performClick();
        Intent toReview = nextScreen(addresses);
        server.stop(); // offline: the shipping request fails
        try {
            RevieworderActivity review = open(RevieworderActivity.class, toReview);
            waitFor("the failed shipping request", () -> !ShadowDialog.getLatestDialog().isShowing());
            review.findViewById(R.id.radiobutton).performClick();
            review.findViewById(R.id.tv_shipping).performClick();
            review.findViewById(R.id.radiobutton1).performClick();
            review.findViewById(R.id.tv_multiple).performClick();
            assertEquals("83.500 KD", text(review, R.id.tv_total_bold));
            assertFalse(review.findViewById(R.id.procidtoPay).isClickable());
        } finally {
            // A new server is started and assigned to the field even when an assertion fails, so
            // later use of server finds one running.
            server = ShopServer.start();
        }
    }

    /**
     * Wafra first has no delivery. After the server's city entry at index 4 is given Delivers and
     * a 2.500 charge, a resume reprices the review and pay works.
     */
    @Test
    public void aLaterShippingWithOptionsLetsPayAgain() {
        address("2").addProperty("CityId", "5"); // Wafra, no delivery yet
        SelectAddressPayment addresses = checkout();
        ((ListView) addresses.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.ll_row).performClick();
        addresses.findViewById(R.id.procidtoPay).performClick();
        ActivityController<RevieworderActivity> controller = Robolectric.buildActivity(RevieworderActivity.class, nextScreen(addresses)).setup();
        RevieworderActivity review = controller.get();
        waitFor("no shipping", () -> review.findViewById(R.id.tveNoshipin).isShown());
        assertFalse(review.findViewById(R.id.procidtoPay).isClickable());

        // The city entry is changed in place in server.data, so the next shipping request sees it.
        JsonObject wafra = server.data.getAsJsonArray("cities").get(4).getAsJsonObject();
        wafra.addProperty("Delivers", true);
        wafra.addProperty("DeliveryCharge", "2.500");
        controller.pause().resume(); // the shipping is asked again
        waitFor("the shipping", () -> "2.500 KD".equals(text(review, R.id.deliverycharge)));
        assertFalse(review.findViewById(R.id.tveNoshipin).isShown());
        assertTrue(review.findViewById(R.id.procidtoPay).isClickable());
    }

    /**
     * The extra dress makes two dress rows in the cart. After a refusal and a restock, the retried
     * order must carry quantity 2 for the dress and 1 for the handbag.
     */
    @Test
    public void buyingAgainAfterARefusalSendsTheBagsQuantities() {
        addDress(); // with checkout's dress: two of it
        PaymentActivity pay = payment(review(checkout()));
        server.data.getAsJsonArray("products").get(4).getAsJsonObject().addProperty("Qty", 0); // handbag sold out
        pay.findViewById(R.id.ll_cashondelivery).performClick();
        pay.findViewById(R.id.Buynow).performClick();
        waitFor("the refusal", () -> "Leather Handbag is out of stock".equals(ShadowToast.getTextOfLatestToast()));
        server.data.getAsJsonArray("products").get(4).getAsJsonObject().addProperty("Qty", 3); // back in stock
        pay.findViewById(R.id.Buynow).performClick();
        // Only waits for the order's reply; the screen it opens isn't checked.
        nextScreen(pay);
        JsonArray lines = lastOrder().getAsJsonArray("Lines");
        assertEquals("Evening Dress 2, Leather Handbag 1", lines.get(0).getAsJsonObject().get("ProductName").getAsString() + " "
                + lines.get(0).getAsJsonObject().get("Qty").getAsInt() + ", " + lines.get(1).getAsJsonObject().get("ProductName").getAsString() + " "
                + lines.get(1).getAsJsonObject().get("Qty").getAsInt());
    }

    /**
     * The positive button confirms the cancel, returns to MainActivity and closes the gateway
     * page, and both bag rows stay.
     */
    @Test
    public void cancellingTheKnetPaymentClosesItsPage() {
        Knet knet = open(Knet.class, buy(payment(review(checkout())), R.id.ll_knet));
        viewWithText(knet.getWindow().getDecorView(), "Back").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(knet).getComponent().getClassName());
        assertTrue(knet.isFinishing());
        assertEquals(2, bagSize());
    }

    // Address forms and lists: a failed load, what they send, the checked row.

    private static final ShopServer.Route FAILS = q -> new ShopServer.Reply(500, "{\"response_messege\":\"Try again\"}");

    /**
     * With the city list answering 500, each of the five forms, once filled, must refuse the save
     * for lack of a city.
     */
    @Test
    public void addressFormsWhoseCityListFailedAskForACity() {
        server.route("CityList", FAILS);
        for (Class<? extends Activity> screen : Arrays.asList(EditAddress.class, EditAddressSingle.class, New_address_Profile.class, NewaddressActivity.class, NewaddressActivity_single.class)) {
            Activity form = open(screen);
            // The progress dialog hiding marks the failed reply; the form is filled only after it.
            waitFor("the failed city list of " + screen.getSimpleName(), () -> !ShadowDialog.getLatestDialog().isShowing());
            ((EditText) form.findViewById(R.id.ed_name)).setText("Layla");
            ((EditText) form.findViewById(R.id.ed_mobile)).setText("55507777");
            ((EditText) form.findViewById(R.id.ed_address)).setText("Street 1, House 9");
            ((EditText) form.findViewById(R.id.ed_pincode)).setText("40001");
            form.findViewById(R.id.btn_add_save).performClick();
            assertEquals(screen.getSimpleName(), "Please select city", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Both address lists are open when their reload fails. A tap on the book during the reload
     * must not block it, and each list's progress must go away after the failure.
     */
    @Test
    public void addressListsReloadingOnReturnTakeATapAndDropTheirProgressOnFailure() {
        ActivityController<SelectAddress> book = addressBook("1");
        ListView list = shownList(book.get(), R.id.list, 2);
        addDress();
        AddtocartActivity bag = open(AddtocartActivity.class);
        bag.findViewById(R.id.addtobag_bt).performClick();
        ActivityController<SelectAddressPayment> checkout = Robolectric.buildActivity(SelectAddressPayment.class, nextScreen(bag)).setup();
        shownList(checkout.get(), R.id.list, 2);
        waitFor("the checkout list's progress to go", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.route("useraddresslist", FAILS);

        book.pause().resume(); // back from another screen, the user taps a row while the list reloads
        // Touches 10 px into the first row, sending down then up at the same instant as a tap.
        float y = list.getChildAt(0).getTop() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        waitFor("the address book's progress to go", () -> !ShadowDialog.getLatestDialog().isShowing());
        checkout.pause().resume();
        waitFor("the checkout list's progress to go after its failed reload", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A guest_id extra of 7 saves the new address under user 7. The single edit sends typed text
     * with & and # and the Landmark extra unchanged, then goes to review; the profile edit keeps
     * its own Landmark extra.
     */
    @Test
    public void addressFormsSaveWhatIsTypedUnderItsUser() {
        New_address_Profile add = open(New_address_Profile.class, new Intent(RuntimeEnvironment.getApplication(), New_address_Profile.class).putExtra("guest_id", "7"));
        fill(add, "Nour", "55509999", "Block 1, Street 2", 4);
        add.findViewById(R.id.btn_add_save).performClick();
        waitFor("the guest's address", add::isFinishing);
        JsonArray all = server.data.getAsJsonArray("addresses");
        assertEquals("7", all.get(all.size() - 1).getAsJsonObject().get("UserId").getAsString());

        signIn("1");
        EditAddressSingle edit = open(EditAddressSingle.class, new Intent(RuntimeEnvironment.getApplication(), EditAddressSingle.class)
                .putExtra("AddressId", "2").putExtra("City", "Hawalli").putExtra("Landmark", "Opposite the bank & mall"));
        fill(edit, "Sara & Ali", "55501234", "Office 4, Tower #2", 2);
        edit.findViewById(R.id.btn_add_save).performClick();
        // After saving, the single edit form moves on to the review screen.
        assertEquals(RevieworderActivity.class.getName(), nextScreen(edit).getComponent().getClassName());
        assertEquals("Sara & Ali|Office 4, Tower #2|Opposite the bank & mall|2", address("2").get("Name").getAsString() + "|"
                + address("2").get("Address").getAsString() + "|" + address("2").get("Landmark").getAsString() + "|" + address("2").get("CityId").getAsString());

        Edit_Address_Profile profile = open(Edit_Address_Profile.class, new Intent(RuntimeEnvironment.getApplication(), Edit_Address_Profile.class)
                .putExtra("AddressId", "2").putExtra("IsDefault", "0").putExtra("City", "Hawalli").putExtra("Landmark", "Next to the park & pool"));
        fill(profile, "Sara Ali", "55501234", "Office 4", 1);
        profile.findViewById(R.id.btn_add_save).performClick();
        waitFor("the saved edit", profile::isFinishing);
        assertEquals("Next to the park & pool", address("2").get("Landmark").getAsString());
    }

    /** Makes address 2 the default from its row's menu, checks it kept what it held, and puts address 1 back. */
    private void makeAddressTwoTheDefault(ListView list) {
        menu(list.getChildAt(1), "Set as default");
        waitFor("address 2 as the default", () -> "1".equals(address("2").get("IsDefault").getAsString()));
        assertEquals("Office 4 & 5, Tower #2|Opposite the bank|32001", address("2").get("Address").getAsString() + "|"
                + address("2").get("Landmark").getAsString() + "|" + address("2").get("ZipCode").getAsString());
        // Putting the defaults back lets the next call start from address 1 as default, so its
        // wait sees a real change.
        address("1").addProperty("IsDefault", "1");
        address("2").addProperty("IsDefault", "0");
    }

    /**
     * Gives address 2 text with & and #, a landmark and zip 32001. Setting it as the default from
     * the book, the checkout list and the chooser must keep all of that.
     */
    @Test
    public void settingTheDefaultKeepsTheAddressAndItsLandmark() {
        address("2").addProperty("Address", "Office 4 & 5, Tower #2");
        address("2").addProperty("Landmark", "Opposite the bank");
        makeAddressTwoTheDefault(shownList(addressBook("1").get(), R.id.list, 2));
        makeAddressTwoTheDefault(shownList(checkout(), R.id.list, 2));
        New_selsect_Address chooser = open(New_selsect_Address.class);
        makeAddressTwoTheDefault(shownList(chooser, R.id.list, 2));
        // The chooser's Edit entry leads to EditAddress.
        menu(shownList(chooser, R.id.list, 2).getChildAt(1), "Edit");
        assertEquals(EditAddress.class.getName(), nextScreen(chooser).getComponent().getClassName());
    }

    @Test
    public void aCheckoutRowReusedForTheCheckedAddressKeepsItChecked() {
        ListView list = shownList(checkout(), R.id.list, 2);
        // Handing row 1's view to item 0, as scrolling does, must not move the checked state: item
        // 0 stays checked and item 1 unchecked.
        list.getAdapter().getView(0, list.getChildAt(1), list); // scrolling hands the unchecked row's view to the checked one
        assertTrue(((AddressModel) list.getAdapter().getItem(0)).isChecked());
        assertFalse(((AddressModel) list.getAdapter().getItem(1)).isChecked());
    }
}
