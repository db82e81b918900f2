// Stand-in for com.geek.thread.ThreadType (GeekThread thread pool, not served here).
package com.geek.thread;

/**
 * Which pool a task goes to. Each type has a pool of its own.
 */
public enum ThreadType {
    NORMAL_THREAD
}
