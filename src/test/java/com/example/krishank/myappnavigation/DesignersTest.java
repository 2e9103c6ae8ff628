/*
 * Robolectric tests that drive the designer screens (the list, the two detail screens, a
 * designer's products and the reviews) and check both what the views show and what the test
 * server's JSON store holds afterwards. The static helpers lay a list out so its rows exist as
 * children, read texts and icon resources from those rows, count the stored likes and read the
 * latest alert message. Each test sets up the server data or routes first, then opens a screen,
 * waits for its answers, acts on a view and waits again before asserting, since the answers arrive
 * after the click returns.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.UserReview.UserRevie_New;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.designer.Designerlist_Activity;
import com.example.krishank.myappnavigation.designer.DesignersMainActivity;
import com.example.krishank.myappnavigation.designer.Designers_new_Activity;
import com.example.krishank.myappnavigation.designer.OtherProductActivity;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Designers (vendors): the list, likes, the detail, their products and their reviews. */
public class DesignersTest extends AppTest {

    /** The designer list, once its rows are there. */
    private static Designerlist_Activity loaded(Designerlist_Activity list) {
        // Waiting for row 2 rather than row 0 means at least three designers have been bound, so
        // tests can address Noor (row 0), the second designer (row 1) and Sadu House (row 2) right
        // away.
        waitFor("the designers", () -> row(list, 2) != null);
        return list;
    }

    /** A list's row i, after laying the list out as a tall screen would. */
    private static View row(Activity screen, int i) {
        // The list id is chosen by screen type; any screen other than the designer list or the
        // product list is taken to be the reviews screen, so this helper only fits these three.
        ListView lv = screen.findViewById(screen instanceof Designerlist_Activity ? R.id.designer_list
                : screen instanceof OtherProductActivity ? R.id.categaryImage_list : R.id.userreview_list);
        // A ListView makes no child views until it is measured and laid out; the 100000-pixel
        // height lets every row become a child, so getChildAt(i) matches adapter position i
        // because the list starts at its top.
        lv.measure(0, 0);
        lv.layout(0, 0, 1080, 100000);
        return lv.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v, int id) {
        // Robolectric records the resource a drawable was created from, so comparing it with
        // likeicon or likeiconsel tells whether the row shows the designer as liked.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts the stored likes for one designer by string id; for example, after user 3 likes
     * designer "1", which already had one like, this returns 2.
     */
    private int likes(String designerId) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("designerLikes")) {
            if (e.getAsJsonObject().get("DesignerId").getAsString().equals(designerId)) n++;
        }
        return n;
    }

    private static String message() {
        // Reads the newest alert dialog, so it must only be called after a dialog has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void vendorsListsEachDesignerWithTheSignedInUsersLikes() {
        // User 1 already likes Noor in the data, which is why her row shows the selected like icon
        // below while Sadu House does not.
        signIn("1");
        MainActivity home = open(MainActivity.class);
        ListView drawer = home.findViewById(R.id.left_drawer);
        assertEquals("VENDORS", text(drawer.getChildAt(1), R.id.tv_menu_item));
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        // Advances the main looper 300 ms so work the drawer click leaves queued runs before the
        // started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class, nextScreen(home)));
        View noor = row(list, 0), sadu = row(list, 2);
        assertEquals("Noor Atelier", text(noor, R.id.tv_designername));
        assertEquals("Fashion Designer", text(noor, R.id.tv_usertype));
        assertEquals("Evening and summer dresses cut and sewn in Kuwait City.", text(noor, R.id.tv_designeraboutus));
        assertEquals("(1)", text(noor, R.id.tv_like));
        assertEquals("(1)", text(noor, R.id.tv_ratingi));
        assertEquals(R.drawable.likeiconsel, icon(noor, R.id.dolike));
        assertEquals("Sadu House", text(sadu, R.id.tv_designername));
        assertEquals("(0)", text(sadu, R.id.tv_like));
        assertEquals("(0)", text(sadu, R.id.tv_ratingi));
        assertEquals(R.drawable.likeicon, icon(sadu, R.id.dolike));
        waitFor("the designer's picture", () -> picture(row(list, 0), R.id.iv_designerimage));
    }

    @Test
    public void likeInTheListThenUnlikeAndLikeInTheDetail() {
        signIn("3");
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        // Signed in as user 3, the like adds a second like to Noor's one, so the count text
        // changes from (1) to (2).
        row(list, 0).findViewById(R.id.dolike).performClick();
        waitFor("the new like count", () -> text(row(list, 0), R.id.tv_like).equals("(2)"));
        assertEquals(R.drawable.likeiconsel, icon(row(list, 0), R.id.dolike));
        assertEquals(2, likes("1"));

        ((ListView) list.findViewById(R.id.designer_list)).performItemClick(row(list, 0), 0, 0);
        // The detail opened from the row must read the same two likes; the next two clicks take
        // the like back to (1) and add it again to (2), checking the store each time.
        View detail = open(DesignersMainActivity.class, nextScreen(list)).getWindow().getDecorView();
        waitFor("the detail", () -> text(detail, R.id.tv_like).equals("(2)"));
        detail.findViewById(R.id.dolike).performClick();
        waitFor("the like to be taken back", () -> text(detail, R.id.tv_like).equals("(1)"));
        assertEquals(R.drawable.likeicon, icon(detail, R.id.dolike));
        assertEquals(1, likes("1"));
        detail.findViewById(R.id.dolike).performClick();
        waitFor("the like again", () -> text(detail, R.id.tv_like).equals("(2)"));
        assertEquals(R.drawable.likeiconsel, icon(detail, R.id.dolike));
        assertEquals(2, likes("1"));
    }

    @Test
    public void signedOutLikeAsksToSignInAndCountsOnceSignedIn() {
        ActivityController<Designerlist_Activity> screen = Robolectric.buildActivity(Designerlist_Activity.class).setup();
        Designerlist_Activity list = loaded(screen.get());
        row(list, 0).findViewById(R.id.dolike).performClick();
        // While signed out the like only shows a toast and starts the login screen, so the stored
        // count for designer 1 stays at 1.
        assertEquals("Please Login", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen(list).getComponent().getClassName());
        assertEquals(1, likes("1"));
        signIn("3");
        // Pausing and resuming gives the list a lifecycle pass after the sign-in, after which the
        // same click is counted.
        screen.pause().resume();
        row(list, 0).findViewById(R.id.dolike).performClick();
        waitFor("the like of the signed-in user", () -> text(row(list, 0), R.id.tv_like).equals("(2)"));
        assertEquals(2, likes("1"));

        // Signing in as "0" leaves no user, as the blocked-user test shows by expecting id "0"
        // after sign-out; the detail then sends the like to the login screen too.
        signIn("0");
        DesignersMainActivity detail = open(DesignersMainActivity.class, new Intent().putExtra("ID", "2"));
        waitFor("the detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_like).equals("(1)"));
        detail.findViewById(R.id.dolike).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());
        assertEquals(1, likes("2"));
    }

    /** Waits until the screen's answers have put its progress dialog away. */
    private static void settled() {
        // Depends on some dialog having been shown; it returns once the newest one is no longer
        // showing.
        waitFor("the answers", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeInADetailThatCameBackIncomplete() {
        // Each detail query is answered with only the requested Id and a non-numeric totalLike, so
        // the screen must cope with a detail missing most fields and still let the like go
        // through.
        server.route("designerdetails", q -> "{\"response\":{\"Id\":\"" + q.p("designerid") + "\",\"totalLike\":\"many\"}}");
        DesignersMainActivity detail = open(DesignersMainActivity.class, new Intent().putExtra("ID", "1"));
        settled();
        signIn("3");
        detail.findViewById(R.id.dolike).performClick();
        waitFor("the like", () -> text(detail.getWindow().getDecorView(), R.id.tv_like).equals("(2)"));
        assertEquals(R.drawable.likeiconsel, icon(detail.getWindow().getDecorView(), R.id.dolike));
        assertEquals(2, likes("1"));

        // The second detail screen gets the same treatment for designer 3, which starts with no
        // likes; each click is followed by settled() because it shows a progress dialog, and the
        // count goes 0 to 1 to 0.
        Designers_new_Activity twin = open(Designers_new_Activity.class, new Intent().putExtra("ID", "3"));
        settled();
        twin.findViewById(R.id.dolike).performClick();
        settled();
        assertEquals(1, likes("3"));
        assertEquals(R.drawable.likeiconsel, icon(twin.getWindow().getDecorView(), R.id.dolike));
        twin.findViewById(R.id.dolike).performClick();
        settled();
        assertEquals(0, likes("3"));
        assertEquals(R.drawable.likeicon, icon(twin.getWindow().getDecorView(), R.id.dolike));
    }

    @Test
    public void designerWithAnEmptyPictureStillShowsItsDetail() {
        // A copy of Noor with an empty Image and fixed counts is served for every detail query,
        // whatever id is asked for, so both detail screens in the loop receive it.
        JsonObject noor = server.data.getAsJsonArray("designers").get(0).getAsJsonObject().deepCopy();
        noor.addProperty("Image", "");
        noor.addProperty("totalLike", 1);
        noor.addProperty("totalReviews", "1");
        noor.addProperty("islike", "0");
        server.route("designerdetails", q -> "{\"response\":" + noor + "}");
        for (Class<? extends Activity> screen : Arrays.asList(DesignersMainActivity.class, Designers_new_Activity.class)) {
            View detail = open(screen, new Intent().putExtra("ID", "1")).getWindow().getDecorView();
            waitFor("the about text", () -> text(detail, R.id.Tv_aboutUs).equals("Evening and summer dresses cut and sewn in Kuwait City."));
            assertEquals("(1)", text(detail, R.id.tv_like));
        }
    }

    @Test
    public void blockedUserOpeningADesignerIsSignedOut() {
        signIn("2");
        // User 2 is a blocked user in the data; opening a detail signs them out, shows the toast
        // and starts the login screen.
        DesignersMainActivity detail = open(DesignersMainActivity.class, new Intent().putExtra("ID", "1"));
        assertEquals(LoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());
        assertEquals("You are  a Blocked User", ShadowToast.getTextOfLatestToast());
        assertEquals("0", PrefUtils.getUserId(detail));
    }

    @Test
    public void rowOpensTheDesignerDetail() {
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        ((ListView) list.findViewById(R.id.designer_list)).performItemClick(row(list, 1), 1, 1);
        View detail = open(DesignersMainActivity.class, nextScreen(list)).getWindow().getDecorView();
        waitFor("the about text", () -> text(detail, R.id.Tv_aboutUs).equals("A family tailoring house for abayas and dishdashas since 1980."));
        assertEquals("(1)", text(detail, R.id.tv_like));
        assertEquals("(1)", text(detail, R.id.tv_ratingi));
        assertEquals(R.drawable.likeicon, icon(detail, R.id.dolike));
        waitFor("the picture", () -> picture(detail, R.id.design_image));
    }

    @Test
    public void productsDesignerIconOpensTheDesignerDetail() {
        ProductDetailActivity product = open(ProductDetailActivity.class, new Intent().putExtra("pid", "5"));
        View brand = product.findViewById(R.id.brandicon);
        // The brand icon gets its click listener only once the product has loaded, so the test
        // waits for it before clicking.
        waitFor("the product", brand::hasOnClickListeners);
        brand.performClick();
        View detail = open(DesignersMainActivity.class, nextScreen(product)).getWindow().getDecorView();
        waitFor("the about text", () -> text(detail, R.id.Tv_aboutUs).equals("Bags, watches and shoes with woven Sadu patterns."));
    }

    @Test
    public void brandIconListsOnlyThatDesignersProducts() {
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        // Row 2's brand icon opens Sadu House's products; the expected text lists each product's
        // name and price in order, four in all.
        row(list, 2).findViewById(R.id.brandicon).performClick();
        OtherProductActivity products = open(OtherProductActivity.class, nextScreen(list));
        waitFor("the products", () -> row(products, 0) != null);
        ListView lv = products.findViewById(R.id.categaryImage_list);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Leather Handbag \n38.500 KD\nSadu Clutch \n22.000 KD\nLeather Strap Watch \n65.000 KD\nLeather Sandals \n18.000 KD\n", texts(lv));
        assertEquals("Sadu House", text(products.getWindow().getDecorView(), R.id.title_main));

        // Clicking the second product row must open that product, the Sadu Clutch.
        lv.performItemClick(row(products, 1), 1, 1);
        ProductDetailActivity product = open(ProductDetailActivity.class, nextScreen(products));
        waitFor("the product", () -> texts(product.getWindow().getDecorView()).contains("Sadu Clutch"));
    }

    @Test
    public void aFullScreenOfProductsIsListedOnce() {
        // Adds a copy of the fifth product under the new Id "11", so designer 3's product list has
        // one more entry to show.
        JsonObject fifth = server.data.getAsJsonArray("products").get(4).getAsJsonObject().deepCopy();
        fifth.addProperty("Id", "11");
        server.data.getAsJsonArray("products").add(fifth);
        OtherProductActivity products = open(OtherProductActivity.class, new Intent().putExtra("ID", "3").putExtra("title", "Sadu House"));
        ListView lv = products.findViewById(R.id.categaryImage_list);
        waitFor("the products", () -> lv.getAdapter() != null);
        // The first adapter is kept so the test can tell when the list has been given a new one
        // after the next page.
        Object first = lv.getAdapter();
        // Laying the list out shows its last row, which asks for the next page; the final count of
        // five means the added product appears once and no product is repeated.
        row(products, 0);
        waitFor("the next page", () -> lv.getAdapter() != first);
        assertEquals(5, lv.getAdapter().getCount());
    }

    @Test
    public void designerWithoutProductsShowsTheEmptyState() {
        // A copy of the first designer with Id "4" has no products in the data, so its products
        // screen must show the empty state.
        JsonObject newcomer = server.data.getAsJsonArray("designers").get(0).getAsJsonObject().deepCopy();
        newcomer.addProperty("Id", "4");
        server.data.getAsJsonArray("designers").add(newcomer);
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        waitFor("the newcomer", () -> row(list, 3) != null);
        row(list, 3).findViewById(R.id.menu6).performClick();
        OtherProductActivity products = open(OtherProductActivity.class, nextScreen(list));
        View empty = products.findViewById(R.id.Text_View);
        waitFor("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No products found", ((TextView) empty).getText().toString());
    }

    /** Opens a designer's reviews from the rating icon of its row in the designer list. */
    private static UserRevie_New reviewsOf(Designerlist_Activity list, int row) {
        // The title starts with "User Reviews (" only after the reviews have loaded, which is what
        // the wait relies on.
        row(list, row).findViewById(R.id.ratingicon1).performClick();
        UserRevie_New reviews = open(UserRevie_New.class, nextScreen(list));
        waitFor("the reviews", () -> text(reviews.getWindow().getDecorView(), R.id.title_main).startsWith("User Reviews ("));
        return reviews;
    }

    /** Gives stars on the screen's own rating bar (the one after the list) as a finger lifted at x would. */
    private static void rate(UserRevie_New reviews, float x) {
        View lv = reviews.findViewById(R.id.userreview_list);
        // The rating bar is the view right after the review list in the same parent, so it is
        // found by position rather than by id.
        ViewGroup form = (ViewGroup) lv.getParent();
        // An ACTION_UP at x=5 height sets the rating from x; x=1000 gives the full 5.0 stored in
        // the posting test, and x=0 still gives a rating, since the message then moves on to the
        // missing text.
        form.getChildAt(form.indexOfChild(lv) + 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void signedInUserPostsADesignerReviewThatThenAppears() {
        signIn("3");
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        UserRevie_New reviews = reviewsOf(list, 0);
        assertEquals("User Reviews (1)", text(reviews.getWindow().getDecorView(), R.id.title_main));
        assertEquals("Lovely tailoring and quick delivery.", text(row(reviews, 0), R.id.tv_user_comment));
        assertEquals("Sara Ali", text(row(reviews, 0), R.id.tv_username));
        rate(reviews, 1000);
        ((EditText) reviews.findViewById(R.id.et_sent_msg)).setText("Beautiful stitching");
        reviews.findViewById(R.id.bt_sent_msg).performClick();
        // The progress dialog is itself an AlertDialog, so the wait ends once a newer,
        // non-progress alert has replaced it.
        waitFor("the answer", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Thank you, your review has been posted", message());
        JsonArray stored = server.data.getAsJsonArray("vendorReviews");
        JsonObject posted = stored.get(stored.size() - 1).getAsJsonObject();
        // Joining the four fields checks in one assertion that user 3 rated vendor 1 with 5.0 and
        // the typed comment.
        assertEquals("3/1/5.0/Beautiful stitching", posted.get("UserId").getAsString() + "/" + posted.get("VendorId").getAsString()
                + "/" + posted.get("Rating").getAsString() + "/" + posted.get("Comment").getAsString());
        // Confirming the thank-you dialog finishes the reviews screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reviews.isFinishing());

        // Reopening shows two reviews, the new one second, under user 3's name Layla.
        UserRevie_New again = reviewsOf(list, 0);
        assertEquals("User Reviews (2)", text(again.getWindow().getDecorView(), R.id.title_main));
        assertEquals("Beautiful stitching", text(row(again, 1), R.id.tv_user_comment));
        assertEquals("Layla", text(row(again, 1), R.id.tv_username));
    }

    @Test
    public void reviewNeedsARatingAndThenAText() {
        signIn("3");
        // Row 2, Sadu House, has no reviews, so the title shows zero and the no-review text is
        // visible.
        UserRevie_New reviews = reviewsOf(loaded(open(Designerlist_Activity.class)), 2);
        assertEquals("User Reviews (0)", text(reviews.getWindow().getDecorView(), R.id.title_main));
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.text_NoProduct).getVisibility());
        reviews.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Please give rating.", message());
        rate(reviews, 0);
        reviews.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Write review first.", message());
        // Neither refused attempt reaches the server, so the store keeps its two reviews.
        assertEquals(2, server.data.getAsJsonArray("vendorReviews").size());
    }

    @Test
    public void signedOutReviewerIsOfferedTheSignIn() {
        UserRevie_New reviews = reviewsOf(loaded(open(Designerlist_Activity.class)), 1);
        // Signed out, the review form is hidden and only the sign-in button is offered.
        assertEquals(View.GONE, reviews.findViewById(R.id.ll_edittext).getVisibility());
        reviews.findViewById(R.id.bt_sent_msg_withoutlogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(reviews).getComponent().getClassName());
    }

    @Test
    public void reviewAfterSigningInFromTheReviewsThenAFailedListEndsItsDialog() {
        Designerlist_Activity list = loaded(open(Designerlist_Activity.class));
        row(list, 1).findViewById(R.id.ratingicon1).performClick();
        ActivityController<UserRevie_New> screen = Robolectric.buildActivity(UserRevie_New.class, nextScreen(list)).setup();
        UserRevie_New reviews = screen.get();
        waitFor("the reviews", () -> text(reviews.getWindow().getDecorView(), R.id.title_main).startsWith("User Reviews ("));
        // The sign-in button leaves the screen; pausing, signing in and resuming stand for coming
        // back from the login screen, after which the form accepts a review.
        reviews.findViewById(R.id.bt_sent_msg_withoutlogin).performClick();
        screen.pause();
        signIn("3");
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        rate(reviews, 1000);
        ((EditText) reviews.findViewById(R.id.et_sent_msg)).setText("Fine cuts");
        reviews.findViewById(R.id.bt_sent_msg).performClick();
        waitFor("the answer", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Thank you, your review has been posted", message());

        // With the server stopped, the reviews request fails, and the test checks that the loading
        // dialog still closes.
        server.stop();
        row(list, 1).findViewById(R.id.ratingicon1).performClick();
        open(UserRevie_New.class, nextScreen(list));
        waitFor("the loading dialog to close", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
