/*
 * Creates threads named from namePrefix plus a running number, such as BaseThread #1, unless a
 * subclass changes the prefix.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    protected final AtomicInteger threadCount = new AtomicInteger(1);

    protected String namePrefix = "BaseThread";

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement returns the current count and advances it atomically, so two concurrent
        // calls on one factory cannot take the same number.
        return new Thread(r, namePrefix + " #" + threadCount.getAndIncrement());
    }
}
