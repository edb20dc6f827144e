/*
 * Zooms and pans the image through view transforms, not the drawable matrix. A pinch sets scaleX
 * and scaleY between 1 and 4 about the view's centre. One-finger drags while zoomed shift
 * translationX and translationY. Every change is clamped so that the scaled image still covers the
 * view's own bounds.
 */
package vim.lab.dslrcameraeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be pinched to zoom (1x to 4x) and dragged while zoomed, never past its edges.
 */
public class TouchImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current zoom, so pinches add up, e.g. 2 × 1.5 = 3, and
                // a further 3 × 2 caps at 4.
                zoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                // Zooming out shrinks the allowed offset, so a zero move re-clamps the current
                // translation; back at 1x both limits are 0 and the image recentres.
                moveBy(0, 0);
                return true;
            }
        });
    }

    private void moveBy(float dx, float dy) {
        // Scaled about its centre, the view overhangs each side by size × (zoom − 1) / 2, e.g. 400
        // px wide at 2x may move 200 px either way.
        float maxX = getWidth() * (zoom - 1) / 2;
        float maxY = getHeight() * (zoom - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // while zoomed, drags move the image instead of turning the page
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            // Raw screen coordinates are used because the view's own coordinates shift as it is
            // translated and scaled.
            moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
        }
        // Updated on every event, the down event included, so the first move is measured from
        // where the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
