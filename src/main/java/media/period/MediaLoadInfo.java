/*
 * Holds the details of one media load: its id, request spec, resolved uri, response headers, byte
 * counts and load time.
 */
package media.period;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class MediaLoadInfo {
    /**
     * Shared across all instances and threads, so nextId gives distinct ids starting at 0.
     */
    private static final AtomicLong idCounter = new AtomicLong();

    public final long id;
    public final androidx.media3.datasource.DataSpec dataSpec;
    public final Uri uri;
    public final Map responseHeaders;
    public final long bytesLoaded;
    public final long loadTimeMs;
    public final long responseBytes;

    public MediaLoadInfo(long id, androidx.media3.datasource.DataSpec dataSpec, Uri uri, Map responseHeaders, long bytesLoaded, long loadTimeMs, long responseBytes) {
        this.id = id;
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.bytesLoaded = bytesLoaded;
        this.loadTimeMs = loadTimeMs;
        this.responseBytes = responseBytes;
    }

    /**
     * Short form with empty response headers, the uri read from dataSpec.uri, and responseBytes 0.
     */
    public MediaLoadInfo(long id, androidx.media3.datasource.DataSpec dataSpec, long loadTimeMs) {
        this(id, dataSpec, dataSpec.uri, Collections.emptyMap(), 0L, loadTimeMs, 0L);
    }

    public static long nextId() {
        // getAndIncrement returns the old value, so the first call gives 0 and the next 1.
        return idCounter.getAndIncrement();
    }
}
