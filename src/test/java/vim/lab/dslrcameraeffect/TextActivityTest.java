/*
 * Exercises the text screen opened from the editing screen. Typed text becomes the application's
 * textBitmap at the chosen opacity. When the result is handed back, that bitmap becomes one
 * StickerView on the photo; back returns an unsaved result and adds no sticker. The tests also
 * cover how the style, colour, size and opacity controls change the preview. They cover how
 * keyboard height is inferred from the root shrinking between measures and how it is clamped into
 * the panel height. That height is stored through PanelHelper and AppPrefs and outlives a test, so
 * the value read at construction is written back after each test.
 */
package vim.lab.dslrcameraeffect;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vim.lab.FontClasses.FontInfo;
import vim.lab.FontClasses.PanelHelper;
import vim.lab.settings.AppConfig;
import vim.lab.settings.AppPrefs;
import vim.lab.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Read before any test changes it, so restore can put back the starting height.
     */
    int savedHeight = PanelHelper.getKeyboardHeight(app);

    @After
    public void restore() {
        PanelHelper.setKeyboardHeight(app, savedHeight);
    }

    static TextActivity openFrom(EditingActivity e) {
        // btn_text_add starts TextActivity for a result; building it from that intent lets
        // handBack match the original request.
        e.findViewById(R.id.btn_text_add).performClick();
        return Robolectric.buildActivity(TextActivity.class,
                shadowOf(e).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the text screen's result back and returns the number of stickers on the photo. */
    static int handBack(EditingActivity e, TextActivity t, boolean saved) {
        ShadowActivity s = shadowOf(t);
        assertEquals(RESULT_OK, s.getResultCode());
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of passing by default.
        assertEquals(saved, s.getResultIntent().getBooleanExtra("isSave", !saved));
        // t.getIntent() is the intent the editing screen started, which receiveResult matches to
        // the pending request.
        shadowOf(e).receiveResult(t.getIntent(), s.getResultCode(), s.getResultIntent());
        ViewGroup main = e.findViewById(R.id.rl_main_layout);
        int n = 0;
        // Only direct StickerView children of rl_main_layout are counted.
        for (int i = 0; i < main.getChildCount(); i++) n += main.getChildAt(i) instanceof StickerView ? 1 : 0;
        return n;
    }

    @Test
    public void doneTurnsTypedTextIntoAStickerOnThePhoto() throws Exception {
        EditingActivity e = EditingActivityTest.open(EditingActivityTest.halfBlack());
        TextActivity t = openFrom(e);
        ((TextView) t.findViewById(R.id.txt_preview)).setText("Hello");
        // Opacity progress 5 is expected to give a maximum sticker alpha of 128, within 1.
        t.opacitySeekBar.setProgress(5);
        t.findViewById(R.id.txt_done).performClick();
        Bitmap text = ((DSLRCameraEffectApplication) app).textBitmap;
        int maxAlpha = 0; // the chosen opacity is in the sticker's pixels
        for (int x = 0; x < text.getWidth(); x++)
            for (int y = 0; y < text.getHeight(); y++) maxAlpha = Math.max(maxAlpha, Color.alpha(text.getPixel(x, y)));
        assertEquals(128, maxAlpha, 1);
        assertEquals(1, handBack(e, t, true));
    }

    @Test
    public void backReturnsUnsavedAndAddsNoSticker() throws Exception {
        EditingActivity e = EditingActivityTest.open(EditingActivityTest.halfBlack());
        TextActivity t = openFrom(e);
        t.onBackPressed();
        // Back still reports RESULT_OK, but with isSave false, so no sticker is added.
        assertEquals(0, handBack(e, t, false));
    }

    /**
     * Clicks an item with a null view and an id equal to its position; this is enough for
     * listeners that read only the position.
     */
    static void pick(TextActivity t, int list, int position) {
        ((AdapterView<?>) t.findViewById(list)).performItemClick(null, position, position);
    }

    @Test
    public void stylesColoursSizeAndOpacityChangeThePreview() {
        TextActivity t = Robolectric.buildActivity(TextActivity.class).setup().get();
        TextView preview = t.findViewById(R.id.txt_preview);
        // The tabs are exclusive: selecting one unselects the others and swaps which list is
        // visible.
        t.findViewById(R.id.txt_style).performClick();
        assertTrue(t.findViewById(R.id.txt_style).isSelected());
        assertFalse(t.findViewById(R.id.txt_keyboard).isSelected());
        assertEquals(VISIBLE, t.findViewById(R.id.ll_list_styles).getVisibility());
        assertEquals(36, t.fontList.getCount());
        pick(t, R.id.list_select_font, 5);
        // assertSame requires the preview to use the very Typeface instance held by the font
        // entry.
        assertSame(((FontInfo) t.fontList.getItemAtPosition(5)).getTypeface(), preview.getTypeface());

        t.findViewById(R.id.txt_color).performClick();
        assertTrue(t.findViewById(R.id.txt_color).isSelected());
        assertFalse(t.findViewById(R.id.txt_style).isSelected());
        assertEquals(GONE, t.findViewById(R.id.ll_list_styles).getVisibility());
        assertEquals(VISIBLE, t.findViewById(R.id.ll_grid_color).getVisibility());
        int last = AppConfig.COLORS.length - 1;
        // The grid has one cell per entry in AppConfig.COLORS.
        assertEquals(last + 1, t.colorGrid.getCount());
        pick(t, R.id.grid_select_color, last);
        assertEquals(-16777216, preview.getCurrentTextColor());

        t.sizeSeekBar.setProgress(10);
        // Size progress 10 is expected to give a 25 px text size. Opacity progress 0 gives alpha
        // 0.2, so the preview never becomes fully transparent.
        assertEquals(25f, preview.getTextSize(), 0.01f);
        t.opacitySeekBar.setProgress(0);
        assertEquals(0.2f, preview.getAlpha(), 0.001f);
    }

    /** There is no soft keyboard here: the root is shrunk by hand (no idle, or the window re-measures it). */
    static void measure(View root, int height) {
        // The width is fixed at 320; only a change in height is read as the keyboard.
        root.measure(makeMeasureSpec(320, EXACTLY), makeMeasureSpec(height, EXACTLY));
    }

    @Test
    public void keyboardIsSeenFromTheShrinkingRootAndClosingItOnTheKeyboardTabCloses() {
        TextActivity t = Robolectric.buildActivity(TextActivity.class).setup().get();
        View root = t.findViewById(R.id.root_layout), panel = t.findViewById(R.id.panel_root);
        measure(root, 1000);
        // A drop from 1000 to 750 reads as a 250 px keyboard opening. That height is stored in
        // both PanelHelper and AppPrefs, and the panel stays hidden.
        measure(root, 750);
        assertEquals(250, PanelHelper.getKeyboardHeight(app));
        assertEquals(250, AppPrefs.getInstance(app).getKeyboardHeight());
        assertEquals(GONE, panel.getVisibility());

        t.findViewById(R.id.txt_style).performClick();
        // Once a style tab is chosen, growing back to 1000 keeps the screen open and shows the
        // panel with the styles list.
        measure(root, 1000);
        assertFalse(t.isFinishing());
        assertEquals(VISIBLE, panel.getVisibility());
        assertEquals(VISIBLE, t.findViewById(R.id.ll_list_styles).getVisibility());

        measure(root, 750); // the keyboard opening brings back the keyboard tab
        assertTrue(t.findViewById(R.id.txt_keyboard).isSelected());
        assertEquals(GONE, panel.getVisibility());
        // The keyboard closing while the keyboard tab is selected finishes the screen.
        measure(root, 1000);
        assertTrue(t.isFinishing());
    }

    @Test
    public void panelHeightIsTheKeyboardHeightClampedToTheLimits() {
        int min = app.getResources().getDimensionPixelSize(R.dimen.min_panel_height);
        int max = app.getResources().getDimensionPixelSize(R.dimen.max_panel_height);
        // min - 1 is raised to min, min + 1 passes through unchanged, and max + 1 is lowered to
        // max.
        for (int h : new int[] {min - 1, min + 1, max + 1}) {
            PanelHelper.setKeyboardHeight(app, h);
            assertEquals(Math.max(min, Math.min(max, h)), PanelHelper.getPanelHeight(app));
        }
    }
}
