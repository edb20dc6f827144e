/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;
    private View registeredView;

    /**
     * The ad's icon; the stand-in has no picture to show.
     */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // load: loaded at once
    public void b() {
        listener.a(this);
    }

    // is a view registered for interaction
    public boolean c() {
        return registeredView != null;
    }

    // icon
    public Image d() {
        return new Image();
    }

    // title, body, call to action and social context: the stand-in has no text
    public String f() {
        return "";
    }

    public String g() {
        return "";
    }

    public String h() {
        return "";
    }

    public String i() {
        return "";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredView = view;
    }

    // unregister the view
    public void s() {
        registeredView = null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
