/*
 * Displays the picture that the previous screen left in the application object and writes it, each
 * time the save button is pressed, as a full-quality JPEG into the directory that MyWorkActivity
 * supplies. A native ad is loaded under the picture.
 */
package vim.lab.dslrcameraeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;

import vim.lab.settings.AdManager;

/**
 * Shows the rendered picture and saves it as a JPEG into the folder that My Work lists.
 */
public class FinalActivity extends Activity implements View.OnClickListener, AdManager.AdCallback {
    /**
     * Read once in onCreate; the save button compresses this same object.
     */
    Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final);
        resultBitmap = ((DSLRCameraEffectApplication) getApplication()).resultBitmap;
        ((ImageView) findViewById(R.id.img_result)).setImageBitmap(resultBitmap);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // The activity is also the ad callback, and the finished ad needs no action here, so
        // onAdFinished is empty.
        new AdManager(this, this).loadNativeExpressAd((NativeExpressAdView) findViewById(R.id.native_express_ad),
                (LinearLayout) findViewById(R.id.ll_native_ad));
    }

    // each save makes a new file
    @Override
    public void onClick(View view) {
        try {
            // createTempFile puts a generated part between IMG_ and .jpg, so each press gets a new
            // name instead of overwriting; the file stays after exit.
            File file = File.createTempFile("IMG_", ".jpg", MyWorkActivity.getSaveDirectory(this));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting; try-with-resources closes the stream
                // even when compress throws, before the toast reports the path.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure, from creating the file to writing it, lands here as a message instead
            // of a crash; a file already created can remain.
            Toast.makeText(this, "The picture could not be saved.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdFinished(int position) {
    }
}
