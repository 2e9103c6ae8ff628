/*
 * Drives product detail, the size pop-up that fills the cart, likes, the wishlist and product
 * reviews against the test server. Helpers open the screens the way users reach them and read
 * text, icons, the local cart database and the server's JSON tables. Several tests pause and
 * resume a screen built by an ActivityController, or stop the server, to check that the screen
 * picks up a sign-in made elsewhere and closes its loading dialog when a request fails. Server
 * tables are changed mid-test, for example by removing a product, so that the next request sees
 * different data.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.MyAccount.MyaccountActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.UserReview.UserReview;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.designer.DesignersMainActivity;
import com.example.krishank.myappnavigation.designer.OtherProductActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.example.krishank.myappnavigation.responmodel.Addtocartdatalist_modal;
import com.example.krishank.myappnavigation.rowwishlist.MyWishList;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: product detail, add to bag, like, wishlist and product reviews. */
public class ProductTest extends AppTest {

    /** Opens a product as the product lists do and waits for its details. */
    private static ProductDetailActivity product(Intent intent) {
        // A non-empty title is the sign that the detail request has answered and been bound.
        ProductDetailActivity p = open(ProductDetailActivity.class, intent);
        TextView title = p.findViewById(R.id.vp_title);
        waitFor("the product's details", () -> title.getText().length() > 0);
        return p;
    }

    private static ProductDetailActivity product(String pid) {
        // The "pid" extra is the product id the detail screen loads, the same extra the product
        // lists put in their intents.
        return product(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("pid", pid));
    }

    private static String shown(Activity a) {
        // Collects every text on the window's decor view, so containment checks cover the whole
        // screen.
        return texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // Reports the resource id a drawable was created from; the icon asserts compare this
        // against the expected drawable.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<Addtocartdatalist_modal> cart() {
        // Reads the cart from the app's own SQLite database, not from the server.
        return DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication()).getCart();
    }

    /** Whether the server holds a row of this table for the user and product. */
    private boolean stored(String table, String userId, String productId) {
        // Scans a server table for a row whose UserId and ProductId both match; it returns false
        // when no row matches.
        for (JsonElement e : server.data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("UserId").getAsString().equals(userId)
                    && e.getAsJsonObject().get("ProductId").getAsString().equals(productId)) return true;
        }
        return false;
    }

    private static View withText(View v, String text) {
        // A depth-first search that returns the first TextView whose whole text equals the given
        // text, or null if there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // The instanceof check in the loop condition ends the loop at once for leaf views, which
        // have no children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps Add to Bag and returns the size pop-up once it has laid out the first country's sizes. */
    private static View sizePopUp(ProductDetailActivity p) {
        p.findViewById(R.id.addtobag_bt).performClick();
        // The application shadow records the pop-up window the click has just shown.
        PopupWindow popUp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Running 50 ms of main-looper time lets posted layout work finish before the content view
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return popUp.getContentView();
    }

    @Test
    public void productDetailShowsTheProductFromADesignersList() {
        // The "ID" and "title" extras select designer 1, whose list holds two products.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), OtherProductActivity.class).putExtra("ID", "1").putExtra("title", "Noor Atelier");
        OtherProductActivity designer = open(OtherProductActivity.class, list);
        ListView lv = designer.findViewById(R.id.categaryImage_list);
        // Waiting for exactly two rows also ensures the adapter has been set.
        waitFor("the designer's products", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ProductDetailActivity p = product(nextScreen(designer));

        String shown = shown(p);
        // Both the current price and the old one should be shown.
        assertTrue(shown, shown.contains("Evening Dress") && shown.contains("45.000 KD") && shown.contains("60.000 KD"));
        assertTrue(shown, shown.contains("Silk chiffon, fully lined") && shown.contains("Dry clean only."));
        // Product 1 is seeded with two likes and two reviews, and both counts are shown in
        // parentheses.
        assertEquals("(2)", text(p, R.id.tv_like));
        assertEquals("(2)", text(p, R.id.tv_ratingi));
        assertEquals("Add to Bag", text(p, R.id.addtobag_bt));
        // Two pictures give two pager pages, and the page indicator is shown.
        assertEquals(2, ((ViewPager) p.findViewById(R.id.vp_jacket)).getAdapter().getCount());
        assertEquals(View.VISIBLE, p.findViewById(R.id.indicator).getVisibility());

        p.findViewById(R.id.menu6).performClick();
        // Share starts a chooser, so the intent actually sent is carried in the chooser's
        // EXTRA_INTENT.
        Intent share = nextScreen(p).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://my.shop.example/home/product_detail/1", share.getStringExtra(Intent.EXTRA_TEXT));

        p.findViewById(R.id.brandicon).performClick();
        DesignersMainActivity brand = open(DesignersMainActivity.class, nextScreen(p));
        waitFor("the designer", () -> shown(brand).contains("Evening and summer dresses cut and sewn in Kuwait City."));

        p.findViewById(R.id.iv_cart).performClick();
        // The cart icon only starts the cart screen; the test checks its target class without
        // opening it.
        assertEquals(AddtocartActivity.class.getName(), nextScreen(p).getComponent().getClassName());
    }

    @Test
    public void addToBagPutsTheChosenSizeInTheCart() {
        ProductDetailActivity p = product("1");
        View popUp = sizePopUp(p);
        // The pop-up lists the first country, EU, followed by its sizes S, M and L.
        assertTrue(texts(popUp), texts(popUp).contains("EU\nSize: \n\nS\nM\nL"));
        withText(popUp, "M").performClick();
        popUp.findViewById(R.id.btnOk).performClick();
        // Two seconds of looper time let the cart write and the badge update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, cart().size());
        Addtocartdatalist_modal line = cart().get(0);
        // The cart line stores the chosen size's id, 102, and the product's colour along with the
        // title and price.
        assertEquals("Evening Dress M 102 Black 45.000", line.getTitle() + " " + line.getSize() + " " + line.getSizeId() + " " + line.getColor() + " " + line.getNew_price());
        // The cart badge now reads 1.
        assertEquals("1", text(p, R.id.target_view));

        // Product 1 is set to have no pictures before it is opened again, to check that detail and
        // add to bag still work without them.
        server.data.getAsJsonArray("products").get(0).getAsJsonObject().addProperty("Pictures", 0);
        ProductDetailActivity noPictures = product("1");
        assertTrue(shown(noPictures), shown(noPictures).contains("Evening Dress") && shown(noPictures).contains("45.000 KD"));
        View again = sizePopUp(noPictures);
        withText(again, "M").performClick();
        again.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second cart entry is the same product added again without pictures, with id "1".
        assertEquals("Evening Dress 45.000 1", cart().get(1).getTitle() + " " + cart().get(1).getNew_price() + " " + cart().get(1).getId());
    }

    @Test
    public void addToBagNeedsASizeAndStock() {
        ProductDetailActivity p = product("1");
        // Pressing OK before choosing a size only toasts, and nothing is added.
        sizePopUp(p).findViewById(R.id.btnOk).performClick();
        assertEquals("Select Size", ShadowToast.getTextOfLatestToast());

        ProductDetailActivity soldOut = product("4");
        // Opening product 4, which has zero stock, already shows the toast without any click.
        assertEquals("Item quantity is Zero Can't Add Item to Cart", ShadowToast.getTextOfLatestToast());
        assertEquals("Out Of Stock", text(soldOut, R.id.addtobag_bt));
        // Clearing the toasts proves that the next one comes from the click and not from opening
        // the screen.
        ShadowToast.reset();
        soldOut.findViewById(R.id.addtobag_bt).performClick();
        assertEquals("Item quantity is Zero Can't Add Item to Cart", ShadowToast.getTextOfLatestToast());
        // Time is advanced so that any delayed cart write would have run before the cart is
        // checked for being empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, cart().size());
    }

    @Test
    public void likeAndUnlikeKeepTheUsersLike() {
        signIn("3");
        ProductDetailActivity p = product("1");
        assertEquals(R.drawable.likeicon, icon(p, R.id.dolike));
        p.findViewById(R.id.dolike).performClick();
        // Liking raises the seeded count from 2 to 3 once the server answers.
        waitFor("the like", () -> text(p, R.id.tv_like).equals("(3)"));
        assertEquals(R.drawable.likeiconsel, icon(p, R.id.dolike));
        assertTrue(stored("productLikes", "3", "1"));

        p.findViewById(R.id.dolike).performClick();
        waitFor("the unlike", () -> text(p, R.id.tv_like).equals("(2)"));
        assertEquals(R.drawable.likeicon, icon(p, R.id.dolike));
        assertFalse(stored("productLikes", "3", "1"));
    }

    @Test
    public void likeWhenSignedOutAsksToLogInThenLikes() {
        ProductDetailActivity p = product("1");
        p.findViewById(R.id.dolike).performClick();
        assertEquals("Please Login", ShadowToast.getTextOfLatestToast());
        // The like is not sent; instead the login screen is started for a result.
        Intent toLogin = nextScreen(p);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.et_loginemail)).setText("layla@example.com");
        ((EditText) login.findViewById(R.id.et_loginpass)).setText("Mishref#22");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the sign-in", login::isFinishing);
        // Delivers RESULT_OK for the login request to the product screen, as Android would after
        // sign-in; the like is expected to go through then without another tap.
        shadowOf(p).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        waitFor("the like", () -> text(p, R.id.tv_like).equals("(3)"));
        assertTrue(stored("productLikes", "3", "1"));
    }

    @Test
    public void likeAfterSigningInElsewhereThenAFailedUnlikeEndsItsDialog() {
        // Built with a controller so the screen can be paused and resumed, as when the user leaves
        // it and comes back.
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("pid", "1")).setup();
        ProductDetailActivity p = screen.get();
        waitFor("the product's details", () -> text(p, R.id.vp_title).length() > 0);
        // The sign-in happens while the screen is paused; on resume the screen must use the new
        // user for the like.
        screen.pause();
        signIn("3"); // on another screen, e.g. the reviews opened from here
        screen.resume();
        p.findViewById(R.id.dolike).performClick();
        waitFor("the like", () -> text(p, R.id.tv_like).equals("(3)"));
        assertTrue(stored("productLikes", "3", "1"));

        server.data.getAsJsonArray("products").remove(0); // the unlike fails
        p.findViewById(R.id.dolike).performClick();
        // The dialog shown for the unlike request must close even though the request fails.
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wishlistSaveAndRemoveFromTheProduct() {
        signIn("3");
        ProductDetailActivity p = product("1");
        assertEquals(R.drawable.wishlisticon, icon(p, R.id.wishlistsel));
        p.findViewById(R.id.wishlistsel).performClick();
        // The icon switching to wishlistsel is the sign that the server accepted the save.
        waitFor("the save", () -> icon(p, R.id.wishlistsel) == R.drawable.wishlistsel);
        assertTrue(stored("wishlist", "3", "1"));

        p.findViewById(R.id.wishlistsel).performClick();
        waitFor("the removal", () -> icon(p, R.id.wishlistsel) == R.drawable.wishlisticon);
        assertFalse(stored("wishlist", "3", "1"));
    }

    private MyWishList myWishList(String userId, int rows) {
        signIn(userId);
        MyaccountActivity account = open(MyaccountActivity.class);
        account.findViewById(R.id.tv_wishlist).performClick();
        MyWishList w = open(MyWishList.class, nextScreen(account));
        ListView lv = w.findViewById(R.id.wishlist_list);
        // Waiting for the expected row count also covers a count of 0 for an empty wishlist.
        waitFor("the wishlist", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        // populateItems lays out the rows so that getChildAt can reach them.
        shadowOf(lv).populateItems();
        return w;
    }

    @Test
    public void myWishListListsRemovesAndOpensProducts() {
        MyWishList w = myWishList("1", 2);
        ListView lv = w.findViewById(R.id.wishlist_list);
        assertTrue(shown(w), shown(w).contains("Embroidered Abaya\n55.000 KD") && shown(w).contains("Lace Abaya\n70.000 KD"));

        // Row 1 is product 4; deleting it removes the row at once, and the server update follows.
        lv.getChildAt(1).findViewById(R.id.img_deletefromcart).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        waitFor("the removal on the server", () -> !stored("wishlist", "1", "4"));
        assertTrue(stored("wishlist", "1", "3"));

        // Rows are laid out again after the adapter has changed, so child 0 is the remaining
        // product 3.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ProductDetailActivity p = product(nextScreen(w));
        // The title is shown with a trailing space.
        assertEquals("Embroidered Abaya ", text(p, R.id.vp_title));
        assertEquals(R.drawable.wishlistsel, icon(p, R.id.wishlistsel));
    }

    @Test
    public void myWishListRecycledRowShowsItsDiscountAndOfflineDeleteWorks() {
        MyWishList w = myWishList("1", 2);
        ListView lv = w.findViewById(R.id.wishlist_list);
        // Both discount views must come out VISIBLE, so the adapter has to set them for the
        // discounted item instead of keeping the state of the reused row.
        View recycled = lv.getAdapter().getView(1, lv.getChildAt(0), lv); // equal prices row reused for the discounted one
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.text_productoffcprice).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.text_oldproductdiscprice).getVisibility());

        MyaccountActivity account = open(MyaccountActivity.class);
        // Clearing the active network makes the device look offline before the wishlist opens; the
        // delete must still reach the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        account.findViewById(R.id.tv_wishlist).performClick();
        MyWishList offline = open(MyWishList.class, nextScreen(account));
        ListView rows = offline.findViewById(R.id.wishlist_list);
        waitFor("the wishlist", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).populateItems();
        rows.getChildAt(1).findViewById(R.id.img_deletefromcart).performClick();
        waitFor("the removal on the server", () -> !stored("wishlist", "1", "4"));
    }

    @Test
    public void myWishListOutOfStockAndEmpty() {
        MyWishList w = myWishList("1", 2);
        ListView lv = w.findViewById(R.id.wishlist_list);
        // Row 1 is out of stock, so tapping it only toasts and starts no screen.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertEquals("This Item Is Out Of Stock", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(w).getNextStartedActivity());

        // User 3 has no wishlist rows, so the empty message is shown.
        MyWishList empty = myWishList("3", 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_NoProduct).getVisibility());
        assertTrue(shown(empty).contains("Your wishlist is empty"));
    }

    /** Opens the reviews from the product's rating icon and waits for the list. */
    private UserReview reviews(int count) {
        ProductDetailActivity p = product("1");
        p.findViewById(R.id.ratingicon1).performClick();
        UserReview r = open(UserReview.class, nextScreen(p));
        // The title carries the review count, and it only matches once the list has loaded.
        waitFor("the reviews", () -> text(r, R.id.title_main).equals("User Reviews (" + count + ")"));
        return r;
    }

    /** Touches the screen's own rating bar (the review rows hold bars with the same id). */
    private static void rate(UserReview r, float fractionOfWidth) {
        // The screen's own rating bar is found by its position, as the sibling just before the
        // text-entry block, because a search by id could land on a bar inside a review row.
        ViewGroup form = (ViewGroup) r.findViewById(R.id.ll_edittext).getParent();
        View bar = form.getChildAt(form.indexOfChild(r.findViewById(R.id.ll_edittext)) - 1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at a fraction of the bar's width sets the rating; 0.7 of the width is
        // expected to be stored as "4.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fractionOfWidth, 1, 0));
    }

    private static String alert() {
        // Reads the message of the most recent AlertDialog, which is where the review screen
        // reports results and errors.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void writeAReviewAndSeeItListed() {
        signIn("3");
        UserReview r = reviews(2);
        ListView lv = r.findViewById(R.id.userreview_list);
        shadowOf(lv).populateItems();
        assertTrue(shown(r), shown(r).contains("Beautiful fabric and a perfect fit.") && shown(r).contains("Wore it to a wedding, lovely."));

        rate(r, 0.7f);
        ((EditText) r.findViewById(R.id.et_sent_msg)).setText("Elegant and light.");
        r.findViewById(R.id.bt_sent_msg).performClick();
        waitFor("the server's reply", () -> alert().equals("Thank you, your review has been posted"));
        // Confirming the thank-you dialog lets the screen finish, once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.isFinishing());

        // Reopening shows the count raised from 2 to 3 along with the new review text.
        UserReview again = reviews(3);
        shadowOf((ListView) again.findViewById(R.id.userreview_list)).populateItems();
        assertTrue(shown(again), shown(again).contains("Elegant and light."));
        // The match depends on the server serializing UserId, ProductId and Rating in that order.
        assertTrue(server.data.getAsJsonArray("productReviews").toString().contains("\"UserId\":\"3\",\"ProductId\":\"1\",\"Rating\":\"4.0\""));
    }

    @Test
    public void reviewAfterSigningInFromTheReviewsThenAFailedListEndsItsDialog() {
        ProductDetailActivity p = product("1");
        p.findViewById(R.id.ratingicon1).performClick();
        // Built with a controller so the later pause and resume can simulate a sign-in that
        // happens on another screen.
        ActivityController<UserReview> screen = Robolectric.buildActivity(UserReview.class, nextScreen(p)).setup();
        UserReview r = screen.get();
        waitFor("the reviews", () -> text(r, R.id.title_main).equals("User Reviews (2)"));
        // While signed out, this button is the one that leads to sign-in.
        r.findViewById(R.id.bt_sent_msg_withoutlogin).performClick();
        screen.pause();
        signIn("3");
        screen.resume();
        // Running the looper lets the resumed screen show the review form for the signed-in user
        // before the rating bar is touched.
        shadowOf(Looper.getMainLooper()).idle();
        rate(r, 0.7f);
        ((EditText) r.findViewById(R.id.et_sent_msg)).setText("Elegant and light.");
        r.findViewById(R.id.bt_sent_msg).performClick();
        waitFor("the server's reply", () -> alert().equals("Thank you, your review has been posted"));
        assertTrue(server.data.getAsJsonArray("productReviews").toString().contains("\"UserId\":\"3\",\"ProductId\":\"1\""));

        // With the server stopped, the next review list request fails, and its loading dialog must
        // still be dismissed.
        server.stop();
        p.findViewById(R.id.ratingicon1).performClick();
        open(UserReview.class, nextScreen(p));
        waitFor("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewNeedsSignInRatingAndText() {
        UserReview out = reviews(2);
        // Signed out, the text-entry block is GONE and only the sign-in button leads on.
        assertEquals(View.GONE, out.findViewById(R.id.ll_edittext).getVisibility());
        out.findViewById(R.id.bt_sent_msg_withoutlogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(out).getComponent().getClassName());

        signIn("3");
        UserReview r = reviews(2);
        // Without a rating, the screen stops at the first check; once a rating is set, the empty
        // text is what is reported next.
        r.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Please give rating.", alert());
        rate(r, 0.7f);
        r.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Write review first.", alert());
        // The server's review table still holds its 3 rows, so neither rejected attempt posted
        // anything.
        assertEquals(3, server.data.getAsJsonArray("productReviews").size());
    }
}
