/*
 * Process-wide task runner: getInstance lazily makes one TaskExecutor with 3 core threads, at most
 * 6, and a 1000 ms keep-alive. That executor builds its thread pool on the first execute and again
 * whenever it finds the pool shut down.
 */
package net.obdevel.qingdu.net;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static TaskExecutor taskExecutor;

    public static TaskExecutor getInstance() {
        // The lock is taken on every call, so only one executor is ever created.
        synchronized (TaskExecutor.class) {
            if (taskExecutor == null) {
                taskExecutor = new TaskExecutor(3, 6, 1000);
            }
        }
        return taskExecutor;
    }


    public static class TaskExecutor {

        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;

        private ThreadPoolExecutor executor;

        public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable runnable) {
            // 线程池未创建或已关闭时重新创建
            if (executor == null || executor.isShutdown()) {
                // With an unbounded LinkedBlockingQueue, tasks beyond three busy core threads wait
                // in the queue instead of starting extra threads, so the pool stays at
                // corePoolSize.
                this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory());
            }
            this.executor.execute(runnable);
        }
    }
}
