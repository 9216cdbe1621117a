/*
 * Drives the AI chat page under Robolectric against local chat, tracking and user-API servers. It
 * checks four things: a sent message becomes a history entry that outlives the page, picking a
 * suggested group and then its prompt writes the prompt into the message box, a drawer row opens
 * its conversation and closes the drawer, and deleting from the drawer removes only that
 * conversation. Server URLs reach the app through system properties set before any page is built.
 * Each test ends by closing the shared history database so the next page opens it afresh. Tests
 * poll with waitFor, which runs the main looper between checks because background work posts its
 * results there.
 */
package com.elsanor.common.ai_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.R;
import app.chat.ui.ChatAdapter;
import app.chat.ui.HistoryAdapter;
import app.chat2.ChatMessage;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import com.elsanor.common.ai_lib.room.HistoryRepository;
import item.HistoryItem;
import model.ChatItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.ChatServer;
import stubs.StoreServer;
import stubs.TrackingServer;

/** AI page: a sent chat is in the history drawer after the page restarts; a group's prompt fills the input; a conversation deleted from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AiJobsTest {
    /**
     * Started once for the whole class, published as launcher.url.chat before any page is built,
     * and stopped in stopServers.
     */
    private static ChatServer server;
    private static TrackingServer tracking;

    @BeforeClass
    public static void startServers() throws Exception {
        if (System.getProperty("launcher.url.api") == null) { // the app's user API: its client binds it on first use
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        // Each server is started before its property is set, so the property holds a live URL from
        // the moment it exists; unlike the user API, these two are fresh for every class.
        server = ChatServer.start();
        System.setProperty("launcher.url.chat", server.url());
        tracking = TrackingServer.start();
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("launcher.url.chat");
        System.clearProperty("launcher.url.tracking");
        server.stop();
        tracking.stop();
        // TrackingApiProvider keeps its client in the static field api, built against this class's
        // tracking URL; clearing it by reflection lets a later class build one against its own
        // server instead of this stopped one.
        java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    /**
     * Runs after every test and also mid-test for the restart. Closing the singleton and setting
     * it to null means the next page opens the database again instead of reusing this instance.
     */
    @After
    public void closeHistory() {
        if (HistoryDatabase.getInstance() != null) {
            HistoryDatabase.getInstance().close();
            HistoryDatabase.setInstance(null);
        }
    }

    /**
     * Polls done for up to 20 seconds. Each round runs every task queued on the main looper, then
     * sleeps 25 ms so background threads can progress. The condition is checked once more after
     * the loop, so a condition that turned true on the last round still passes, and a timeout
     * fails the test through the assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Binds row {@code position} of a page list the way the list would, so its click goes to the page. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type is asked for at this position, so a list with several row kinds gets the
        // matching holder; the holder is never attached to the list, so nothing is laid out or
        // recycled.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Stored conversation titles in the drawer adapter's order; items that are not
     * HistoryItem.Entry are skipped, along with the -999 row.
     */
    private static List<String> historyTitles(AIPageActivity page) {
        List<String> titles = new ArrayList<>();
        RecyclerView drawer = page.findViewById(R.id.aiHistoryRecyclerView);
        // Reads the adapter's snapshot instead of its child views, so the result does not depend
        // on the drawer being open or laid out.
        for (Object item : ((HistoryAdapter) drawer.getAdapter()).snapshot().getItems()) {
            // id -999 is the drawer's row for the chat not yet started
            if (item instanceof HistoryItem.Entry && ((HistoryItem.Entry) item).getHistory().getId() != -999) titles.add(((HistoryItem.Entry) item).getHistory().getTitle());
        }
        return titles;
    }

    @Test
    public void aChatSentOnThePageIsInTheHistoryDrawerAfterARestart() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the text is typed and the send button tapped.
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edtMessage)).setText("why is the sky blue");
        page.findViewById(R.id.aiSendButton).performClick();
        // The history title is expected to be the sent text itself; the wait covers the send, the
        // stored message and the drawer's list update.
        waitFor(() -> historyTitles(page).contains("why is the sky blue"));
        // Finishing the page and then closing the database singleton means the second page can
        // only show the chat if it was written to the database file.
        page.finish();
        closeHistory();

        AIPageActivity restarted = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        waitFor(() -> historyTitles(restarted).contains("why is the sky blue"));
    }

    @Test
    public void aPromptOfASuggestedGroupFillsTheInput() throws Exception {
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        RecyclerView groups = page.findViewById(R.id.rcvPromptGroup);
        // The group list fills asynchronously; the test waits for exactly two groups and taps the
        // second, at index 1.
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        row(groups, 1).performClick();

        RecyclerView prompts = page.findViewById(R.id.rcvPrompt);
        // The chosen group is expected to hold one prompt, and tapping it writes the text checked
        // below, ending in ": ", into the message box.
        waitFor(() -> prompts.getAdapter().getItemCount() == 1);
        row(prompts, 0).performClick();
        assertEquals("Explain simply Explain like I am ten years old: ",
                ((EditText) page.findViewById(R.id.edtMessage)).getText().toString());
    }

    /** The page opened on two stored conversations, "first talk" and "second talk". */
    private static AIPageActivity pageWithTwoTalks() throws Exception {
        // Writes two messages straight into the database before the page exists, so the drawer's
        // first load already holds both.
        HistoryRepository repository = new HistoryRepository(RuntimeEnvironment.getApplication());
        for (String text : new String[]{"first talk", "second talk"}) {
            // Conversation id 0 and isAnswer false; the wait below expects each text to become its
            // own conversation titled by that text, as insertMessage opens a new conversation for
            // id 0 in ChatHistoryTest.
            ChatMessage message = new ChatMessage(0, true, text, true, 0, 1000L, false, null, null, null, null, false, null, false);
            // runBlocking turns the suspend insertMessage into a blocking call here; the lambda
            // gets the continuation c that the suspend call needs.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.insertMessage(message, c));
        }
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        waitFor(() -> historyTitles(page).size() == 2);
        return page;
    }

    /** Runs the drawer's slide to its end: it moves on each frame drawn (computeScroll). */
    private static void settle(DrawerLayout drawerLayout) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
    }

    /**
     * Adapter position of the first entry carrying this title, or -1 when no entry has it.
     */
    private static int drawerRowOf(RecyclerView drawer, String title) {
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            Object item = ((HistoryAdapter) drawer.getAdapter()).snapshot().get(i);
            if (item instanceof HistoryItem.Entry && title.equals(((HistoryItem.Entry) item).getHistory().getTitle())) return i;
        }
        return -1;
    }

    @Test
    public void aConversationTappedInTheDrawerOpensInTheChatAndTheDrawerCloses() throws Exception {
        AIPageActivity page = pageWithTwoTalks();
        // The DrawerLayout is reached as the navigation view's parent rather than by an id of its
        // own.
        DrawerLayout drawerLayout = (DrawerLayout) page.findViewById(R.id.aiNavigationView).getParent();
        // The top bar's right image opens the drawer; settle lets the opening slide finish before
        // isDrawerOpen is checked.
        page.findViewById(R.id.aiTopBar).findViewById(res.ResourceIds.rightImage).performClick();
        settle(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.END));

        RecyclerView drawer = page.findViewById(R.id.aiHistoryRecyclerView);
        // Tapping the "first talk" row should load that conversation into the chat list below.
        row(drawer, drawerRowOf(drawer, "first talk")).performClick();
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        waitFor(() -> {
            for (Object item : ((ChatAdapter) chat.getAdapter()).snapshot().getItems()) {
                // The stored message is expected to show as a ChatItem.ImageMessage carrying the
                // same text.
                if (item instanceof ChatItem.ImageMessage && "first talk".equals(((ChatItem.ImageMessage) item).getMessage().getText())) return true;
            }
            return false;
        });
        // A second settle lets the closing slide run before the drawer is checked closed.
        settle(drawerLayout);
        assertTrue(!drawerLayout.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void aConversationDeletedFromTheDrawerLeavesIt() throws Exception {
        AIPageActivity page = pageWithTwoTalks();

        // Edit mode goes on first; the row's itemImage is then tapped as its delete control, which
        // opens an options sheet.
        page.findViewById(R.id.aiEditHistory).performClick();
        RecyclerView drawer = page.findViewById(R.id.aiHistoryRecyclerView);
        int position = drawerRowOf(drawer, "first talk");
        row(drawer, position).findViewById(res.ResourceIds.itemImage).performClick();
        // Idling commits the sheet's fragment transaction before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        // Keeps the last DialogFragment the manager lists, taken here as the sheet just opened.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        ((ViewGroup) sheet.requireView().findViewById(com.elsanor.launcherios.pro.R.id.sheet_options)).getChildAt(0).performClick();

        // Only the untouched conversation may remain once the delete has gone through.
        waitFor(() -> historyTitles(page).size() == 1);
        assertEquals("second talk", historyTitles(page).get(0));
    }
}
