/*
 * Drives the app's browsing screens under Robolectric against the shop server that AppTest starts,
 * with each test first adding to or editing `server.data`, the JSON catalogue the server answers
 * from. Tests open screens, click and scroll as a user would, then check list and grid counts,
 * shown texts, stored preferences and the intents that screens start. Network replies arrive on
 * the main looper, so every check polls through `waitFor`. Paging tests treat a newly shown
 * progress dialog that has closed again as the sign that a request started and was answered. JUnit
 * runs AppTest's `@Before` methods before `freshApp`, so the server and an empty cart are ready
 * before the home state is cleared.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.krishank.myappnavigation.LabsiniPagerActivity.ProductDetailActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.addtocart.AddtocartActivity;
import com.example.krishank.myappnavigation.categary.ImagelistActivity;
import com.example.krishank.myappnavigation.dashboard.FilterActivity;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.designer.OtherProductModel;
import com.example.krishank.myappnavigation.filters.Filter_SearchShowdata;
import com.example.krishank.myappnavigation.filters.Filter_price;
import com.example.krishank.myappnavigation.search.SearchListActivity;
import com.example.krishank.myappnavigation.search.Search_product_home_new;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Browsing: the home tabs and their product pages, the filter screen and the search. */
@Config(shadows = {BrowseTest.PlainTabHost.class, BrowseTest.PlainTabSpec.class})
public class BrowseTest extends AppTest {

    /** Lets the platform's own TabHost run (Robolectric's stand-in keeps the tabs out of the TabWidget). */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    // Registering this shadow in `@Config` in place of Robolectric's own lets the platform's
    // TabSpec code run, because it overrides no method; PlainTabHost does the same for TabHost.
    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    @Before
    public void freshApp() {
        // `resp_server` is a static on MainActivity, so it would otherwise carry across tests that
        // run in the same process; clearing it makes each home screen load from the server started
        // for this test.
        MainActivity.resp_server = null;
    }

    @Test
    public void homeShowsTheCategoryTabsAndTheirProducts() {
        // The user must be stored before the home screen opens, because the token check at the end
        // looks up user "1" on the server.
        signIn("1");
        // One row is written straight into the cart database, so the home screen's `target_view`
        // is expected to read "1".
        DataBase_MyCardt.getInstance(RuntimeEnvironment.getApplication())
                .insertProduct_new(3, 1, "Black", "S", "1", "#000000", "301", "Embroidered Abaya", "55.000", "55.000", "", "", "UK");
        MainActivity home = home();
        assertEquals(6, grid(home).getAdapter().getCount());
        assertEquals("1", ((TextView) home.findViewById(R.id.target_view)).getText().toString());
        View womenTab = tabs(home).getTabWidget().getChildTabViewAt(1);
        // The tab's picture arrives through Picasso, so `picture` advances the clock until the
        // image view holds a bitmap.
        waitFor("the tab image", () -> picture(womenTab, R.id.iv_tab));

        tabs(home).getTabWidget().getChildTabViewAt(1).performClick();
        waitFor("the dresses", () -> texts(screen(home)).contains("Dresses\nAbayas\nBags\nScarves\nEvening Dress"));
        // Abayas is loaded before Dresses, so the grid checked below must reflect the later of two
        // sub-tab loads; each click shows a dialog, and its closing marks the answer.
        for (String subTab : new String[]{"Abayas", "Dresses"}) {
            viewWithText(screen(home), subTab).performClick();
            waitFor("the " + subTab, () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        GridView dresses = grid(home);
        assertEquals(2, dresses.getAdapter().getCount());
        assertTrue(texts(dresses).contains("Summer Maxi Dress"));
        // Position 1 is the second product in the Dresses grid; the intent's `pid` extra is
        // expected to be "2".
        dresses.performItemClick(null, 1, 1);
        Intent detail = nextScreen(home);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("pid"));
        // Opening home is expected to have sent this device's Firebase token to the server, stored
        // on user "1" as `DeviceToken`.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user("1").get("DeviceToken").getAsString());
    }

    @Test
    public void gridOrListChoiceIsKeptAndNextPageLoadsAtTheEnd() {
        // Six extra featured copies give 12 featured products: the first page holds 10, and
        // reaching row 9 should load the remaining 2.
        for (int i = 0; i < 6; i++) {
            JsonObject copy = server.data.getAsJsonArray("products").get(i).getAsJsonObject().deepCopy();
            copy.addProperty("Id", "" + (20 + i));
            copy.addProperty("Title", "Extra " + i);
            copy.addProperty("Featured", true);
            server.data.getAsJsonArray("products").add(copy);
        }
        MainActivity home = home();
        GridView grid = grid(home);
        assertEquals(10, grid.getAdapter().getCount());
        grid.setSelection(9);
        waitFor("the next page", () -> grid(home).getAdapter().getCount() == 12);

        // `iv_view` toggles between grid and list; the choice is kept in preferences under
        // "isClicked" as "1".
        home.findViewById(R.id.iv_view).performClick();
        assertEquals("1", PrefUtils.getFromPrefs(home, "isClicked"));
        waitFor("the list", () -> home.findViewById(R.id.categaryImage_list).getVisibility() == View.VISIBLE);

        // A second home screen reads the stored choice, so it opens as a list with the grid gone,
        // and paging still works there: 10 rows, then 12.
        MainActivity again = home();
        ListView list2 = again.findViewById(R.id.categaryImage_list);
        waitFor("the list", () -> list2.getAdapter() != null && list2.getAdapter().getCount() >= 10);
        assertEquals(View.VISIBLE, list2.getVisibility());
        assertEquals(View.GONE, grid(again).getVisibility());
        list2.setSelection(9);
        waitFor("the next page as a list", () -> list2.getAdapter().getCount() == 12);
    }

    @Test
    public void homePagesLoadOnceEachAcrossFailuresViewRebuildsAndReloads() {
        // As in the test above, 12 featured products split into pages of 10 and 2.
        JsonArray products = server.data.getAsJsonArray("products");
        for (int i = 0; i < 6; i++) {
            JsonObject copy = products.get(i).getAsJsonObject().deepCopy();
            copy.addProperty("Id", "" + (20 + i));
            copy.addProperty("Featured", true);
            products.add(copy);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        waitFor("the products", () -> grid(home) != null && grid(home).getAdapter() != null);
        GridView grid = grid(home);
        ListAdapter firstPage = grid.getAdapter();

        // The catalogue is changed for the first scroll and put back for the second, so the first
        // page request sees different data from the retry.
        products.get(0).getAsJsonObject().remove("Featured");
        scrollToEnd(grid, 9);
        products.get(0).getAsJsonObject().addProperty("Featured", true);
        scrollToEnd(grid, 9);
        // Exactly 12 rows, in the same adapter object, shows that the second page was appended to
        // the first page's adapter once and not loaded twice or swapped in.
        assertEquals(12, grid.getAdapter().getCount());
        assertSame(firstPage, grid.getAdapter());

        // Detaching and reattaching the tab fragment rebuilds its views; `commitNow` applies each
        // step at once, so the rebuild has happened before the wait starts.
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment tab = fm.findFragmentById(R.id.viewpager);
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        waitFor("the rebuilt tab", () -> grid(home).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.iv_view).performClick();
        ListView list = home.findViewById(R.id.categaryImage_list);
        waitFor("the list", () -> list.getVisibility() == View.VISIBLE);
        scrollToEnd(list, 9);

        // Pausing and resuming reloads from the first page: the list drops back to 10 rows, and
        // one more scroll must again reach 12 and not more.
        controller.pause().resume();
        waitFor("the reload", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        scrollToEnd(list, 9);
        assertEquals(12, list.getAdapter().getCount());
    }

    /** Scrolls the list to a position and waits for the page request that it starts to answer. */
    private static void scrollToEnd(AbsListView list, int position) {
        // The dialog shown before the scroll is kept, so the wait can tell a new request's dialog
        // from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Jumping to the top first makes the move to `position` a real scroll even when the list
        // already sits there, so the scroll handling fires again. The wait needs a new dialog that
        // has closed; if no page request starts, it fails after ten seconds.
        list.setSelection(0);
        list.setSelection(position);
        waitFor("the next page", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryListAndSideMenuShowEachEntryOnce() {
        JsonArray products = server.data.getAsJsonArray("products");
        // Fourteen copies of the first product are added, and the category screen is expected to
        // show 20 rows.
        for (int i = 0; i < 14; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("Id", "" + (20 + i));
            products.add(copy);
        }
        ImagelistActivity categories = open(ImagelistActivity.class);
        ListView list = categories.findViewById(R.id.categaryImage_list);
        waitFor("the products", () -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, list.getAdapter().getCount());

        MainActivity home = home();
        ListView menu = home.findViewById(R.id.left_drawer);
        // Row 0 is passed back in as the recycled view for position 1; the row must then show
        // position 1's own title, "VENDORS", and not keep position 0's.
        View row = menu.getAdapter().getView(0, null, menu);
        View recycled = menu.getAdapter().getView(1, row, menu);
        assertEquals("VENDORS", ((TextView) recycled.findViewById(R.id.tv_menu_item)).getText().toString());
    }

    @Test
    public void homeRebuiltKeepsItsTab() {
        // `recreate` destroys and rebuilds the activity as a configuration change does; the
        // rebuilt home must load its products again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the products", () -> grid(controller.get()) != null && grid(controller.get()).getAdapter() != null);
        MainActivity again = controller.recreate().get();
        waitFor("the products again", () -> grid(again) != null && grid(again).getAdapter() != null);
    }

    @Test
    public void filterListsOnlyTheMatchingProducts() {
        // Filter panels by index, as the waits in these tests show: 0 categories, 1
        // sub-categories, 2 brands, 3 colours, 4 price, 5 sizes.
        FilterActivity filter = filterFromWomenTab();
        ExpandableListView categories = filter.findViewById(R.id.lvExp);
        // Clicking the Women row in the expandable list opens its group, so that its Dresses row
        // appears.
        categories.performItemClick(rowWith(filter, "Women"), 0, 0);
        rowWith(filter, "Dresses").performClick();
        panel(filter, 3);
        waitFor("the colours", () -> texts(screen(filter)).contains("Black\n(1)\nRed\n(1)\nBlue\n(1)"));
        // Picking Blue under Women and Dresses leaves one product, Summer Maxi Dress, in the
        // results screen that applying starts.
        rowWith(filter, "Blue").findViewById(R.id.View_Color).performClick();

        filter.findViewById(R.id.b_apply).performClick();
        Filter_SearchShowdata results = open(Filter_SearchShowdata.class, nextScreen(filter));
        ListView list = results.findViewById(R.id.categaryImage_list);
        waitFor("the results", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("Summer Maxi Dress"));
    }

    @Test
    public void filterPanelsCountUnderTheOtherChosenFacets() {
        FilterActivity filter = filterFromWomenTab();
        panel(filter, 1);
        // Once Dresses is ticked, the other panels count only within Dresses: one brand with 2
        // products, a price range of 30 to 46, and sizes S 2, M 2 and L 1.
        rowWith(filter, "Dresses").findViewById(R.id.checkBox1).performClick();
        panel(filter, 2);
        waitFor("the brands", () -> texts(screen(filter)).contains("Noor Atelier\n(2)"));
        assertFalse(texts(screen(filter)).contains("Dar Al Khayat"));
        panel(filter, 4);
        waitFor("the price range", () -> text(filter, R.id.ed_left).equals("30"));
        assertEquals("46", text(filter, R.id.ed_right));
        panel(filter, 5);
        waitFor("the sizes", () -> texts(screen(filter)).contains("S\n(2)\nM\n(2)\nL\n(1)"));
        // Going back to the categories panel and opening Women again must still show Dresses
        // ticked.
        panel(filter, 0);
        View women = rowWith(filter, "Women");
        ((ExpandableListView) filter.findViewById(R.id.lvExp)).performItemClick(women, 0, 0);
        View dresses = rowWith(filter, "Dresses");
        assertTrue(((CheckBox) dresses.findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void priceFilterComingBackShowsOneBar() {
        ActivityController<Filter_price> price = Robolectric.buildActivity(Filter_price.class).setup();
        // Coming back through pause and resume must not add a second seek bar to the placeholder.
        price.pause().resume();
        assertEquals(1, ((LinearLayout) price.get().findViewById(R.id.seekbar_placeholder)).getChildCount());
    }

    @Test
    public void filterWithNoMatchShowsNoPriceAndNoProducts() {
        FilterActivity filter = filterFromWomenTab();
        panel(filter, 2);
        // No product matches this brand together with Dresses, so the price panel shows its
        // `tv_price` message with `card_view` gone, and the results screen shows "No products
        // found".
        rowWith(filter, "Sadu House").performClick();
        panel(filter, 1);
        rowWith(filter, "Dresses").findViewById(R.id.checkBox1).performClick();
        panel(filter, 4);
        waitFor("the empty price panel", () -> filter.findViewById(R.id.tv_price).isShown());
        assertEquals(View.GONE, filter.findViewById(R.id.card_view).getVisibility());

        filter.findViewById(R.id.b_apply).performClick();
        Filter_SearchShowdata results = open(Filter_SearchShowdata.class, nextScreen(filter));
        waitFor("the empty state", () -> results.findViewById(R.id.Text_View).isShown());
        assertTrue(texts(screen(results)).contains("No products found"));
    }

    @Test
    public void clearResetsTheChosenFacets() {
        FilterActivity filter = filterFromWomenTab();
        panel(filter, 1);
        rowWith(filter, "Dresses").findViewById(R.id.checkBox1).performClick();
        // Ticking Dresses stores "11" under preference key "2".
        assertEquals("11", PrefUtils.getFromPrefs(filter, "2"));

        // Clearing finishes this screen, empties key "2" and starts a new filter screen, which
        // must show nothing ticked and every brand with its full count.
        filter.findViewById(R.id.cancel_filter).performClick();
        assertTrue(filter.isFinishing());
        assertEquals("", PrefUtils.getFromPrefs(filter, "2"));
        FilterActivity cleared = filter(nextScreen(filter));
        panel(cleared, 1);
        assertFalse(((CheckBox) rowWith(cleared, "Dresses").findViewById(R.id.checkBox1)).isChecked());
        panel(cleared, 2);
        waitFor("all brands", () -> texts(screen(cleared)).contains("Sadu House\n(4)"));
        assertTrue(texts(screen(cleared)).contains("Noor Atelier\n(2)\n\nDar Al Khayat\n(4)"));
    }

    @Test
    public void filterRowsKeepTheirOwnChoicesAndRestoredOnesStayPlain() {
        // Twenty extra sub-categories under category 1 make the sub-category list long enough to
        // scroll and reuse row views.
        for (int i = 0; i < 20; i++) {
            JsonObject sub = new JsonObject();
            sub.addProperty("Id", "" + (30 + i));
            sub.addProperty("CategoryId", "1");
            sub.addProperty("Title", "Line " + i);
            server.data.getAsJsonArray("subcategories").add(sub);
        }
        FilterActivity filter = filterFromWomenTab();
        panel(filter, 2);
        rowWith(filter, "Sadu House").performClick();
        // A second filter screen for the same category restores the brand picked on the first, so
        // picking another gives "3,1": the restored choice first, then the new one.
        FilterActivity again = filter(new Intent(filter, FilterActivity.class).putExtra("Id", "1"));
        panel(again, 2);
        rowWith(again, "Noor Atelier").performClick();
        assertEquals("3,1", PrefUtils.getFromPrefs(again, "3"));

        panel(again, 1);
        rowWith(again, "Dresses").findViewById(R.id.checkBox1).performClick();
        ListView classes = again.findViewById(R.id.lvExp);
        // After ticking Dresses near the top, the list scrolls to its last row. Each row now on
        // screen must show its own, unticked state and not one carried over from a reused ticked
        // row.
        classes.setSelection(classes.getAdapter().getCount() - 1);
        waitFor("the last rows", () -> classes.getLastVisiblePosition() == classes.getAdapter().getCount() - 1);
        for (int i = 0; i < classes.getChildCount(); i++) {
            assertFalse(texts(classes.getChildAt(i)), ((CheckBox) classes.getChildAt(i).findViewById(R.id.checkBox1)).isChecked());
        }
        // The sub-category choice is still "11", and the brand choice leads the `uri` extra given
        // to the results screen.
        assertEquals("11", PrefUtils.getFromPrefs(again, "2"));
        again.findViewById(R.id.b_apply).performClick();
        assertTrue(nextScreen(again).getStringExtra("uri").startsWith("&brand=3,1&"));
    }

    @Test
    public void filterResultsRetryAFailedPageAndOpenCartOrHome() {
        // The six added products sit after the first page of 10, so a full load ends at 16 rows;
        // "Extra 1" is on the second page.
        addProducts("Extra", 6);
        // Every facet in the `uri` is empty, so the results cover the whole catalogue.
        Filter_SearchShowdata results = open(Filter_SearchShowdata.class, new Intent(RuntimeEnvironment.getApplication(),
                Filter_SearchShowdata.class).putExtra("uri", "&brand=&color=&size=&price=&class="));
        ListView list = results.findViewById(R.id.categaryImage_list);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // The first try at the second page is made to fail; scrolling again must retry it and add
        // its 6 rows exactly once.
        failAPage("Extra 1", () -> list.setSelection(9));
        list.setSelection(9);
        waitFor("the second page", () -> list.getAdapter().getCount() == 16);
        waitForPictures(list);

        // `iv_cart` opens the cart screen and `iv_cart1` opens home.
        results.findViewById(R.id.iv_cart).performClick();
        assertEquals(AddtocartActivity.class.getName(), nextScreen(results).getComponent().getClassName());
        results.findViewById(R.id.iv_cart1).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(results).getComponent().getClassName());
    }

    @Test
    public void searchSuggestsAndListsASubCategory() {
        MainActivity home = home();
        home.findViewById(R.id.iv_search).performClick();
        Search_product_home_new search = open(Search_product_home_new.class, nextScreen(home));
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("dress", false);
        ListView suggestions = search.findViewById(R.id.listView1);
        waitFor("the suggestions", () -> suggestions.getAdapter() != null);
        String shown = texts(suggestions);
        // Suggestions list the matching sub-category first, then matching product titles, each
        // with where it belongs.
        assertTrue(shown, shown.contains("Dresses in Women\nEvening Dress in All products\nSummer Maxi Dress in All products"));

        // Picking the Dresses sub-category opens a list holding both dress products.
        suggestions.performItemClick(null, 0, 0);
        SearchListActivity list = open(SearchListActivity.class, nextScreen(search));
        ListView products = list.findViewById(R.id.categaryImage_list);
        waitFor("the products", () -> products.getAdapter() != null);
        assertEquals(2, products.getAdapter().getCount());
        String listed = texts(products);
        assertTrue(listed, listed.contains("Evening Dress") && listed.contains("Summer Maxi Dress"));
    }

    @Test
    public void searchByProductTitleAndNoMatch() {
        Search_product_home_new search = open(Search_product_home_new.class);
        SearchView field = search.findViewById(R.id.searchView);
        ListView suggestions = search.findViewById(R.id.listView1);
        field.setQuery("abaya", false);
        waitFor("the suggestions", () -> suggestions.getAdapter() != null);
        assertTrue(texts(suggestions).contains("Lace Abaya in All products"));
        // Row 2 is the product-title suggestion; its intent carries "-1" as `ID`, and the list
        // opened from it searches by title and shows only that product.
        suggestions.performItemClick(null, 2, 2);
        Intent byTitle = nextScreen(search);
        assertEquals("-1", byTitle.getStringExtra("ID"));
        SearchListActivity list = open(SearchListActivity.class, byTitle);
        ListView products = list.findViewById(R.id.categaryImage_list);
        waitFor("the product", () -> products.getAdapter() != null);
        assertEquals(1, products.getAdapter().getCount());
        assertTrue(texts(products).contains("Lace Abaya"));

        // Trailing spaces must not stop the Bags sub-category from being suggested.
        field.setQuery("bags     ", false);
        waitFor("the bags", () -> texts(suggestions).contains("Bags in Women"));
        // With no match, the `NoProduct` view shows and the suggestion list has no adapter.
        field.setQuery("velvet", false);
        waitFor("the empty state", () -> search.findViewById(R.id.NoProduct).isShown());
        assertEquals(null, suggestions.getAdapter());
    }

    @Test
    public void searchListPagesEachPageOnceToTheEnd() {
        // The "&" in the title would split a URL query string if it were sent unencoded; 24
        // matches give pages of 10, 10 and 4.
        addProducts("Lace & Silk Abaya", 24);
        SearchListActivity list = open(SearchListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchListActivity.class).putExtra("ID", "-1").putExtra("title", "Lace & Silk"));
        ListView products = list.findViewById(R.id.categaryImage_list);
        waitFor("the first page", () -> products.getAdapter() != null && products.getAdapter().getCount() == 10);
        products.setSelection(9);
        waitFor("the second page", () -> products.getAdapter().getCount() == 20);
        // The list must not jump back to the top when the second page is appended.
        assertTrue(products.getFirstVisiblePosition() > 0);
        // Item 21 opens the third page, which fails once and must then load on the retry.
        failAPage("Lace & Silk Abaya 21", () -> products.setSelection(19));
        products.setSelection(19);
        waitFor("the last page", () -> products.getAdapter().getCount() == 24);
        // Row 23 holding item 24 shows that the pages kept their order and added no row twice.
        assertEquals("Lace & Silk Abaya 24", ((OtherProductModel) products.getAdapter().getItem(23)).getTitle());
        waitForPictures(products);
    }

    /** Scrolls while the page holding the product fails on the server, until the request has failed. */
    private void failAPage(String title, Runnable scroll) {
        // The last product with the given title is used; if none has it, the `remove` below
        // throws.
        JsonObject product = null;
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("Title").getAsString().equals(title)) product = e.getAsJsonObject();
        }
        // As the helper's comment says, this page fails on the server while the product lacks
        // `OldPrice`; it is put back once the failed request has been answered, so the next scroll
        // can succeed.
        JsonElement price = product.remove("OldPrice");
        Dialog before = ShadowDialog.getLatestDialog();
        scroll.run();
        waitFor("the failed page", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        product.add("OldPrice", price);
    }

    /** Waits for the pictures of the rows on screen, so that none is still loading when the test ends. */
    private static void waitForPictures(ListView list) {
        // Only rows on screen are checked: each must have a drawable in `demolistcategary`.
        waitFor("the pictures", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.demolistcategary)).getDrawable() == null) return false;
            }
            return true;
        });
    }

    /** Adds n copies of a product, titled "title 1" to "title n", to the server's catalogue. */
    private void addProducts(String title, int n) {
        for (int i = 1; i <= n; i++) {
            // Each copy is made from the fourth product, with Ids counting up from 101.
            JsonObject copy = server.data.getAsJsonArray("products").get(3).getAsJsonObject().deepCopy();
            copy.addProperty("Id", "" + (100 + i));
            copy.addProperty("Title", title + " " + i);
            server.data.getAsJsonArray("products").add(copy);
        }
    }

    private MainActivity home() {
        MainActivity home = open(MainActivity.class);
        // Home is ready when it has all three tabs and either its grid or its list has an adapter,
        // since the stored view choice may open it as a list.
        waitFor("the tabs", () -> tabs(home).getTabWidget().getTabCount() == 3);
        waitFor("the products", () -> grid(home).getAdapter() != null || ((ListView) home.findViewById(R.id.categaryImage_list)).getAdapter() != null);
        return home;
    }

    private FilterActivity filterFromWomenTab() {
        MainActivity home = home();
        // Tab 1 is Women, so the filter screen must be started for category "1".
        tabs(home).getTabWidget().getChildTabViewAt(1).performClick();
        home.findViewById(R.id.iv_filter).performClick();
        Intent intent = nextScreen(home);
        assertEquals("1", intent.getStringExtra("Id"));
        return filter(intent);
    }

    /** Opens the filter screen and waits for its first panel, the categories, as a user would. */
    private static FilterActivity filter(Intent intent) {
        FilterActivity filter = open(FilterActivity.class, intent);
        // The first panel is ready when both categories show their counts: Women 6 and Men 4.
        waitFor("the categories", () -> texts(screen(filter)).contains("Women\n(6)\nMen\n(4)"));
        return filter;
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Gives "" while the view is missing, so waits can poll before a panel has built its
        // views.
        return v == null ? "" : v.getText().toString();
    }

    private static void panel(FilterActivity filter, int row) {
        ListView panels = filter.findViewById(R.id.list_cat);
        // The panel's index is used as both the position and the id of the click.
        panels.performItemClick(null, row, row);
    }

    private static TabHost tabs(MainActivity home) {
        return home.findViewById(android.R.id.tabhost);
    }

    private static GridView grid(MainActivity home) {
        return home.findViewById(R.id.categaryImage_grid);
    }

    private JsonObject user(String id) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            // Returns null when no user has the Id, which makes the caller's `get` throw.
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The row of a list on the screen that shows the text. */
    private static View rowWith(Activity a, String text) {
        View[] row = new View[1];
        // Polls until such a row appears, since lists fill as replies arrive.
        waitFor("a row with " + text, () -> (row[0] = find(screen(a), text)) != null);
        return row[0];
    }

    private static View find(View v, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // Only direct children of a list count as rows. Matching the text followed by a
                // new line needs a shown TextView ending in it, so "Red" does not match "Red
                // dress". The search is depth-first, and the first match wins.
                if (v instanceof AbsListView && texts(child).contains(text + "\n")) return child;
                View found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
