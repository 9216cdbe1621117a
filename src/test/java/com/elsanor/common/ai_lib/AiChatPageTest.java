package com.elsanor.common.ai_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.R;
import app.chat.ui.ChatAdapter;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import model.ChatItem;

import java.util.Calendar;
import java.util.List;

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
import stubs.ChatServer;
import stubs.TrackingServer;

/** AI page: opened the way the widget opens it (through its splash), a sent message gets the streamed reply in the chat list. */
@RunWith(RobolectricTestRunner.class)
public class AiChatPageTest {
    private static ChatServer server;
    private static TrackingServer tracking;

    @BeforeClass
    public static void startServers() throws Exception {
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
        java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void tearDown() {
        RemoteClient.INSTANCE.setUserData(new UserData(-1, false, 0, null, null));
        if (HistoryDatabase.getInstance() != null) {
            HistoryDatabase.getInstance().close();
            HistoryDatabase.setInstance(null);
        }
    }

    /** The text of the finished answer the chat list holds, or null. */
    private static String answerIn(RecyclerView list) {
        List<Object> items = ((ChatAdapter) list.getAdapter()).snapshot().getItems();
        for (Object item : items) {
            if (item instanceof ChatItem.Message && ((ChatItem.Message) item).getMessage().isAnswer()
                    && !((ChatItem.Message) item).getMessage().isGenerating()) {
                return ((ChatItem.Message) item).getMessage().getText();
            }
        }
        return null;
    }

    @Test
    public void aSentMessageGetsTheStreamedReplyInTheChatList() throws Exception {
        SplashAiPageActivity splash = Robolectric.buildActivity(SplashAiPageActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AIPageActivity.class.getName(), next.getComponent().getClassName());

        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class, next).setup().get();
        EditText input = page.findViewById(R.id.edtMessage);
        RecyclerView chat = page.findViewById(R.id.rcvChat);
        input.setText("how tall is a giraffe");
        page.findViewById(R.id.aiSendButton).performClick();

        String answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            answer = answerIn(chat);
        }
        assertNotNull("reply shown in the chat list", answer);
        assertEquals("You said: how tall is a giraffe", answer);
        assertTrue("input cleared once sent", input.getText().toString().isEmpty());
    }

    @Test
    public void aFreeUserOutOfCreditsForTheDayIsSentToTheUpgradeScreenAndNothingIsAsked() throws Exception {
        RemoteClient.INSTANCE.setUserData(new UserData(0, false, 0, null, null));
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        PrefsHelper.getPrefs(page).edit()
                .putInt("exceed_credit_day", ViewExtensionsKt.toDayNumber(Calendar.getInstance())).commit();

        ((EditText) page.findViewById(R.id.edtMessage)).setText("one more question");
        page.findViewById(R.id.aiSendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent upgrade = shadowOf(page).getNextStartedActivity();
        assertNotNull("upgrade screen opened", upgrade);
        assertEquals("com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity", upgrade.getComponent().getClassName());
        assertEquals("ai_page_exceed_credit", upgrade.getStringExtra("extra_subsc_entry"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ChatAdapter) ((RecyclerView) page.findViewById(R.id.rcvChat)).getAdapter()).getItemCount());
    }
}
