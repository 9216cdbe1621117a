/*
 * Reads and writes two SQLite tables through Room: cache_config, whose rows carry an id, page
 * number, category_id, text type, last_updated time and is_last_page flag, and cached_category,
 * whose rows point at one config through config_id. Each write runs inside a transaction started
 * within the Callable handed to CoroutinesRoom.execute. Each read acquires a pooled
 * RoomSQLiteQuery, maps cursor rows to CacheConfig or LocalCategory, then closes the cursor and
 * releases the query. Upserts go through EntityUpsertionAdapter pairs that try the insert half
 * first and fall back to the update half on a key conflict. The type column holds enum names as
 * text, so typeToString and stringToType must stay in step with each other and with
 * RefreshInterval.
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
import app.local.LocalCategory;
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
 * Each public method takes a Continuation and returns what CoroutinesRoom.execute returns, so
 * callers use it as a suspending call. Write methods pass true to execute, while read methods pass
 * false together with a CancellationSignal.
 */
public final class CategoryCacheDaoImpl implements CacheConfigDao {
    /**
     * The one database that every adapter and shared statement below is built on; every
     * beginTransaction and endTransaction pair in this class runs on it.
     */
    private final RoomDatabase database;
    /**
     * Upserts cache_config rows: the insertion half runs first, and if it hits a constraint
     * conflict the update half rewrites the row that has the same id.
     */
    private final EntityUpsertionAdapter<CacheConfig> configInsertAdapter;
    /**
     * Upserts cached_category rows the same way, insert first and update on conflict, keyed by id.
     */
    private final EntityUpsertionAdapter<LocalCategory> categoryInsertAdapter;
    /**
     * Removes every cached_category row whose config_id equals the bound value.
     */
    private final SharedSQLiteStatement deleteCategoriesQuery;
    /**
     * Removes every config page of one category and type; only deleteConfigPages binds and runs
     * it.
     */
    private final SharedSQLiteStatement deleteConfigQuery;
    /**
     * Sets the last-page flag on the single config row with the bound id; only markLastPage binds
     * and runs it.
     */
    private final SharedSQLiteStatement markLastPageQuery;

    /**
     * Only wires the SQL text to __db through createQuery overrides. Room compiles a statement
     * when it is first acquired, so constructing this object runs no query.
     */
    public CategoryCacheDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.markLastPageQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // An id that matches no row makes this update change nothing, without raising an
                // error.
                return "UPDATE cache_config SET is_last_page = 1 WHERE id = ?";
            }
        };
        this.deleteConfigQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders must be bound, and the second one with typeToString output,
                // because type is stored as text.
                return "DELETE FROM cache_config WHERE category_id = ? AND type = ?";
            }
        };
        this.deleteCategoriesQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM cached_category WHERE config_id = ?";
            }
        };
        // EntityUpsertionAdapter needs both halves: this insertion adapter and the update adapter
        // passed after it.
        this.configInsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<CacheConfig>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a CacheConfig built with id 0 is not
                // stored under a literal key of 0 and the database can assign its key. Any other
                // id is inserted as given and can collide with an existing row, which triggers the
                // update half.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheConfig entity) {
                // Bind indexes 1 to 6 must follow the column list of the INSERT above; index 1 is
                // the value that nullif checks.
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getPage());
                statement.bindLong(3, (long) entity.getCategoryId());
                // Stores the enum name as text. A type with no case in typeToString throws here,
                // before the insert runs.
                statement.bindString(4, CategoryCacheDaoImpl.this.typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                // The boolean is written as 1 or 0, and every reader turns it back with != 0.
                statement.bindLong(6, entity.isLastPage() ? 1 : 0);
            }
        }, new EntityDeletionOrUpdateAdapter<CacheConfig>(__db) {
            @Override
            protected String createQuery() {
                // The id is both set and matched, so an update never moves a row to another key.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheConfig entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getPage());
                statement.bindLong(3, (long) entity.getCategoryId());
                statement.bindString(4, CategoryCacheDaoImpl.this.typeToString(entity.getType()));
                statement.bindLong(5, entity.getLastUpdated());
                statement.bindLong(6, entity.isLastPage() ? 1 : 0);
                // Parameter 7 fills the WHERE clause with the same id as parameter 1; an entity
                // whose id matches no row updates nothing.
                statement.bindLong(7, (long) entity.getId());
            }
        });
        this.categoryInsertAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<LocalCategory>(__db) {
            @Override
            protected String createQuery() {
                // Eleven columns and eleven placeholders; id again passes through nullif, so an id
                // of 0 inserts a new row.
                return "INSERT INTO `cached_category` (`id`,`config_id`,`server_id`,`weight`,`gradient_colors`,`preview_image`,`landscape_image`,`name`,`type`,`count`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LocalCategory entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getConfigId());
                statement.bindLong(3, (long) entity.getServerId());
                statement.bindLong(4, (long) entity.getWeight());
                // Each of the four nullable text fields binds SQL NULL rather than passing null to
                // bindString; getCategoryByConfigId maps NULL back to null with isNull.
                if (entity.getGradientColors() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGradientColors());
                }
                if (entity.getPreviewImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPreviewImage());
                }
                if (entity.getLandscapeImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLandscapeImage());
                }
                if (entity.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getName());
                }
                // Here type is a plain int column, not the enum text used in cache_config, so no
                // conversion applies.
                statement.bindLong(9, (long) entity.getType());
                statement.bindLong(10, (long) entity.getCount());
                // isNew is written as 1 or 0 and read back with != 0.
                statement.bindLong(11, entity.isNew() ? 1 : 0);
            }
        }, new EntityDeletionOrUpdateAdapter<LocalCategory>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE `cached_category` SET `id` = ?,`config_id` = ?,`server_id` = ?,`weight` = ?,`gradient_colors` = ?,`preview_image` = ?,`landscape_image` = ?,`name` = ?,`type` = ?,`count` = ?,`isNew` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LocalCategory entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getConfigId());
                statement.bindLong(3, (long) entity.getServerId());
                statement.bindLong(4, (long) entity.getWeight());
                if (entity.getGradientColors() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGradientColors());
                }
                if (entity.getPreviewImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPreviewImage());
                }
                if (entity.getLandscapeImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLandscapeImage());
                }
                if (entity.getName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getName());
                }
                statement.bindLong(9, (long) entity.getType());
                statement.bindLong(10, (long) entity.getCount());
                statement.bindLong(11, entity.isNew() ? 1 : 0);
                // Matches on the same id that parameter 1 sets, so the row keeps its key.
                statement.bindLong(12, (long) entity.getId());
            }
        });
    }

    /**
     * Runs the config upsert in its own transaction and returns the adapter's long as a Long. If
     * the adapter throws, setTransactionSuccessful is skipped, the finally block ends the
     * transaction without committing, and the exception reaches the caller.
     */
    @Override
    public Object upsertConfig(final CacheConfig value, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            public Long call() throws Exception {
                CategoryCacheDaoImpl.this.database.beginTransaction();
                try {
                    // For a freshly inserted row this is the new row id, the value that
                    // cached_category rows use in config_id.
                    long generatedKey = CategoryCacheDaoImpl.this.configInsertAdapter.upsertAndReturnId(value);
                    // Marks the transaction for commit; endTransaction in the finally block
                    // commits only when this line has run.
                    CategoryCacheDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(generatedKey);
                } finally {
                    CategoryCacheDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Upserts one LocalCategory in a transaction and returns Unit with no key. An id of 0 inserts
     * a new row, while an id that conflicts with an existing row goes to the update half and
     * overwrites that row.
     */
    public Object upsertCategory(final LocalCategory category, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                CategoryCacheDaoImpl.this.database.beginTransaction();
                try {
                    CategoryCacheDaoImpl.this.categoryInsertAdapter.upsert(category);
                    CategoryCacheDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CategoryCacheDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the CacheConfig with the given id, or null when no row matches, because _result is
     * set only when moveToFirst succeeds.
     */
    @Override
    public Object getConfigById(final int id, Continuation<? super CacheConfig> $completion) {
        // The query comes from Room's pool and goes back in the finally block below, on success or
        // error.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE id = ?", 1);
        _statement.bindLong(1, (long) id);
        // Lets Room abort the running query when the calling coroutine is cancelled.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CacheConfig>() {
            public CacheConfig call() throws Exception {
                CacheConfig _result = null;
                Cursor _cursor = DBUtil.query(CategoryCacheDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before any row is read, so the
                    // column order of SELECT * does not matter.
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        // Builds the object in the order id, page, category_id, type,
                        // last_updated, is_last_page. A type text that stringToType does not
                        // recognise throws IllegalArgumentException out of the read.
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), CategoryCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
                    }
                    return _result;
                } finally {
                    // The cursor closes before the query is released, whether mapping succeeded or
                    // threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns every config of one category and type in the order SQLite yields them, one
     * CacheConfig per row; no match gives an empty list, not null.
     */
    @Override
    public Object getConfigPage(final int categoryId, final RefreshInterval type, Continuation<? super List<CacheConfig>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cache_config WHERE category_id = ? AND type = ?", 2);
        _statement.bindLong(1, (long) categoryId);
        // The type must be bound as the same text that typeToString writes, or no row matches.
        _statement.bindString(2, typeToString(type));
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<CacheConfig>>() {
            public List<CacheConfig> call() throws Exception {
                Cursor _cursor = DBUtil.query(CategoryCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    // Sized to the row count, so the list does not grow while rows are added.
                    List<CacheConfig> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), CategoryCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0));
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
     * Returns all cached categories tied to one config id, one LocalCategory per row, and an empty
     * list when there are none.
     */
    public Object getCategoryByConfigId(final int configId, Continuation<? super List<LocalCategory>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cached_category WHERE config_id = ?", 1);
        _statement.bindLong(1, (long) configId);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<LocalCategory>>() {
            public List<LocalCategory> call() throws Exception {
                Cursor _cursor = DBUtil.query(CategoryCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfConfigId = CursorUtil.getColumnIndex(_cursor, "config_id");
                    int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "server_id");
                    int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
                    int _cursorIndexOfGradientColors = CursorUtil.getColumnIndex(_cursor, "gradient_colors");
                    int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndex(_cursor, "preview_image");
                    int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndex(_cursor, "landscape_image");
                    int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
                    int _cursorIndexOfIsNew = CursorUtil.getColumnIndex(_cursor, "isNew");
                    List<LocalCategory> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Text columns holding NULL become null; the isNew column reads 0 as false
                        // and any other value as true.
                        _result.add(new LocalCategory(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfConfigId), _cursor.getInt(_cursorIndexOfServerId), _cursor.getInt(_cursorIndexOfWeight), _cursor.isNull(_cursorIndexOfGradientColors) ? null : _cursor.getString(_cursorIndexOfGradientColors), _cursor.isNull(_cursorIndexOfPreviewImage) ? null : _cursor.getString(_cursorIndexOfPreviewImage), _cursor.isNull(_cursorIndexOfLandscapeImage) ? null : _cursor.getString(_cursorIndexOfLandscapeImage), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfCount), _cursor.getInt(_cursorIndexOfIsNew) != 0));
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
     * Returns the config with the highest page for the category and type. For example, rows with
     * pages 1, 2 and 3 sort as 3, 2, 1, and LIMIT 1 keeps the page 3 row. With no rows the result
     * is null.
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
                Cursor _cursor = DBUtil.query(CategoryCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), CategoryCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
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
        // Passes false, so no transaction wraps this read and no row is changed. If several rows
        // share the category, page and type, only the first one the cursor returns is mapped.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CacheConfig>() {
            public CacheConfig call() throws Exception {
                CacheConfig _result = null;
                Cursor _cursor = DBUtil.query(CategoryCacheDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    int _cursorIndexOfPage = CursorUtil.getColumnIndex(_cursor, "page");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                    int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "last_updated");
                    int _cursorIndexOfIsLastPage = CursorUtil.getColumnIndex(_cursor, "is_last_page");
                    if (_cursor.moveToFirst()) {
                        _result = new CacheConfig(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfPage), _cursor.getInt(_cursorIndexOfCategoryId), CategoryCacheDaoImpl.this.stringToType(_cursor.getString(_cursorIndexOfType)), _cursor.getLong(_cursorIndexOfLastUpdated), _cursor.getInt(_cursorIndexOfIsLastPage) != 0);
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
     * Sets is_last_page on the config with the given id inside a transaction and returns Unit. An
     * unknown id changes no row and still returns normally.
     */
    @Override
    public Object markLastPage(final int id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The shared statement is borrowed here and given back in the outer finally block,
                // so it returns to Room even when execute or the transaction throws.
                SupportSQLiteStatement _stmtRelease = CategoryCacheDaoImpl.this.markLastPageQuery.acquire();
                _stmtRelease.bindLong(1, (long) id);
                Unit result;
                try {
                    CategoryCacheDaoImpl.this.database.beginTransaction();
                    try {
                        _stmtRelease.execute();
                        CategoryCacheDaoImpl.this.database.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        CategoryCacheDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    CategoryCacheDaoImpl.this.markLastPageQuery.release(_stmtRelease);
                }
                return result;
            }
        }, $completion);
    }

    /**
     * Deletes, inside a transaction, every cache_config row that matches both the category id and
     * the type text; other types of the same category stay.
     */
    @Override
    public Object deleteConfigPages(final int categoryId, final RefreshInterval type, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmtRelease = CategoryCacheDaoImpl.this.deleteConfigQuery.acquire();
                _stmtRelease.bindLong(1, (long) categoryId);
                _stmtRelease.bindString(2, CategoryCacheDaoImpl.this.typeToString(type));
                try {
                    CategoryCacheDaoImpl.this.database.beginTransaction();
                    try {
                        _stmtRelease.execute();
                        CategoryCacheDaoImpl.this.database.setTransactionSuccessful();
                        // On the success path the statement goes back here, before the finally
                        // block ends the transaction.
                        CategoryCacheDaoImpl.this.deleteConfigQuery.release(_stmtRelease);
                        return Unit.INSTANCE;
                    } finally {
                        CategoryCacheDaoImpl.this.database.endTransaction();
                    }
                } catch (Throwable th) {
                    // If beginTransaction or execute throws, the statement is given back here and
                    // the same Throwable is rethrown.
                    CategoryCacheDaoImpl.this.deleteConfigQuery.release(_stmtRelease);
                    throw th;
                }
            }
        }, $completion);
    }

    /**
     * Maps each of the four enum values with a case to its name text, the form stored in the type
     * column. A null type throws NullPointerException from the switch itself, and a value without
     * a case reaches default and throws IllegalArgumentException.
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
     * Reverses typeToString by exact, case-sensitive match, so "icon" fails where "ICON" succeeds.
     * A null column value throws NullPointerException from the switch, and any other unknown text
     * throws IllegalArgumentException.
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
     * Returns the immutable shared empty list from Collections as a raw List; any attempt to add
     * to it throws UnsupportedOperationException.
     */
    public static List emptyCategoryList() {
        return Collections.emptyList();
    }
}
