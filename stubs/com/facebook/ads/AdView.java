/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // load: nothing to fetch
    public void a() {
    }
}
