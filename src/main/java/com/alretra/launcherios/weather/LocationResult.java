/*
 * Receives a location lookup as a string array, or an error signal.
 */
package com.alretra.launcherios.weather;

public interface LocationResult {

    void onResult(String[] data);

    void onShowError();

}
