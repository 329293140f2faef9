package com.mellelix.vice.activity;

/**
 * Implements the callback with an empty body, for where one is needed that does nothing.
 */
public final class NoOpAction implements futr.twnt.oa.g {
    NoOpAction() {
    }

    @Override
    public void a() {
    }
}
