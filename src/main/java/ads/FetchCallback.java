package ads;

/**
 * Told once the remote config fetch has finished or timed out.
 */
public interface FetchCallback {
    void onComplete();
}
