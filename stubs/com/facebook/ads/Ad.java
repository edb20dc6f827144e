/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

public interface Ad {
}
