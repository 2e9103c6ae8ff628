/*
 * Exercises My orders and the invoice screen against the test server. myOrders signs in, opens My
 * account, clicks through to the orders list and waits for it to load; tap and invoice open the
 * invoice for one row; text, row and filledDots read values off that invoice. Rows come newest
 * first, so the oldest seeded order, ORD1001, sits at position 2. Some tests change server.data
 * after the list has loaded but before a row is tapped, so only the invoice request sees the
 * change.
 */
package com.example.krishank.myappnavigation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.krishank.myappnavigation.MyAccount.MyaccountActivity;
import com.example.krishank.myappnavigation.OrderDetail.MyInvoice;
import com.example.krishank.myappnavigation.myorder.MyOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (from My account) and the invoice of a tapped order; user 1 has three seeded orders. */
public class OrdersTest extends AppTest {

    /** Opens My orders from My account, as the user does, and waits for the server's answer. */
    private MyOrder myOrders(String userId) {
        // Signing in first makes the account screen, and the orders it leads to, belong to this
        // user.
        signIn(userId);
        MyaccountActivity account = open(MyaccountActivity.class);
        account.findViewById(R.id.tv_order).performClick();
        // nextScreen(account) yields the intent the click started, and open builds the orders
        // screen from it, as a real tap would.
        MyOrder orders = open(MyOrder.class, nextScreen(account));
        ListView list = orders.findViewById(R.id.order_list);
        // An empty view being set is the sign used for "the server answered", whether the answer
        // has rows or none.
        waitFor("the orders", () -> list.getEmptyView() != null);
        return orders;
    }

    /** Taps the order row at a position and opens the invoice screen it starts. */
    private static MyInvoice tap(MyOrder orders, int position) {
        ListView list = orders.findViewById(R.id.order_list);
        // The row's position is also passed as its id; the invoice is chosen from that row.
        list.performItemClick(list.getChildAt(position), position, position);
        return open(MyInvoice.class, nextScreen(orders));
    }

    /** The invoice of the order row at a position, once its details arrived. */
    private static MyInvoice invoice(MyOrder orders, int position) {
        MyInvoice invoice = tap(orders, position);
        // The parent layout becoming shown marks that the invoice's details have arrived and been
        // bound.
        waitFor("the invoice", () -> invoice.findViewById(R.id.LinearParent).isShown());
        return invoice;
    }

    private static String text(MyInvoice invoice, int id) {
        // texts ends each text with a newline, as the row assertions show, so trimming leaves one
        // field's bare text for exact comparison.
        return texts(invoice.findViewById(id)).trim();
    }

    /** The invoice's product row at a position, as shown. */
    private static View row(MyInvoice invoice, int position) {
        ListView list = invoice.findViewById(R.id.expandable_listview);
        // getChildAt counts laid-out children, so a position only works for rows that are
        // currently laid out.
        return list.getChildAt(position);
    }

    /**
     * Counts the four progress dots drawn from gdotfilled; a line that has only reached Processed,
     * for example, gives 2.
     */
    private static int filledDots(View row) {
        int n = 0;
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4}) {
            ImageView dot = row.findViewById(id);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.gdotfilled) n++;
        }
        return n;
    }

    @Test
    public void myOrdersListsTheUsersOrdersNewestFirst() {
        MyOrder orders = myOrders("1");
        ListView list = orders.findViewById(R.id.order_list);
        // User 1 has three seeded orders.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Order No. ORD1003\nOrdered on: 20-05-2024\n40.500 KD\nPending\n",
                texts(list.getChildAt(0)));
        // The "Partially Delivered" status is laid out across two lines, so a newline and indent
        // appear inside it.
        assertEquals("Order No. ORD1002\nOrdered on: 10-04-2024\n144.000 KD\nPartially\n  Delivered\n",
                texts(list.getChildAt(1)));
        assertEquals("Order No. ORD1001\nOrdered on: 02-03-2024\n47.000 KD\nDelivered\n",
                texts(list.getChildAt(2)));
        // With rows present, the heading shows and the empty text stays hidden; the empty-state
        // test checks the reverse.
        assertTrue(orders.findViewById(R.id.ll_heading).isShown());
        assertFalse(orders.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void tappingAPaidOrderShowsItsInvoice() {
        MyOrder orders = myOrders("1");
        // Clears the Color of the first line of ORD1001 after the list has loaded, so the invoice
        // is built from the changed data; the white background asserted below is what such a line
        // shows.
        server.data.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("Lines").get(0).getAsJsonObject().addProperty("Color", "");
        MyInvoice invoice = invoice(orders, 2);
        assertEquals(": ORD1001", text(invoice, R.id.tv_orderid));
        assertEquals(": 02-03-2024", text(invoice, R.id.tv_orderdate1));
        assertEquals(": KNET", text(invoice, R.id.tv_payment_method));
        // A paid order's status reads "Success", while the unpaid orders below read "PENDING".
        assertEquals("Success", text(invoice, R.id.orderStatus1));
        assertEquals("Sara Ali", text(invoice, R.id.tv_order1_name));
        assertEquals("55501234", text(invoice, R.id.tv_ordername_mobileno));
        assertEquals("Block 3, Street 5, House 12,Kuwait City,13001", text(invoice, R.id.tv_address1));
        assertEquals("45.000 KD", text(invoice, R.id.orderprice_tv));
        assertEquals("2.000 KD", text(invoice, R.id.shippingamount_tv));
        // 45.000 + 2.000 shipping = 47.000, the same amount the list row shows for ORD1001.
        assertEquals("47.000 KD", text(invoice, R.id.gtamount_tv));
        View line = row(invoice, 0);
        assertEquals("45.000 KD\nEvening Dress\nM\nOrdered\n02-03-2024\nProcessed\n03-03-2024\nDispatched\n04-03-2024\nDelivered\n05-03-2024\n",
                texts(line));
        // A delivered line has a date for every step, so all four dots are filled.
        assertEquals(4, filledDots(line));
        assertEquals(Color.WHITE, ((ColorDrawable) line.findViewById(R.id.view).getBackground()).getColor());
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyState() {
        // User 3 has no seeded orders, so the list loads empty.
        MyOrder orders = myOrders("3");
        assertTrue(orders.findViewById(R.id.tv_empty).isShown());
        assertFalse(orders.findViewById(R.id.ll_heading).isShown());
        assertEquals("No orders yet\n", texts(orders.findViewById(R.id.tv_empty)));
    }

    @Test
    public void unpaidOrdersShowPendingAndEachLinesProgress() {
        MyOrder orders = myOrders("1");
        // Position 1 is ORD1002, paid cash on delivery.
        MyInvoice cod = invoice(orders, 1);
        assertEquals("PENDING", text(cod, R.id.orderStatus1));
        assertEquals(": Cash on delivery", text(cod, R.id.tv_payment_method));
        // 140.000 + 4.000 shipping = 144.000, the total shown on its list row.
        assertEquals("140.000 KD", text(cod, R.id.orderprice_tv));
        assertEquals("4.000 KD", text(cod, R.id.shippingamount_tv));
        assertEquals(2, ((ListView) cod.findViewById(R.id.expandable_listview)).getAdapter().getCount());
        assertEquals(4, filledDots(row(cod, 0)));
        View abaya = row(cod, 1);
        // The abaya line has dates only for Ordered and Processed, which matches the two filled
        // dots checked next.
        assertTrue(texts(abaya).contains("Embroidered Abaya\nL\nOrdered\n10-04-2024\nProcessed\n13-04-2024\nDispatched\nDelivered\n"));
        assertEquals(2, filledDots(abaya));

        // The same orders screen is reused; position 0 is the newest order, ORD1003, paid by KNET
        // yet still pending.
        MyInvoice knet = invoice(orders, 0);
        assertEquals("PENDING", text(knet, R.id.orderStatus1));
        assertEquals(": KNET", text(knet, R.id.tv_payment_method));
        View bag = row(knet, 0);
        assertEquals("38.500 KD\nLeather Handbag\nOne Size\n", texts(bag));
        // A line with no progress keeps its progress block INVISIBLE, so only price, title and
        // size are read as text.
        assertEquals(View.INVISIBLE, bag.findViewById(R.id.linear).getVisibility());
    }

    @Test
    public void anOrderTheServerNoLongerHasShowsTryAgainAndCloses() {
        MyOrder orders = myOrders("1");
        // The list has already loaded, so the row is still shown even though the server can no
        // longer return it.
        server.data.getAsJsonArray("orders").remove(0); // ORD1001, the last row
        MyInvoice invoice = tap(orders, 2);
        // The invoice screen finishing itself is the sign that it gave up on the missing order.
        waitFor("the invoice to close", invoice::isFinishing);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }
}
