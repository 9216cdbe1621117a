/*
 * Caches icons in SQLite through Room: cache_config rows describe pages by category_id, type and
 * page number, and cached_icon rows point at a config through config_id. Writes (config upsert,
 * list upsert of icons, last-page marking and config deletion) each run inside a transaction
 * started within the Callable passed to CoroutinesRoom.execute. Reads acquire a pooled
 * RoomSQLiteQuery, map rows by column name to CacheConfig or LocalIcon, then close the cursor and
 * release the query. The type column stores enum names as text, so typeToString and stringToType
 * must accept the same four names for writes and reads to agree.
 */
package app.cache.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.local.CacheConfig;
import app.local.LocalIcon;
import app.local.RefreshInterval;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method hands a Callable to CoroutinesRoom.execute together with the caller's
 * Continuation. Writes pass true, and reads pass false with a CancellationSignal so that a
 * cancelled coroutine can stop the query.
 */
public final class IconCacheDaoImpl implements IconCacheDao {
    /**
     * The database that all adapters, shared statements and transactions in this class use.
     */
    private final RoomDatabase database;
    /**
     * Insert-then-update pair for cache_config; a conflicting id sends the row to the update half.
     */
    private final EntityUpsertionAdapter<CacheConfig> configInsertAdapter;
    /**
     * Insert-then-update pair for cached_icon, used for whole lists in insertIcons.
     */
    private final EntityUpsertionAdapter<LocalIcon> iconInsertAdapter;
    /**
     * Deletes every cached_icon row whose config_id equals the bound value.
     */
    private final SharedSQLiteStatement deleteIconsQuery;
    /**
     * Deletes every config row of one category id and type text; bound in deleteConfigPages.
     */
    private final SharedSQLiteStatement deleteConfigQuery;
    /**
     * Sets the last-page flag to 1 on one config id; bound in markLastPage.
     */
    private final SharedSQLiteStatement markLastPageQuery;

    /**
     * Only attaches SQL text to __db through createQuery overrides; Room compiles each statement
     * when it is first acquired.
     */
    public IconCacheDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.markLastPageQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE cache_config SET is_last_page = 1 WHERE id = ?";
            }
        };
        this.deleteConfigQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cache_config WHERE category_id = ? AND type = ?";
            }
        };
        this.deleteIconsQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cached_icon WHERE config_id = ?";
            }
        };
        this.configInsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<CacheConfig>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a config not yet saved can
                // get a key from the database, while a nonzero id is kept as given.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getPage());
                statement.bindLong(3, (long) entity.getCategoryId());
                // The type goes in as enum name text; typeToString throws for a value it has no
                // case for.
                statement.bindString(4, IconCacheDaoImpl.this.typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                // The boolean is stored as 1 or 0.
                statement.bindLong(6, entity.isLastPage() ? 1 : 0);
            }
        }, new EntityDeletionOrUpdateAdapter<CacheConfig>(__db) {
            @Override
            protected String createQuery() {
                // Setting id to the same value it is matched on leaves the key unchanged;
                // parameter 7 supplies the match.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getPage());
                statement.bindLong(3, (long) entity.getCategoryId());
                statement.bindString(4, IconCacheDaoImpl.this.typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1 : 0);
                statement.bindLong(7, (long) entity.getId());
            }
        });
        this.iconInsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<LocalIcon>(__db) {
            @Override
            protected String createQuery() {
                // Ten columns: serverId keeps its camel-case name while the rest use underscores,
                // and getIconsByServerId must look it up by that exact name.
                return "INSERT INTO `cached_icon` (`id`,`serverId`,`name`,`weight`,`is_new`,`thumb`,`discount`,`credit`,`config`,`config_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LocalIcon entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getServerId());
                // The three nullable text fields (name, thumb, config) bind SQL NULL instead of
                // passing null to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, (long) entity.getWeight());
                // is_new is written as 1 or 0 and read back with != 0.
                statement.bindLong(5, entity.isNew() ? 1 : 0);
                if (entity.getThumb() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getThumb());
                }
                statement.bindLong(7, (long) entity.getDiscount());
                statement.bindLong(8, (long) entity.getCredit());
                if (entity.getConfig() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getConfig());
                }
                // config_id is the last parameter, matching its place at the end of the column
                // list.
                statement.bindLong(10, (long) entity.getConfigId());
            }
        }, new EntityDeletionOrUpdateAdapter<LocalIcon>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE `cached_icon` SET `id` = ?,`serverId` = ?,`name` = ?,`weight` = ?,`is_new` = ?,`thumb` = ?,`discount` = ?,`credit` = ?,`config` = ?,`config_id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LocalIcon entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getServerId());
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, (long) entity.getWeight());
                statement.bindLong(5, entity.isNew() ? 1 : 0);
                if (entity.getThumb() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getThumb());
                }
                statement.bindLong(7, (long) entity.getDiscount());
                statement.bindLong(8, (long) entity.getCredit());
                if (entity.getConfig() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getConfig());
                }
                statement.bindLong(10, (long) entity.getConfigId());
                // Parameter 11 is the WHERE id, the same key as parameter 1.
                statement.bindLong(11, (long) entity.getId());
            }
        });
    }

    /**
     * Upserts one CacheConfig in a transaction and returns the adapter's long. If the adapter
     * throws, the commit flag is never set, so the finally block rolls the change back.
     */
    @Override
    public Object upsertConfig(final CacheConfig value, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            public Long call() throws Exception {
                IconCacheDaoImpl.this.database.beginTransaction();
                try {
                    // For an inserted row this is its new row id, the value icon rows store in
                    // config_id.
                    long generatedKey = IconCacheDaoImpl.this.configInsertAdapter.upsertAndReturnId(value);
                    IconCacheDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(generatedKey);
                } finally {
                    IconCacheDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Upserts the whole list in one transaction. If any icon fails, setTransactionSuccessful is
     * skipped and none of the list is kept. An empty list commits without writing. Icons with id 0
     * are inserted as new rows, and conflicting ids overwrite their rows.
     */
    @Override
    public Object insertIcons(final List<LocalIcon> iconList, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                IconCacheDaoImpl.this.database.beginTransaction();
                try {
                    IconCacheDaoImpl.this.iconInsertAdapter.upsert(iconList);
                    IconCacheDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    IconCacheDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the config whose id matches, or null when the cursor has no first row.
     */
    @Override
    public Object getConfigById(final int id, Continuation<? super CacheConfig> $completion) {
        // The query is pooled, and the finally block below gives it back after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE id = ?", 1);
        _statement.bindLong(1, (long) id);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CacheConfig>() {
            public CacheConfig call() throws Exception {
                CacheConfig _result = null;
                Cursor _cursor = DBUtil.query(IconCacheDaoImpl.this.database, _statement, false, null);
                try {
                    // Indexes are resolved by column name, so the column order of SELECT * does
                    // not affect the mapping.
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        // A type text outside the four names known to stringToType makes this read
                        // throw IllegalArgumentException.
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), IconCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every icon row whose serverId equals the argument, not just the first, so one
     * serverId stored in several rows comes back several times. No match gives an empty list.
     */
    @Override
    public Object getIconsByServerId(final int serverId, Continuation<? super List<LocalIcon>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cached_icon WHERE serverId = ?", 1);
        _statement.bindLong(1, (long) serverId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<LocalIcon>>() {
            public List<LocalIcon> call() throws Exception {
                Cursor _cursor = DBUtil.query(IconCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "serverId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "is_new");
                    int _cursorIndexOfThumb = CursorUtil.getColumnIndex(_cursor, "thumb");
                    int _cursorIndexOfDiscount = CursorUtil.getColumnIndex(_cursor, "discount");
                    int _cursorIndexOfCredit = CursorUtil.getColumnIndex(_cursor, "credit");
                    int _cursorIndexOfConfig = CursorUtil.getColumnIndex(_cursor, "config");
                    int _cursorIndexOfConfigId = CursorUtil.getColumnIndex(_cursor, "config_id");
                    // Presized to the cursor's row count so that appending rows does not grow the
                    // list.
                    List<LocalIcon> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Constructor arguments follow the insert's column order. is_new is read
                        // as != 0, and name, thumb and config become null when the column holds
                        // NULL.
                        _result.add(new LocalIcon(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfServerId), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfWeight), _cursor.getInt(_cursorIndexOfIsNew) != 0, _cursor.isNull(_cursorIndexOfThumb) ? null : _cursor.getString(_cursorIndexOfThumb), _cursor.getInt(_cursorIndexOfDiscount), _cursor.getInt(_cursorIndexOfCredit), _cursor.isNull(_cursorIndexOfConfig) ? null : _cursor.getString(_cursorIndexOfConfig), _cursor.getInt(_cursorIndexOfConfigId)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Lists every config of one category and type in the order SQLite returns them, and gives an
     * empty list when none match.
     */
    @Override
    public Object getConfigPage(final int categoryId, final RefreshInterval type, Continuation<? super List<CacheConfig>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND type = ?", 2);
        _statement.bindLong(1, (long) categoryId);
        // Bound as the same text that typeToString writes on insert, otherwise no row would match.
        _statement.bindString(2, typeToString(type));
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<CacheConfig>>() {
            public List<CacheConfig> call() throws Exception {
                Cursor _cursor = DBUtil.query(IconCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    List<CacheConfig> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), IconCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the config with the largest page for the category and type. For example, stored
     * pages 2 and 5 sort as 5, 2, and LIMIT 1 keeps page 5. With no rows the result is null.
     */
    @Override
    public Object getLastConfigPage(final int categoryId, final RefreshInterval type, Continuation<? super CacheConfig> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1", 2);
        _statement.bindLong(1, (long) categoryId);
        _statement.bindString(2, typeToString(type));
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CacheConfig>() {
            public CacheConfig call() throws Exception {
                CacheConfig _result = null;
                Cursor _cursor = DBUtil.query(IconCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), IconCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateConfigPage(final int category, final int page, final RefreshInterval type, Continuation<? super CacheConfig> $completion) {
        // Looks up the config row of one category, page and type; null when there is none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?", 3);
        _statement.bindLong(1, (long) category);
        _statement.bindLong(2, (long) page);
        _statement.bindString(3, typeToString(type));
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs with false, so this read opens no transaction and changes no row. Only the first
        // matching row is mapped even if more exist.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CacheConfig>() {
            public CacheConfig call() throws Exception {
                CacheConfig _result = null;
                Cursor _cursor = DBUtil.query(IconCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), IconCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Flags one config id as the last page inside a transaction; an id with no row leaves the
     * table unchanged and still returns Unit.
     */
    @Override
    public Object markLastPage(final int id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Borrowed from the shared statement and returned in the outer finally block,
                // whether execute succeeds or throws.
                SupportSQLiteStatement _stmtRelease = IconCacheDaoImpl.this.markLastPageQuery.acquire();
                _stmtRelease.bindLong(1, (long) id);
                Unit result;
                try {
                    IconCacheDaoImpl.this.database.beginTransaction();
                    try {
                        _stmtRelease.execute();
                        IconCacheDaoImpl.this.database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        IconCacheDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    IconCacheDaoImpl.this.markLastPageQuery.release(_stmtRelease);
                }
                return result;
            }
        }, $completion);
    }

    /**
     * Deletes every cache_config row that matches both the category id and the type text, inside
     * one transaction; rows with the same category and another type stay.
     */
    @Override
    public Object deleteConfigPages(final int categoryId, final RefreshInterval type, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmtRelease = IconCacheDaoImpl.this.deleteConfigQuery.acquire();
                _stmtRelease.bindLong(1, (long) categoryId);
                _stmtRelease.bindString(2, IconCacheDaoImpl.this.typeToString(type));
                try {
                    IconCacheDaoImpl.this.database.beginTransaction();
                    try {
                        _stmtRelease.execute();
                        IconCacheDaoImpl.this.database.setTransactionSuccessful();
                        // On success the statement is returned here, ahead of the finally block
                        // that ends the transaction.
                        IconCacheDaoImpl.this.deleteConfigQuery.release(_stmtRelease);
                        return Unit.INSTANCE;
                    } finally {
                        IconCacheDaoImpl.this.database.endTransaction();
                    }
                } catch (Throwable th) {
                    // If beginTransaction or execute throws, the statement is returned here and
                    // the Throwable is rethrown unchanged.
                    IconCacheDaoImpl.this.deleteConfigQuery.release(_stmtRelease);
                    throw th;
                }
            }
        }, $completion);
    }

    /**
     * Converts each of the four enum values with a case into its name, the text kept in the type
     * column. A null argument throws NullPointerException from the switch, and a value without a
     * case throws IllegalArgumentException.
     */
    private String typeToString(RefreshInterval type) {
        switch (type) {
            case THEME:
                return "THEME";
            case WALLPAPER:
                return "WALLPAPER";
            case ICON:
                return "ICON";
            case CATEGORY:
                return "CATEGORY";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Reverses typeToString with an exact, case-sensitive match. A null string throws
     * NullPointerException, and any text other than the four names throws
     * IllegalArgumentException.
     */
    private RefreshInterval stringToType(String value) {
        switch (value) {
            case "WALLPAPER":
                return RefreshInterval.WALLPAPER;
            case "ICON":
                return RefreshInterval.ICON;
            case "THEME":
                return RefreshInterval.THEME;
            case "CATEGORY":
                return RefreshInterval.CATEGORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, untyped; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyIconList() {
        return Collections.emptyList();
    }
}
