/*
 * Stores one on/off flag for revenue ads in the default shared preferences, behind a single lazily
 * created instance. AdManager reads it before every ad load, and the flag reads as true when
 * nothing has been stored.
 */
package vim.lab.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdRevenuePrefs {

    //region Singleton
    private static AdRevenuePrefs instance;

    /**
     * The first caller's Context builds the instance; contexts passed later are ignored.
     */
    public static AdRevenuePrefs getInstance(Context context) {
        if (instance == null)
            instance = new AdRevenuePrefs(context);

        return instance;
    }
    //endregion

    //region Memory Fields
    private SharedPreferences prefs;

    //region Prefs Key
    private String revenueAdKey = "is_revenew_ad";
    //endregion
    //endregion

    //region Constructor
    private AdRevenuePrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    //endregion

    //region Public Methods
    public void setRevenueAdEnabled(boolean isEnabled) {
        // commit writes synchronously, and its boolean result is discarded.
        prefs.edit().putBoolean(revenueAdKey, isEnabled).commit();
    }

    public boolean isRevenueAdEnabled() {
        return prefs.getBoolean(revenueAdKey, true);
    }
    //endregion

}
