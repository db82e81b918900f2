// Stand-in for com.geek.thread.GeekRunnable (GeekThread thread pool, not served here).
package com.geek.thread;

/**
 * A task with a priority, run by GeekThreadManager.
 */
public abstract class GeekRunnable implements Runnable {

    private final ThreadPriority priority;

    public GeekRunnable(ThreadPriority priority) {
        this.priority = priority == null ? ThreadPriority.NORMAL : priority;
    }

    public ThreadPriority getPriority() {
        return priority;
    }
}
