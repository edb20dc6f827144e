/*
 * Tests the ad flow around the editing screen's tools and on the start and result screens, under
 * Robolectric. They drive EditingActivity through the helpers of EditingActivityTest and read
 * private fields of its actionRouter by reflection, so the field names here must match that class.
 * Shared state is changed along the way: the revenue preference, the active network and an
 * installed package.
 */
package vim.lab.dslrcameraeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import vim.lab.settings.AdRevenuePrefs;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Looks up a field declared on the object's own class only; a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** Two clicks on the effect button, then the third tool click: the brush size panel. */
    static EditingActivity thirdClick() throws Exception {
        // open waits for the blurred copy, so the clicks below act on a screen that is fully set
        // up.
        EditingActivity activity = EditingActivityTest.open(EditingActivityTest.halfBlack());
        EditingActivityTest.click(activity, R.id.btn_effect);
        EditingActivityTest.click(activity, R.id.btn_effect);
        EditingActivityTest.click(activity, R.id.btn_brush_size);
        // Callers rely on the panel being open after the third click, whatever path the ad took.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_brush_size).getVisibility());
        return activity;
    }

    @Test
    public void thirdToolClickRunsItsToolAfterTheInterstitial() throws Exception {
        EditingActivity activity = thirdClick();
        // The click is held as pending with the value 8 and an interstitial object exists, which
        // this test takes as the ad path.
        assertEquals(8, field(activity.actionRouter, "pendingPosition"));
        assertNotNull(field(activity.actionRouter, "adMobInterstitial"));
    }

    @Test
    public void withAdsOffOrOfflineTheToolRunsAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The preference is kept beyond this call, so the finally block turns it back on before
        // the offline case below.
        AdRevenuePrefs.getInstance(context).setRevenueAdEnabled(false);
        try {
            assertNull(field(thirdClick().actionRouter, "adMobInterstitial"));
        } finally {
            AdRevenuePrefs.getInstance(context).setRevenueAdEnabled(true);
        }
        // With no active network the interstitial is skipped as well, even with the preference on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(field(thirdClick().actionRouter, "adMobInterstitial"));
    }

    @Test
    public void withTheFacebookAppTheFacebookAdsFillTheContainers() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing this package on the shadow package manager is what makes the screens below
        // switch to the other ad provider.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertNotNull(field(thirdClick().actionRouter, "facebookInterstitial"));

        // No result bitmap is stored first; only the ad views of this screen are checked.
        FinalActivity result = Robolectric.buildActivity(FinalActivity.class, new Intent()).setup().get();
        ViewGroup nativeAd = result.findViewById(R.id.ll_native_ad);
        // One child, the inflated native ad found by its call-to-action id, while the express ad
        // view is hidden.
        assertEquals(1, nativeAd.getChildCount());
        assertNotNull(nativeAd.findViewById(R.id.native_ad_call_to_action));
        assertEquals(View.GONE, result.findViewById(R.id.native_express_ad).getVisibility());

        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen does the same with its banner: one ad in the container and the default
        // ad view gone.
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(View.GONE, start.findViewById(R.id.ad_view).getVisibility());
    }
}
