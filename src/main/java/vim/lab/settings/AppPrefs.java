/*
 * Wraps the default shared preferences as a single lazily created instance for app settings, of
 * which the shown methods read and write only a stored keyboard height.
 */
package vim.lab.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {

    //region Singleton
    private static AppPrefs instance;

    /**
     * The first caller's Context builds the instance; contexts passed later are ignored.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null)
            instance = new AppPrefs(context);

        return instance;
    }
    //endregion

    //region Memory Fields
    private SharedPreferences prefs;
    //regioon Key
    private String keyFirst = "is_first";
    /**
     * The key text is used as written; changing it orphans heights already saved.
     */
    private String keyKeyboardHeight = "keybpard_height";
    private String keyWatermark = "is_watermark";
    private String keyWatermarkIndex = "watermark_index";
    private String keyMirror = "is_mirror";
    //endregion
    //endregion

    //region Constructor
    private AppPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    //endregion

    //region Public Methods
    public int getKeyboardHeight() {
        // Returns 220 when nothing is stored; otherwise the value last passed to
        // setKeyboardHeight, in whatever unit the caller used.
        return prefs.getInt(keyKeyboardHeight, 220);
    }

    public void setKeyboardHeight(int height) {
        // commit writes synchronously, and its boolean result is discarded.
        prefs.edit().putInt(keyKeyboardHeight, height).commit();
    }
    //endregion

}
