/*
 * Closed set of save states; a when over it must handle all five.
 */
package app.jalrovik.state

/** Progress of saving an edited icon pack, shown by the editor screens. */
enum class SaveStatus {
    IDLE,
    LOADING,
    SUCCESS_SAVE,
    SUCCESS_SAVE_AND_APPLY,
    FAILED
}
