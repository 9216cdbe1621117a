/*
 * Callback contract for the permission dialogs. Only onCancel must be implemented, and isGranted
 * defaults to false.
 */
package launcher.dialog;

public interface DialogListener {
    void onCancel();

    default void onDismiss() {
    }

    default void onAllowed(String mChoosePkg) {
    }

    default void onDenied(String mChoosePkg) {
    }

    default boolean isGranted() {
        return false;
    }
}
