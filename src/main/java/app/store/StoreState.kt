/*
 * One enum value records where a store list's loading stands.
 */
package app.store

/** Load state of a store list: idle (loaded or not started), loading, or failed. */
enum class StoreState {
    IDLE,
    LOADING,
    FAILED
}
