/*
 * Retrofit interface in which each call posts one TrackingEvent as the request body and yields a
 * TrackingResponse, both converted by the provider's Gson converter.
 */
package app.tracking.api;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The tracking server's upload endpoint.
 */
public interface TrackingApi {
    @POST("events")
    Call<TrackingResponse> sendEvent(@Body TrackingEvent event);
}
