/*
 * Tests how a text sticker on the editing screen responds to touches sent through rl_main_layout.
 * Dragging the body moves it and the delete handle removes it. Touching a lower sticker lifts it
 * and moves edit mode to it, and a touch off every sticker reaches the drawing beneath. Each test
 * starts from a fresh editing screen and compares pixels against plain. screen() captures frames
 * and handles, while renderToBitmap is expected to leave them out.
 */
package vim.lab.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import vim.lab.dslrcameraeffect.DSLRCameraEffectApplication;
import vim.lab.dslrcameraeffect.EditingActivity;
import vim.lab.dslrcameraeffect.EditingActivityTest;
import vim.lab.dslrcameraeffect.R;

/**
 * Text stickers on the editing screen, touched through rl_main_layout. The photo is 240x180,
 * black left of x = 120 and white right of it; a new 60x30 green sticker covers 90..150 x 75..105
 * with its delete handle at (90, 75) and its resize handle at (150, 105).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private EditingActivity activity;
    private ViewGroup layout;
    /** The screen before any sticker is added. */
    private Bitmap plain;

    @Before
    public void open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // A default Paint fills black, giving the dark left half.
        new Canvas(photo).drawRect(0, 0, 120, 180, new Paint());
        activity = EditingActivityTest.open(photo);
        layout = activity.findViewById(R.id.rl_main_layout);
        // Captured before any sticker exists, plain is the reference for pixels that must come out
        // unchanged.
        plain = activity.renderToBitmap();
    }

    /** Adds a text sticker the way TextActivity's result does. */
    private StickerView addText() throws Exception {
        Bitmap text = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.GREEN);
        ((DSLRCameraEffectApplication) activity.getApplication()).textBitmap = text;
        // onActivityResult is not public, so it is reached by reflection; request code 2 with
        // isSave true mimics a saved result from the text screen.
        Method result = EditingActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 2, Activity.RESULT_OK, new Intent().putExtra("isSave", true));
        // Idling runs any posted work, so the new sticker is in the layout before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest sticker is expected to be the layout's last child.
        return (StickerView) layout.getChildAt(layout.getChildCount() - 1);
    }

    private void drag(float... points) {
        EditingActivityTest.drag(layout, points);
    }

    /** The layout as it is on screen, edit frames and handles included. */
    private Bitmap screen() {
        Bitmap shot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void dragOnTheBodyMovesTheSticker() throws Exception {
        addText();
        // Dragging from the centre (120, 90) by +40, +40 moves the sticker to 130..190 x 115..145.
        // (160, 130) is its new centre, and (100, 85) is uncovered again.
        drag(120, 90, 140, 110, 160, 130);
        Bitmap out = activity.renderToBitmap();
        assertEquals(Color.GREEN, out.getPixel(160, 130));
        assertEquals(plain.getPixel(100, 85), out.getPixel(100, 85));
    }

    @Test
    public void deleteHandleRemovesTheStickerWithoutPainting() throws Exception {
        StickerView sticker = addText();
        // A single touch on the delete handle corner removes the sticker, and no stroke is left
        // there.
        drag(90, 75);
        assertEquals(-1, layout.indexOfChild(sticker));
        assertEquals(plain.getPixel(90, 75), activity.renderToBitmap().getPixel(90, 75));
    }

    @Test
    public void touchingTheLowerStickerBringsItToTopAndOnlyItIsEdited() throws Exception {
        StickerView lower = addText();
        // Dragging by -60, -55 shifts 90..150 x 75..105 to 30..90 x 20..50.
        drag(120, 90, 60, 35); // now 30..90 x 20..50
        addText(); // centred, on top, in edit mode
        // (60, 35) is the lower sticker's centre and lies outside the upper one's 90..150 x
        // 75..105.
        drag(60, 35);
        assertEquals(lower, layout.getChildAt(layout.getChildCount() - 1));
        Bitmap shot = screen();
        // (26, 16) and (86, 71) lie 4 px outside the top-left corners (30, 20) and (90, 75), where
        // the delete handles are drawn.
        assertNotEquals(plain.getPixel(26, 16), shot.getPixel(26, 16)); // lower's delete handle
        assertEquals(plain.getPixel(86, 71), shot.getPixel(86, 71)); // upper's, now hidden
        assertEquals(Color.GREEN, shot.getPixel(120, 90));
    }

    @Test
    public void touchOffTheStickerReachesTheDrawing() throws Exception {
        addText();
        // The stroke at x = 120 runs from 10 to 50, above the sticker's top edge at 75, so it
        // reaches the drawing; it is checked 4 px to the left of its line.
        drag(120, 10, 120, 30, 120, 50);
        assertNotEquals(plain.getPixel(116, 30), activity.renderToBitmap().getPixel(116, 30));
        assertEquals(Color.GREEN, activity.renderToBitmap().getPixel(120, 90));
    }

    @Test
    public void renderKeepsTheStickerButDropsFrameAndHandles() throws Exception {
        addText();
        // The first two points lie 4 px outside the delete and resize corners; (100, 74) is 1 px
        // above the top edge.
        int[][] marks = {{86, 71}, {154, 109}, {100, 74}}; // delete and resize handles, top edge
        Bitmap shot = screen();
        Bitmap out = activity.renderToBitmap();
        for (int[] m : marks) {
            assertNotEquals(plain.getPixel(m[0], m[1]), shot.getPixel(m[0], m[1]));
            assertEquals(plain.getPixel(m[0], m[1]), out.getPixel(m[0], m[1]));
        }
        // The sticker's own pixels stay in the render.
        assertEquals(Color.GREEN, out.getPixel(120, 90));
    }
}
