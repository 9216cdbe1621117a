/*
 * Concrete Room database for the ChatMessage and Conversation tables. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured SQLite open helper factory, so creating the tables,
 * running the migration hooks and checking the schema all happen when the underlying file is
 * opened. Both tables are registered with the invalidation tracker so that changes to them can be
 * observed. Each DAO getter builds its implementation at most once, using double-checked locking
 * on a volatile field. clearAllTables empties both tables in a single transaction and then
 * compacts the file.
 */
package com.elsanor.common.ai_lib.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.chat.ChatMessageDao;
import app.chat.ChatMessageDaoImpl;
import app.chat.ConversationDao;
import app.chat.ConversationDaoImpl;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block is seen fully built by
     * threads that read it on the lock-free path.
     */
    private volatile ChatMessageDao chatMessageDao;

    private volatile ConversationDao conversationDao;


    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries were allowed in the builder, because
        // the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if one
            // fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ChatMessage`");
            _db.execSQL("DELETE FROM `Conversation`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction is in finally so a failed delete rolls back instead of leaving the
            // transaction open.
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM rebuilds
            // it; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction and this call only closed a nested level.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so only the two
        // real tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "ChatMessage", "Conversation");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The delegate's argument is schema version 1. The first trailing string is the identity
        // hash that createAllTables writes into room_master_table, and Room compares it with the
        // stored value when the file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The columns declared without NOT NULL are imageBase64, pdfName, pdfContent,
                // prompt and questionId. onValidateSchema must expect exactly these types and this
                // nullability, or validation reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `text` TEXT NOT NULL, `isFullAnswer` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `isAnswer` INTEGER NOT NULL, `imageBase64` TEXT, `pdfName` TEXT, `pdfContent` TEXT, `prompt` TEXT, `reported` INTEGER NOT NULL, `questionId` INTEGER, `generating` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `lastTimeUpdated` INTEGER NOT NULL)");
                // The fixed row id combined with INSERT OR REPLACE keeps room_master_table at a
                // single row holding the current identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7847838bffcf75d939c3e709e8240a79')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
                db.execSQL("DROP TABLE IF EXISTS `Conversation`");
                // Registered callbacks are told about the destructive migration only after both
                // tables have been dropped.
                final List<? extends RoomDatabase.Callback> mCallbacks = HistoryDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> mCallbacks = HistoryDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The open database is stored before invalidation tracking starts, because the
                // tracker and later queries use it.
                HistoryDatabase_Impl.this.mDatabase = db;
                HistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> mCallbacks = HistoryDatabase_Impl.this.mCallbacks;
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before a migration runs; this is Room's standard
                // pre-migration step.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds on disk. The first mismatch returns a failed result whose
            // message shows both versions, so Conversation is only checked once ChatMessage
            // matches.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<>(14);
                // Column arguments are the name, SQL type, not-null flag, primary-key position (1
                // only for id, 0 otherwise), default value and origin.
                _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1,
                        null, 1));
                _columnsChatMessage.put("status", new TableInfo.Column("status", "INTEGER",
                        true, 0, null, 1));
                _columnsChatMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0,
                        null, 1));
                _columnsChatMessage.put("isFullAnswer", new TableInfo.Column("isFullAnswer", "INTEGER",
                        true, 0, null, 1));
                _columnsChatMessage.put("conversationId", new TableInfo.Column("conversationId", "INTEGER",
                        true, 0, null, 1));
                _columnsChatMessage.put("createdTime", new TableInfo.Column("createdTime", "INTEGER",
                        true, 0, null, 1));
                _columnsChatMessage.put("isAnswer", new TableInfo.Column("isAnswer", "INTEGER", true,
                        0, null, 1));
                _columnsChatMessage.put("imageBase64", new TableInfo.Column("imageBase64", "TEXT", false,
                        0, null, 1));
                _columnsChatMessage.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0,
                        null, 1));
                _columnsChatMessage.put("pdfContent", new TableInfo.Column("pdfContent", "TEXT", false,
                        0, null, 1));
                _columnsChatMessage.put("prompt", new TableInfo.Column("prompt", "TEXT", false, 0, null,
                        1));
                _columnsChatMessage.put("reported", new TableInfo.Column("reported", "INTEGER", true,
                        0, null, 1));
                _columnsChatMessage.put("questionId", new TableInfo.Column("questionId", "INTEGER", false,
                        0, null, 1));
                _columnsChatMessage.put("generating", new TableInfo.Column("generating", "INTEGER", true,
                        0, null, 1));
                // Empty sets mean the expected ChatMessage table has no foreign keys and no
                // indices.
                final HashSet _foreignKeysChatMessage = new HashSet<>(0);
                final HashSet _indicesChatMessage = new HashSet<>(0);
                final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
                final TableInfo _existingChatMessage = TableInfo.read(db, "ChatMessage");
                if (!_infoChatMessage.equals(_existingChatMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChatMessage(com.elsanor.common.ai_lib.room.entity.ChatMessage).\n"
                            + " Expected:\n" + _infoChatMessage + "\n"
                            + " Found:\n" + _existingChatMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<>(3);
                _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1,
                        null, 1));
                _columnsConversation.put("title", new TableInfo.Column("title", "TEXT", true, 0,
                        null, 1));
                _columnsConversation.put("lastTimeUpdated", new TableInfo.Column("lastTimeUpdated", "INTEGER",
                        true, 0, null, 1));
                final HashSet _foreignKeysConversation = new HashSet<>(0);
                final HashSet _indicesConversation = new HashSet<>(0);
                final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
                final TableInfo _existingConversation = TableInfo.read(db, "Conversation");
                if (!_infoConversation.equals(_existingConversation)) {
                    return new RoomOpenHelper.ValidationResult(false, "Conversation(com.elsanor.common.ai_lib.room.entity.Conversation).\n"
                            + " Expected:\n" + _infoConversation + "\n"
                            + " Found:\n" + _existingConversation);
                }
                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7847838bffcf75d939c3e709e8240a79", "fe844a353593ab54ea56cc31e2cbba0b");
        // The helper takes its context and file name from the builder's configuration, with the
        // Room callback above attached, and is created by the factory that the configuration
        // selects.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public ChatMessageDao chatMessageDao() {
        // Lock-free fast path. The synchronized block checks again because another thread may have
        // created the DAO between this check and taking the lock.
        if (chatMessageDao != null) {
            return chatMessageDao;
        } else {
            synchronized(this) {
                if(chatMessageDao == null) {
                    chatMessageDao = new ChatMessageDaoImpl(this);
                }
                return chatMessageDao;
            }
        }
    }

    @Override
    public ConversationDao conversationDao() {
        // Same double-checked creation as chatMessageDao, so each database instance has at most
        // one ConversationDaoImpl.
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized(this) {
                if(conversationDao == null) {
                    conversationDao = new ConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }

    /**
     * No auto-migrations are defined, so this returns an empty list whatever specs are passed in.
     */
    @Override
    public List getAutoMigrations(
            final Map autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs, taken from a
     * static method on that implementation, so Room can check that they were supplied.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDaoImpl.emptyList());
        _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
