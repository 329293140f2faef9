/*
 * Runnable whose run does nothing, shared through the single INSTANCE created when the class
 * loads.
 */
package com.mellelix.vice.fragment;

final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE;

    @Override
    public final void run() {
    }

    static {
        INSTANCE = new NoOpRunnable();
    }
}
