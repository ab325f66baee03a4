/*
 * Zooms and pans an image view by editing its own image Matrix. Each touch event goes first to a
 * ScaleGestureDetector, whose callback scales the matrix around the fingers' focus; a one-finger
 * move then translates the matrix. The zoom field holds the product of the applied factors and is
 * kept between 1 and maxZoom. Panning works only above 1.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with two fingers (from 1x up to setMaxZoom) and pans with one while
 * zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the factor so that zoom stays within [1, maxZoom]. At zoom 2.5 with
                // maxZoom 3, a pinch of 1.5 becomes min(1.5, 1.2) = 1.2, which gives zoom 3. At
                // zoom 1, a pinch of 0.8 becomes max(1, 0.8) = 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
                zoom *= factor;
                startZooming();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    private void startZooming() {
        // The layout's scale type places the picture first; zooming goes on from there.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Skipped while the detector is scaling, so the shift of the two-finger focus
                // doesn't also pan. The last point is still updated so the next move starts
                // without a jump.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
