/*
 * Pinch-zooms the image between its fitted size and five times that size, and pans with one finger
 * only while zoomed. Every touch goes to both a scale detector and a tap detector. Each change is
 * collected in the zoom matrix and pushed to the view by apply. The first apply switches the view
 * to MATRIX scaling and folds in the current fitted placement. reset returns to FIT_CENTER with an
 * identity matrix and scale 1.
 */
package com.norledor.liveindia.bihar.pinch_zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms with two fingers, pans while zoomed and goes back to its fitted size on
 * a double tap.
 */
public class GestureImageView extends ImageView {

    private static final float MAX_SCALE = 5f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays within 1 to 5. At scale 4, a gesture factor of
                // 1.5 becomes min(1.5, 5/4) = 1.25, which gives 5. At scale 1.2, a factor of 0.5
                // becomes max(1/1.2 ≈ 0.83, 0.5), which gives 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scales around the fingers' focus point, so the spot under the fingers stays in
                // place.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new DoubleTapListener(this) {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to move the image with the finger.
                    zoom.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    /**
     * Back to the unzoomed image.
     */
    public void reset() {
        scale = 1f;
        zoom.reset();
        // Going back to FIT_CENTER makes the next apply enter its switch branch again and pick up
        // the fitted matrix afresh.
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void apply() {
        // Runs only on the first change after a reset. It folds the view's current image matrix
        // into zoom, so zooming starts from the fitted placement and not from the image's natural
        // size.
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
            zoom.preConcat(getImageMatrix());
        }
        setImageMatrix(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // Returns true so the view keeps getting the rest of the gesture.
        return true;
    }
}
