/*
 * Defines the concrete Room database that creates, checks and opens nine SQLite tables, and hands
 * out one lazily built DAO object for each of eight DAO interfaces. When Room opens the file,
 * createOpenHelper's delegate creates the tables on a fresh file, or drops and recreates them on a
 * destructive migration. On every open it turns on foreign keys and starts the invalidation
 * tracker before user callbacks run. The tracker is limited to the table names listed in
 * createInvalidationTracker. clearAllTables empties the same nine tables in one transaction, and
 * each DAO getter shares this instance as the DAO's database.
 */
package com.elsanor.common.ai_lib.data.local;

import app.chat.ChatMessageDao;
import app.chat.ChatMessageDaoImpl;
import com.elsanor.common.ai_lib.data.local.dao.CategoryImageAiDao;
import com.elsanor.common.ai_lib.data.local.dao.CategoryImageAiDao_Impl;
import app.chat.ConversationDao;
import app.chat.ConversationDaoImpl;
import com.elsanor.common.ai_lib.data.local.dao.HistoryImageAiDao;
import com.elsanor.common.ai_lib.data.local.dao.HistoryImageAiDao_Impl;
import com.elsanor.common.ai_lib.data.local.dao.ImageAiDao;
import com.elsanor.common.ai_lib.data.local.dao.ImageAiDao_Impl;
import com.elsanor.common.ai_lib.data.local.dao.ModelItemDao;
import com.elsanor.common.ai_lib.data.local.dao.ModelItemDao_Impl;
import com.elsanor.common.ai_lib.data.local.dao.PromptCategoryDao;
import com.elsanor.common.ai_lib.data.local.dao.PromptCategoryDao_Impl;
import com.elsanor.common.ai_lib.data.local.dao.PromptDao;
import com.elsanor.common.ai_lib.data.local.dao.PromptDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class extends HistoryDatabase and fills in its abstract DAO getters. It also supplies the
 * open helper, tracker and converter map that RoomDatabase asks for during its own initialisation.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class HistoryDatabase_Impl extends HistoryDatabase {
  // Each DAO field starts null and is set at most once by its getter. It is volatile so that a
  // thread reading a non-null value outside the lock also sees the fully constructed DAO.
  private volatile ChatMessageDao chatMessageDao;

  private volatile PromptDao promptDao;

  private volatile HistoryImageAiDao historyImageAiDao;

  private volatile CategoryImageAiDao categoryImageAiDao;

  private volatile ConversationDao conversationDao;

  private volatile ImageAiDao imageAiDao;

  private volatile ModelItemDao modelItemDao;

  private volatile PromptCategoryDao promptCategoryDao;

  // Room calls this once while building the database. The returned helper owns the real SQLite
  // connection, and every schema step below runs through its callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 5 is the schema version; opening a file with a lower stored version sends Room down the
    // migration path instead of createAllTables. The two strings passed after the delegate are the
    // identity values Room compares with the row written into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // This runs only when the file has no schema yet, or after dropAllTables during a
      // destructive migration. Each statement uses IF NOT EXISTS, so a table that already exists
      // is left untouched rather than failing the open.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // The ChatMessage table is created before ModelItemEntity even though it references it.
        // SQLite resolves foreign key targets when rows are written, not at CREATE time, so this
        // order does not fail. When a model row is deleted, its messages keep existing with
        // modelItemEntityId set to NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `text` TEXT NOT NULL, `isFullAnswer` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `isAnswer` INTEGER NOT NULL, `imageBase64` TEXT, `pdfName` TEXT, `pdfContent` TEXT, `prompt` TEXT, `reported` INTEGER NOT NULL, `questionId` INTEGER, `generating` INTEGER NOT NULL, `modelItemEntityId` INTEGER, `fileItemEntities` TEXT, `listSuggest` TEXT, `messageId` TEXT, `assistantMessageId` TEXT, FOREIGN KEY(`modelItemEntityId`) REFERENCES `ModelItemEntity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // This index on the foreign key column must exist, because onValidateSchema expects
        // exactly this index name, column and ASC order. It also lets SQLite find child messages
        // when a ModelItemEntity row is deleted, without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessage_modelItemEntityId` ON `ChatMessage` (`modelItemEntityId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `lastTimeUpdated` INTEGER NOT NULL, `chatId` TEXT, `isFullConversation` INTEGER NOT NULL)");
        // The ModelItemEntity id is a plain primary key without AUTOINCREMENT, so callers must
        // supply the id themselves. Inserting an existing id conflicts instead of getting a new
        // number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ModelItemEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `icon` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `proType` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The column named order is a SQL keyword, so it works only because every statement wraps
        // it in backticks. Any hand-written query against this table must quote it the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PromptCategoryEntity` (`id` INTEGER NOT NULL, `icon` TEXT, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, `subCategories` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Here categoryId is an ordinary NOT NULL integer with no foreign key, so SQLite does not
        // check that the referenced category row exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubPromptCategoryEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PromptEntity` (`id` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `suggestedPrompt` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isReport` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `image_ai` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `prompt` TEXT NOT NULL, `image` TEXT NOT NULL, `credit` INTEGER NOT NULL, `order` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `applyCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This table and ChatMessage and Conversation use AUTOINCREMENT, so SQLite assigns ids
        // itself. Deleted ids are not reused, because SQLite tracks the highest id in its
        // sqlite_sequence table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryImageAiEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idServer` TEXT NOT NULL, `imageId` TEXT NOT NULL, `prompt` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `creditsUsed` TEXT NOT NULL, `created` TEXT NOT NULL, `ratio` TEXT NOT NULL, `isReport` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_image_ai` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row that records which schema identity the file was
        // built with. On later opens Room reads it back and compares it against the identity
        // passed to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding a second
        // one. Re-running this after a destructive migration therefore still leaves exactly one
        // identity row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f889a489401e94d01027789058d35f3')");
      }

      // Room calls this only for a destructive migration, and createAllTables runs right after it.
      // room_master_table is not dropped here; its row is replaced by the later INSERT OR REPLACE.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        db.execSQL("DROP TABLE IF EXISTS `Conversation`");
        db.execSQL("DROP TABLE IF EXISTS `ModelItemEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PromptCategoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SubPromptCategoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PromptEntity`");
        db.execSQL("DROP TABLE IF EXISTS `image_ai`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryImageAiEntity`");
        db.execSQL("DROP TABLE IF EXISTS `category_image_ai`");
        // Callbacks are notified only after all nine drops have run, so a listener sees an empty
        // schema. The null check covers a database built with no callbacks registered.
        List<? extends RoomDatabase.Callback> _callbacks = HistoryDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // This runs after createAllTables on a brand-new file, not on ordinary opens. Callbacks can
      // seed rows here because the tables already exist.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = HistoryDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Every successful open passes through here, whether or not the file was just created or
      // migrated.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Setting mDatabase first lets RoomDatabase methods used by the tracker or by callbacks
        // reach this connection during the rest of this method.
        HistoryDatabase_Impl.this.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker installs its bookkeeping on this connection here. It must happen before
        // callbacks or DAOs write, so that those writes can be reported to observers.
        internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = HistoryDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // There is no work after migrations; schema correctness is checked separately by
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // This runs before any migration step. DBUtil removes Room's FTS sync triggers so that
      // migration SQL does not fire them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Room calls this after migrations or when opening a packaged file, and compares each
      // table's expected shape with what TableInfo.read finds. Tables are checked in a fixed
      // order, and the first mismatch returns false at once, so only one table's difference is
      // reported per failure. A false result makes the open fail with the returned message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity 19 equals the number of ChatMessage columns put below. TableInfo equality
        // compares these entries by name, so the map's iteration order does not matter.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(19);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key,
        // default value and origin. Here 1 marks id as the first and only primary key column. The
        // 0 on the other columns means they are not part of the key.
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("isFullAnswer", new TableInfo.Column("isFullAnswer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("conversationId", new TableInfo.Column("conversationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("isAnswer", new TableInfo.Column("isAnswer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A false third argument must match a column created without NOT NULL. imageBase64 is
        // declared plain TEXT in createAllTables, so it is nullable in both places.
        _columnsChatMessage.put("imageBase64", new TableInfo.Column("imageBase64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("pdfContent", new TableInfo.Column("pdfContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("prompt", new TableInfo.Column("prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("generating", new TableInfo.Column("generating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("modelItemEntityId", new TableInfo.Column("modelItemEntityId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("fileItemEntities", new TableInfo.Column("fileItemEntities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("listSuggest", new TableInfo.Column("listSuggest", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("assistantMessageId", new TableInfo.Column("assistantMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(1);
        // The argument order is referenced table, ON DELETE, ON UPDATE, local columns, referenced
        // columns. This matches ON UPDATE NO ACTION ON DELETE SET NULL in the CREATE statement;
        // swapping the two actions would make validation fail.
        _foreignKeysChatMessage.add(new TableInfo.ForeignKey("ModelItemEntity", "SET NULL", "NO ACTION", Arrays.asList("modelItemEntityId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(1);
        // The false flag means the index is not unique. The single ASC entry matches the
        // one-column index created by createAllTables.
        _indicesChatMessage.add(new TableInfo.Index("index_ChatMessage_modelItemEntityId", false, Arrays.asList("modelItemEntityId"), Arrays.asList("ASC")));
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        // TableInfo.read asks SQLite for the table's actual columns, foreign keys and indices. If
        // the table is missing, the result holds no columns and cannot equal the expected info.
        final TableInfo _existingChatMessage = TableInfo.read(db, "ChatMessage");
        // Any difference in a column's type, nullability or key position, or in the foreign key or
        // index set, fails the check. For example, a migration that left imageBase64 NOT NULL
        // would land here.
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other so the differing field can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "ChatMessage(com.elsanor.common.ai_lib.data.local.entity.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Conversation has five columns and, like the remaining seven tables, empty foreign key
        // and index sets. Adding an index in SQL without adding it here would fail validation.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(5);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("lastTimeUpdated", new TableInfo.Column("lastTimeUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("isFullConversation", new TableInfo.Column("isFullConversation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(db, "Conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "Conversation(com.elsanor.common.ai_lib.data.local.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // The nine ModelItemEntity columns are all NOT NULL. A row inserted with any missing value
        // is rejected by SQLite before it reaches this table.
        final HashMap<String, TableInfo.Column> _columnsModelItemEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsModelItemEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("proType", new TableInfo.Column("proType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModelItemEntity.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelItemEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelItemEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelItemEntity = new TableInfo("ModelItemEntity", _columnsModelItemEntity, _foreignKeysModelItemEntity, _indicesModelItemEntity);
        final TableInfo _existingModelItemEntity = TableInfo.read(db, "ModelItemEntity");
        if (!_infoModelItemEntity.equals(_existingModelItemEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ModelItemEntity(com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity).\n"
                  + " Expected:\n" + _infoModelItemEntity + "\n"
                  + " Found:\n" + _existingModelItemEntity);
        }
        // In PromptCategoryEntity only icon is nullable; subCategories is stored as NOT NULL TEXT.
        final HashMap<String, TableInfo.Column> _columnsPromptCategoryEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsPromptCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptCategoryEntity.put("subCategories", new TableInfo.Column("subCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromptCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromptCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromptCategoryEntity = new TableInfo("PromptCategoryEntity", _columnsPromptCategoryEntity, _foreignKeysPromptCategoryEntity, _indicesPromptCategoryEntity);
        final TableInfo _existingPromptCategoryEntity = TableInfo.read(db, "PromptCategoryEntity");
        if (!_infoPromptCategoryEntity.equals(_existingPromptCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PromptCategoryEntity(com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity).\n"
                  + " Expected:\n" + _infoPromptCategoryEntity + "\n"
                  + " Found:\n" + _existingPromptCategoryEntity);
        }
        // SubPromptCategoryEntity lists its columns in a different order than
        // PromptCategoryEntity, with name before icon. Since the check matches by column name, the
        // order in the CREATE statement does not affect validation.
        final HashMap<String, TableInfo.Column> _columnsSubPromptCategoryEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSubPromptCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubPromptCategoryEntity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubPromptCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubPromptCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubPromptCategoryEntity = new TableInfo("SubPromptCategoryEntity", _columnsSubPromptCategoryEntity, _foreignKeysSubPromptCategoryEntity, _indicesSubPromptCategoryEntity);
        final TableInfo _existingSubPromptCategoryEntity = TableInfo.read(db, "SubPromptCategoryEntity");
        if (!_infoSubPromptCategoryEntity.equals(_existingSubPromptCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SubPromptCategoryEntity(com.elsanor.common.ai_lib.data.local.entity.SubPromptCategoryEntity).\n"
                  + " Expected:\n" + _infoSubPromptCategoryEntity + "\n"
                  + " Found:\n" + _existingSubPromptCategoryEntity);
        }
        // PromptEntity has six columns, matching the capacity given to the map.
        final HashMap<String, TableInfo.Column> _columnsPromptEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsPromptEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptEntity.put("suggestedPrompt", new TableInfo.Column("suggestedPrompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptEntity.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptEntity.put("isReport", new TableInfo.Column("isReport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromptEntity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromptEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromptEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromptEntity = new TableInfo("PromptEntity", _columnsPromptEntity, _foreignKeysPromptEntity, _indicesPromptEntity);
        final TableInfo _existingPromptEntity = TableInfo.read(db, "PromptEntity");
        if (!_infoPromptEntity.equals(_existingPromptEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PromptEntity(com.elsanor.common.ai_lib.data.local.entity.PromptEntity).\n"
                  + " Expected:\n" + _infoPromptEntity + "\n"
                  + " Found:\n" + _existingPromptEntity);
        }
        // The table name image_ai is checked here, while the failure message names the entity
        // class ImageAiEntity, so the SQL name and the class name differ for this table.
        final HashMap<String, TableInfo.Column> _columnsImageAi = new HashMap<String, TableInfo.Column>(10);
        _columnsImageAi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("applyCount", new TableInfo.Column("applyCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImageAi.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageAi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageAi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageAi = new TableInfo("image_ai", _columnsImageAi, _foreignKeysImageAi, _indicesImageAi);
        final TableInfo _existingImageAi = TableInfo.read(db, "image_ai");
        if (!_infoImageAi.equals(_existingImageAi)) {
          return new RoomOpenHelper.ValidationResult(false, "image_ai(com.elsanor.common.ai_lib.data.local.entity.ImageAiEntity).\n"
                  + " Expected:\n" + _infoImageAi + "\n"
                  + " Found:\n" + _existingImageAi);
        }
        // HistoryImageAiEntity keeps creditsUsed and created as TEXT but createdAt and updatedAt
        // as INTEGER. Changing either kind of column type would fail this check.
        final HashMap<String, TableInfo.Column> _columnsHistoryImageAiEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsHistoryImageAiEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("idServer", new TableInfo.Column("idServer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("creditsUsed", new TableInfo.Column("creditsUsed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("isReport", new TableInfo.Column("isReport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryImageAiEntity.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryImageAiEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryImageAiEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryImageAiEntity = new TableInfo("HistoryImageAiEntity", _columnsHistoryImageAiEntity, _foreignKeysHistoryImageAiEntity, _indicesHistoryImageAiEntity);
        final TableInfo _existingHistoryImageAiEntity = TableInfo.read(db, "HistoryImageAiEntity");
        if (!_infoHistoryImageAiEntity.equals(_existingHistoryImageAiEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryImageAiEntity(com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity).\n"
                  + " Expected:\n" + _infoHistoryImageAiEntity + "\n"
                  + " Found:\n" + _existingHistoryImageAiEntity);
        }
        // This is the last table checked. Its SQL name is category_image_ai, which must match both
        // the CREATE statement and the tracker's table list.
        final HashMap<String, TableInfo.Column> _columnsCategoryImageAiEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsCategoryImageAiEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryImageAiEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryImageAiEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryImageAiEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryImageAiEntity = new TableInfo("category_image_ai", _columnsCategoryImageAiEntity, _foreignKeysCategoryImageAiEntity, _indicesCategoryImageAiEntity);
        final TableInfo _existingCategoryImageAiEntity = TableInfo.read(db, "category_image_ai");
        if (!_infoCategoryImageAiEntity.equals(_existingCategoryImageAiEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "category_image_ai(com.elsanor.common.ai_lib.data.local.entity.CategoryImageAiEntity).\n"
                  + " Expected:\n" + _infoCategoryImageAiEntity + "\n"
                  + " Found:\n" + _existingCategoryImageAiEntity);
        }
        // The open succeeds only after all nine tables have matched; the null message goes with
        // the passing result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7f889a489401e94d01027789058d35f3", "1df5b87b31174d9cb22ec6233ba7b2dd");
    // The helper configuration takes the file name from the Room configuration. The callback built
    // above is what drives creation, migration and validation on each open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so which SQLite implementation actually
    // opens the file is decided there, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers can be registered only for the tables named here. LiveData and Flow queries in the
  // DAOs re-run when one of these tables is written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These nine names must match the created table names exactly, including image_ai and
    // category_image_ai in lowercase.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatMessage","Conversation","ModelItemEntity","PromptCategoryEntity","SubPromptCategoryEntity","PromptEntity","image_ai","HistoryImageAiEntity","category_image_ai");
  }

  // This removes every row from all nine tables while keeping the schema and room_master_table in
  // place.
  @Override
  public void clearAllTables() {
    // The method throws when called on the main thread, because the deletes, checkpoint and VACUUM
    // below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so an exception part-way leaves every table as it was.
      super.beginTransaction();
      // Deferring foreign key checks to commit means delete order cannot fail on a reference.
      // ChatMessage rows pointing at ModelItemEntity are fine whichever table is emptied first.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `ModelItemEntity`");
      _db.execSQL("DELETE FROM `PromptCategoryEntity`");
      _db.execSQL("DELETE FROM `SubPromptCategoryEntity`");
      _db.execSQL("DELETE FROM `PromptEntity`");
      _db.execSQL("DELETE FROM `image_ai`");
      _db.execSQL("DELETE FROM `HistoryImageAiEntity`");
      _db.execSQL("DELETE FROM `category_image_ai`");
      // The transaction is committed only if every DELETE succeeded. Otherwise endTransaction
      // rolls it back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is always closed even when a delete
      // throws.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction still
      // open, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The returned map tells RoomDatabase which type converter classes each DAO implementation
  // needs. Room uses it to match the converters it was given with the DAO that requires them.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // For ChatMessageDao the value is whatever ChatMessageDaoImpl.emptyList() returns, rather than
    // a getRequiredConverters result as for the other seven DAOs.
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDaoImpl.emptyList());
    _typeConvertersMap.put(PromptDao.class, PromptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryImageAiDao.class, HistoryImageAiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryImageAiDao.class, CategoryImageAiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ImageAiDao.class, ImageAiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModelItemDao.class, ModelItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromptCategoryDao.class, PromptCategoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so Room requires no automatic migration spec instances for this database.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  // The list is empty, so Room finds no automatic migration steps here. Any schema change is
  // handled by the configured migrations or by the destructive path.
  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  // All eight getters below share one pattern: a lock-free read of the volatile field, then a
  // synchronized re-check. The DAO is therefore created at most once and all callers then share
  // it.
  @Override
  public ModelItemDao getModelItemDao() {
    // The fast path avoids taking the lock once the DAO exists, which covers every call after the
    // first.
    if (this.modelItemDao != null) {
      return this.modelItemDao;
    } else {
      // Locking on this database means all eight getters share one monitor. Two threads creating
      // different DAOs at the same moment wait for each other briefly.
      synchronized(this) {
        // The second null check stops a thread that waited on the lock from building a second
        // instance. Without it, the thread that lost the race would overwrite the field with
        // another instance.
        if(this.modelItemDao == null) {
          this.modelItemDao = new ModelItemDao_Impl(this);
        }
        return this.modelItemDao;
      }
    }
  }

  // Lazily builds and caches the single ChatMessageDao, using the same double-checked locking as
  // getModelItemDao.
  @Override
  public ChatMessageDao getChatMessageDao() {
    if (this.chatMessageDao != null) {
      return this.chatMessageDao;
    } else {
      synchronized(this) {
        if(this.chatMessageDao == null) {
          this.chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return this.chatMessageDao;
      }
    }
  }

  // Returns the one shared PromptDao, built on the first call under this object's lock.
  @Override
  public PromptDao getPromptDao() {
    if (this.promptDao != null) {
      return this.promptDao;
    } else {
      synchronized(this) {
        if(this.promptDao == null) {
          this.promptDao = new PromptDao_Impl(this);
        }
        return this.promptDao;
      }
    }
  }

  // Returns the one shared PromptCategoryDao, built on the first call.
  @Override
  public PromptCategoryDao getPromptCategoryDao() {
    if (this.promptCategoryDao != null) {
      return this.promptCategoryDao;
    } else {
      synchronized(this) {
        if(this.promptCategoryDao == null) {
          this.promptCategoryDao = new PromptCategoryDao_Impl(this);
        }
        return this.promptCategoryDao;
      }
    }
  }

  // Returns the one shared ImageAiDao, created lazily with the same double check.
  @Override
  public ImageAiDao getImageAiDao() {
    if (this.imageAiDao != null) {
      return this.imageAiDao;
    } else {
      synchronized(this) {
        if(this.imageAiDao == null) {
          this.imageAiDao = new ImageAiDao_Impl(this);
        }
        return this.imageAiDao;
      }
    }
  }

  // Returns the one shared HistoryImageAiDao, built on the first call under the lock.
  @Override
  public HistoryImageAiDao getHistoryImageAiDao() {
    if (this.historyImageAiDao != null) {
      return this.historyImageAiDao;
    } else {
      synchronized(this) {
        if(this.historyImageAiDao == null) {
          this.historyImageAiDao = new HistoryImageAiDao_Impl(this);
        }
        return this.historyImageAiDao;
      }
    }
  }

  // Returns the one shared CategoryImageAiDao, built on the first call.
  @Override
  public CategoryImageAiDao getCategoryImageAiDao() {
    if (this.categoryImageAiDao != null) {
      return this.categoryImageAiDao;
    } else {
      synchronized(this) {
        if(this.categoryImageAiDao == null) {
          this.categoryImageAiDao = new CategoryImageAiDao_Impl(this);
        }
        return this.categoryImageAiDao;
      }
    }
  }

  // Returns the one shared ConversationDao. Like the others, it is built once and then returned
  // from the volatile field without locking.
  @Override
  public ConversationDao getConversationDao() {
    if (this.conversationDao != null) {
      return this.conversationDao;
    } else {
      synchronized(this) {
        if(this.conversationDao == null) {
          this.conversationDao = new ConversationDaoImpl(this);
        }
        return this.conversationDao;
      }
    }
  }
}
