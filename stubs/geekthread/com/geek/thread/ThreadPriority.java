// Stand-in for com.geek.thread.ThreadPriority (GeekThread thread pool, not served here).
package com.geek.thread;

/**
 * How soon a queued task runs: a NORMAL task is taken before any waiting LOW task.
 */
public enum ThreadPriority {
    LOW,
    NORMAL
}
