/*
 * Hands out the executors for local IO, main thread, network and general work.
 */
package com.alretra.launcherios.weather.data;

import java.util.concurrent.Executor;

/**
 * An app task executors
 */
public interface IExecutor {

    Executor getLocalIO();

    Executor getMainThread();

    Executor getNetworkIO();

    Executor getWorkThread();
}
