/*
 * Stand-in for the Google AdMob SDK: it shows no ads and does no network work; it lets the
 * app's ad code run. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    // closed
    public void c() {
    }
}
