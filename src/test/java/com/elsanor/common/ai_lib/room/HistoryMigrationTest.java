/*
 * Builds a version 1 history database by hand with plain SQLite, then reads it through
 * HistoryRepository. The test passes only if the stored conversation and message are still
 * readable afterwards, so the migrations from version 1 to 5 must keep both rows. The
 * room_master_table row carries the identity hash Room records for a schema, so the file looks to
 * Room like one it wrote itself.
 */
package com.elsanor.common.ai_lib.room;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.chat2.ChatMessage;
import app.chat2.Conversation;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat history written by the version 1 app is still there after the update to version 5. */
@RunWith(RobolectricTestRunner.class)
public class HistoryMigrationTest {

    /**
     * Closes and clears the singleton the repository opened, so later tests start with no open
     * database; the test always opens it, so getInstance is not null here.
     */
    @After
    public void tearDown() {
        HistoryDatabase.getInstance().close();
        HistoryDatabase.setInstance(null);
    }

    @Test
    public void version1HistorySurvivesMigrationTo5() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The version 1 schema, as room/HistoryDatabase_Impl creates it.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ai-page-history-db"), null);
        v1.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `text` TEXT NOT NULL, `isFullAnswer` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `isAnswer` INTEGER NOT NULL, `imageBase64` TEXT, `pdfName` TEXT, `pdfContent` TEXT, `prompt` TEXT, `reported` INTEGER NOT NULL, `questionId` INTEGER, `generating` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `lastTimeUpdated` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7847838bffcf75d939c3e709e8240a79')");
        v1.execSQL("INSERT INTO Conversation (id, title, lastTimeUpdated) VALUES (3, 'Old chat', 500)");
        // The message leaves id out so AUTOINCREMENT assigns one, leaves the nullable columns
        // NULL, and belongs to conversation 3.
        v1.execSQL("INSERT INTO ChatMessage (status, text, isFullAnswer, conversationId, createdTime, isAnswer, reported, generating) VALUES (1, 'Old question', 1, 3, 400, 0, 0, 0)");
        // setVersion writes SQLite's user_version, which Room compares with its own version to
        // choose the migrations to run.
        v1.setVersion(1);
        v1.close();

        HistoryRepository repository = new HistoryRepository(context);
        // Reading both the conversation list and conversation 3's messages shows that both tables
        // came through the upgrade.
        List<Conversation> conversations = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FlowKt.first(repository.observeAll(), c));
        List<ChatMessage> messages = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FlowKt.first(repository.observeRange(3, 10), c));

        assertEquals("Old chat", conversations.get(0).getTitle());
        assertEquals("Old question", messages.get(0).getText());
    }
}
