/*
 * Declares the suspend operations on world clocks, which WorldClockDao_Impl carries out through
 * Room.
 */
package worldclock

import app.worldclock.WorldClock

/** Data access for the `world_clock` table (see ClockDatabase_Impl). */
interface WorldClockDao {

    /** Keeps an existing row with the same time zone. */
    suspend fun insert(worldClock: WorldClock): Long

    /** Replaces an existing row with the same time zone. */
    suspend fun upsert(worldClock: WorldClock): Long

    /**
     * Returns the number of rows removed, matched by time zone.
     */
    suspend fun delete(worldClock: WorldClock): Int

    /**
     * Rows come back sorted by their order column.
     */
    suspend fun getAll(): List<WorldClock>
}
