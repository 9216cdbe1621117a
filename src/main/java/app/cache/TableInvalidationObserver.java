/*
 * A Room invalidation observer that runs a callback whenever any of the given tables change,
 * without passing on which tables they were.
 */
package app.cache;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TableInvalidationObserver extends InvalidationTracker.Observer {
    private final Function0 onInvalidated;
    private final AtomicBoolean registered;

    public TableInvalidationObserver(String[] tables, Function0 onInvalidated) {
        super(tables);
        Intrinsics.checkNotNullParameter(onInvalidated, "onInvalidated");
        this.onInvalidated = onInvalidated;
        this.registered = new AtomicBoolean(false);
    }

    @Override
    public void onInvalidated(Set tables) {
        Intrinsics.checkNotNullParameter(tables, "tables");
        this.onInvalidated.invoke();
    }

    /**
     * The flag is set once and never cleared, so an instance joins at most one tracker, and later
     * calls, even with another database, do nothing.
     */
    public final void register(RoomDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Registers with the tracker only on the first call
        if (this.registered.compareAndSet(false, true)) {
            db.getInvalidationTracker().addObserver(this);
        }
    }
}
