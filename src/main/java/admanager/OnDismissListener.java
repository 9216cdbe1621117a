package admanager;

/**
 * Told when a rewarded ad earned its reward and when it was closed.
 */
public interface OnDismissListener {
    void onDismiss();

    void onRewarded();
}
