package com.ac.englishtobanglatranslator.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ac.englishtobanglatranslator.R;

/** Sharing and the store pages. */
public class IntentUtils {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /** The store's list of the maker's apps, found by the package prefix they share. */
    public static final String MORE_APPS_URL = "https://play.google.com/store/search?q=com.ac&c=apps";

    /** Shares the app's name and its store link. */
    public static void shareApp(Activity activity) {
        shareText(activity, activity.getString(R.string.app_name) + ": " + STORE_URL + activity.getPackageName());
    }

    public static void shareText(Activity activity, String text) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    /** Opens this app's store page. */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + activity.getPackageName())));
    }

    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS_URL)));
    }
}
