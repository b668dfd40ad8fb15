/*
 * Lazily creates one shared pool with three fixed worker threads and hands it out. Tasks given to
 * execute wait in a queue until a thread is free.
 */
package tide.juyun.com.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for loading pages and pictures.
 */
public class ThreadManager {
    private static ThreadProxyPool threadProxyPool;

    /**
     * Synchronized so that simultaneous first calls still create a single pool.
     */
    public static synchronized ThreadProxyPool getThreadProxyPool() {
        if (threadProxyPool == null) {
            threadProxyPool = new ThreadProxyPool(3);
        }
        return threadProxyPool;
    }

    public static class ThreadProxyPool {
        private final ExecutorService executor;

        private ThreadProxyPool(int size) {
            executor = Executors.newFixedThreadPool(size);
        }

        public void execute(Runnable task) {
            executor.execute(task);
        }
    }
}
