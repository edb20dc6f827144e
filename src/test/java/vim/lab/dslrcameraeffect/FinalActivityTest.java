/*
 * Drives the finish and gallery screens through Robolectric. An edited picture goes from the
 * editing screen to FinalActivity. Save writes it as a JPEG into the directory that
 * MyWorkActivity.getSaveDirectory returns. My Work then lists, shares and deletes those files.
 * Each test reads that directory through its own launched MainActivity and starts with the
 * directory empty, as the empty-folder test asserts. The helpers myWork and save set up the launch
 * path and seed files with chosen modification times.
 */
package vim.lab.dslrcameraeffect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {
    /**
     * Field initialisers run once per test instance, so every test gets its own launched
     * MainActivity and derives dir from it.
     */
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    File dir = MyWorkActivity.getSaveDirectory(main);

    /** My Work as the launcher's button opens it. */
    MyWorkActivity myWork() {
        main.findViewById(R.id.btn_my_work).performClick();
        // My Work is built from the exact intent the click started, so any extras the launcher
        // puts on it reach the activity.
        return Robolectric.buildActivity(MyWorkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes a blank width x 30 JPEG named after its width, so the files can be told apart by name
     * and by decoded width. The modification time sets their order.
     */
    File save(int width, long modified) throws Exception {
        File file = new File(dir, width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The ordering test depends on these times sticking, so a failed setLastModified fails the
        // test here rather than later.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void doneThenSaveWritesTheEditedPictureToANewJpegEachTime() throws Exception {
        EditingActivity editing = EditingActivityTest.open(EditingActivityTest.halfBlack());
        editing.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(editing).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(FinalActivity.class, next).setup().get();
        done.findViewById(R.id.btn_save).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        // resultBitmap on the application is the picture handed between screens; the file on disk
        // is compared against it.
        Bitmap edited = ((DSLRCameraEffectApplication) RuntimeEnvironment.getApplication()).resultBitmap;
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(edited.getWidth(), jpeg.getWidth());
        assertEquals(edited.getHeight(), jpeg.getHeight());
        // halfBlack gives a black left half and a white right half; these two samples confirm the
        // edit kept both halves before they are compared with the JPEG.
        assertEquals(Color.BLACK, edited.getPixel(20, 80));
        assertEquals(Color.WHITE, edited.getPixel(180, 80));
        for (int x = 0; x < jpeg.getWidth(); x += 5) {
            for (int y = 0; y < jpeg.getHeight(); y += 5) {
                int a = edited.getPixel(x, y), b = jpeg.getPixel(x, y);
                // JPEG is lossy, so each sampled pixel's summed channels may differ by up to 60
                // out of 765; every fifth pixel in each direction is checked.
                assertEquals(Color.red(a) + Color.green(a) + Color.blue(a), Color.red(b) + Color.green(b) + Color.blue(b), 60);
            }
        }
        // A second save adds a file rather than overwriting the first, so each save must get a new
        // name.
        done.findViewById(R.id.btn_save).performClick();
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void myWorkShowsNewestFirstSharesAndDeletesTheCurrentPictureAndHomeCloses() throws Exception {
        // The 60-wide file has the later time and is expected first.
        File old = save(40, 1_000_000), newest = save(60, 2_000_000);
        MyWorkActivity activity = myWork();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // A decoded width of 60 on the first page identifies the newest file.
        assertEquals(60, ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share is wrapped in a chooser; the actual send intent is carried in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(newest), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(R.id.action_del);
        // button2 is the dialog's negative button, so cancelling must leave the file in place;
        // button1 further down confirms.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        // Idling the main looper runs any posted work before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newest.exists());
        shadowOf(activity).clickMenuItem(R.id.action_del);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newest.exists());
        assertTrue(old.exists());
        assertEquals(1, pager.getAdapter().getCount());
        // One picture is still left, so the screen stays open.
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderGivesToastAndCloses() {
        assertEquals(0, dir.listFiles().length);
        // With no files, My Work finishes itself as soon as it is set up.
        assertTrue(myWork().isFinishing());
        assertEquals("Image is not available", ShadowToast.getTextOfLatestToast());
    }
}
