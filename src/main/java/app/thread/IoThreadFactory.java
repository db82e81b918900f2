/*
 * Thread factory whose threads are named IOThread #1, IOThread #2, and so on.
 */
package app.thread;

public class IoThreadFactory extends NamedThreadFactory {

    public IoThreadFactory() {
        super();
        namePrefix = "IOThread";
    }
}
