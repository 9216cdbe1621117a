/*
 * Hands out the current ExecutorFactory. The default factory builds single-thread pools whose idle
 * thread may exit. Each pool is wrapped so callers can run tasks but cannot cast it back to resize
 * or reconfigure it.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class DefaultExecutors {
  private static final ExecutorFactory defaultFactory = new PoolFactory();
  private static volatile ExecutorFactory currentFactory = DefaultExecutors.defaultFactory;

  public static ExecutorFactory getFactory() {
    return currentFactory;
  }

  private static class PoolFactory implements ExecutorFactory {
    @Override
    public ExecutorService newExecutor(ThreadFactory threadFactory, PowerMode powerMode) {
      return createPool(1, threadFactory, powerMode);
    }

    public ExecutorService createPool(int i, ThreadFactory threadFactory, PowerMode powerMode) {
      // Core and max size are both i, and the LinkedBlockingQueue is unbounded, so extra tasks
      // wait in the queue instead of adding threads. allowCoreThreadTimeOut lets even core threads
      // exit after 60 idle seconds.
      ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS,
          new LinkedBlockingQueue(), threadFactory);
      threadPoolExecutor.allowCoreThreadTimeOut(true);
      return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
  }
}
