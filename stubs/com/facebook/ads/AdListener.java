/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    // loaded
    void a(Ad ad);

    // clicked
    void b(Ad ad);

    // impression logged
    void c(Ad ad);
}
