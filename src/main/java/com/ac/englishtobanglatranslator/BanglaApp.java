package com.ac.englishtobanglatranslator;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.ac.englishtobanglatranslator.utils.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.CounterPrefs;

import database.DatabaseHelper;

import sdk.SdkInitializer;

public class BanglaApp extends Application {
    public static final String TAG = BanglaApp.class.getSimpleName();

    private static BanglaApp instance;
    private static AppOpenManager appOpenManager;
    public static Resources resources;
    public static int counter = 0;
    DatabaseHelper dbhelper;

    /**
     * The "game" card (any case) is gated by GAME_SOUND and every other card by APP_SOUND. Each
     * call creates its own MediaPlayer, and only the action "play" starts it; the player is
     * released when its sound ends, or at once when it is not started. A null card or action
     * throws.
     */
    public static void playSound(Activity act, int soundId, String action, String card) {
        if (card.equalsIgnoreCase("game")) {
            if (CounterPrefs.getBoolean(CounterPrefs.GAME_SOUND)) {
                MediaPlayer mediaPlayer = MediaPlayer.create(act, soundId);
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                if (action.equalsIgnoreCase("play")) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.release();
                }
            }
        } else {
            if (CounterPrefs.getBoolean(CounterPrefs.APP_SOUND)) {
                MediaPlayer mediaPlayer = MediaPlayer.create(act, soundId);
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                if (action.equalsIgnoreCase("play")) {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.release();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance and resources are assigned before any SDK setup, so they are already
        // set when the later steps run.
        instance = this;
        resources = getResources();

        FirebaseApp.initializeApp(this);
        // The completion listener is empty, so nothing here waits for ad initialisation to finish.
        // Only consent given in an earlier session starts the ads here.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });
        }

        dbhelper = new DatabaseHelper(this);
        SdkInitializer.initialize(this, "YOUR_APP_ID");

        appOpenManager = new AppOpenManager(this);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        // CounterPrefs is initialised last. It must be ready before any activity reads ad settings
        // or sound flags.
        CounterPrefs.init(this);
    }
}
