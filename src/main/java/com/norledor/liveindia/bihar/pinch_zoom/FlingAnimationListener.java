/*
 * Receives x and y values as a fling animation moves.
 */
package com.norledor.liveindia.bihar.pinch_zoom;

public interface FlingAnimationListener {
    public void onMove(float x, float y);
}
