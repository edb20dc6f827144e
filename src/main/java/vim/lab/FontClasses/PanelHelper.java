/*
 * Works out the height of a panel sized to the soft keyboard by clamping the last known keyboard
 * height between minimum and maximum dimensions from resources. All three values are cached in
 * static fields, where zero means not loaded yet. The keyboard height is also read from and
 * written back to AppPrefs, so it outlives the process. It also shows and hides the soft keyboard
 * for a given view.
 */
package vim.lab.FontClasses;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import vim.lab.dslrcameraeffect.R;
import vim.lab.settings.AppPrefs;

public class PanelHelper {
    private static int keyboardHeight = 0;
    private static int minPanelHeight = 0;
    private static int maxPanelHeight = 0;

    public static int getKeyboardHeight(Context cContext){
        AppPrefs prefs = AppPrefs.getInstance(cContext);

        // Zero doubles as the not-loaded marker, so a stored height of zero is read from prefs
        // again on every call.
        if (keyboardHeight == 0){
            keyboardHeight = prefs.getKeyboardHeight();
        }

        return keyboardHeight;
    }

    public static int getMinPanelHeight(Resources r){
        if (minPanelHeight == 0){
            minPanelHeight = r.getDimensionPixelSize(R.dimen.min_panel_height);
        }

        return minPanelHeight;
    }

    public static int getMaxPanelHeight(Resources r){
        if (maxPanelHeight == 0){
            maxPanelHeight = r.getDimensionPixelSize(R.dimen.max_panel_height);
        }

        return maxPanelHeight;
    }

    public static boolean setKeyboardHeight(Context ctContext, int height){
        // Negative or unchanged heights return false without touching prefs, so prefs are only
        // written when the height really changes.
        if (keyboardHeight != height && height >= 0){
            keyboardHeight = height;
            AppPrefs.getInstance(ctContext).setKeyboardHeight(height);
            return true;
        }

        return false;
    }

    // get the current height of the panel
    public static int getPanelHeight(Context cContext){
        // Clamps the keyboard height into the range from min to max; e.g. with min 200 and max
        // 400, a keyboard height of 0 gives 200 and 500 gives 400, and if min exceeds max, max
        // wins.
        return Math.min(getMaxPanelHeight(cContext.getResources()),
                        Math.max(getMinPanelHeight(cContext.getResources()),
                        getKeyboardHeight(cContext)));
    }

    // shows the keyboard
    public static void showKeyboard(View vView){
        // Focus is requested before showSoftInput so that the view is the one taking keyboard
        // input.
        vView.requestFocus();
        InputMethodManager iManager = (InputMethodManager) vView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        iManager.showSoftInput(vView, 0);
    }

    // hides the keyboard
    public static void hideKeyboard(View vView){
        InputMethodManager iManager = (InputMethodManager) vView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        vView.clearFocus();
        iManager.hideSoftInputFromWindow(vView.getWindowToken(), 0);
    }
}
