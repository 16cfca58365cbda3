/*
 * Checks the home screen BanglaMainActivityNew: its start-up content, every card, bottom tab and
 * drawer entry, and the share, rate, more-apps and privacy intents. It also covers the rate and
 * exit dialogs, the notification prompt and BanglaApp.playSound. Each test launches the screen,
 * then reads started intents one at a time with next(), so clicks and assertions must come in
 * matching order. Private fields are read by reflection. Build.VERSION.SDK_INT is lowered for one
 * case and set back in a finally block.
 */
package com.ac.englishtobanglatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ac.englishtobanglatranslator.customads.CustomAdsFullScreenActivity;
import com.ac.englishtobanglatranslator.ui.*;
import com.ac.englishtobanglatranslator.utils.AssetReader;
import com.ac.englishtobanglatranslator.utils.IntentUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import common.CounterPrefs;

public class MainScreenTest extends AppTestBase {
    /**
     * The store page that share texts must contain and that rate links must open exactly.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.ac.englishtobanglatranslator";

    /**
     * Reads a private field of the launched activity by name. A renamed field makes
     * getDeclaredField throw, which fails the test.
     */
    private Object field(String name) throws Exception {
        Field field = BanglaMainActivityNew.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * Compares class names, because a component intent carries the target's name rather than its
     * Class.
     */
    private void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    private void assertView(String url) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Returns the shared text so callers can check either an exact match or containment.
     */
    private String sharedText() {
        Intent intent = next();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void startShowsTheWordOfTheDayAndAFact() throws Exception {
        launch();
        // A first launch shows "Hello" as the word of the day. The fact must be one of the strings
        // in facts.json, checked by finding it in quotes in the raw file.
        assertEquals("Hello", text(R.id.selected_word_txt));
        assertEquals("হ্যালো", text(R.id.hindi_selected_word_txt));
        assertFalse(text(R.id.todayFacts).isEmpty());
        assertTrue(AssetReader.readAssetFile(activity, "facts.json").contains("\"" + text(R.id.todayFacts) + "\""));
        // The consent stand-in finds no consent required, so the ads SDK is initialised.
        assertTrue(((AtomicBoolean) field("isMobileAdsInitializeCalled")).get());
        assertNotNull(field("appUpdateManager"));
    }

    @Test
    public void everyCardAndMenuItemOpensItsScreen() {
        launch();
        // Each row pairs a view id with the screen its click must start. Each intent is consumed
        // before the next click, so the rows can come in any order.
        Object[][] cards = {{R.id.settingcard, SettingActivity.class}, {R.id.quicktrans, BanglaOnlineTranslatorActivity.class},
                {R.id.favritescard, FavouritListActivity.class}, {R.id.idiomscard, IdiomsListActivity.class},
                {R.id.phrasescard, PharsesListActivity.class}, {R.id.sentensecard, SentencesActivity.class},
                {R.id.explorewordcard, LearnSpellActivity.class}, {R.id.learnquote, InspireActivity.class},
                {R.id.learnconversation, ConversationActivity.class}, {R.id.cardPronounces, PronounceActivity.class},
                {R.id.cardGames, QuizActivity.class}, {R.id.cardMissingWord, MissingWordActivity.class}};
        for (Object[] card : cards) {
            click((Integer) card[0]);
            assertOpens((Class<?>) card[1]);
        }
        // This one shows the house ad over its screen (the latest started comes first).
        click(R.id.idimsphrasescard);
        assertOpens(CustomAdsFullScreenActivity.class);
        assertOpens(LearnIdiomsPhrasesList.class);
        BottomNavigationView bottom = view(R.id.bottom_nav_view);
        Object[][] items = {{R.id.action_grammer, SentencesActivity.class}, {R.id.action_setting, SettingActivity.class},
                {R.id.action_online, BanglaOnlineTranslatorActivity.class}};
        for (Object[] item : items) {
            // Selecting the item by id runs the same listener as a tap on the tab.
            bottom.setSelectedItemId((Integer) item[0]);
            assertOpens((Class<?>) item[1]);
        }
        NavigationView drawer = view(R.id.nav_view);
        Object[][] entries = {{R.id.nav_word, InspireActivity.class}, {R.id.nav_quiz, QuizActivity.class},
                {R.id.nav_miss, MissingWordActivity.class}, {R.id.nav_grammer, LearnIdiomsPhrasesList.class},
                {R.id.nav_conv, ConversationActivity.class}, {R.id.nav_tran, BanglaOnlineTranslatorActivity.class},
                {R.id.nav_fav, FavouritListActivity.class}, {R.id.nav_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            // performIdentifierAction runs the drawer menu's handler for that id, as a tap on the
            // entry would.
            drawer.getMenu().performIdentifierAction((Integer) entry[0], 0);
            assertOpens((Class<?>) entry[1]);
        }
        // Share and rate open no screen: they send text containing the store page, or view it.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertTrue(sharedText().contains(STORE));
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertView(STORE);
    }

    @Test
    public void everyScreenIsDeclaredWithItsTitle() {
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        for (Class<? extends Activity> screen : List.of(SentencesActivity.class, SettingActivity.class, InspireActivity.class,
                QuizActivity.class, MissingWordActivity.class, LearnIdiomsPhrasesList.class, ConversationActivity.class,
                FavouritListActivity.class, IdiomsListActivity.class, PharsesListActivity.class, LearnSpellActivity.class,
                PronounceActivity.class, BanglaOnlineTranslatorActivity.class)) {
            // The screen's name is the failure message. Each screen is built with no intent
            // extras, so each must start without any.
            assertNotEquals(screen.getName(), appName, Robolectric.buildActivity(screen).setup().get().getTitle().toString());
        }
    }

    @Test
    public void translateCardHandsTheSearchTextToTheTranslator() {
        launch();
        ((EditText) view(R.id.searchEdt)).setText("love");
        click(R.id.translatecard);
        Intent intent = next();
        assertEquals("love", intent.getStringExtra("headtranslation"));
        start(BanglaOnlineTranslatorActivity.class, intent);
        assertEquals("love", ((EditText) ((ViewGroup) view(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void shareRateMoreAppsAndPrivacyStartTheirIntents() {
        launch();
        // Sharing the fact sends the fact text alone, while the other share buttons send text
        // containing the store page.
        click(R.id.txtSharefact);
        assertEquals(text(R.id.todayFacts), sharedText());
        for (int share : new int[]{R.id.sharecard, R.id.sharell, R.id.txtQuoteShare}) {
            click(share);
            assertTrue(sharedText().contains(STORE));
        }
        for (int rate : new int[]{R.id.ratecard, R.id.ratell}) {
            click(rate);
            assertView(STORE);
        }
        for (int more : new int[]{R.id.morecard, R.id.moreappll}) {
            click(more);
            assertView(IntentUtils.MORE_APPS_URL);
        }
        click(R.id.privacyll);
        assertView("https://policy-pages.example/privacy-policy.html");
    }

    @Test
    public void rateDialogShowsOnEveryFifthLaunchAndEachControlWorks() {
        // Starting the counter at 3, the first launch raises it to 4 with no dialog. The second
        // launch wraps it to 0 and shows the rate dialog, so the dialog comes on every fifth
        // launch.
        CounterPrefs.putInt(CounterPrefs.rateCountKey, 3);
        launch();
        assertEquals(4, CounterPrefs.getInt(CounterPrefs.rateCountKey));
        assertNull(shown(R.id.iv_rate_now));
        launch();
        assertEquals(0, CounterPrefs.getInt(CounterPrefs.rateCountKey));
        Dialog rate = shown(R.id.iv_rate_now);
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.iv_rate_now).performClick();
        assertFalse(rate.isShowing());
        assertView(STORE);
        // Every control dismisses the dialog, so it is shown again before each one is tried.
        rate.show();
        rate.findViewById(R.id.tv_share).performClick();
        assertFalse(rate.isShowing());
        assertTrue(sharedText().contains(STORE));
        for (int close : new int[]{R.id.iv_noway, R.id.rate_ad}) {
            rate.show();
            rate.findViewById(close).performClick();
            assertFalse(rate.isShowing());
        }
    }

    @Test
    public void backOnAnEmptySearchAsksToExit() {
        BanglaMainActivityNew main = launch();
        // Back through onBackPressed and back through the dispatcher must both show the exit
        // dialog. "No" only dismisses it, feedback opens the store page, and "yes" finishes the
        // screen.
        main.onBackPressed();
        Dialog exit = shown(R.id.dialog_yes);
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.dialog_no).performClick();
        assertFalse(exit.isShowing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.dialog_feedback).performClick();
        assertView(STORE);
        exit.findViewById(R.id.dialog_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationPromptOpensTheAppsSettingsUnlessGranted() {
        launch();
        // At the default SDK level, with notifications not granted, launch shows the prompt, and
        // its button opens this app's details settings.
        Dialog prompt = shown(R.id.txtnotify);
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.txtnotify).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by the app's package name.
        assertEquals("package:com.ac.englishtobanglatranslator", settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Resetting ShadowDialog clears the first launch's prompt, so shown() can only find a
        // prompt from this launch.
        ShadowDialog.reset();
        launch();
        assertNull(shown(R.id.txtnotify));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // At S_V2 notifications need no runtime permission, so even a denied one shows no prompt.
        // The finally block sets SDK_INT back to VANILLA_ICE_CREAM so later tests do not run at
        // the lowered level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            launch();
            assertNull(shown(R.id.txtnotify));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void playSoundFollowsItsCardsSettingAndOnlyPlaysOnPlay() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The media info provider lets ShadowMediaPlayer accept the raw resource. The create
        // listener records each player in creation order, so indexes match calls.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // Action and category are matched ignoring case: "Play" starts the player, while any other
        // action creates one without starting it.
        BanglaApp.playSound(screen, R.raw.click, "Play", "GAME");
        BanglaApp.playSound(screen, R.raw.click, "stop", "home");
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertNotEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        // With GAME_SOUND off, a game-category sound creates no player at all, while the home
        // category still plays.
        screen.getSharedPreferences(CounterPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(CounterPrefs.GAME_SOUND, false).commit();
        BanglaApp.playSound(screen, R.raw.click, "play", "game");
        assertEquals(2, players.size());
        BanglaApp.playSound(screen, R.raw.click, "play", "home");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());

        // The player that was never started is already released. Idling the main looper for two
        // seconds lets the started players finish and be released too.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }
}
