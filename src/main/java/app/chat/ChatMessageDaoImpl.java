/*
 * Implements the chat message store on a Room database. The constructor prepares one insertion
 * adapter and four reusable write statements; each method then binds its arguments, runs SQL
 * against the ChatMessage table and maps result rows back to ChatMessage objects. Writes go
 * through CoroutinesRoom.execute inside an explicit transaction and return Unit or the new row id.
 * Reads either run once with a cancellation signal, stream through a Flow that re-queries when the
 * table changes, or are handed to a paging source. Every read maps the same fourteen columns in
 * the order the ChatMessage constructor takes them.
 */
package app.chat;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.chat2.ChatMessage;

import kotlin.coroutines.Continuation;

import androidx.paging.PagingSource;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;



import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and set once in the constructor; the statement holders are then shared by
 * every call made on this instance.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
   /**
    * The one database that every statement, query and transaction in this class runs against.
    */
   private final RoomDatabase __db;
   /**
    * Binds a ChatMessage into the fourteen-parameter INSERT OR REPLACE defined below; insert is
    * its only user.
    */
   private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;
   /**
    * Reusable delete-by-conversation statement: each call acquires it, binds the conversation id,
    * runs it and releases it in a finally block.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteByConversation;
   /**
    * Reusable statement with no parameters, so deleteAll acquires and runs it without binding
    * anything.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   /**
    * Reusable UPDATE statement whose four parameters are bound in updateMessage in the order text,
    * prompt, isFullAnswer, id.
    */
   private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;
   /**
    * Reusable delete-by-id statement with a single bound parameter, the message id.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;

   /**
    * No SQL runs here; the constructor only defines the query text that each holder prepares when
    * it is used.
    */
   public ChatMessageDaoImpl(@NonNull final RoomDatabase __db) {
      this.__db = __db;
      // The adapter calls bind for each entity it inserts, filling the placeholders of the query
      // returned by createQuery.
      this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
         @Override
        protected void bind(@NonNull final SupportSQLiteStatement statement, final ChatMessage entity) {
            // Parameter positions 1 to 14 follow the column list in createQuery; adding or
            // reordering a column means changing both in step.
            statement.bindLong(1, (long)entity.getId());
            // Booleans are stored as the integers 1 or 0; every read path treats any nonzero value
            // as true.
            final int _tmp = entity.getStatus() ? 1 : 0;
            statement.bindLong(2, (long)_tmp);
            // A null text field is bound as SQL NULL rather than an empty string, so it reads back
            // as null.
            if (entity.getText() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getText());
            }

            final int _tmp_1 = entity.isFullAnswer() ? 1 : 0;
            statement.bindLong(4, (long)_tmp_1);
            statement.bindLong(5, (long)entity.getConversationId());
            statement.bindLong(6, entity.getCreatedTime());
            final int _tmp_2 = entity.isAnswer() ? 1 : 0;
            statement.bindLong(7, (long)_tmp_2);
            // The image, PDF name, PDF content and prompt columns follow the same rule: null
            // fields become SQL NULL.
            if (entity.getImageBase64() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getImageBase64());
            }

            if (entity.getPdfName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getPdfName());
            }

            if (entity.getPdfContent() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getPdfContent());
            }

            if (entity.getPrompt() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getPrompt());
            }

            final int _tmp_3 = entity.isReported() ? 1 : 0;
            statement.bindLong(12, (long)_tmp_3);
            // questionId is a boxed Integer, so a message with no question is stored as NULL and
            // reads back as null, which stays distinct from 0.
            if (entity.getQuestionId() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, (long)entity.getQuestionId());
            }

            // The generating flag is written from the entity as is; only updateMessage forces it
            // back to 0.
            final int _tmp_4 = entity.isGenerating() ? 1 : 0;
            statement.bindLong(14, (long)_tmp_4);
         }

         @Override
        protected String createQuery() {
            // nullif(?, 0) sends an id of 0 as NULL, leaving the database to fill the key in. With
            // OR REPLACE, a nonzero id that clashes with an existing key replaces that row instead
            // of failing. For example, a new message built with id 0 is added as a new row, while
            // inserting a message with id 42 again overwrites the stored message 42.
            return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`status`,`text`,`isFullAnswer`,`conversationId`,`createdTime`,`isAnswer`,`imageBase64`,`pdfName`,`pdfContent`,`prompt`,`reported`,`questionId`,`generating`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
      };
      this.__preparedStmtOfDeleteByConversation = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
        public String createQuery() {
            // Removes every message of one conversation; a conversation with no messages is left
            // as it is, without error.
            return "DELETE FROM ChatMessage WHERE conversationId = ?";
        }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
        public String createQuery() {
            // There is no WHERE clause, so one statement clears the whole table.
            return "DELETE FROM ChatMessage";
        }
      };
      this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
        public String createQuery() {
            // Besides the three bound values, this always resets generating to 0, so writing a
            // message's final text also marks it as no longer generating.
            return "UPDATE ChatMessage SET text = ?, generating = 0, prompt =?, isFullAnswer = ? WHERE id = ?";
        }
      };
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
        public String createQuery() {
            // An id with no matching row deletes nothing and raises no error.
            return "DELETE FROM ChatMessage WHERE id = ?";
        }
      };
   }

   @Override
   public Object insert(final ChatMessage message, @NonNull final Continuation<? super Long> $completion) {
      // Passing true makes CoroutinesRoom run the callable in its transaction context; the row id
      // reaches the suspended caller through $completion.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
         @NonNull
         @Override
         public Long call() throws Exception {
            // The explicit transaction makes the insert commit whole or not at all.
            __db.beginTransaction();

            long _result;
            try {
               // Returns the rowid that SQLite reports for the written row; after a replace, it is
               // the id of the newly written row.
               _result = __insertionAdapterOfChatMessage.insertAndReturnId(message);
               // If the insert throws, this line is skipped and endTransaction in the finally
               // block rolls the write back; the exception then reaches the awaiting coroutine.
               __db.setTransactionSuccessful();
            } finally {
               __db.endTransaction();
            }

            return _result;
         }
      }, $completion);
   }

   @Override
   public Flow<List<ChatMessage>> getMessagesInOrder(final int conversationId, final int limit) {
      // Ascending order with LIMIT yields the oldest messages, not the latest: with rows at
      // createdTime 10, 20 and 30 and a limit of 2, the Flow emits the rows at 10 and 20.
      final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime ASC LIMIT ?";
      // The statement is bound once here and reused on every re-run of the Flow, so the
      // conversation and limit stay fixed for the Flow's lifetime.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)conversationId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, (long)limit);
      // Watching the ChatMessage table makes the Flow re-run call() and emit a fresh list after
      // any write to that table, including writes that touch other conversations; false means the
      // read is not wrapped in a transaction.
      return CoroutinesRoom.createFlow(this.__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
         @NonNull
         @Override
         public List<ChatMessage> call() throws Exception {
            // The cursor is closed in the finally block below, even if a column lookup or a row
            // read throws.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

            List messages;
            try {
               // Each lookup throws if the column is absent from the result, so a schema mismatch
               // fails before any row is read.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
               final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
               final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
               final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
               final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
               final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
               final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
               final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
               final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
               final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
               final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
               // The list is sized to the row count, which is at most limit; an empty conversation
               // yields an empty list, never null.
               final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  // Each row is read by the indexes found above, so the mapping does not depend on
                  // the column order of SELECT *.
                  final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  final boolean _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                  String _tmpText;
                  if (_cursor.isNull(_cursorIndexOfText)) {
                     _tmpText = null;
                  } else {
                     _tmpText = _cursor.getString(_cursorIndexOfText);
                  }

                  final boolean _tmpIsFullAnswer = _cursor.getInt(_cursorIndexOfIsFullAnswer) != 0;
                  final int _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
                  final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                  final boolean _tmpIsAnswer = _cursor.getInt(_cursorIndexOfIsAnswer) != 0;
                  String _tmpImageBase64;
                  if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                     _tmpImageBase64 = null;
                  } else {
                     _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                  }

                  String _tmpPdfName;
                  if (_cursor.isNull(_cursorIndexOfPdfName)) {
                     _tmpPdfName = null;
                  } else {
                     _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
                  }

                  String _tmpPdfContent;
                  if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                     _tmpPdfContent = null;
                  } else {
                     _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
                  }

                  String _tmpPrompt;
                  if (_cursor.isNull(_cursorIndexOfPrompt)) {
                     _tmpPrompt = null;
                  } else {
                     _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
                  }

                  final boolean _tmpReported = _cursor.getInt(_cursorIndexOfReported) != 0;
                  // The NULL check comes first because getInt would turn NULL into 0, losing the
                  // difference between no question and question 0.
                  Integer _tmpQuestionId;
                  if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                     _tmpQuestionId = null;
                  } else {
                     _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
                  }

                  final boolean _tmpGenerating = _cursor.getInt(_cursorIndexOfGenerating) != 0;
                  // Constructor arguments follow the fourteen-column order used by the insert
                  // binder; a new column must be added in both places.
                  _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating));
               }

               messages = _result;
            } finally {
               _cursor.close();
            }

            return messages;
         }

        // The shared query is released only when the garbage collector finalizes this callable,
        // because every re-run of the Flow needs it still bound.
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public Flow<List<ChatMessage>> getLatestMessages(final int conversationId, final int limit) {
      // Descending order returns the newest limit messages, newest first: with rows at createdTime
      // 10, 20 and 30 and a limit of 2, each emission lists the row at 30 and then the row at 20.
      final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC LIMIT ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)conversationId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, (long)limit);
      // Like getMessagesInOrder, any write to ChatMessage triggers a new query and a new emission.
      return CoroutinesRoom.createFlow(this.__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
         @NonNull
         @Override
         public List<ChatMessage> call() throws Exception {
            // The cursor is opened afresh on each emission and closed in the finally block below.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

            List messages;
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
               final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
               final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
               final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
               final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
               final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
               final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
               final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
               final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
               final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
               final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
               // A conversation with no messages emits an empty list.
               final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  final boolean _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                  String _tmpText;
                  if (_cursor.isNull(_cursorIndexOfText)) {
                     _tmpText = null;
                  } else {
                     _tmpText = _cursor.getString(_cursorIndexOfText);
                  }

                  final boolean _tmpIsFullAnswer = _cursor.getInt(_cursorIndexOfIsFullAnswer) != 0;
                  final int _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
                  final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                  final boolean _tmpIsAnswer = _cursor.getInt(_cursorIndexOfIsAnswer) != 0;
                  String _tmpImageBase64;
                  if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                     _tmpImageBase64 = null;
                  } else {
                     _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                  }

                  String _tmpPdfName;
                  if (_cursor.isNull(_cursorIndexOfPdfName)) {
                     _tmpPdfName = null;
                  } else {
                     _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
                  }

                  String _tmpPdfContent;
                  if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                     _tmpPdfContent = null;
                  } else {
                     _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
                  }

                  String _tmpPrompt;
                  if (_cursor.isNull(_cursorIndexOfPrompt)) {
                     _tmpPrompt = null;
                  } else {
                     _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
                  }

                  final boolean _tmpReported = _cursor.getInt(_cursorIndexOfReported) != 0;
                  Integer _tmpQuestionId;
                  if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                     _tmpQuestionId = null;
                  } else {
                     _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
                  }

                  final boolean _tmpGenerating = _cursor.getInt(_cursorIndexOfGenerating) != 0;
                  // The row mapping matches getMessagesInOrder exactly, so a change to one column
                  // must be made in every reader of this class.
                  _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating));
               }

               messages = _result;
            } finally {
               _cursor.close();
            }

            return messages;
         }

        // The statement is released when this callable is finalized, not after each query, for the
        // same reason as in getMessagesInOrder.
        protected void finalize() {
            _statement.release();
        }
      });
   }

   @Override
   public PagingSource<Integer, ChatMessage> getMessagesPaged(final int conversationId) {
      // There is no LIMIT here; page sizes are left to the paging source, which receives this
      // newest-first statement.
      final String _sql = "SELECT * FROM ChatMessage WHERE conversationId = ? ORDER BY createdTime DESC";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)conversationId);
      // The paging source is given the bound statement, the database and the table name;
      // convertRows is the only part supplied here.
      return new OffsetPagingSource<ChatMessage>(_statement, this.__db, "ChatMessage") {
         @Override
        protected List<ChatMessage> convertRows(@NonNull final Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isFullAnswer");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "createdTime");
            final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(cursor, "isAnswer");
            final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(cursor, "imageBase64");
            final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(cursor, "pdfName");
            final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(cursor, "pdfContent");
            final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
            final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(cursor, "reported");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(cursor, "questionId");
            final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(cursor, "generating");
            // An empty page yields an empty list.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());

            while(cursor.moveToNext()) {
               final int _tmpId = cursor.getInt(_cursorIndexOfId);
               final boolean _tmpStatus = cursor.getInt(_cursorIndexOfStatus) != 0;
               String _tmpText;
               if (cursor.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
               } else {
                  _tmpText = cursor.getString(_cursorIndexOfText);
               }

               final boolean _tmpIsFullAnswer = cursor.getInt(_cursorIndexOfIsFullAnswer) != 0;
               final int _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
               final long _tmpCreatedTime = cursor.getLong(_cursorIndexOfCreatedTime);
               final boolean _tmpIsAnswer = cursor.getInt(_cursorIndexOfIsAnswer) != 0;
               String _tmpImageBase64;
               if (cursor.isNull(_cursorIndexOfImageBase64)) {
                  _tmpImageBase64 = null;
               } else {
                  _tmpImageBase64 = cursor.getString(_cursorIndexOfImageBase64);
               }

               String _tmpPdfName;
               if (cursor.isNull(_cursorIndexOfPdfName)) {
                  _tmpPdfName = null;
               } else {
                  _tmpPdfName = cursor.getString(_cursorIndexOfPdfName);
               }

               String _tmpPdfContent;
               if (cursor.isNull(_cursorIndexOfPdfContent)) {
                  _tmpPdfContent = null;
               } else {
                  _tmpPdfContent = cursor.getString(_cursorIndexOfPdfContent);
               }

               String _tmpPrompt;
               if (cursor.isNull(_cursorIndexOfPrompt)) {
                  _tmpPrompt = null;
               } else {
                  _tmpPrompt = cursor.getString(_cursorIndexOfPrompt);
               }

               final boolean _tmpReported = cursor.getInt(_cursorIndexOfReported) != 0;
               Integer _tmpQuestionId;
               if (cursor.isNull(_cursorIndexOfQuestionId)) {
                  _tmpQuestionId = null;
               } else {
                  _tmpQuestionId = cursor.getInt(_cursorIndexOfQuestionId);
               }

               final boolean _tmpGenerating = cursor.getInt(_cursorIndexOfGenerating) != 0;
               _result.add(new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating));
            }

            return _result;
         }
      };
   }

   /**
    * Changes one row by id and clears its generating flag; if no row has messageId, nothing
    * changes and the call still completes with Unit.
    */
   @Override
   public Object updateMessage(final int messageId, final String newText, final String prompt,
           final boolean isFullAnswer, @NonNull final Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @NonNull
         @Override
         public Unit call() throws Exception {
            // The statement is acquired before the try, and the outer finally releases it so later
            // calls can reuse it, even when execution fails.
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
            int _argIndex = 1;
            // A null text or prompt is written as SQL NULL, overwriting any stored value rather
            // than keeping it.
            if (newText == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, newText);
            }

            _argIndex = 2;
            if (prompt == null) {
               _stmt.bindNull(_argIndex);
            } else {
               _stmt.bindString(_argIndex, prompt);
            }

            _argIndex = 3;
            // isFullAnswer is stored as 1 or 0 to match the nonzero test on the read side.
            final int _tmp = isFullAnswer ? 1 : 0;
            _stmt.bindLong(_argIndex, (long)_tmp);
            _argIndex = 4;
            // Position 4 is the WHERE id; it stays last to match the order of the placeholders in
            // the SQL.
            _stmt.bindLong(_argIndex, (long)messageId);

            try {
               // Binding happens before the transaction starts; only the execution runs inside it,
               // so a failure there skips setTransactionSuccessful and is rolled back.
               __db.beginTransaction();

               Unit unit;
               try {
                  // The affected-row count is discarded; the method result is Unit whether or not
                  // a row matched.
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  unit = Unit.INSTANCE;
               } finally {
                  __db.endTransaction();
               }

               return unit;
            } finally {
               __preparedStmtOfUpdateMessage.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Object deleteByConversation(final int conversationId,
           @NonNull final Continuation<? super Unit> $completion) {
      // Deletes all messages with the given conversationId in one statement and one transaction,
      // so either all of them go or none do.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @NonNull
         @Override
         public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversation.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long)conversationId);

            try {
               __db.beginTransaction();

               Unit unit;
               try {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  unit = Unit.INSTANCE;
               } finally {
                  __db.endTransaction();
               }

               return unit;
            } finally {
               // Releasing in finally returns the statement for reuse even when the delete throws.
               __preparedStmtOfDeleteByConversation.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Object deleteById(final int messageId, @NonNull final Continuation<? super Unit> $completion) {
      // Follows the same acquire, bind, transaction, release sequence as deleteByConversation,
      // keyed on the message id instead.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @NonNull
         @Override
         public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long)messageId);

            try {
               __db.beginTransaction();

               Unit unit;
               try {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  unit = Unit.INSTANCE;
               } finally {
                  __db.endTransaction();
               }

               return unit;
            } finally {
               __preparedStmtOfDeleteById.release(_stmt);
            }
         }
      }, $completion);
   }

   @Override
   public Object getMessageById(final int messageId,
           @NonNull final Continuation<? super ChatMessage> $completion) {
      // The lowercase chatmessage names the same table as ChatMessage, since SQLite matches table
      // names without regard to case.
      final String _sql = "SELECT * FROM chatmessage WHERE id = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, (long)messageId);
      // The cancellation signal lets the query be aborted if the awaiting coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // false marks this as a plain read outside a transaction; unlike the Flow queries, it runs
      // only once.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<ChatMessage>() {
         @Override
         public ChatMessage call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);

            ChatMessage message;
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               final int _cursorIndexOfIsFullAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullAnswer");
               final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
               final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
               final int _cursorIndexOfIsAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswer");
               final int _cursorIndexOfImageBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBase64");
               final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
               final int _cursorIndexOfPdfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfContent");
               final int _cursorIndexOfPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "prompt");
               final int _cursorIndexOfReported = CursorUtil.getColumnIndexOrThrow(_cursor, "reported");
               final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
               final int _cursorIndexOfGenerating = CursorUtil.getColumnIndexOrThrow(_cursor, "generating");
               final ChatMessage _result;
               // Only the first row is read; when no row matches, the result is null, so callers
               // must handle a message that is not there.
               if (_cursor.moveToFirst()) {
                  final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                  final boolean _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                  String _tmpText;
                  if (_cursor.isNull(_cursorIndexOfText)) {
                     _tmpText = null;
                  } else {
                     _tmpText = _cursor.getString(_cursorIndexOfText);
                  }

                  final boolean _tmpIsFullAnswer = _cursor.getInt(_cursorIndexOfIsFullAnswer) != 0;
                  final int _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
                  final long _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                  final boolean _tmpIsAnswer = _cursor.getInt(_cursorIndexOfIsAnswer) != 0;
                  String _tmpImageBase64;
                  if (_cursor.isNull(_cursorIndexOfImageBase64)) {
                     _tmpImageBase64 = null;
                  } else {
                     _tmpImageBase64 = _cursor.getString(_cursorIndexOfImageBase64);
                  }

                  String _tmpPdfName;
                  if (_cursor.isNull(_cursorIndexOfPdfName)) {
                     _tmpPdfName = null;
                  } else {
                     _tmpPdfName = _cursor.getString(_cursorIndexOfPdfName);
                  }

                  String _tmpPdfContent;
                  if (_cursor.isNull(_cursorIndexOfPdfContent)) {
                     _tmpPdfContent = null;
                  } else {
                     _tmpPdfContent = _cursor.getString(_cursorIndexOfPdfContent);
                  }

                  String _tmpPrompt;
                  if (_cursor.isNull(_cursorIndexOfPrompt)) {
                     _tmpPrompt = null;
                  } else {
                     _tmpPrompt = _cursor.getString(_cursorIndexOfPrompt);
                  }

                  final boolean _tmpReported = _cursor.getInt(_cursorIndexOfReported) != 0;
                  Integer _tmpQuestionId;
                  if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                     _tmpQuestionId = null;
                  } else {
                     _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
                  }

                  final boolean _tmpGenerating = _cursor.getInt(_cursorIndexOfGenerating) != 0;
                  _result = new ChatMessage(_tmpId, _tmpStatus, _tmpText, _tmpIsFullAnswer, _tmpConversationId, _tmpCreatedTime, _tmpIsAnswer, _tmpImageBase64, _tmpPdfName, _tmpPdfContent, _tmpPrompt, _tmpReported, _tmpQuestionId, _tmpGenerating);
               } else {
                  _result = null;
               }

               message = _result;
            } finally {
               _cursor.close();
               // Unlike the Flow queries, this one-shot statement is released right after use,
               // together with the cursor.
               _statement.release();
            }

            return message;
         }
      }, $completion);
   }

   @Override
   public Object deleteAll(@NonNull final Continuation<? super Unit> $completion) {
      // Empties the table inside a transaction; any Flow watching ChatMessage then re-queries and
      // emits an empty list.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @NonNull
         @Override
         public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

            try {
               __db.beginTransaction();

               Unit unit;
               try {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  unit = Unit.INSTANCE;
               } finally {
                  __db.endTransaction();
               }

               return unit;
            } finally {
               __preparedStmtOfDeleteAll.release(_stmt);
            }
         }
      }, $completion);
   }

   /**
    * Returns the shared immutable empty list from Collections, so any attempt to add to it throws
    * UnsupportedOperationException.
    */
   @NonNull
   public static List<Class<?>> emptyList() {
      return Collections.emptyList();
   }
}
