// Stand-in for com.geek.thread.GeekThreadManager (GeekThread thread pool, not served here).
package com.geek.thread;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs GeekRunnables on one thread pool per ThreadType. Waiting tasks leave the queue by priority,
 * and in order of submission within one priority.
 */
public final class GeekThreadManager {

    private static volatile GeekThreadManager instance;

    private final Map<ThreadType, ThreadPoolExecutor> pools = new EnumMap<>(ThreadType.class);
    private final AtomicLong sequence = new AtomicLong();

    private GeekThreadManager() {
    }

    public static GeekThreadManager getInstance() {
        if (instance == null) {
            synchronized (GeekThreadManager.class) {
                if (instance == null) {
                    instance = new GeekThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the task on the pool of the given type (NORMAL_THREAD when null).
     */
    public void execute(GeekRunnable runnable, ThreadType type) {
        if (runnable == null) {
            return;
        }
        pool(type == null ? ThreadType.NORMAL_THREAD : type)
                .execute(new QueuedTask(runnable, sequence.getAndIncrement()));
    }

    private synchronized ThreadPoolExecutor pool(final ThreadType type) {
        ThreadPoolExecutor pool = pools.get(type);
        if (pool == null) {
            int size = Math.max(4, Runtime.getRuntime().availableProcessors());
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "GeekThread-" + type.name().toLowerCase() + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            };
            pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(), factory);
            pool.allowCoreThreadTimeOut(true);
            pools.put(type, pool);
        }
        return pool;
    }

    /**
     * Queue entry ordering tasks by priority, then by submission.
     */
    private static final class QueuedTask implements Runnable, Comparable<QueuedTask> {

        private final GeekRunnable task;
        private final long order;

        QueuedTask(GeekRunnable task, long order) {
            this.task = task;
            this.order = order;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(QueuedTask other) {
            int byPriority = other.task.getPriority().compareTo(task.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
