package app.cache;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jb.a_2;
import kb.p_2;

/**
 * Room observer that runs one callback for changes to any of the given tables.
 */
public final class TableInvalidationObserver extends InvalidationTracker.Observer {
    private final a_2 onInvalidated;
    private final AtomicBoolean registered;

    public TableInvalidationObserver(String[] tables, a_2 onInvalidated) {
        p_2.f(tables, "tables");
        p_2.f(onInvalidated, "onInvalidated");
        super(tables);
        this.onInvalidated = onInvalidated;
        this.registered = new AtomicBoolean(false);
    }

    /**
     * The changed table names are not passed on; every invalidation triggers exactly one callback.
     */
    @Override
    public void onInvalidated(Set tables) {
        p_2.f(tables, "tables");
        this.onInvalidated.invoke();
    }

    /**
     * The flag is never reset, so later calls do nothing, even with another database.
     */
    public final void register(RoomDatabase db) {
        p_2.f(db, "db");
        // Registers with the tracker only on the first call
        if (this.registered.compareAndSet(false, true)) {
            db.getInvalidationTracker().d(this);
        }
    }
}
