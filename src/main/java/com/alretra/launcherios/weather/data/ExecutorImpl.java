/*
 * Bundles four executors for different kinds of work: a three-thread pool for background
 * computation, a single thread for local IO so those tasks run one at a time in submit order,
 * another three-thread pool for network work, and a main-thread executor supplied by the caller.
 */
package com.alretra.launcherios.weather.data;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorImpl implements IExecutor {

    private static final int MAX_THREAD_POOL = 3;
    private static ExecutorImpl sInstance;

    private Executor mWorkThread;
    private Executor mLocalIO;
    private Executor mNetWorkIO;
    private Executor mMainThread;

    public ExecutorImpl(IMainThread mainThread) {
        this.mMainThread = mainThread;
        mWorkThread = Executors.newFixedThreadPool(MAX_THREAD_POOL);
        mLocalIO = Executors.newSingleThreadExecutor();
        mNetWorkIO = Executors.newFixedThreadPool(MAX_THREAD_POOL);
    }

    @Override
    public Executor getLocalIO() {
        return mLocalIO;
    }

    @Override
    public Executor getMainThread() {
        return mMainThread;
    }

    @Override
    public Executor getNetworkIO() {
        return mNetWorkIO;
    }

    @Override
    public Executor getWorkThread() {
        return mWorkThread;
    }
}
