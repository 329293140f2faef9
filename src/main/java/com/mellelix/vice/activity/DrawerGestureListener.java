/*
 * Returning true consumes the single tap, so GestureDetector.onTouchEvent returns true for the
 * finger's up event.
 */
package com.mellelix.vice.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on a drawer row is a single tap up.
 */
final class DrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
