package com.ac.englishtobanglatranslator.utils;

import android.app.Activity;

/** Sharing and store links for one screen. */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareApp() {
        IntentUtils.shareApp(activity);
    }

    /** Opens this app's store page, where it is rated and reviewed. */
    public void openAppShortUrl() {
        IntentUtils.rateApp(activity);
    }

    public void openMoreAppsAlt() {
        IntentUtils.openMoreApps(activity);
    }
}
