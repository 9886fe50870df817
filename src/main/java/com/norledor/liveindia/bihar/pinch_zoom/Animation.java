/*
 * One animation step applied to a GestureImageView at a given time.
 */
package com.norledor.liveindia.bihar.pinch_zoom;

public interface Animation {

    public boolean update(GestureImageView view, long time);

}
