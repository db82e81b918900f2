package dev;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the screen a presenter reports to: implements any of the app's callback
 * interfaces, records each call, and waits for one while the main looper runs (presenter
 * callbacks arrive there).
 */
public final class ViewRecorder {

    private static final long TIMEOUT_MS = 15000;

    private final List<Object[]> calls = new ArrayList<>();
    private int taken;

    /** This recorder as a view of the given callback interface. */
    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == args[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "ViewRecorder";
            }
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = m.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            synchronized (calls) {
                calls.add(call);
            }
            return null;
        }));
    }

    /**
     * Waits for the next call of the named method (after those taken before) and gives its
     * arguments; fails with the calls seen when none comes.
     */
    public Object[] await(String method) {
        AppDriver driver = new AppDriver();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            synchronized (calls) {
                for (int i = taken; i < calls.size(); i++) {
                    if (calls.get(i)[0].equals(method)) {
                        taken = i + 1;
                        return Arrays.copyOfRange(calls.get(i), 1, calls.get(i).length);
                    }
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + method + "; calls: " + seen());
            }
            driver.waitFor(50);
        }
    }

    /** The first argument of the next call of the named method. */
    @SuppressWarnings("unchecked")
    public <T> T first(String method) {
        return (T) await(method)[0];
    }

    /** The names and arguments of all calls so far. */
    public String seen() {
        StringBuilder sb = new StringBuilder();
        synchronized (calls) {
            for (Object[] c : calls) {
                sb.append(c[0]).append(Arrays.toString(Arrays.copyOfRange(c, 1, c.length))).append(' ');
            }
        }
        return sb.toString();
    }
}
