/*
 * Runs the app's home screen: an offline word search over a local word database, a grid of cards
 * plus a side drawer and a bottom bar that open the other screens, and an exit dialog on back.
 * onCreate drives everything in a fixed order: consent and ad setup, view lookups, opening the
 * database, search wiring, click listeners, a random fact, the exit dialog, navigation, an update
 * check, a topic subscription and a notification prompt. The shared AllInOneAdsUtils built early
 * in onCreate is used by most listeners, which start a screen and then load or show an
 * interstitial. Typed or spoken text goes into the search box, whose watcher swaps the card scroll
 * view for a list of database matches.
 */
package com.ac.englishtobanglatranslator.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;

import com.ac.englishtobanglatranslator.BanglaApp;
import com.ac.englishtobanglatranslator.R;
import com.ac.englishtobanglatranslator.customads.adtrack.CustomAdsClass;
import com.ac.englishtobanglatranslator.model.FactJson;
import com.ac.englishtobanglatranslator.model.ListItem;
import com.ac.englishtobanglatranslator.utils.AllInOneAdsUtils;
import com.ac.englishtobanglatranslator.utils.AppConstants;
import com.ac.englishtobanglatranslator.utils.AssetReader;
import com.ac.englishtobanglatranslator.utils.DebugLogger;
import com.ac.englishtobanglatranslator.utils.IntentUtils;
import com.ac.englishtobanglatranslator.utils.ShareHelper;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import adapter.WordListAdapter;
import common.CounterPrefs;
import database.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also serves as the side drawer's item listener, so taps on the navigation view arrive in
 * onNavigationItemSelected below.
 */
public class BanglaMainActivityNew extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * The view fields are filled by findViewById in onCreate or initNavigation, and the helpers
     * and listeners that read them are set up only after those lookups.
     */
    EditText searchEdt;
    TextView selected_word_txt,quicktrans,hindi_selected_word_txt;
    CardView voicecard,favcard,trasnlatecard,idimcrd,phracrd,snscrd,settingcard,
            quotecard,cardPronounces,cardGames,explorewordcard,cardMissingWord,learnconversation,idimsphrasescard;
    LinearLayout shrcrd,rtecrd,mracrd,moreappll,privacyll,sharell,ratell;
    CardView nativeAds,nativeAdsSec;
    FrameLayout nativeAdsBottom,bannerViewAds;
    TextView txtQuoteShare;
    /**
     * Passed to startActivityForResult in promptSpeechInput and matched in onActivityResult; it
     * must differ from requestCode (64534), which the update flow uses.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    LinearLayout listLayout;
    ListView wordList;
    /**
     * Backs only the first, empty adapter; a search builds a new adapter from the database instead
     * of filling this list, so the list itself stays empty.
     */
    List<ListItem> listItemList = new ArrayList<>();
    /**
     * Replaced with a new adapter on each non-empty search; the item click listener reads from
     * this field, so it always resolves positions against the list on screen.
     */
    WordListAdapter baseAdapter;
    DatabaseHelper dbhelper;
    ImageView ic_mike;
    ImageView ic_clear;
    ScrollView scrollview_selection;
    TextView todayFacts,txtSharefact;
    /**
     * Exit dialog built once in setBackDialog and reused by every showDailog call, so it must be
     * built before the first back press.
     */
    Dialog dialog;
    Dialog dialognotify;
    /**
     * Holds the checkSelfPermission result for POST_NOTIFICATIONS, read once in onCreate.
     */
    private int notify;

    private RelativeLayout contentView;
    Toolbar toolbar;
    private DrawerLayout drawer;
    private AppBarConfiguration mAppBarConfiguration;
    private NavigationView navigationView;
    private NavController navController;
    private BottomNavigationView bottomNavView;
    ActionHandler handler;

    AllInOneAdsUtils allinoneads;

    private FirebaseAnalytics mFirebaseAnalytics;


    public interface ActionHandler {

    }

    private static final String LOG_TAG = "LOG_TAG";
    private AppUpdateManager appUpdateManager;
    private int requestCode = 64534; //some unique integer constant
    /**
     * Fixed at FLEXIBLE, so flexibleAllowed in the update check depends only on whether Play
     * permits a flexible update for the offered version.
     */
    private AppConstants.AppUpdateType mode = AppConstants.AppUpdateType.FLEXIBLE;

    /**
     * Asks Play for update info asynchronously. When an update is available it starts the flexible
     * flow if allowed, otherwise the immediate flow if allowed, otherwise it only logs. For
     * example, an update that permits both types takes the flexible path; one that permits only
     * IMMEDIATE takes the immediate path.
     */
    private void checkGoogleInAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                boolean flexibleAllowed = mode == AppConstants.AppUpdateType.FLEXIBLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);

                boolean immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);

                if (flexibleAllowed) {
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (immediateAllowed) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
                Log.d(LOG_TAG, "checkForAppUpdate(): Update available. Version Code: " + appUpdateInfo.availableVersionCode());
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                Log.d(LOG_TAG, "checkForAppUpdate(): No Update available. Code: " + appUpdateInfo.updateAvailability());
            }
        });
    }


    private void reportUpdateError(int code, Throwable error) {
    }

    /**
     * The flow's outcome comes back to onActivityResult under requestCode; a SendIntentException
     * is logged and passed on with code 100, and the immediate variant below uses 101, so the two
     * paths can be told apart.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    requestCode
            );
        } catch (IntentSender.SendIntentException e) {
            Log.e(LOG_TAG, "error in startAppUpdateFlexible", e);
            reportUpdateError(100, e);
        }
    }
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    requestCode
            );
        } catch (IntentSender.SendIntentException e) {
            Log.e(LOG_TAG, "error in startAppUpdateImmediate", e);
            reportUpdateError(101, e);
        }
    }

    private ConsentInformation consentInformation = null;

    /**
     * Runs the consent flow: the platform refreshes consent info, shows a form if one is required,
     * and ads start only once canRequestAds reports true. For devices registered as test devices,
     * the debug settings make the platform treat them as being in the EEA.
     */
    private void consentInformationForm() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("Device-Hash-ID") // Replace with your device hash ID
                .build();

        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        builder.setTagForUnderAgeOfConsent(false);
        builder.setConsentDebugSettings(debugSettings);
        ConsentRequestParameters params = builder.build();


        // Assigned synchronously, before the asynchronous update request; onCreate calls
        // canRequestAds right after this method returns and relies on this assignment having
        // happened.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    // The callback runs after the form closes, or at once when no form is needed,
                    // with formError non-null on failure; in each case canRequestAds alone decides
                    // whether the ad SDK starts.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                            formError -> {
                                if (formError != null) {
                                    // Handle the error.
                                    Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    // initialize ads if consent dialog if skiped
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                formError -> {
                    // Handle the error.
                    Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });
    }

    /**
     * Lets MobileAds.initialize run at most once, although both onCreate and the consent callback
     * may call initializeMobileAdsSdk.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value and sets true in one atomic step, so the first caller
        // sees false and proceeds while every later caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
    }

    /**
     * Binds the drawer and both navigation views. The toggle ties the toolbar's drawer icon to the
     * drawer, so toolbar must already be assigned (onCreate sets it first), and syncState makes
     * the icon match the drawer's current open or closed state.
     */
    private void initNavigation(){
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavView =findViewById(R.id.bottom_nav_view);
        contentView = findViewById(R.id.content_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer,  toolbar, R.string.open_nav, R.string.close_nav);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Each of the three bottom items starts its screen and then shows an interstitial; any
        // other id does nothing, and returning true still marks the tapped item as selected.
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public boolean onNavigationItemSelected(@androidx.annotation.NonNull MenuItem item) {
                if (item.getItemId() == R.id.action_online) {
                    startActivity(new Intent(BanglaMainActivityNew.this, BanglaOnlineTranslatorActivity.class));
                    allinoneads.showInterstitialAd();
                }

                if (item.getItemId() == R.id.action_grammer) {
                    startActivity(new Intent(BanglaMainActivityNew.this, SentencesActivity.class));
                    allinoneads.showInterstitialAd();
                }

                if (item.getItemId() == R.id.action_setting) {
                    startActivity(new Intent(BanglaMainActivityNew.this, SettingActivity.class));
                    allinoneads.showInterstitialAd();
                }

                return true;
            }
        });
    }

    @Override
    public OnBackInvokedDispatcher getOnBackInvokedDispatcher() {
        return super.getOnBackInvokedDispatcher();
    }

    /**
     * Shows a prompt whose text, when tapped, opens this app's system settings page so the user
     * can allow notifications there. The intent is started from the application context, which is
     * not an Activity, hence FLAG_ACTIVITY_NEW_TASK. A BadTokenException, thrown when the window
     * can no longer take a dialog, is caught and logged.
     */
    private void makenotificationpermission() {
        try {
            dialognotify = new Dialog(this);
            dialognotify.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialognotify.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialognotify.setCancelable(true);
            dialognotify.setContentView(R.layout.notifydialog);
            dialognotify.findViewById(R.id.txtnotify).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Please Provide Notification permision \uD83D\uDD75\uD83D\uDD75\uD83D\uDD75", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package-scheme Uri carrying this app's package name selects this app's
                    // details page in settings.
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    i.setData(uri);
                    getApplicationContext().startActivity(i);
                    dialognotify.dismiss();
                }
            });
            dialognotify.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the database into place, opens it and shows the first word and its translation in the
     * header. An IOException from these calls is logged and the header keeps its layout text.
     */
    public void initDB(){

        try {
            dbhelper = new DatabaseHelper(getApplicationContext());

            dbhelper.createDatabase();

            dbhelper.openDatabase();

            List<ListItem> mlist = dbhelper.getWordList();

            // get(0) expects at least one row; on an empty list it throws
            // IndexOutOfBoundsException, which the IOException catch does not handle.
            ListItem helloItem = mlist.get(0);

            selected_word_txt.setText(helloItem.EnglishWord);
            hindi_selected_word_txt.setText(helloItem.HindiWord);

            Log.d("hindilng.ttf","=>"+helloItem.EnglishWord+" DATA "+helloItem.HindiWord);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Uses the free-form language model and the device's default locale; the recognized text
        // returns to onActivityResult under REQ_CODE_SPEECH_INPUT. With no recognizer installed,
        // startActivityForResult throws ActivityNotFoundException and a toast is shown instead.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls dbhelper on every keystroke, so it relies on initDB having run first, as onCreate
     * arranges.
     */
    private void searchInit() {

        baseAdapter=new WordListAdapter(listItemList, getApplicationContext());

        wordList.setAdapter(baseAdapter);
        wordList.setTextFilterEnabled(true);

        ///////////////////================= SEARCH EDITTEXT =========================
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Example: typing "ab" fires twice; "a" attaches an adapter for searchWords("a"),
                // then "ab" replaces it with searchWords("ab"). Emptying the box hides the list
                // and shows the cards again, while the last adapter stays attached but hidden.
                if (s.length() > 0) {
                    Log.d("data", "s:" + s);
                    listLayout.setVisibility(View.VISIBLE);
                    scrollview_selection.setVisibility(View.GONE);

                    baseAdapter=new WordListAdapter(dbhelper.searchWords(s.toString()), getApplicationContext());
                    wordList.setAdapter(baseAdapter);
                    baseAdapter.notifyDataSetChanged();
                }
                else {
                    listLayout.setVisibility(View.GONE);
                    scrollview_selection.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon visible only while the box holds text.
                if (s.toString().length() > 0){
                    ic_clear.setVisibility(View.VISIBLE);
                }
                else {
                    ic_clear.setVisibility(View.GONE);
                }
            }
        });
        ic_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text fires the watcher with length 0, which hides the result list
                // and brings the cards back.
                searchEdt.setText("");

            }
        });

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // The position is resolved in the adapter now on screen; the selected ListItem
                // travels to the detail screen as the "word" extra.
                ListItem selectedItem = (ListItem) baseAdapter.getItem(position);

                Log.i("selectedItem","=>"+selectedItem.EnglishWord);

                startActivity(new Intent(BanglaMainActivityNew.this,BanglaDetailActivity.class)
                        .putExtra("word",selectedItem));
                allinoneads.showInterstitialAd();
            }
        });

    }

    /**
     * Only the speech request code is handled; any other code, including the update flow's
     * requestCode, falls through the switch with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or missing data leaves the search box as it was.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry is the recognizer's top match; setting it fires the search
                    // watcher, so a spoken word lists its matches at once, and setSelection puts
                    // the cursor after the text.
                    searchEdt.setText(result.get(0));
                    searchEdt.setSelection(result.get(0).length());

                }
                break;
            }
        }
    }

    /**
     * Wires every card and link on the home screen. It needs the views and allinoneads set, which
     * onCreate does before calling it. Most handlers start the target screen first and then show
     * an interstitial.
     */
    private void startClickEvent(){

        txtQuoteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.shareApp(BanglaMainActivityNew.this);

            }
        });

        settingcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, SettingActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        quicktrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, BanglaOnlineTranslatorActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        favcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, FavouritListActivity.class));
                // Favourites only loads an interstitial here rather than showing one.
                allinoneads.loadInterstitialAd();

            }
        });

        txtSharefact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.shareText(BanglaMainActivityNew.this, todayFacts.getText().toString());

            }
        });

        ic_mike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                promptSpeechInput();

            }
        });

        voicecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                promptSpeechInput();

            }
        });

        trasnlatecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BanglaMainActivityNew.this,BanglaOnlineTranslatorActivity.class);
                // Hands the current search text to the translator as "headtranslation"; an empty
                // box passes an empty string.
                intent.putExtra("headtranslation",searchEdt.getText().toString());
                startActivity(intent);
                allinoneads.showInterstitialAd();

            }
        });

        // The idioms and phrases lists open without an ad.
        idimcrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,IdiomsListActivity.class));

            }
        });

        phracrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,PharsesListActivity.class));

            }
        });

        snscrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,SentencesActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        shrcrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareHelper(BanglaMainActivityNew.this).shareApp();

            }
        });

        rtecrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareHelper(BanglaMainActivityNew.this).openAppShortUrl();

            }
        });

        mracrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareHelper(BanglaMainActivityNew.this).openMoreAppsAlt();

            }
        });

        explorewordcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, LearnSpellActivity.class));

            }
        });

        quotecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, InspireActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        learnconversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,ConversationActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        cardPronounces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this, PronounceActivity.class));
                allinoneads.showInterstitialAd();
            }
        });

        cardGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,QuizActivity.class));
                allinoneads.showInterstitialAd();
            }
        });

        cardMissingWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,MissingWordActivity.class));
                allinoneads.showInterstitialAd();

            }
        });

        idimsphrasescard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BanglaMainActivityNew.this,LearnIdiomsPhrasesList.class));
                // This card uses the alternate interstitial instead of the usual one.
                allinoneads.showAlternateInterstitialAd();

            }
        });

        privacyll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the privacy policy page with whichever app handles ACTION_VIEW for web
                // addresses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-pages.example/privacy-policy.html")));

            }
        });

        sharell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.shareApp(BanglaMainActivityNew.this);

            }
        });

        ratell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.rateApp(BanglaMainActivityNew.this);

            }
        });

        moreappll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.openMoreApps(BanglaMainActivityNew.this);

            }
        });

    }

    /**
     * A first back press clears a non-empty search, which through the watcher also restores the
     * cards; a back press with an empty box opens the exit dialog.
     */
    @Override
    public void onBackPressed() {

        if (!searchEdt.getText().toString().isEmpty()){
            searchEdt.setText("");
        }
        else {
            showDailog();
        }

    }

    /**
     * Order matters here: consent before the ad check, allinoneads before any listener uses it,
     * view lookups before helpers that write to views, initDB before searchInit, and setBackDialog
     * before the back callback can need the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);

        // Must run before the canRequestAds check below, because it is what assigns
        // consentInformation.
        consentInformationForm();

        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // START AD PART
        // Consent given in an earlier session lets the ads start now; else the consent callback
        // starts them once the user has answered.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
        // Created before searchInit, startClickEvent and initNavigation, whose listeners call this
        // instance.
        allinoneads = new AllInOneAdsUtils(this);
        // END AD PART

        toolbar=findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        AudienceNetworkAds.initialize(getApplicationContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        searchEdt = findViewById(R.id.searchEdt);
        selected_word_txt = findViewById(R.id.selected_word_txt);
        hindi_selected_word_txt = findViewById(R.id.hindi_selected_word_txt);
        voicecard = findViewById(R.id.voicesearchcard);
        favcard = findViewById(R.id.favritescard);
        trasnlatecard = findViewById(R.id.translatecard);
        idimcrd = findViewById(R.id.idiomscard);
        phracrd = findViewById(R.id.phrasescard);
        snscrd = findViewById(R.id.sentensecard);
        shrcrd = findViewById(R.id.sharecard);
        rtecrd = findViewById(R.id.ratecard);
        mracrd = findViewById(R.id.morecard);
        quotecard = findViewById(R.id.learnquote);
        learnconversation = findViewById(R.id.learnconversation);
        cardPronounces = findViewById(R.id.cardPronounces);
        cardGames = findViewById(R.id.cardGames);
        quicktrans = findViewById(R.id.quicktrans);
        explorewordcard = findViewById(R.id.explorewordcard);
        cardMissingWord = findViewById(R.id.cardMissingWord);
        idimsphrasescard = findViewById(R.id.idimsphrasescard);
        txtQuoteShare = findViewById(R.id.txtQuoteShare);
        settingcard = findViewById(R.id.settingcard);
        listLayout = findViewById(R.id.listLayout);
        wordList = findViewById(R.id.wordList);
        ic_mike = findViewById(R.id.ic_mike);
        ic_clear = findViewById(R.id.ic_clear);
        scrollview_selection = findViewById(R.id.scrollview_selection);
        todayFacts = findViewById(R.id.todayFacts);
        txtSharefact = findViewById(R.id.txtSharefact);
        nativeAds = findViewById(R.id.nativeAds);
        nativeAdsSec = findViewById(R.id.nativeAdsSec);
        bannerViewAds = findViewById(R.id.natvBanner);
        nativeAdsBottom = findViewById(R.id.nativeAdsBottom);
        privacyll = findViewById(R.id.privacyll);
        sharell = findViewById(R.id.sharell);
        ratell = findViewById(R.id.ratell);
        moreappll = findViewById(R.id.moreappll);

        CustomAdsClass.checkVersionCode(this);

        // Runs each time onCreate runs, so every creation of this activity adds one to the stored
        // launch count.
        rateCounter(BanglaMainActivityNew.this);

        // Must come after the view lookups, since it writes the first word into the header texts.
        initDB();

        searchInit();

        startClickEvent();

        // Picks the fact shown on the home screen for this creation of the activity.
        setGsonFacts();

        setBackDialog();

        initNavigation();

        checkGoogleInAppUpdate();


        // Subscribes this install to a messaging topic and toasts whether the subscription
        // succeeded, on every onCreate.
        FirebaseMessaging.getInstance().subscribeToTopic("icappban")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Toast.makeText(BanglaMainActivityNew.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });


        // From Android 13 on, any result other than PERMISSION_GRANTED leads to the settings
        // prompt. Earlier versions have no such permission and notify without it.
        notify = ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && notify != PackageManager.PERMISSION_GRANTED){
            // Shown on every onCreate while the permission is still not granted.
            makenotificationpermission();
        }


        // An exception from any ad load is logged and skips the loads after it in this block,
        // while the rest of onCreate continues.
        try {

            allinoneads.loadNativeAd(bannerViewAds);
            allinoneads.loadNativeAd(nativeAds);
            allinoneads.loadNativeAd(nativeAdsBottom);
            allinoneads.loadInterstitialAd();
            allinoneads.loadStartupAds();

        }catch (Exception e){ e.printStackTrace(); }

        // Enabled from the start, so it handles back presses from the dispatcher and shows the
        // exit dialog; registering it with this activity as lifecycle owner makes it active only
        // while the activity is started and drops it on destroy.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.d(BanglaApp.TAG, "onBackPressedCallback: handleOnBackPressed");
                showDailog();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

    }

    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Each screen item starts its activity and then shows an interstitial through a freshly built
     * AllInOneAdsUtils rather than the shared allinoneads field; share and rate show no ad. The
     * drawer closes for any item, including unmatched ids, and true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@androidx.annotation.NonNull MenuItem item) {
        if(item.getItemId() == R.id.nav_word){
            startActivity(new Intent(BanglaMainActivityNew.this, InspireActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_quiz){
            startActivity(new Intent(BanglaMainActivityNew.this, QuizActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_miss){
            startActivity(new Intent(BanglaMainActivityNew.this, MissingWordActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_grammer){
            startActivity(new Intent(BanglaMainActivityNew.this, LearnIdiomsPhrasesList.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_conv){
            startActivity(new Intent(BanglaMainActivityNew.this, ConversationActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_tran){
            startActivity(new Intent(BanglaMainActivityNew.this, BanglaOnlineTranslatorActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_fav){
            startActivity(new Intent(BanglaMainActivityNew.this, FavouritListActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_setting){
            startActivity(new Intent(BanglaMainActivityNew.this, SettingActivity.class));
            new AllInOneAdsUtils(this).showInterstitialAd();
        }

        if(item.getItemId() == R.id.nav_share){
            new ShareHelper(this).shareApp();
        }

        if(item.getItemId() == R.id.nav_rate){
            new ShareHelper(this).openAppShortUrl();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        // Closes the database before the superclass teardown; this relies on initDB having
        // assigned dbhelper.
        dbhelper.close();
        super.onDestroy();
    }

    /**
     * The new count is written back before the check, so the check reads the updated value.
     * Example: stored 4 becomes 5, the rate dialog opens and the count resets to 0; stored 0 to 3
     * are just incremented.
     */
    public void rateCounter(Activity context) {
        // Counts launches and shows the rate dialog on every fifth one
        CounterPrefs.rateCount= CounterPrefs.getInt(CounterPrefs.rateCountKey) + 1;
        DebugLogger.log("Rate Counter : " + CounterPrefs.rateCount);
        CounterPrefs.putInt(CounterPrefs.rateCountKey, CounterPrefs.rateCount);


        if (CounterPrefs.getInt(CounterPrefs.rateCountKey) == 5) {
            showRateDialog(context);
            CounterPrefs.putInt(CounterPrefs.rateCountKey, 0);
        } else if (CounterPrefs.getInt(CounterPrefs.rateCountKey) == 5) {
            CustomAdsClass.checkVersionCode(context);

        }
    }

    /**
     * Builds the exit dialog once; its No button dismisses it, Yes ends the app's task stack, and
     * the feedback link opens the app's store page through ShareHelper.
     */
    public void setBackDialog(){
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, since Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_layout);

        TextView send_feedback = dialog.findViewById(R.id.dialog_feedback);
        // Underlines the feedback text so it reads as a link.
        send_feedback.getPaint().setUnderlineText(true);

        FrameLayout adsExitLayout = dialog.findViewById(R.id.dialog_adsExit);

        dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });

        send_feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new ShareHelper(BanglaMainActivityNew.this).openAppShortUrl();
            }
        });

        // Loads the exit native ad into the dialog's frame when the dialog is built, so it can
        // already be in place when the dialog is shown.
        new AllInOneAdsUtils(this).loadExitNativeAd(adsExitLayout);

    }

    /**
     * Reads facts.json from assets, parses it with Gson into FactJson and shows one entry chosen
     * at random.
     */
    public void setGsonFacts(){
        /*Get facts from Local JSON File*/

        String fct = AssetReader.readAssetFile(this, "facts.json");
        Gson gson = new Gson();
        FactJson factJson = gson.fromJson(fct, FactJson.class);

        // nextInt(size) yields an index from 0 to size minus 1; with 10 facts any of indexes 0 to
        // 9 may be chosen. An empty fact list makes nextInt(0) throw IllegalArgumentException.
        String randomFacts = factJson.getFacts().get(new Random().nextInt(factJson.getFacts().size())).getData();

        todayFacts.setText(randomFacts);

        Log.e("data", "==>" + factJson.getFacts().size() + "  ::: " + randomFacts);
    }

    /**
     * Skips the dialog while the activity is finishing, and swallows the BadTokenException thrown
     * when the window token is no longer valid.
     */
    public void showDailog(){
        try{
            if (!isFinishing())
                dialog.show();
        }catch (WindowManager.BadTokenException e){
            // window token has expired, don't display dialog

        }
    }

    /**
     * Builds a fresh full-screen rate dialog on each call; the local dialog shadows the
     * exit-dialog field, so every listener below dismisses only this rate dialog.
     */
    public void showRateDialog(Activity activity) {

        Dialog dialog = new Dialog(activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The window's background is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rate_dialog);


        TextView tv_rate = dialog.findViewById(R.id.iv_rate_now);
        // The rate_ad and iv_noway views only dismiss the dialog.
        dialog.findViewById(R.id.rate_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        tv_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Dismisses first, then opens this app's Play Store details page built from its
                // own package name.
                dialog.dismiss();

                String appPackageName = getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });


        dialog.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();

                // Shares through the activity passed in rather than this one.
                IntentUtils.shareApp(activity);

            }
        });


        dialog.findViewById(R.id.iv_noway).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });





        dialog.show();

    }
}
