package admanager;

/**
 * Told when an ad load has finished.
 */
public interface AdCallback {
    void onLoaded();
}
