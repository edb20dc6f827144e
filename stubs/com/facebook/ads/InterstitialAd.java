/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // load: ready at once
    public void a() {
        loaded = true;
        if (listener != null) {
            listener.a(this);
        }
    }

    // is loaded
    public boolean b() {
        return loaded;
    }

    // show: displayed and dismissed at once
    public void c() {
        loaded = false;
        listener.d(this);
        listener.e(this);
    }
}
