/*
 * Room database for chat messages and conversations, the model list, prompt categories and
 * prompts, and image-AI records and history. One instance per process is built lazily by
 * getDatabase, kept in a static field and returned on every later call. Four Migration objects are
 * held in static finals and handed to the builder, so Room can step a file at any schema from 1 up
 * to 5. Room's generated subclass supplies the abstract DAO getters, and each DAO works on this
 * one shared database.
 */
package com.elsanor.common.ai_lib.data.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.chat.ChatMessageDao;
import com.elsanor.common.ai_lib.data.local.dao.CategoryImageAiDao;
import app.chat.ConversationDao;
import com.elsanor.common.ai_lib.data.local.dao.HistoryImageAiDao;
import com.elsanor.common.ai_lib.data.local.dao.ImageAiDao;
import com.elsanor.common.ai_lib.data.local.dao.ModelItemDao;
import com.elsanor.common.ai_lib.data.local.dao.PromptCategoryDao;
import com.elsanor.common.ai_lib.data.local.dao.PromptDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public abstract class HistoryDatabase extends RoomDatabase {

    /**
     * Shared singleton; it stays null until the first getDatabase call or a setInstance call
     * stores a database.
     */
    private static HistoryDatabase INSTANCE = null;

    /**
     * Returns whatever is stored, which is null before any build. It never builds a database
     * itself.
     */
    public static final HistoryDatabase getInstance() {
        return INSTANCE;
    }

    public static HistoryDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Schema 1 to 2 adds the model table and links chat messages to it. SQLite cannot add a
     * foreign key to an existing table, so ChatMessage is rebuilt by create, copy, drop and
     * rename.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // IF NOT EXISTS keeps this step harmless if the table is already present. isSelect and
            // isDefault start at 0 for any row inserted without them.
            database.execSQL("CREATE TABLE IF NOT EXISTS ModelItemEntity (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    code TEXT NOT NULL,\n" +
                    "    description TEXT NOT NULL,\n" +
                    "    icon TEXT NOT NULL,\n" +
                    "    isPublic INTEGER NOT NULL,\n" +
                    "    proType INTEGER NOT NULL,\n" +
                    "    isSelect INTEGER NOT NULL DEFAULT 0,\n" +
                    "    isDefault INTEGER NOT NULL DEFAULT 0\n" +
                    ")");

            // This table adds five nullable columns to the old layout: modelItemEntityId,
            // fileItemEntities, listSuggest, messageId and assistantMessageId. ON DELETE SET NULL
            // clears a message's model link when its model row is deleted, and keeps the message
            // itself.
            database.execSQL("CREATE TABLE ChatMessage_new (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    status INTEGER NOT NULL,\n" +
                    "    text TEXT NOT NULL,\n" +
                    "    isFullAnswer INTEGER NOT NULL,\n" +
                    "    conversationId INTEGER NOT NULL,\n" +
                    "    createdTime INTEGER NOT NULL,\n" +
                    "    isAnswer INTEGER NOT NULL,\n" +
                    "    imageBase64 TEXT,\n" +
                    "    pdfName TEXT,\n" +
                    "    pdfContent TEXT,\n" +
                    "    prompt TEXT,\n" +
                    "    reported INTEGER NOT NULL,\n" +
                    "    questionId INTEGER,\n" +
                    "    generating INTEGER NOT NULL,\n" +
                    "    modelItemEntityId INTEGER,\n" +
                    "    fileItemEntities TEXT,\n" +
                    "    listSuggest TEXT,\n" +
                    "    messageId TEXT,\n" +
                    "    assistantMessageId TEXT,\n" +
                    "    FOREIGN KEY(modelItemEntityId) REFERENCES ModelItemEntity(id) ON DELETE SET NULL\n" +
                    ")");

            // Only the 14 columns that existed at version 1 are copied, so every migrated row gets
            // NULL in the five new columns. Ids are copied unchanged, which keeps the messages'
            // existing ids.
            database.execSQL("INSERT INTO ChatMessage_new (\n" +
                    "    id, status, text, isFullAnswer, conversationId, createdTime, isAnswer, \n" +
                    "    imageBase64, pdfName, pdfContent, prompt, reported, questionId, generating\n" +
                    ")\n" +
                    "SELECT \n" +
                    "    id, status, text, isFullAnswer, conversationId, createdTime, isAnswer, \n" +
                    "    imageBase64, pdfName, pdfContent, prompt, reported, questionId, generating\n" +
                    "FROM ChatMessage");

            // The drop must come after the copy, and the rename gives the new table the name the
            // ChatMessage DAO queries use.
            database.execSQL("DROP TABLE ChatMessage");
            database.execSQL("ALTER TABLE ChatMessage_new RENAME TO ChatMessage");
            // The index name follows Room's index_Table_column pattern. It indexes the foreign key
            // column so model deletions and lookups by model need no full table scan.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_ChatMessage_modelItemEntityId ON ChatMessage(modelItemEntityId)");
            database.execSQL("ALTER TABLE Conversation ADD COLUMN chatId TEXT");
            // SQLite needs a DEFAULT to add a NOT NULL column, so existing conversations read 0
            // here.
            database.execSQL("ALTER TABLE Conversation ADD COLUMN isFullConversation INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Schema 2 to 3 only creates the prompt catalogue tables and leaves existing data alone. The
     * column named order is backquoted because ORDER is an SQL keyword.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            database.execSQL("CREATE TABLE IF NOT EXISTS PromptCategoryEntity (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    icon TEXT,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    type TEXT NOT NULL,\n" +
                    "    hidden INTEGER NOT NULL,\n" +
                    "    isPro INTEGER NOT NULL,\n" +
                    "    `order` INTEGER NOT NULL,\n" +
                    "    subCategories TEXT NOT NULL\n" +
                    ")");

            database.execSQL("CREATE TABLE IF NOT EXISTS SubPromptCategoryEntity (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    icon TEXT,\n" +
                    "    type TEXT NOT NULL,\n" +
                    "    hidden INTEGER NOT NULL,\n" +
                    "    isPro INTEGER NOT NULL,\n" +
                    "    `order` INTEGER NOT NULL,\n" +
                    "    categoryId INTEGER NOT NULL\n" +
                    ")");

            database.execSQL("CREATE TABLE IF NOT EXISTS PromptEntity (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    isPro INTEGER NOT NULL,\n" +
                    "    suggestedPrompt TEXT NOT NULL,\n" +
                    "    isUnlock INTEGER NOT NULL,\n" +
                    "    isReport INTEGER NOT NULL,\n" +
                    "    categoryId INTEGER NOT NULL\n" +
                    ")");
        }
    };

    /**
     * Schema 3 to 4 only creates the image-AI tables.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            database.execSQL("CREATE TABLE IF NOT EXISTS image_ai (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    categoryId INTEGER NOT NULL,\n" +
                    "    prompt TEXT NOT NULL,\n" +
                    "    image TEXT NOT NULL,\n" +
                    "    credit INTEGER NOT NULL,\n" +
                    "    `order` INTEGER NOT NULL,\n" +
                    "    viewCount INTEGER NOT NULL,\n" +
                    "    applyCount INTEGER NOT NULL,\n" +
                    "    createdAt INTEGER NOT NULL,\n" +
                    "    thumb TEXT NOT NULL\n" +
                    ")");

            // AUTOINCREMENT lets SQLite assign local ids that are never reused after deletes. The
            // server's own id is kept separately in idServer as text.
            database.execSQL("CREATE TABLE IF NOT EXISTS HistoryImageAiEntity (\n" +
                    "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "    idServer TEXT NOT NULL,\n" +
                    "    imageId TEXT NOT NULL,\n" +
                    "    prompt TEXT NOT NULL,\n" +
                    "    imageUrl TEXT NOT NULL,\n" +
                    "    creditsUsed TEXT NOT NULL,\n" +
                    "    created TEXT NOT NULL,\n" +
                    "    ratio TEXT NOT NULL,\n" +
                    "    isReport INTEGER NOT NULL\n" +
                    ")");

            database.execSQL("CREATE TABLE IF NOT EXISTS category_image_ai (\n" +
                    "    id INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    icon TEXT NOT NULL,\n" +
                    "    type TEXT NOT NULL,\n" +
                    "    hidden INTEGER NOT NULL,\n" +
                    "    isPro INTEGER NOT NULL,\n" +
                    "    `order` INTEGER NOT NULL\n" +
                    ")");
        }
    };

    /**
     * Schema 4 to 5 adds two NOT NULL timestamp columns, each with DEFAULT 0 as SQLite requires,
     * so history rows that already exist get 0 for both.
     */
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            
            // Add createdAt and updatedAt columns to HistoryImageAiEntity
            database.execSQL("ALTER TABLE HistoryImageAiEntity ADD COLUMN createdAt INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE HistoryImageAiEntity ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Each accessor returns a DAO bound to this database instance.
     */
    public abstract ModelItemDao getModelItemDao();
    public abstract ChatMessageDao getChatMessageDao();
    public abstract PromptDao getPromptDao();
    public abstract PromptCategoryDao getPromptCategoryDao();
    public abstract ImageAiDao getImageAiDao();
    public abstract HistoryImageAiDao getHistoryImageAiDao();
    public abstract ConversationDao getConversationDao();

    public abstract CategoryImageAiDao getCategoryImageAiDao();

    /**
     * Holds the build logic behind the static getDatabase entry point. Its constructors are not
     * public, and the single Companion field is created with a null marker.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the database on the first call and stores it. Later calls skip the builder and
         * return the stored instance, and their context is not used. The application context is
         * taken so the database does not keep a short-lived Activity context alive.
         */
        public final HistoryDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            if (HistoryDatabase.getInstance() == null) {
                Context appContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                
                // Room runs these migrations in a chain, so a file at version 2 runs 2 to 3, then
                // 3 to 4, then 4 to 5. No destructive fallback is configured, so a stored version
                // with no path to the current schema makes opening fail instead of wiping data.
                HistoryDatabase newDb = (HistoryDatabase) Room.databaseBuilder(
                                appContext,
                                HistoryDatabase.class,
                                "ai-page-history-db"
                        ).addMigrations(getMigration1To2(), getMigration2To3(), getMigration3To4(), getMigration4To5())
                        .build();
                
                // Storing the instance is what makes a second getDatabase call skip the builder.
                HistoryDatabase.setInstance(newDb);
            }
            HistoryDatabase db = HistoryDatabase.getInstance();
            // Fails fast if the stored instance is null when read back, so callers always receive
            // a non-null database.
            Intrinsics.checkNotNull(db);
            return db;
        }

        /**
         * These forward to the outer static getters, which return the same Migration objects on
         * every call.
         */
        public final Migration getMigration1To2() {
            return HistoryDatabase.getMigration1To2();
        }

        public final Migration getMigration2To3() {
            return HistoryDatabase.getMigration2To3();
        }

        public final Migration getMigration3To4() {
            return HistoryDatabase.getMigration3To4();
        }

        public final Migration getMigration4To5() {
            return HistoryDatabase.getMigration4To5();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final  Migration getMigration4To5() {
        return MIGRATION_4_5;
    }


    /**
     * Swaps the shared reference only. Passing null makes the next getDatabase call build a new
     * instance.
     */
    public static final void setInstance(HistoryDatabase INSTANCE) {
        HistoryDatabase.INSTANCE = INSTANCE;
    }
}
