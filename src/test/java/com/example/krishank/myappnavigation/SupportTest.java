/*
 * Robolectric tests of the support screens, driven through AppTest's signIn, open, nextScreen and
 * waitFor helpers and checked against server.data, the JSON that the app's requests read and
 * write. Each test signs a user in by id, opens MailActivity or a screen reached from it, and
 * waits until expected text shows. It then clicks through and asserts both the visible texts and
 * the changes in server.data. Screen texts come from texts() over the window's view tree, so
 * assertions match substrings of that one combined string.
 */
package com.example.krishank.myappnavigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.krishank.myappnavigation.Mail.ComposeMail_Activity;
import com.example.krishank.myappnavigation.Mail.MailActivity;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Supportdetail.SupportDetail;
import com.example.krishank.myappnavigation.Supportdetail.Supportsuggestionmail;
import com.example.krishank.myappnavigation.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Support: the mail and announcement tabs, a conversation and its reply, an announcement, compose. */
public class SupportTest extends AppTest {

    /**
     * Covers every view in the Activity's window, so text from either tab or from headers counts.
     */
    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Both tabs fill this same ListView, so counts taken after switching tabs describe the
     * announcements.
     */
    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_mail);
    }

    /**
     * getChildAt indexes laid-out rows, so this finds the right row only while that position is on
     * screen. Passing the row, position and adapter id mirrors a real tap for the item click
     * listener.
     */
    private static void pick(ListView lv, int position) {
        lv.performItemClick(lv.getChildAt(position), position, lv.getItemIdAtPosition(position));
    }

    /**
     * Looks the conversation up by its Id in the live server data, so it reflects messages that
     * the app has posted since the test began. An unknown id fails the test with an
     * AssertionError.
     */
    private JsonArray messages(String conversationId) {
        for (JsonElement c : server.data.getAsJsonArray("conversations")) {
            if (c.getAsJsonObject().get("Id").getAsString().equals(conversationId)) return c.getAsJsonObject().getAsJsonArray("Messages");
        }
        throw new AssertionError("no conversation " + conversationId);
    }

    /** Opens the hub as a signed-in user and waits for the mail tab's list. */
    private MailActivity hub(String userId, String shows) {
        // Signing in must come before open, because MailActivity reads the user at start. Waiting
        // on text confirms that the list request has answered.
        signIn(userId);
        MailActivity hub = open(MailActivity.class);
        waitFor("the mail tab", () -> screen(hub).contains(shows));
        return hub;
    }

    @Test
    public void hubSwapsBetweenTheUsersMailAndAnnouncements() {
        MailActivity hub = hub("1", "More sizes please");
        String mail = screen(hub);
        // The trailing newline in "Suggestion\n" makes the match end there, so only a text that is
        // exactly that word at the end of a line counts.
        assertTrue(mail, mail.contains("Suggestion\n") && mail.contains("Order Enquiry (2)"));
        assertTrue(mail, mail.contains("Subject :Where is my order ORD1002?"));
        // Checking that texts are absent shows that each tab filters what it shows; the
        // announcements tab below likewise drops the mail subjects.
        assertFalse(mail, mail.contains("Refund"));

        // The tab switch happens inside the same Activity, so no new screen is started and the
        // wait is on the hub's own text.
        hub.findViewById(R.id.announcement).performClick();
        waitFor("the announcements tab", () -> screen(hub).contains("Summer sale"));
        String news = screen(hub);
        assertTrue(news, news.contains("Order ORD1001 delivered"));
        assertFalse(news, news.contains("Refund issued") || news.contains("More sizes please"));

        hub.findViewById(R.id.mail).performClick();
        // Switching back must reload the mail rows, not keep the announcements.
        waitFor("the mail tab again", () -> screen(hub).contains("More sizes please"));
    }

    @Test
    public void userWithoutMailSeesTheEmptyState() {
        // User "3" has no mail, so the list is empty and "No messages" shows instead.
        MailActivity hub = hub("3", "No messages");
        assertEquals(0, list(hub).getCount());
        hub.findViewById(R.id.announcement).performClick();
        waitFor("the announcement for everyone", () -> screen(hub).contains("Summer sale"));
        // One announcement still shows for a user with no mail of their own.
        assertEquals(1, list(hub).getCount());
    }

    @Test
    public void conversationShowsTheThreadAndAReplyJoinsIt() {
        MailActivity hub = hub("1", "Where is my order ORD1002?");
        // Position 1 is the second row, the ORD1002 conversation.
        pick(list(hub), 1);
        Intent next = nextScreen(hub);
        Supportsuggestionmail thread = open(Supportsuggestionmail.class, next);
        waitFor("the thread", () -> screen(thread).contains("It was prepared and leaves our store tomorrow."));
        String shown = screen(thread);
        assertTrue(shown, shown.contains("Subject: Where is my order ORD1002?"));
        assertTrue(shown, shown.contains("Sara Ali") && shown.contains("Support Team"));

        // The reply goes through the thread's own field and button, so the result is checked both
        // on screen and in server.data.
        EditText field = (EditText) thread.findViewById(R.id.et_sent_msg);
        field.setText("Thank you, I will wait.");
        thread.findViewById(R.id.bt_sent_msg).performClick();
        ListView messages = (ListView) thread.findViewById(R.id.userreview_list);
        waitFor("the reply in the thread", () -> texts(messages).contains("Thank you, I will wait."));
        // The field is cleared after a successful send.
        assertEquals("", field.getText().toString());
        // Conversation "1" grows from two messages to three, and the new last message is marked as
        // sent by user "1".
        assertEquals(3, messages("1").size());
        assertEquals("1", messages("1").get(2).getAsJsonObject().get("SendBy").getAsString());
    }

    @Test
    public void emptyOrSpaceLedReplyIsNotSent() {
        signIn("1");
        // The thread is opened straight from an Intent carrying the extras Id and Id2, both "2",
        // skipping the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Supportsuggestionmail.class)
                .putExtra("Id", "2").putExtra("Id2", "2");
        Supportsuggestionmail thread = open(Supportsuggestionmail.class, intent);
        waitFor("the thread", () -> screen(thread).contains("Could you add XL sizes"));
        EditText field = (EditText) thread.findViewById(R.id.et_sent_msg);
        // An empty field only shows a toast and sends nothing.
        thread.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Please Type", ShadowToast.getTextOfLatestToast());
        field.setText(" hello");
        // The field refuses a leading space, so " hello" leaves it empty and the next click again
        // only shows the toast.
        assertEquals("", field.getText().toString());
        thread.findViewById(R.id.bt_sent_msg).performClick();
        assertEquals("Please Type", ShadowToast.getTextOfLatestToast());
        // Conversation "2" still holds its single message, proving neither click reached the
        // server.
        assertEquals(1, messages("2").size());
    }

    @Test
    public void announcementDetailShowsItsTextsAndImage() {
        MailActivity hub = hub("1", "More sizes please");
        hub.findViewById(R.id.announcement).performClick();
        waitFor("the announcements tab", () -> screen(hub).contains("Summer sale"));
        // On the announcements tab, position 1 is the ORD1001 delivery notice.
        pick(list(hub), 1);
        SupportDetail detail = open(SupportDetail.class, nextScreen(hub));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("Order\n") && shown.contains("Order ORD1001 delivered"));
        assertTrue(shown, shown.contains("Your order ORD1001 was delivered. Thank you for shopping with us."));
        ImageView image = (ImageView) detail.findViewById(R.id.iv_support_offer);
        // Each poll idles the main looper for 50 ms, so Picasso's delayed delivery gets a chance
        // to set the drawable.
        waitFor("the announcement image", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso hands results over on a timer
            return image.getDrawable() instanceof BitmapDrawable;
        });
        // A width of 60 confirms that the decoded bitmap is the server's image, not a placeholder.
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void composedMailShowsInTheMailTab() {
        signIn("1");
        // Built through a controller rather than open, so the test can pause and stop the hub
        // while compose is in front, then restart and resume it.
        ActivityController<MailActivity> hubController = Robolectric.buildActivity(MailActivity.class).setup();
        MailActivity hub = hubController.get();
        waitFor("the mail tab", () -> screen(hub).contains("More sizes please"));
        hub.findViewById(R.id.iv_cart).performClick();
        ComposeMail_Activity compose = open(ComposeMail_Activity.class, nextScreen(hub));
        Spinner types = (Spinner) compose.findViewById(R.id.tv_mailtype);
        // The spinner fills from the server asynchronously; the test selects a type only once all
        // four entries are present.
        waitFor("the mail types", () -> types.getCount() == 4);
        // Stopping the hub here makes the later restart and resume play out as returning from
        // compose, which is when the hub reloads.
        hubController.pause().stop();

        // Position 2 is sent as MailTypeId "2" and later shows in the tab as Payment.
        types.setSelection(2);
        ((EditText) compose.findViewById(R.id.tv_sub)).setText("Card declined");
        ((EditText) compose.findViewById(R.id.tv__mailbody)).setText("My card was declined twice.");
        compose.findViewById(R.id.btn_sendComposemail).performClick();
        // A successful send finishes compose.
        waitFor("the sent mail", compose::isFinishing);
        assertEquals("Message Sent.", ShadowToast.getTextOfLatestToast());
        // The three conversations in the data were there from the start, so the new one lands at
        // index 3.
        JsonObject sent = server.data.getAsJsonArray("conversations").get(3).getAsJsonObject();
        assertEquals("1", sent.get("UserId").getAsString());
        assertEquals("2", sent.get("MailTypeId").getAsString());

        // Resuming the hub must fetch the list again for the new subject to appear.
        hubController.restart().resume();
        waitFor("the new mail in the tab", () -> screen(hub).contains("Subject :Card declined"));
        String mail = screen(hub);
        assertTrue(mail, mail.contains("Payment\n") && mail.contains("My card was declined twice."));
    }

    @Test
    public void composeNamesWhatIsMissingAndWhenTheServerRefuses() {
        signIn("1");
        ComposeMail_Activity compose = open(ComposeMail_Activity.class);
        Spinner types = (Spinner) compose.findViewById(R.id.tv_mailtype);
        waitFor("the mail types", () -> types.getCount() == 4);
        View send = compose.findViewById(R.id.btn_sendComposemail);
        // With subject and body empty, the fields check comes first.
        send.performClick();
        assertEquals("Please enter All Fields", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.tv_sub)).setText("Hello");
        send.performClick();
        assertEquals("Please enter All Fields", ShadowToast.getTextOfLatestToast());
        ((EditText) compose.findViewById(R.id.tv__mailbody)).setText("A question");
        send.performClick();
        // The type is checked only after both text fields are filled.
        assertEquals("Please select mail type", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server.
        assertEquals(3, server.data.getAsJsonArray("conversations").size());

        // Removing the first user entry makes the server refuse the next send; compose then shows
        // "Please Try Again." and stays open.
        server.data.getAsJsonArray("users").remove(0);
        types.setSelection(1);
        send.performClick();
        waitFor("the refusal", () -> "Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(compose.isFinishing());
        assertEquals(3, server.data.getAsJsonArray("conversations").size());

        // Emptying the types list before a new compose opens leaves nothing to select, so sending
        // with both fields filled still asks for a mail type.
        JsonArray none = server.data.getAsJsonArray("supportTypes");
        while (none.size() > 0) none.remove(0);
        ComposeMail_Activity untyped = open(ComposeMail_Activity.class);
        ((EditText) untyped.findViewById(R.id.tv_sub)).setText("Hello");
        ((EditText) untyped.findViewById(R.id.tv__mailbody)).setText("A question");
        untyped.findViewById(R.id.btn_sendComposemail).performClick();
        assertEquals("Please select mail type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedUserIsSentToSignInAndComposeSignsOut() {
        // User "2" is the blocked user.
        signIn("2");
        MailActivity hub = open(MailActivity.class);
        assertEquals(LoginActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
        assertEquals("You are  a Blocked User", ShadowToast.getTextOfLatestToast());
        // The hub sends the user to sign in but keeps the stored user id.
        assertEquals("2", PrefUtils.getUserId(hub));

        ComposeMail_Activity compose = open(ComposeMail_Activity.class);
        assertEquals(LoginActivity.class.getName(), nextScreen(compose).getComponent().getClassName());
        // Compose, unlike the hub, also resets the stored user id to "0", signing the user out.
        assertEquals("0", PrefUtils.getUserId(compose));
    }
}
