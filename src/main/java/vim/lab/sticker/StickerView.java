package vim.lab.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker laid over the picture. It is drawn through a matrix, starting centred in the
 * view. In edit mode it shows a frame and four corner handles: delete (top left), edit (top
 * right, text stickers only), flip (bottom left) and resize/rotate (bottom right). Dragging the
 * body moves it. Touches that miss it are not consumed, so views beneath it still get them.
 */
public class StickerView extends View {

    /** Callbacks for the handles and for a touch on the body. */
    public interface StickerListener {
        void onDelete(StickerView stickerView);

        void onBringToTop(StickerView stickerView);

        void onEdit(StickerView stickerView);

        void onFlip(StickerView stickerView);
    }

    // touch modes; the first four are also the handle indexes, in corner order
    private static final int DELETE = 0, EDIT = 1, RESIZE = 2, FLIP = 3, MOVE = 4, NONE = -1;
    private static final int[] HANDLE_COLORS = {0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF1E88E5};

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path framePath = new Path();
    /** Corners of the transformed bitmap: top left, top right, bottom right, bottom left. */
    private final float[] corners = new float[8];
    private final float handleRadius;

    private Bitmap bitmap;
    private boolean isText;
    private boolean inEdit;
    private boolean flipped;
    private boolean placed;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX, lastY, centreX, centreY;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(2 * density);
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the bitmap once, when both it and the view size are known. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    private void mapCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        place();
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        mapCorners();
        framePath.reset();
        framePath.moveTo(corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            framePath.lineTo(corners[i], corners[i + 1]);
        }
        framePath.close();
        canvas.drawPath(framePath, framePaint);
        for (int i = 0; i < 4; i++) {
            if (i == EDIT && !isText) {
                continue;
            }
            handlePaint.setStyle(Paint.Style.FILL);
            handlePaint.setColor(HANDLE_COLORS[i]);
            canvas.drawCircle(corners[2 * i], corners[2 * i + 1], handleRadius, handlePaint);
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(corners[2 * i], corners[2 * i + 1], handleRadius, handlePaint);
        }
    }

    /** Returns the handle under (x, y), or NONE. Handles exist only in edit mode. */
    private int handleAt(float x, float y) {
        if (!inEdit) {
            return NONE;
        }
        mapCorners();
        for (int i = 0; i < 4; i++) {
            boolean shown = i != EDIT || isText;
            if (shown && Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= handleRadius) {
                return i;
            }
        }
        return NONE;
    }

    private boolean onBody(float x, float y) {
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = handleAt(x, y);
                if (mode == NONE && onBody(x, y)) {
                    mode = MOVE;
                    setInEdit(true);
                    if (listener != null) {
                        listener.onBringToTop(this);
                    }
                }
                float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                matrix.mapPoints(c);
                centreX = c[0];
                centreY = c[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    resize(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // the button handles act on release, if the finger is still on them
                if (mode != handleAt(x, y)) {
                    break;
                }
                if (mode == FLIP) {
                    flipped = !flipped;
                    invalidate();
                }
                if (listener != null && mode == DELETE) {
                    listener.onDelete(this);
                } else if (listener != null && mode == EDIT) {
                    listener.onEdit(this);
                } else if (listener != null && mode == FLIP) {
                    listener.onFlip(this);
                }
                break;
        }
        lastX = x;
        lastY = y;
        return mode != NONE;
    }

    /** Scales and rotates about the centre so the resize handle follows the finger. */
    private void resize(float x, float y) {
        double before = Math.hypot(lastX - centreX, lastY - centreY);
        double after = Math.hypot(x - centreX, y - centreY);
        if (before < 1 || after < handleRadius) {
            return;
        }
        float scale = (float) (after / before);
        float degrees = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)
                - Math.atan2(lastY - centreY, lastX - centreX));
        matrix.postScale(scale, scale, centreX, centreY);
        matrix.postRotate(degrees, centreX, centreY);
    }
}
