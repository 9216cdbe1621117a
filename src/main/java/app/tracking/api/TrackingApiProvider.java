/*
 * Builds the Retrofit-backed TrackingApi once, on the first getApi call, and hands the same
 * instance to every later caller.
 */
package app.tracking.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the tracking server. The base URL can be overridden with the system
 * property launcher.url.tracking.
 */
public final class TrackingApiProvider {
    /**
     * Retrofit requires a base URL ending in '/', so a value set through the system property must
     * end in one too.
     */
    private static final String BASE_URL = "https://tracking.example/api/";
    private static volatile TrackingApi api;

    private TrackingApiProvider() {
    }

    public static TrackingApi getApi() {
        // Double-checked locking: the volatile field lets the unsynchronized read see a fully
        // built instance, and the second check stops two threads from each building one.
        if (api == null) {
            synchronized (TrackingApiProvider.class) {
                if (api == null) {
                    api = new Retrofit.Builder()
                            .baseUrl(System.getProperty("launcher.url.tracking", BASE_URL))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(TrackingApi.class);
                }
            }
        }
        return api;
    }
}
