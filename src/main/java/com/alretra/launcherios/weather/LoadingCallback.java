/*
 * Receives a load outcome: the loaded object on success, or failure.
 */
package com.alretra.launcherios.weather;

public interface LoadingCallback {

    void onLoadSuccess(Object data);

    void onLoadFail();

}
