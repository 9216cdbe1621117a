/*
 * Implements the theme cache DAO on Room. Page records live in cache_config and the themes of each
 * page live in cached_theme, linked by config_id. Every suspend method except updateThemeCache
 * passes a Callable to CoroutinesRoom.execute, which runs it off the caller's thread and delivers
 * the result through the given Continuation. Writes pass true, so Room runs them on its
 * transaction executor, and each write also opens its own transaction; reads pass false together
 * with a cancellation signal. RefreshInterval values are stored as their constant names through
 * typeToString and read back through stringToType, and updateThemeCache runs the interface's
 * default body inside one withTransaction.
 */
package app.cache.dao;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.local.CacheConfig;
import app.local.LocalTheme;
import app.local.RefreshInterval;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CacheDaoImpl implements ThemeCacheDao {
    /**
     * Every statement, adapter and query runs against this database, and each write uses it to
     * begin, mark successful and end its transaction.
     */
    private final RoomDatabase database;
    /**
     * Room's upsertion adapter tries the insert adapter first. On a unique-constraint conflict it
     * runs the update adapter with the same CacheConfig instead.
     */
    private final EntityUpsertionAdapter<CacheConfig> configUpsertAdapter;
    /**
     * Same insert-then-update pairing as the config adapter, applied to cached_theme rows.
     */
    private final EntityUpsertionAdapter<LocalTheme> themeUpsertAdapter;
    /**
     * A SharedSQLiteStatement is compiled on first use and reused while it is not borrowed. Every
     * acquire must be matched by a release, which the callers do in finally blocks.
     */
    private final SharedSQLiteStatement markLastPageStatement;
    private final SharedSQLiteStatement deleteByCategoryStatement;
    private final SharedSQLiteStatement deleteThemesStatement;

    public CacheDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Used by markLastPage to flag one cache_config row, chosen by its id, as the last page.
        this.markLastPageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE cache_config SET is_last_page = 1 WHERE id = ?";
            }
        };

        // Used by deleteConfigPages. It removes every page record of one category and type, and
        // this statement touches only cache_config.
        this.deleteByCategoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM cache_config WHERE category_id = ? AND type = ?";
            }
        };

        // Used by refreshThemeCache. It removes all cached_theme rows that carry one config_id
        // value.
        this.deleteThemesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM cached_theme WHERE config_id = ?";
            }
        };

        // The insert half writes a new row. The update half rewrites an existing row matched by
        // id, and both bind fields in the same order.
        this.configUpsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<CacheConfig>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL. If id is the integer primary key,
                // a new CacheConfig with id 0 then gets its key from SQLite, while any other id is
                // stored exactly as given.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final CacheConfig entity) {
                bindConfig(statement, entity);
            }

            // Positions follow the column list: id is 1, page 2, category_id 3, type 4,
            // last_updated 5 and is_last_page 6, with the flag stored as 1 or 0.
            protected void bindConfig(final SupportSQLiteStatement statement, final CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                // The type is stored as text, so RefreshInterval.ICON binds "ICON". A null type
                // makes the switch in typeToString throw NullPointerException.
                statement.bindString(4, typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
            }
        }, new EntityDeletionOrUpdateAdapter<CacheConfig>(database) {
            @Override
            protected String createQuery() {
                // The UPDATE rewrites every column, id included, and finds the row through the id
                // in the WHERE clause.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final CacheConfig entity) {
                bindConfig(statement, entity);
            }

            protected void bindConfig(final SupportSQLiteStatement statement, final CacheConfig entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getPage());
                statement.bindLong(3, entity.getCategoryId());
                statement.bindString(4, typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
                // Position 7 is the WHERE id, so the id is bound twice. Both values come from the
                // same entity, so the row keeps its id.
                statement.bindLong(7, entity.getId());
            }
        });

        this.themeUpsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<LocalTheme>(database) {
            @Override
            protected String createQuery() {
                // The same nullif rule applies here, so a LocalTheme with id 0 is inserted with a
                // NULL id.
                return "INSERT INTO `cached_theme` (`id`,`server_id`,`config_id`,`preview`,`weight`,`name`,`is_new`,`credit`,`discount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final LocalTheme entity) {
                bindTheme(statement, entity);
            }

            // Positions match the nine columns listed. preview and name may be null and are bound
            // with bindNull, because bindString does not take null.
            protected void bindTheme(final SupportSQLiteStatement statement, final LocalTheme entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getServerId());
                statement.bindLong(3, entity.getConfigId());
                if (entity.getPreview() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPreview());
                }

                statement.bindLong(5, entity.getWeight());
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getName());
                }

                // is_new is stored as 1 or 0, and the read methods turn it back into a boolean
                // with != 0.
                statement.bindLong(7, entity.isNew() ? 1L : 0L);
                statement.bindLong(8, entity.getCredit());
                statement.bindLong(9, entity.getDiscount());
            }
        }, new EntityDeletionOrUpdateAdapter<LocalTheme>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE `cached_theme` SET `id` = ?,`server_id` = ?,`config_id` = ?,`preview` = ?,`weight` = ?,`name` = ?,`is_new` = ?,`credit` = ?,`discount` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final LocalTheme entity) {
                bindTheme(statement, entity);
            }

            protected void bindTheme(final SupportSQLiteStatement statement, final LocalTheme entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getServerId());
                statement.bindLong(3, entity.getConfigId());
                if (entity.getPreview() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPreview());
                }

                statement.bindLong(5, entity.getWeight());
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getName());
                }

                statement.bindLong(7, entity.isNew() ? 1L : 0L);
                statement.bindLong(8, entity.getCredit());
                statement.bindLong(9, entity.getDiscount());
                // Position 10 is the WHERE id. It follows the nine SET values, in the same order
                // as the insert binder.
                statement.bindLong(10, entity.getId());
            }
        });
    }

    // No type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the interface's default updateThemeCache body with this DAO as receiver, so the DAO
     * calls it makes come back to the methods here. Its only caller is updateThemeCache, which
     * runs it inside a transaction.
     */
    private Object replacePageDefault(final int categoryId, final int page, final List<LocalTheme> themes, final boolean head, final Continuation<? super Unit> continuation) {
        return ThemeCacheDao.DefaultImpls.updateThemeCache(this, categoryId, page, themes, head, continuation);
    }

    /**
     * Maps each RefreshInterval constant to its name for the type column. A constant not listed
     * reaches the default branch and throws IllegalArgumentException, and a null argument throws
     * NullPointerException from the switch.
     */
    private String typeToString(final RefreshInterval enumValue) {
        switch (enumValue) {
            case THEME: {
                return "THEME";
            }
            case WALLPAPER: {
                return "WALLPAPER";
            }
            case ICON: {
                return "ICON";
            }
            case CATEGORY: {
                return "CATEGORY";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + enumValue);
            }
        }
    }

    /**
     * Inverse of typeToString, using an exact, case-sensitive match: "ICON" maps to ICON, but
     * "icon" throws IllegalArgumentException. A NULL type column read as null throws
     * NullPointerException, because the switch is on a String.
     */
    private RefreshInterval stringToType(final String value) {
        switch (value) {
            case "THEME": {
                return RefreshInterval.THEME;
            }
            case "WALLPAPER": {
                return RefreshInterval.WALLPAPER;
            }
            case "ICON": {
                return RefreshInterval.ICON;
            }
            case "CATEGORY": {
                return RefreshInterval.CATEGORY;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    @Override
    public Object deleteConfigPages(final int categoryId, final RefreshInterval type, final Continuation<? super Unit> continuation) {
        // true makes Room run the callable on its transaction executor, so this delete is
        // serialised with the other writes.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is borrowed before the transaction begins and given back in the
                // outer finally. It is therefore released even when the delete or the transaction
                // throws.
                final SupportSQLiteStatement acquire = CacheDaoImpl.this.deleteByCategoryStatement.acquire();
                acquire.bindLong(1, categoryId);
                acquire.bindString(2, CacheDaoImpl.this.typeToString(type));
                try {
                    // setTransactionSuccessful is reached only if executeUpdateDelete returns
                    // normally. Otherwise endTransaction rolls the delete back before the
                    // exception propagates.
                    CacheDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        CacheDaoImpl.this.database.setTransactionSuccessful();
                        final Unit result = Unit.INSTANCE;
                        return result;
                    } finally {
                        CacheDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    CacheDaoImpl.this.deleteByCategoryStatement.release(acquire);
                }
            }
        }, (Continuation<? super Unit>)continuation);
    }

    @Override
    public Object getConfigPage(final int categoryId, final RefreshInterval type, final Continuation<? super List<CacheConfig>> continuation) {
        // The 2 passed to acquire is the placeholder count. The arguments are bound now, on the
        // caller's thread, before the callable runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND type = ?", 2);
        query.bindLong(1, categoryId);
        query.bindString(2, this.typeToString(type));
        // The signal is handed to CoroutinesRoom.execute so that cancelling the coroutine can
        // cancel the read.
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<CacheConfig>>() {
            @Override
            public List<CacheConfig> call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    // Column indexes are resolved by name once, before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a
                    // column.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int pageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                    final int isLastPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_last_page");
                    // The list is sized from the row count. When no rows match, the result is an
                    // empty list, never null.
                    final ArrayList<CacheConfig> list = new ArrayList<CacheConfig>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor order is id, page, categoryId, type, lastUpdated,
                        // isLastPage. The text type goes through stringToType, and the 0 or 1 flag
                        // becomes a boolean.
                        list.add(new CacheConfig(cursor.getInt(idIndex), cursor.getInt(pageIndex), cursor.getInt(categoryIdIndex), CacheDaoImpl.this.stringToType(cursor.getString(typeIndex)), cursor.getLong(lastUpdatedIndex), cursor.getInt(isLastPageIndex) != 0));
                    }
                    return list;
                }
                finally {
                    // The cursor is closed first, then the query is returned to Room's pool. The
                    // query object must not be touched after release.
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation<? super List<CacheConfig>>)continuation);
    }

    @Override
    public Object getLastConfigPage(final int categoryId, final RefreshInterval type, final Continuation<? super CacheConfig> continuation) {
        // Highest page number wins; with no rows the result is null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1", 2);
        query.bindLong(1, categoryId);
        query.bindString(2, this.typeToString(type));
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<CacheConfig>() {
            @Override
            public CacheConfig call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Column indexes are looked up only after a row is found, and the fields are
                    // passed in the same constructor order as in getConfigPage.
                    return new CacheConfig(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")), cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "page")), cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "category_id")), CacheDaoImpl.this.stringToType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type"))), cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "last_updated")), cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_last_page")) != 0);
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getThemeLastUpdated(final int categoryId, final Continuation<? super Long> continuation) {
        // When the themes of this category were last loaded; 0 when never.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT last_updated FROM cache_config WHERE category_id = ?", 1);
        // Only category_id is filtered, so rows of every type and page in that category match.
        query.bindLong(1, categoryId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    // Column 0 is the single selected column, last_updated, and only the first row
                    // the cursor yields is read.
                    return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object markLastPage(final int id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement acquire = CacheDaoImpl.this.markLastPageStatement.acquire();
                // Binds the row id. If no row has this id, the update changes nothing and raises
                // no error.
                acquire.bindLong(1, id);
                try {
                    CacheDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        CacheDaoImpl.this.database.setTransactionSuccessful();
                        final Unit result = Unit.INSTANCE;
                        return result;
                    } finally {
                        CacheDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    CacheDaoImpl.this.markLastPageStatement.release(acquire);
                }
            }
        }, (Continuation<? super Unit>)continuation);
    }

    @Override
    public Object upsertConfig(final CacheConfig obj, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
               // The upsert runs in its own transaction, so the insert attempt and any fallback
               // update commit or roll back as one step.
               CacheDaoImpl.this.database.beginTransaction();
                try {
                    // On the insert path, this returns the row id from the insert. On a key
                    // conflict, the update adapter rewrites the existing row instead.
                    final Long result = CacheDaoImpl.this.configUpsertAdapter.upsertAndReturnId(obj);
                    CacheDaoImpl.this.database.setTransactionSuccessful();
                    return result;
                } finally {
                    CacheDaoImpl.this.database.endTransaction();
                }
            }
        }, (Continuation<? super Long>)continuation);
    }

    @Override
    public Object saveThemeEntries(final List<LocalTheme> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CacheDaoImpl.this.database.beginTransaction();
                try {
                    // Each LocalTheme in the list is inserted or updated in order, and all of them
                    // share one transaction, so a failure part way undoes the whole list. An empty
                    // list writes nothing and still commits.
                    CacheDaoImpl.this.themeUpsertAdapter.upsert(list);
                    CacheDaoImpl.this.database.setTransactionSuccessful();
                    final Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    CacheDaoImpl.this.database.endTransaction();
                }
            }
        }, (Continuation<? super Unit>)continuation);
    }

    @Override
    public Object getConfigById(final int id, final Continuation<? super CacheConfig> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE id = ?", 1);
        query.bindLong(1, id);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<CacheConfig>() {
            @Override
            public CacheConfig call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int pageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                    final int isLastPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_last_page");
                    if (cursor.moveToFirst()) {
                        return new CacheConfig(cursor.getInt(idIndex), cursor.getInt(pageIndex), cursor.getInt(categoryIdIndex), CacheDaoImpl.this.stringToType(cursor.getString(typeIndex)), cursor.getLong(lastUpdatedIndex), cursor.getInt(isLastPageIndex) != 0);
                    }
                    return null;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation<? super CacheConfig>)continuation);
    }

    @Override
    public Object deleteThemeIds(final List<Integer> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The SQL is built on every call because the number of placeholders follows the
                // list size. For example, three ids give "DELETE FROM cached_theme WHERE config_id
                // IN (?,?,?)".
                final StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM cached_theme WHERE config_id IN (");
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // The statement is compiled afresh for each call rather than borrowed from a
                // shared statement, since its text changes with the list length.
                final SupportSQLiteStatement compileStatement = CacheDaoImpl.this.database.compileStatement(builder.toString());
                // Placeholders are numbered from 1. A null element binds SQL NULL, which an IN
                // comparison never matches, so that slot removes nothing.
                int index = 1;
                for (final Integer next : list) {
                    if (next == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindLong(index, next.intValue());
                    }
                    ++index;
                }
                // The transaction starts only after all values are bound. If the delete throws,
                // nothing removed by it is kept.
                CacheDaoImpl.this.database.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    CacheDaoImpl.this.database.setTransactionSuccessful();
                    final Unit result = Unit.INSTANCE;
                    return result;
                } finally {
                    CacheDaoImpl.this.database.endTransaction();
                }
            }
        }, (Continuation<? super Unit>)continuation);
    }

    @Override
    public Object getThemeCache(final int configId, final Continuation<? super List<LocalTheme>> continuation) {
        // Returns every cached theme stored under one config_id, as an empty list when there are
        // none.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cached_theme WHERE config_id = ?", 1);
        query.bindLong(1, configId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<LocalTheme>>() {
            @Override
            public List<LocalTheme> call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    final int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "config_id");
                    final int previewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
                    final int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
                    final int creditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "credit");
                    final int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                    final ArrayList<LocalTheme> list = new ArrayList<LocalTheme>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // preview and name are checked with isNull, so NULL columns come back as
                        // null fields. is_new becomes true for any non-zero value.
                        list.add(new LocalTheme(cursor.getInt(idIndex), cursor.getInt(serverIdIndex), cursor.getInt(configIdIndex), cursor.isNull(previewIndex) ? null : cursor.getString(previewIndex), cursor.getInt(weightIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(isNewIndex) != 0, cursor.getInt(creditIndex), cursor.getInt(discountIndex)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation<? super List<LocalTheme>>)continuation);
    }

    @Override
    public Object refreshThemeCache(final int categoryId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The categoryId argument is bound to the config_id placeholder, so this removes
                // the cached_theme rows whose config_id equals that number.
                final SupportSQLiteStatement acquire = CacheDaoImpl.this.deleteThemesStatement.acquire();
                acquire.bindLong(1, categoryId);
                try {
                    CacheDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        CacheDaoImpl.this.database.setTransactionSuccessful();
                        final Unit result = Unit.INSTANCE;
                        return result;
                    } finally {
                        CacheDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    CacheDaoImpl.this.deleteThemesStatement.release(acquire);
                }
            }
        }, (Continuation<? super Unit>)continuation);
    }

    @Override
    public Object updateConfigPage(final int categoryId, final int page, final RefreshInterval refreshInterval, final Continuation<? super CacheConfig> continuation) {
        // Looks up the page record for one category, page number and type, with three placeholders
        // bound in that order. Nothing is written here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?", 3);
        query.bindLong(1, categoryId);
        query.bindLong(2, page);
        query.bindString(3, typeToString(refreshInterval));
        final CancellationSignal signal = DBUtil.createCancellationSignal();

        return CoroutinesRoom.execute(database, false, signal, new Callable<CacheConfig>() {
            @Override
            public CacheConfig call() {
               
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int pageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int lastUpdatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_updated");
                    final int isLastPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_last_page");
                    // Only the first matching row is mapped, and the result is null when no row
                    // matches.
                    if (cursor.moveToFirst()) {
                        return new CacheConfig(cursor.getInt(idIndex), cursor.getInt(pageIndex), cursor.getInt(categoryIdIndex), CacheDaoImpl.this.stringToType(cursor.getString(typeIndex)), cursor.getLong(lastUpdatedIndex), cursor.getInt(isLastPageIndex) != 0);
                    }
                    return null;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateThemeCache(final int categoryId, final int page, final List<LocalTheme> themes, final boolean head, final Continuation<? super Unit> continuation) {
        // withTransaction opens one transaction around replacePageDefault and passes it the
        // continuation bound to that transaction. Every DAO call inside therefore commits
        // together, and an exception rolls them all back.
        return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> replacePageDefault(categoryId, page, themes, head, transactionContinuation), continuation);
    }

    @Override
    public Object loadThemeCache(final int serverId, final Continuation<? super List<LocalTheme>> continuation) {
        // Filters by server_id rather than config_id, so the same server theme stored under
        // several page records yields several rows.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cached_theme WHERE server_id = ?", 1);
        query.bindLong(1, serverId);
        final CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<LocalTheme>>() {
            @Override
            public List<LocalTheme> call() {
                final Cursor cursor = DBUtil.query(CacheDaoImpl.this.database, query, false, (CancellationSignal)null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
                    final int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "config_id");
                    final int previewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
                    final int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
                    final int creditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "credit");
                    final int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount");
                    // The list is sized from the row count, and the result is an empty list when
                    // no theme has this server id.
                    final ArrayList<LocalTheme> list = new ArrayList<LocalTheme>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new LocalTheme(cursor.getInt(idIndex), cursor.getInt(serverIdIndex), cursor.getInt(configIdIndex), cursor.isNull(previewIndex) ? null : cursor.getString(previewIndex), cursor.getInt(weightIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getInt(isNewIndex) != 0, cursor.getInt(creditIndex), cursor.getInt(discountIndex)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    query.release();
                }
            }
        }, (Continuation<? super List<LocalTheme>>)continuation);
    }
}
