/*
 * Stand-in for the Facebook Audience Network SDK: it shows no ads and does no network work; it
 * lets the app's ad code run. Only the members the app calls are here.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
