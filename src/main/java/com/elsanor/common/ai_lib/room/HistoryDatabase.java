/*
 * Room database for chat messages and conversations, exposing one DAO for each. A single instance
 * is kept in a static field: Companion.getDatabase builds it on the first call and returns the
 * stored one on later calls. getInstance and setInstance read and write that field directly.
 */
package com.elsanor.common.ai_lib.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.chat.ChatMessageDao;
import app.chat.ConversationDao;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class HistoryDatabase extends RoomDatabase {
    /**
     * Static holder through which callers reach getDatabase.
     */
    public static final Companion Companion = new Companion(null);
    public abstract ChatMessageDao chatMessageDao();
    public abstract ConversationDao conversationDao();
    private static HistoryDatabase instance;

    public static final HistoryDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(HistoryDatabase historyDatabase) {
        instance = historyDatabase;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final HistoryDatabase getDatabase(Context context) {
            if (getInstance() == null) {
                // The application context is used so the database does not keep an Activity's
                // context alive.
                Context applicationContext = context.getApplicationContext();
                setInstance((HistoryDatabase) Room.databaseBuilder(applicationContext, HistoryDatabase.class,
                        "ai-page-history-db").d());
            }
            HistoryDatabase instance = getInstance();
            return instance;
        }
    }
}
