/*
 * Tests the blur-brush editing screen under Robolectric and provides helpers that AdsTest reuses.
 * Each test stores a photo as the application's selectedBitmap, builds EditingActivity and waits
 * for its blurred copy. It then drives the screen with synthetic drags and button clicks and reads
 * red values from the rendered bitmap. The half-black photo keeps results easy to read: left
 * pixels are 0, right ones 255 and blurred ones near the border fall between. The tests cover
 * painting and erasing, history depth, the effect strip, fitting a tall photo and ImageUtils.blur.
 */
package vim.lab.dslrcameraeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vim.lab.settings.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /** A 200x160 photo, black on the left half and white on the right. */
    public static Bitmap halfBlack() {
        // eraseColor fills the photo white; a default Paint is opaque black with the fill style,
        // so the rectangle covers x 0 to 99.
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint black = new Paint();
        new Canvas(photo).drawRect(0, 0, 100, 160, black);
        return photo;
    }

    /** Opens the editing screen on the photo and waits for BlurTask. */
    public static EditingActivity open(Bitmap photo) throws InterruptedException {
        ((DSLRCameraEffectApplication) RuntimeEnvironment.getApplication()).selectedBitmap = photo;
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // blurBitmap is produced off the main thread; polling 500 times at 10 ms allows about five
        // seconds, then idling the main looper runs whatever was posted back.
        for (int i = 0; i < 500 && activity.blurBitmap == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    public static void drag(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        // Index of the last x, y pair; that point is sent once as a move and once more as the
        // release.
        int last = points.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Both times are the same instant and meta state is 0; only the action and the
            // position matter to the screen.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
    }

    static void click(EditingActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void setBrushSize(EditingActivity activity, int size) {
        click(activity, R.id.btn_brush_size);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_brush_size).getVisibility());
        SeekBar seekBar = activity.findViewById(R.id.brush_size_seekbar);
        seekBar.setProgress(size);
        // setProgress from code does not call onStopTrackingTouch, so the listener is called by
        // hand; the next assertion shows the panel closes at that call.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_brush_size).getVisibility());
    }

    static int red(EditingActivity activity, int x, int y) {
        // Renders the whole picture afresh on every call; on this grey-scale photo red equals
        // green and blue, so it stands for brightness.
        return Color.red(activity.renderToBitmap().getPixel(x, y));
    }

    @Test
    public void blurStrokePaintsBlurredPixelsAndEraserPaintsTheSourceBack() throws Exception {
        EditingActivity activity = open(halfBlack());
        View layout = activity.findViewById(R.id.rl_main_layout);
        // A stroke along y = 80 from the black half into the white, crossing the border at x =
        // 100.
        drag(layout, 60, 80, 140, 80);
        // x = 90 lies 10 pixels into the black side, close enough to the border that the assertion
        // expects grey there.
        int onStroke = red(activity, 90, 80);
        assertTrue("blurred grey on the stroke: " + onStroke, onStroke > 40 && onStroke < 200);
        // Row 20 is off the stroke, so both sides keep their source values.
        assertEquals(0, red(activity, 90, 20));
        assertEquals(255, red(activity, 110, 20));

        click(activity, R.id.btn_eraser);
        // With size 100 the eraser covers the earlier stroke, and the checks on row 80 show it
        // painted back to 0 and 255.
        setBrushSize(activity, 100);
        drag(layout, 60, 80, 140, 80);
        assertEquals(0, red(activity, 90, 80));
        assertEquals(255, red(activity, 110, 80));
    }

    @Test
    public void undoRedoWalkTheHistoryAndResetRestoresTheSource() throws Exception {
        EditingActivity activity = open(halfBlack());
        View layout = activity.findViewById(R.id.rl_main_layout);
        Bitmap start = activity.renderToBitmap();
        // Two strokes on rows 30 and 130, far apart, so each undo can be seen on its own.
        drag(layout, 60, 30, 140, 30);
        drag(layout, 60, 130, 140, 130);
        click(activity, R.id.btn_undo);
        // After one undo only the second stroke is gone: row 30 is still grey and row 130 is black
        // again.
        assertNotEquals(0, red(activity, 90, 30));
        assertEquals(0, red(activity, 90, 130));
        // the first stroke is undone too, back to the starting picture
        click(activity, R.id.btn_undo);
        // sameAs compares every pixel, so the picture is exactly the one rendered before any
        // stroke.
        assertTrue(start.sameAs(activity.renderToBitmap()));
        click(activity, R.id.btn_redo);
        click(activity, R.id.btn_redo);
        assertNotEquals(0, red(activity, 90, 30));
        assertNotEquals(0, red(activity, 90, 130));
        click(activity, R.id.btn_reset);
        // Reset returns to the source, so both stroke rows read black once more.
        assertEquals(0, red(activity, 90, 30));
        assertEquals(0, red(activity, 90, 130));
    }

    @Test
    public void historyKeepsFiveSnapshots() throws Exception {
        EditingActivity activity = open(halfBlack());
        View layout = activity.findViewById(R.id.rl_main_layout);
        Bitmap afterFourth = null;
        // Eight strokes on rows 10 to 150, 20 pixels apart, none overlapping.
        for (int i = 0; i < 8; i++) {
            drag(layout, 60, 10 + 20 * i, 140, 10 + 20 * i);
            afterFourth = i == 3 ? activity.renderToBitmap() : afterFourth;
        }
        Bitmap afterLast = activity.renderToBitmap();
        // eight strokes, five kept: undo stops at the fourth stroke, redo at the last
        for (int i = 0; i < 7; i++) {
            // The callback with 2 steps back like undo; seven calls exceed what is kept, so the
            // extra ones must leave the picture unchanged.
            activity.onAdFinished(2);
        }
        assertTrue(afterFourth.sameAs(activity.renderToBitmap()));
        for (int i = 0; i < 7; i++) {
            // The callback with 3 steps forward the same way and must also stop at the newest
            // picture.
            activity.onAdFinished(3);
        }
        assertTrue(afterLast.sameAs(activity.renderToBitmap()));
    }

    @Test
    public void effectStripShowsAndBackCloses() throws Exception {
        EditingActivity activity = open(halfBlack());
        click(activity, R.id.btn_effect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_effects).getVisibility());
        // The strip is expected to hold 20 effect buttons.
        assertEquals(20, ((ViewGroup) activity.findViewById(R.id.ll_effect)).getChildCount());
        click(activity, R.id.btn_back);
        // Back finishes the activity even while the effect strip is open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tallPortraitFitsBetweenTheBars() throws Exception {
        EditingActivity activity = open(Bitmap.createBitmap(100, 2000, Bitmap.Config.ARGB_8888));
        // The drawing layout's parent is the space left between the title bar and the tool strip.
        int space = ((View) activity.findViewById(R.id.rl_main_layout).getParent()).getHeight();
        assertEquals(ImageUtils.getScreenHeight(activity) - activity.findViewById(R.id.rl_main_title).getHeight()
                - activity.findViewById(R.id.scroll_tools).getHeight(), space);
        assertEquals(space, activity.sourceBitmap.getHeight());
        // 100x2000 scaled to that height keeps its 1:20 ratio, e.g. a 1200-pixel space gives a
        // width of 60, rounded as ImageUtils.scaleToHeight does.
        assertEquals(Math.round(space / 20f), activity.sourceBitmap.getWidth());
        // the effect strip opens over the picture and leaves its space as it is
        click(activity, R.id.btn_effect);
        // Idling runs the layout pass that follows showing the strip, before the rendered height
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(space, activity.renderToBitmap().getHeight());
    }

    @Test
    public void blurKeepsTheSizeAndAverages() {
        // Scale 1.0 keeps the 200x160 size, and radius 10 gives a window of 21 pixels.
        Bitmap blurred = ImageUtils.blur(halfBlack(), 1.0f, 10);
        assertEquals(200, blurred.getWidth());
        assertEquals(160, blurred.getHeight());
        // 21 pixels around x = 100: 10 black and 11 white
        assertEquals(255 * 11 / 21, Color.red(blurred.getPixel(100, 80)));
        // x = 20 is 80 pixels from the border, so its whole window is black.
        assertEquals(0, Color.red(blurred.getPixel(20, 80)));
    }
}
