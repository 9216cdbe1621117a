/*
 * Lists the states of the icon-pack preview's actions; all failures share one value.
 */
package app.status

/** Progress of the icon-pack preview's save, apply and delete actions, shown by its screen. */
enum class EditorStatus {
    IDLE,
    LOADING,
    SUCCESS_SAVE,
    SUCCESS_SAVE_AND_APPLY,
    SUCCESS_APPLY,
    SUCCESS_DELETE,
    FAILED
}
