package dev;

import backend.BackendServer;

import java.io.Closeable;
import java.io.IOException;

/**
 * Starts a fresh backend stand-in for each test, on the port of the app's base URL setting. The running
 * one is kept in the system properties, which all of Robolectric's class loaders share, so the
 * next start can stop it first.
 */
public final class Backend {

    private static final String KEY = "dev.backend.running";

    private Backend() {
    }

    public static BackendServer fresh() {
        Object running = System.getProperties().get(KEY);
        if (running instanceof Closeable) {
            try {
                ((Closeable) running).close();
            } catch (IOException ignored) {
                // already stopped
            }
        }
        try {
            BackendServer server = new BackendServer().start();
            System.getProperties().put(KEY, (Closeable) server::stop);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
