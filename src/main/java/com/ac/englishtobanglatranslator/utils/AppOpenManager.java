/*
 * Registers itself for every activity's lifecycle callbacks in its constructor, so one instance
 * per Application covers all screens; only onActivityStarted acts, and the other callbacks are
 * empty. The appOpenAd and loading fields together gate fetchAd, so at most one request runs at a
 * time.
 */
package com.ac.englishtobanglatranslator.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad loaded while the app runs: one is requested at start, and again whenever
 * a screen comes to the front with none loaded or loading.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** Google's public sample app-open ad unit. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean loading;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // Returns early while an ad is held or a request is pending, so repeated screen starts do
        // not stack requests.
        if (appOpenAd != null || loading) {
            return;
        }
        // Set before the load begins, so a screen start during the request sees it as pending.
        loading = true;
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loading = false;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // Clearing the flag on failure lets the next screen start try again.
                        loading = false;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This also fires for the first screen, just after the constructor's fetch; the guard
        // makes that call do nothing.
        fetchAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
