package com.ac.englishtobanglatranslator.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.englishtobanglatranslator.customads.CustomAdsFullScreenActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** The ads of one screen: Google's native and interstitial ads, and the app's own house ad. */
public class AllInOneAdsUtils {
    // Google's public sample ad units.
    public static final String NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";
    public static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";

    /** Shared by every instance: the main screen loads it and any screen may show it. */
    private static InterstitialAd interstitialAd;

    private final Activity activity;
    private InterstitialAd startupAd;

    public AllInOneAdsUtils(Activity activity) {
        this.activity = activity;
    }

    /** Loads a native ad into the slot, or hides the slot when no ad comes. */
    public void loadNativeAd(ViewGroup slot) {
        new AdLoader.Builder(activity, NATIVE_AD_UNIT)
                .forUnifiedNativeAd(ad -> {
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(ad.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(ad);
                    slot.removeAllViews();
                    slot.addView(adView);
                    slot.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        slot.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** The exit dialog's slot takes a native ad like any other. */
    public void loadExitNativeAd(ViewGroup slot) {
        loadNativeAd(slot);
    }

    /** Loads the shared interstitial; once shown and closed, the next one is loaded. */
    public void loadInterstitialAd() {
        interstitialAd = newInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
    }

    /** Shows the shared interstitial if one has loaded; otherwise nothing is shown. */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** The app's own full-screen house ad, built from the ad settings the ad server sent. */
    public void showAlternateInterstitialAd() {
        activity.startActivity(new Intent(activity, CustomAdsFullScreenActivity.class));
    }

    /** An interstitial shown as soon as it has loaded, at the app's start. */
    public void loadStartupAds() {
        startupAd = newInterstitialAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                startupAd.show();
            }
        });
    }

    private InterstitialAd newInterstitialAd(AdListener listener) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(INTERSTITIAL_AD_UNIT);
        ad.setAdListener(listener);
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }
}
