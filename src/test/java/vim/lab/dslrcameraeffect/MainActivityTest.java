/*
 * Checks the launcher's open-photo flow. Clicking the button starts an ACTION_GET_CONTENT picker,
 * and a file URI is fed back as its result. The launcher either scales the picture into the
 * application's selectedBitmap and opens EditingActivity, or, when the file cannot be decoded,
 * shows a toast and opens no editing screen. Both tests go through pick, which writes either a
 * real bitmap or raw bytes.
 */
package vim.lab.dslrcameraeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity named by the manifest's launch intent and picks a file. */
    static ShadowActivity pick(byte[] fileContent, Bitmap bitmap) throws Exception {
        // The launcher is looked up through the manifest's launch intent rather than by name, so
        // the test follows whichever activity the manifest marks.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("vim.lab.dslrcameraeffect");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        activity.findViewById(R.id.btn_open_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // This takes the picker intent off the queue of activities started for a result; it is
        // reused below so the result matches that request.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // PNG is lossless, so the red fill survives exactly.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(fileContent);
            }
        }
        // receiveResult delivers the result to the activity's onActivityResult for the matching
        // request.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadow;
    }

    @Test
    public void pickedPhotoOpensTheEditingScreen() throws Exception {
        // twice the screen width: fitted to it, proportions kept
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Worked example: for a screen width W, the photo is 2W x 300, and fitting it to W halves
        // both sides, giving W x 150.
        Bitmap photo = Bitmap.createBitmap(2 * width, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ShadowActivity shadow = pick(null, photo);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        Bitmap selected = ((DSLRCameraEffectApplication) RuntimeEnvironment.getApplication()).selectedBitmap;
        assertEquals(width, selected.getWidth());
        assertEquals(150, selected.getHeight());
        // (20, 15) lies inside the scaled picture, and its colour is unchanged.
        assertEquals(Color.RED, selected.getPixel(20, 15));
    }

    @Test
    public void undecodableFileGivesToastAndOpensNothing() throws Exception {
        ShadowActivity shadow = pick("not a picture".getBytes(), null);
        // The next started activity is still the picker, meaning the failed decode opened no
        // editing screen.
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
