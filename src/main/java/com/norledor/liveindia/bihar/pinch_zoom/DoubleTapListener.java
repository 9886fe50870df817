/*
 * Gesture callback that resets the given GestureImageView on a double tap and returns true, so the
 * detector treats the event as consumed.
 */
package com.norledor.liveindia.bihar.pinch_zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    private GestureImageView image;

    public DoubleTapListener(GestureImageView image) {
        this.image = image;
    }

    public boolean onDoubleTap(MotionEvent e) {
        image.reset();
        return true;
    }

}
