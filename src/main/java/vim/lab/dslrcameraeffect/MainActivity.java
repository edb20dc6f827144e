/*
 * Runs the start screen: one button opens the system picker for any image and the other starts
 * MyWorkActivity. A picked image is decoded, narrowed to the screen width if it is wider, and
 * stored in the application object. EditingActivity is then started with a plain intent and reads
 * the picture from there. On API 23 and later the permissions in AppConfig are requested when the
 * screen is created.
 */
package vim.lab.dslrcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.InputStream;

import vim.lab.settings.AdManager;
import vim.lab.settings.AppConfig;

/**
 * The start: open a photo to edit it, or browse My Work.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdManager.AdCallback {
    /**
     * The request code that onActivityResult checks, so results for other requests are ignored.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 on; no result callback is handled
            // in this class.
            requestPermissions(AppConfig.PERMISSIONS, 1);
        }
        findViewById(R.id.btn_open_photo).setOnClickListener(this);
        findViewById(R.id.btn_my_work).setOnClickListener(this);
        new AdManager(this, this).loadBannerAd((AdView) findViewById(R.id.ad_view),
                (RelativeLayout) findViewById(R.id.ad_container));
    }

    @Override
    public void onClick(View view) {
        // Only two views get this listener, so any click that is not My Work comes from the
        // open-photo button.
        if (view.getId() == R.id.btn_my_work) {
            startActivity(new Intent(this, MyWorkActivity.class));
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI all return here without a
        // message.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // A failed open or decode leaves bitmap null, and the toast below reports it.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
        }
        if (bitmap == null) {
            Toast.makeText(this, "This picture can't be opened.", Toast.LENGTH_SHORT).show();
            return;
        }
        // the editing screen keeps a landscape picture's size, so one wider than the screen is
        // fitted to its width here
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (bitmap.getWidth() > screenWidth) {
            // The height scales by the same ratio in integer maths, e.g. 2160x1440 on a 1080-pixel
            // screen gives 1080x720; max(1, …) keeps a very wide, short image from reaching height
            // 0.
            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, Math.max(1, bitmap.getHeight() * screenWidth / bitmap.getWidth()), true);
        }
        ((DSLRCameraEffectApplication) getApplication()).selectedBitmap = bitmap;
        startActivity(new Intent(this, EditingActivity.class));
    }

    @Override
    public void onAdFinished(int position) {
    }
}
