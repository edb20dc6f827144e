package vim.lab.dslrcameraeffect;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Hands pictures between the screens: the picked photo, the text picture of TextActivity and the
 * rendered result for FinalActivity.
 */
public class DSLRCameraEffectApplication extends Application {
    public Bitmap selectedBitmap;
    public Bitmap textBitmap;
    public Bitmap resultBitmap;
}
