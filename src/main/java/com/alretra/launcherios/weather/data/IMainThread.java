/*
 * Executor subtype that ExecutorImpl takes as its main-thread executor.
 */
package com.alretra.launcherios.weather.data;

import java.util.concurrent.Executor;

public interface IMainThread extends Executor {

}
