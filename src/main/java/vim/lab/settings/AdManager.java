/*
 * Shows banner, native and interstitial ads through either the Facebook ads SDK or AdMob, choosing
 * the network once per instance. Every public loader first checks ImageUtils.isOnline and
 * AdRevenuePrefs.isRevenueAdEnabled and hides the given views when either fails. For
 * interstitials, showInterstitial creates and requests an ad; showInterstitialThenFinish later
 * stores a position and either shows that ad, whose listener reports pendingPosition through
 * AdCallback, or reports the position straight away. The two interstitial fields and
 * pendingPosition are the state shared between those calls.
 */
package vim.lab.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import vim.lab.dslrcameraeffect.R;

public class AdManager {

    //region Callback
    public interface AdCallback {
        /**
         * Receives the position given to showInterstitialThenFinish, either at once or later from
         * an interstitial listener.
         */
        void onAdFinished(int position);
    }
    //endregion

    //region Memory Fields
    Context context;
    AdCallback listener;
    /**
     * Written by showInterstitialThenFinish and read inside listeners built earlier by
     * showInterstitial, so a listener reports the latest position, not the one current when it was
     * created.
     */
    int pendingPosition;

    /**
     * Fixed in the constructor; installing or removing the app later does not switch networks for
     * this instance.
     */
    boolean useFacebook = false;

    /**
     * Both interstitial fields stay null until showInterstitial runs its branch;
     * showInterstitialThenFinish treats null as no ad ready.
     */
    private InterstitialAd facebookInterstitial = null;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;

    /**
     * Reassigned on each loadNativeAd call; adContainer is only set once the load callback
     * inflates it.
     */
    NativeAd nativeAd;
    LinearLayout adContainer;
    //endregion

    //region Constructor
    public AdManager(Context context, AdCallback callback) {
        listener = callback;
        this.context = context;
        useFacebook = hasFacebookApp(); //if installed facebook app ==> use facebook ad
    }
    //endregion

    //region Private Methods
    private void loadNativeAd(final LinearLayout container) {
        // Builds a new NativeAd and attaches a listener whose overriding method a fills an ad_unit
        // layout and adds it to container. Each time that method runs another ad_unit is added, so
        // calling loadNativeAd twice can leave two ad views in the container.
        nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_native_id));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void a(Ad ad) {
                if (nativeAd.c()) {
                    nativeAd.s();
                }

                // Obtain a reference to the enclosing layout.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with container as parent for layout params but not attached, because
                // addView on the next line attaches it.
                adContainer = (LinearLayout) inflater.inflate(R.layout.ad_unit, container, false);
                container.addView(adContainer);

                // Wire up the View. Use that View object as appropriate within your layout.
                ImageView nativeAdIcon = (ImageView) adContainer.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adContainer.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adContainer.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adContainer.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adContainer.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adContainer.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.f());
                nativeAdSocialContext.setText(nativeAd.i());
                nativeAdBody.setText(nativeAd.g());
                nativeAdCallToAction.setText(nativeAd.h());

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.d(), nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adContainer.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action button are registered as clickable, with
                // container passed as the root view.
                nativeAd.registerViewForInteraction(container, clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void b(Ad ad) {

            }

            @Override
            public void c(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        nativeAd.b();
    }

    /**
     * getPackageInfo throws NameNotFoundException when package com.facebook.katana is not
     * installed, which the catch maps to false.
     */
    private boolean hasFacebookApp() {
        PackageManager pkManager = context.getPackageManager();
        try {
            pkManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    //endregion

    //region Public Methods
    public void showInterstitial() {
        // Offline or disabled, nothing happens and both interstitial fields keep their previous
        // values.
        AdRevenuePrefs prefs = AdRevenuePrefs.getInstance(context);
        if (ImageUtils.isOnline(context) && prefs.isRevenueAdEnabled()) {
            if (useFacebook) {
                // A new Facebook interstitial replaces any earlier one on each call.
                facebookInterstitial = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_id));
                facebookInterstitial.a();

                try {
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void a(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void b(Ad ad) {

                        }

                        @Override
                        public void c(Ad ad) {

                        }

                        @Override
                        public void d(Ad ad) {

                        }

                        @Override
                        public void e(Ad ad) {
                            // Reports the stored position, then calls a on the same instance
                            // again.
                            listener.onAdFinished(pendingPosition);
                            facebookInterstitial.a();   //cache next interstitial
                        }
                    });
                } catch (Exception e) {
                    Log.e("Ads", e.getMessage());
                }
            } else {
                // The field must be assigned before loadAdMobInterstitial runs at the end, since
                // that method reads it; the overriding method c reloads first and then reports
                // pendingPosition.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                adMobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void c() {
                        loadAdMobInterstitial();
                        listener.onAdFinished(pendingPosition);
                    }
                });
                loadAdMobInterstitial();
            }
        }
    }

    /**
     * Every path either shows a ready interstitial, leaving the report to its listener, or calls
     * onAdFinished(position) at once: offline, disabled, a null field, or a readiness check that
     * fails all report immediately.
     */
    public void showInterstitialThenFinish(int position) {
        pendingPosition = position;

        AdRevenuePrefs prefs = AdRevenuePrefs.getInstance(context);
        if (ImageUtils.isOnline(context) && prefs.isRevenueAdEnabled()) {
            if (useFacebook) {
                if (facebookInterstitial != null && facebookInterstitial.b())
                    facebookInterstitial.c();
                else listener.onAdFinished(position);
            } else {
                if (adMobInterstitial != null && adMobInterstitial.a())
                    adMobInterstitial.b();
                else listener.onAdFinished(position);
            }
        } else listener.onAdFinished(position);
    }

    /**
     * Online and enabled, exactly one view stays visible: the Facebook branch adds a new banner to
     * container on every call and hides adView, while the AdMob branch loads adView and hides
     * container. Otherwise both are hidden.
     */
    public void loadBannerAd(AdView adView, RelativeLayout container) {
        AdRevenuePrefs prefs = AdRevenuePrefs.getInstance(context);
        if (ImageUtils.isOnline(context) && prefs.isRevenueAdEnabled()) {
            if (useFacebook) {
                com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.a);
                container.addView(adView2);
                adView2.a();

                adView.setVisibility(View.GONE);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                container.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Same split as loadBannerAd: the Facebook branch fills container through loadNativeAd and
     * hides the express view, the AdMob branch loads the express view and hides container, and
     * offline or disabled hides both.
     */
    public void loadNativeExpressAd(NativeExpressAdView nativeExpressAdView, LinearLayout container) {
        AdRevenuePrefs prefs = AdRevenuePrefs.getInstance(context);
        if (ImageUtils.isOnline(context) && prefs.isRevenueAdEnabled()) {
            if (useFacebook) {
                loadNativeAd(container);

                nativeExpressAdView.setVisibility(View.GONE);
            } else {
                AdRequest adRequestExpress = new AdRequest.Builder().build();
                nativeExpressAdView.loadAd(adRequestExpress);

                container.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
            nativeExpressAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires adMobInterstitial to be set, which happens only in showInterstitial's AdMob branch;
     * otherwise this throws NullPointerException. Each call builds a fresh default request.
     */
    public void loadAdMobInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }
    //endregion

}
