/*
 * Drives the AI chat activity end to end under Robolectric against local stub servers. Their URLs
 * are handed to the app through the launcher.url system properties before the app first reads
 * them. chatChargingAnAccountOf registers the app's own device id with a credit count on a fresh
 * user server and points the chat property at a chat server charging that account. Each charging
 * test sets the property back to the shared server before asking its second question, or at the
 * end. Background replies reach the views only when the main looper is idled, so the helpers poll:
 * idle the looper, sleep 25 ms, check again, for up to 20 seconds. After each test, tearDown
 * resets the client's user data and the history database so the next test starts fresh.
 */
package com.elsanor.common.ai_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.R;
import app.chat.ui.ChatAdapter;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import model.ChatItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.prefs.ViewExtensionsKt;
import com.norravo.common.ads.adapter.remote.dto.UserData;
import remote.RemoteClient;
import storage.PrefsHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.ChatServer;
import stubs.StoreServer;
import stubs.TrackingServer;

/** AI page: opened the way the widget opens it (through its splash), a sent message gets the streamed reply in the chat list. */
@RunWith(RobolectricTestRunner.class)
public class AiChatPageTest {
    /**
     * The shared chat server is started once per class; tests that charge credits swap the chat
     * property to their own server and then point it back here.
     */
    private static ChatServer server;
    private static TrackingServer tracking;

    @BeforeClass
    public static void startServers() throws Exception {
        if (System.getProperty("launcher.url.api") == null) { // the app's user API: its client binds it on first use
            // This user server is started only when no API URL is set yet, and it is never stopped
            // here.
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        server = ChatServer.start();
        System.setProperty("launcher.url.chat", server.url());
        tracking = TrackingServer.start();
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    /** The tracking client is shared with later test classes: drop it so they build their own. */
    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("launcher.url.chat");
        System.clearProperty("launcher.url.tracking");
        server.stop();
        tracking.stop();
        // The field is static, so null is passed as the receiver on set; setAccessible is needed
        // because a declared field may be non-public.
        java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void tearDown() {
        // Replaces whatever credit a test gave the client with a fixed value, so no test inherits
        // another test's count.
        RemoteClient.INSTANCE.setUserData(new UserData(-1, false, 0, null, null));
        // The history database is closed and cleared only if an activity opened it, so the next
        // test's page opens its own.
        if (HistoryDatabase.getInstance() != null) {
            HistoryDatabase.getInstance().close();
            HistoryDatabase.setInstance(null);
        }
    }

    /** The finished answer the chat list holds, or null. */
    private static app.chat2.ChatMessage answerIn(RecyclerView list) {
        // Takes the adapter's current snapshot and returns the first answer message that has
        // finished generating; an answer that is still streaming counts as absent.
        List<Object> items = ((ChatAdapter) list.getAdapter()).snapshot().getItems();
        for (Object item : items) {
            if (item instanceof ChatItem.Message && ((ChatItem.Message) item).getMessage().isAnswer()
                    && !((ChatItem.Message) item).getMessage().isGenerating()) {
                return ((ChatItem.Message) item).getMessage();
            }
        }
        return null;
    }

    private static app.chat2.ChatMessage awaitAnswer(RecyclerView chat) throws InterruptedException {
        app.chat2.ChatMessage answer = null;
        // Each round idles the main looper so that posted stream updates reach the adapter, then
        // sleeps 25 ms; after 20 seconds without an answer it returns null, and callers assert
        // that the result is not null.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && answer == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            answer = answerIn(chat);
        }
        return answer;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same polling loop as awaitAnswer, but the final assert turns a timeout into a test
        // failure.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean thinkingIn(RecyclerView list) {
        // Reports whether the adapter still holds a thinking row, which appears while a reply is
        // awaited.
        return ((ChatAdapter) list.getAdapter()).snapshot().getItems().stream().anyMatch(i -> i instanceof ChatItem.Thinking);
    }

    /** The name over the row of the message with this text, as the chat list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String captionOf(RecyclerView list, String text) {
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        List<Object> items = adapter.snapshot().getItems();
        // Both plain and image messages are matched on their exact text; the first match wins, and
        // null comes back when no row has this text.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            app.chat2.ChatMessage message = item instanceof ChatItem.Message ? ((ChatItem.Message) item).getMessage()
                    : item instanceof ChatItem.ImageMessage ? ((ChatItem.ImageMessage) item).getMessage() : null;
            if (message != null && text.equals(message.getText())) {
                // A new holder is created and bound for that position rather than read from the
                // list's children, so the caption is found even when the row is not laid out on
                // screen.
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
                ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, i);
                // The raw Adapter cast lets a holder of the wildcard type be passed to
                // onBindViewHolder.
                return ((TextView) holder.itemView.findViewById(R.id.nameText)).getText().toString();
            }
        }
        return null;
    }

    /**
     * The app's device gets an account with this credit at a user API of its own, and the app's chat setting
     * points at a chat server charging that account; the app starts from the same count.
     */
    private static ChatServer chatChargingAnAccountOf(int credit) throws Exception {
        String device = "";
        for (int i = 0; i < 2 && device.isEmpty(); i++) { // the first call may only start the client's init
            device = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> RemoteClient.INSTANCE.loadDeviceId(RuntimeEnvironment.getApplication(), cont));
        }
        // The device id is what ties the account on the user server to this app, so an empty id
        // would make the rest meaningless.
        assertTrue("the app's device id", !device.isEmpty());
        // Each call starts a separate user server of its own, distinct from the one that
        // launcher.url.api may point at.
        StoreServer users = StoreServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(users.url() + "init_client").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The account is created with a form POST of device_id and credit to init_client, and
            // a 200 response is required.
            out.write(("device_id=" + device + "&credit=" + credit).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The client's local credit is set to the same number, so the credit line starts in step
        // with the account that the chat server charges.
        RemoteClient.INSTANCE.setUserData(new UserData(credit, false, 0, null, null));
        // The returned chat server is not stopped; callers point the chat property back at the
        // shared server when they are done with it.
        ChatServer chat = ChatServer.start(users.url());
        System.setProperty("launcher.url.chat", chat.url());
        return chat;
    }

    /** The least contrast of this colour on the pixels drawn behind the view (the page drawn without it). */
    private static double leastContrastBehind(View root, View view, int color) {
        // The view is hidden and the whole window is drawn, so the bitmap holds only what lies
        // behind the view; visibility is then restored.
        view.setVisibility(View.INVISIBLE);
        Bitmap behind = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(behind));
        view.setVisibility(View.VISIBLE);
        int[] at = new int[2];
        // Window coordinates are used as bitmap coordinates, so root must be the window's decor
        // view and the view must lie inside it, or getPixel goes out of range.
        view.getLocationInWindow(at);
        // 21 is the highest possible contrast ratio (white on black), so any pixel lowers the
        // starting value; each pixel under the view's bounds is compared, and the worst one is
        // kept.
        double least = 21;
        for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
                least = Math.min(least, androidx.core.graphics.ColorUtils.calculateContrast(color, behind.getPixel(x, y)));
            }
        }
        return least;
    }

    /** On a phone, the suggested groups' names and the credit line's (bold) upgrade link also read on what is behind them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSentMessageGetsTheStreamedReplyInTheChatListAndCostsAFreeUserOneCredit() throws Exception {
        // The account starts with 2 credits, so one answered question should leave 1.
        chatChargingAnAccountOf(2);
        SplashAiPageActivity splash = Robolectric.buildActivity(SplashAiPageActivity.class).setup().get();
        // The splash page only forwards, so the intent it starts is checked and then used to open
        // the AI page the way the widget does.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AIPageActivity.class.getName(), next.getComponent().getClassName());

        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class, next).setup().get();
        EditText input = page.findViewById(R.id.edtMessage);
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        input.setText("how tall is a giraffe");
        page.findViewById(R.id.aiSendButton).performClick();

        app.chat2.ChatMessage answer = awaitAnswer(chat);
        assertNotNull("reply shown in the chat list", answer);
        // The stub chat server echoes the question behind "You said: ", which makes the expected
        // reply exact.
        assertEquals("You said: how tall is a giraffe", answer.getText());
        assertTrue("input cleared once sent", input.getText().toString().isEmpty());
        assertEquals("the question under the user's name", "You", captionOf(chat, "how tall is a giraffe"));
        assertEquals("AI Assistant", captionOf(chat, "You said: how tall is a giraffe"));
        // The credit update lands after the answer, so the looper is idled once more before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RemoteClient.INSTANCE.getUserData().getCredit());
        TextView credit = page.findViewById(R.id.aiCreditInfo);
        assertEquals("You have 1 credits left today.", credit.getText().toString());
        View root = page.getWindow().getDecorView();
        // The first laid-out row of the suggested prompt groups provides the name text that is
        // checked.
        TextView group = ((ViewGroup) page.findViewById(R.id.rcvPromptGroup)).getChildAt(0).findViewById(R.id.prompt_group_name);
        double name = leastContrastBehind(root, group, group.getCurrentTextColor());
        // The group name must reach at least 4.5:1 against every pixel behind it, while the bold
        // link only needs 3:1.
        assertTrue(group.getText() + " at " + name + ":1", name >= 4.5);
        double link = leastContrastBehind(root, credit, credit.getLinkTextColors().getDefaultColor());
        assertTrue("link at " + link + ":1", link >= 3);
        // Points the chat property back at the shared server so later tests do not use this test's
        // charging server.
        System.setProperty("launcher.url.chat", server.url());
    }

    @Test
    public void aFreeUserOutOfCreditsGetsACutAnswerThenTheUpgradeScreenAndNothingIsAsked() throws Exception {
        // With 0 credits the charging server returns only the prefix "You said:" and marks the
        // answer as not full.
        chatChargingAnAccountOf(0);
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        ((EditText) page.findViewById(R.id.edtMessage)).setText("one more question");
        page.findViewById(R.id.aiSendButton).performClick();
        app.chat2.ChatMessage answer = awaitAnswer(chat);
        assertNotNull("the back end's answer", answer);
        assertEquals("You said:", answer.getText());
        assertTrue("answer cut short", !answer.isFullAnswer());
        // Being out of credit stores today's day number, computed the way the app computes it,
        // under exceed_credit_day.
        assertEquals(ViewExtensionsKt.toDayNumber(Calendar.getInstance()), PrefsHelper.getPrefs(page).getInt("exceed_credit_day", 0));
        // The row count is taken only after the thinking row is gone, so it counts just the
        // finished exchange.
        waitFor(() -> !thinkingIn(chat));
        int shown = chat.getAdapter().getItemCount();
        // The property is switched back before the second send, so the check below relies on no
        // new rows appearing rather than on which server was asked.
        System.setProperty("launcher.url.chat", server.url());

        ((EditText) page.findViewById(R.id.edtMessage)).setText("one more question");
        page.findViewById(R.id.aiSendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second send opens the subscription screen with the exceed-credit entry instead of
        // asking anything.
        Intent upgrade = shadowOf(page).getNextStartedActivity();
        assertNotNull("upgrade screen opened", upgrade);
        assertEquals("com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity", upgrade.getComponent().getClassName());
        assertEquals("ai_page_exceed_credit", upgrade.getStringExtra("extra_subsc_entry"));
        // The sleep and idle give any request that was started a chance to add rows; the count
        // must stay the same.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, chat.getAdapter().getItemCount());
    }

    @Test
    public void theLastCreditSpentOnAStreamedAnswerMakesTheNextSendOpenTheUpgradeScreenAndAskNothing() throws Exception {
        // A single credit is enough for one full answer, after which the credit line must begin
        // with "No credits left today.".
        chatChargingAnAccountOf(1);
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        EditText input = page.findViewById(R.id.edtMessage);
        input.setText("how tall is a giraffe");
        page.findViewById(R.id.aiSendButton).performClick();
        assertNotNull(awaitAnswer(chat));
        waitFor(() -> ((TextView) page.findViewById(R.id.aiCreditInfo)).getText().toString().startsWith("No credits left today."));
        int shown = chat.getAdapter().getItemCount();
        System.setProperty("launcher.url.chat", server.url());

        input.setText("and an elephant");
        // With the credit gone, this send opens the upgrade screen and adds neither a message nor
        // a thinking row.
        page.findViewById(R.id.aiSendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upgrade = shadowOf(page).getNextStartedActivity();
        assertNotNull("upgrade screen opened", upgrade);
        assertEquals("ai_page_exceed_credit", upgrade.getStringExtra("extra_subsc_entry"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, chat.getAdapter().getItemCount());
        assertTrue(!thinkingIn(chat));
    }

    /** A short tap on the chat list while the input has the keyboard hides it. */
    @Test
    public void aTapOnTheChatWhileTypingHidesTheKeyboard() throws Exception {
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        EditText input = page.findViewById(R.id.edtMessage);
        input.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and showSoftInput put the shadow keyboard into its visible state before the tap.
        keyboard.showSoftInput(input, 0);
        ViewGroup root = page.findViewById(R.id.aiMainContent);
        View chat = page.findViewById(R.id.rcvChat);
        // The chat list's bounds are moved into the root's coordinates so the touch lands at the
        // centre of the list.
        Rect area = new Rect(0, 0, chat.getWidth(), chat.getHeight());
        root.offsetDescendantRectToMyCoords(chat, area);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        // A down and an up at the same point 50 ms apart form a short tap rather than a drag or a
        // long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
        waitFor(() -> !shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * A picture attached on the page and sent after a first question shows in the question's row and leaves the
     * input empty; a tap on it opens it in the photo viewer.
     */
    @Test
    public void aSentPictureShowsInItsRowAndOpensInThePhotoViewer() throws Exception {
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        EditText input = page.findViewById(R.id.edtMessage);
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        input.setText("how tall is a giraffe");
        page.findViewById(R.id.aiSendButton).performClick();
        // A first question is answered before the picture is attached, so the picture goes into a
        // later row.
        assertNotNull(awaitAnswer(chat));
        page.findViewById(R.id.aiAddButton).performClick();
        // A 40 by 40 red PNG is written to the cache and returned as the result of the picker that
        // aiAddButton started.
        File picture = new File(page.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        input.setText("what is this");
        page.findViewById(R.id.aiSendButton).performClick();
        // The caption check waits until the reply to the picture's question is bound, so its row
        // is in place.
        waitFor(() -> "AI Assistant".equals(captionOf(chat, "You said: what is this")));
        assertEquals("", input.getText().toString());

        View photo = null;
        // Picks the first child row whose imageView has been laid out with a width, meaning it
        // shows the picture.
        for (int i = 0; i < chat.getChildCount() && photo == null; i++) {
            View image = chat.getChildAt(i).findViewById(R.id.imageView);
            photo = image != null && image.getWidth() > 0 ? image : null;
        }
        photo.performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer does not finish during setup, which shows it received a picture to show.
        assertFalse("the viewer has a picture to show", Robolectric.buildActivity(PhotoViewerActivity.class, viewer).setup().get().isFinishing());
    }
}
