/*
 * Stand-in for the Google AdMob SDK: it shows no ads and does no network work; it lets the
 * app's ad code run. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // ready at once
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    // is loaded
    public boolean a() {
        return loaded;
    }

    // show: closed at once
    public void b() {
        loaded = false;
        listener.c();
    }
}
