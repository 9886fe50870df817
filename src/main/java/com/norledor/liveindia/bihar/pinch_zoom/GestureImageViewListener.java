/*
 * Callbacks for touch points, position changes and scale changes of a gesture image view.
 */
package com.norledor.liveindia.bihar.pinch_zoom;

public interface GestureImageViewListener {

    public void onTouch(float x, float y);

    public void onPosition(float x, float y);

    public void onScale(float scale);

}
