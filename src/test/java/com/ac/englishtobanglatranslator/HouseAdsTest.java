/*
 * Tests the app's own cross-promotion ads against an AdServer on the loopback port. At launch the
 * app fetches its ad settings and caches them as JSON in CounterPrefs. The full-screen house ad
 * reads that cache to show one app large and the others in a RecyclerView. A new server is started
 * before each test and stopped after it, so tap counts begin at zero. Server answers arrive off
 * the main thread, so the tests poll with waitFor before reading the cache or the counts.
 */
package com.ac.englishtobanglatranslator;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.englishtobanglatranslator.customads.CustomAdsFullScreenActivity;
import com.ac.englishtobanglatranslator.customads.SquareRelativeLayout;
import com.ac.englishtobanglatranslator.customads.adtrack.AdSettingsResponce;
import com.ac.englishtobanglatranslator.customads.adtrack.CustomAdsClass;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adserver.AdServer;
import common.CounterPrefs;

public class HouseAdsTest extends AppTestBase {
    /**
     * Recreated per test, so its hit counts start empty.
     */
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        // The port is fixed, so stopServer must free it after each test; if it stays bound, the
        // next HttpServer.create throws.
        server = new AdServer(AdServer.PORT, AdServer.APPS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Parses the cache on every call, so it reflects what the app last stored. An empty or
     * malformed cache makes it fail, so call it only after waiting for the settings.
     */
    private List<AdSettingsResponce.CustomAdsAppListItem> cachedApps() {
        return new Gson().fromJson(CounterPrefs.getString(CounterPrefs.ADS_SETTINGS), AdSettingsResponce.class)
                .getData().getCustomAdsAppList();
    }

    /**
     * Matches on the displayed name, the only link from a view back to its cached entry. An
     * unknown name fails the test with that name as the message.
     */
    private AdSettingsResponce.CustomAdsAppListItem app(String name) {
        for (AdSettingsResponce.CustomAdsAppListItem app : cachedApps()) {
            if (app.getAppName().equals(name)) {
                return app;
            }
        }
        throw new AssertionError(name);
    }

    /** Launches the app, waits for its ad settings and opens the house ad the way the idioms card does. */
    private CustomAdsFullScreenActivity houseAd() throws Exception {
        launch();
        // The settings must be cached before the tap, because the ad screen reads them when it is
        // created and closes itself when fewer than two apps are cached.
        assertTrue(waitFor(20, () -> !CounterPrefs.getString(CounterPrefs.ADS_SETTINGS).isEmpty()));
        click(R.id.idimsphrasescard);
        CustomAdsFullScreenActivity ad = start(CustomAdsFullScreenActivity.class, next());
        RecyclerView list = view(R.id.sponserRecycler);
        // Giving the list an exact 800 by 1200 size and laying it out makes the RecyclerView
        // create its rows. Without this, getChildAt finds no rows.
        list.measure(makeMeasureSpec(800, EXACTLY), makeMeasureSpec(1200, EXACTLY));
        list.layout(0, 0, 800, 1200);
        return ad;
    }

    private void assertOpensLinkAndCounts(View tapped, AdSettingsResponce.CustomAdsAppListItem app) throws Exception {
        tapped.performClick();
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(app.getAppLink(), opened.getDataString());
        // Expecting exactly 1 relies on the fresh per-test server and on each app being tapped
        // once per test.
        assertTrue(waitFor(20, () -> server.hits(app.getAppId()) == 1));
    }

    @Test
    public void launchCachesTheAdSettingsWithoutTheAppItself() throws Exception {
        launch();
        // The server gives an app_id only to the entry whose package matches the asking app; here
        // that id is "1". The other three entries form the cached list.
        assertTrue(waitFor(20, () -> !CounterPrefs.getString(CounterPrefs.APP_ID).isEmpty()));
        assertEquals("1", CounterPrefs.getString(CounterPrefs.APP_ID));
        assertEquals(3, cachedApps().size());
        for (AdSettingsResponce.CustomAdsAppListItem app : cachedApps()) {
            assertFalse(app.getAppPackage().equals(activity.getPackageName()));
        }
    }

    @Test
    public void houseAdShowsOneAppFullScreenAndTheOthersInTheListThenCloses() throws Exception {
        CustomAdsFullScreenActivity ad = houseAd();
        assertFalse(ad.isFinishing());
        AdSettingsResponce.CustomAdsAppListItem shown = app(text(R.id.app_title));
        // The label follows the app's type: "web" shows CustomAdsClass.WEB, and every other type
        // shows ANDROID.
        assertEquals(shown.getApp_type().equals("web") ? CustomAdsClass.WEB : CustomAdsClass.ANDROID, text(R.id.install_txt));
        RecyclerView list = view(R.id.sponserRecycler);
        // Of the three cached apps, one is shown full screen, so two rows remain, and neither
        // repeats it.
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            AdSettingsResponce.CustomAdsAppListItem app = app(((TextView) row.findViewById(R.id.app_title)).getText().toString());
            assertNotEquals(shown.getAppName(), app.getAppName());
            assertEquals(app.getAppDescription(), ((TextView) row.findViewById(R.id.app_description)).getText().toString());
            assertEquals(app.getApp_type().equals("web") ? CustomAdsClass.WEB : CustomAdsClass.ANDROID,
                    ((TextView) row.findViewById(R.id.install_txt)).getText().toString());
        }
        // The close icon finishes the screen.
        click(R.id.close_img);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void houseAdClosesItselfWithoutTwoAppsToShow() {
        // A well-formed cache with only one app in its list.
        String one = "{\"status\":true,\"data\":{\"app_id\":\"1\",\"app_list\":[{\"id\":\"2\",\"name\":\"A\",\"type\":\"web\"}]}}";
        // Empty, non-JSON, JSON without data, and a single app must each make the screen finish at
        // once instead of crashing. The cache is written before the build, so onCreate sees it.
        for (String cache : new String[]{"", "not json", "{\"status\":true}", one}) {
            CounterPrefs.putString(CounterPrefs.ADS_SETTINGS, cache);
            assertTrue(cache, Robolectric.buildActivity(CustomAdsFullScreenActivity.class).setup().get().isFinishing());
        }
    }

    @Test
    public void tappingTheAdOrARowOpensItsLinkAndCountsTheHit() throws Exception {
        houseAd();
        assertOpensLinkAndCounts(view(R.id.install_txt), app(text(R.id.app_title)));
        View row = ((RecyclerView) view(R.id.sponserRecycler)).getChildAt(0);
        assertOpensLinkAndCounts(row, app(((TextView) row.findViewById(R.id.app_title)).getText().toString()));
    }

    @Test
    public void anInstalledAppIsLabelledOpenAndLaunched() throws Exception {
        // Registers each advertised package with a launcher activity, so the package manager
        // reports it installed and launchable. The ad then labels it ANDROID_OPEN, and a tap
        // starts that package instead of its store link.
        for (String pkg : new String[]{"com.example.banglakeyboard", "com.example.englishgrammar", "com.example.wordoftheday"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        houseAd();
        assertEquals(CustomAdsClass.ANDROID_OPEN, text(R.id.install_txt));
        click(R.id.install_txt);
        assertEquals(app(text(R.id.app_title)).getAppPackage(), next().getComponent().getPackageName());
        View row = ((RecyclerView) view(R.id.sponserRecycler)).getChildAt(0);
        assertEquals(CustomAdsClass.ANDROID_OPEN, ((TextView) row.findViewById(R.id.install_txt)).getText().toString());
        row.performClick();
        assertEquals(app(((TextView) row.findViewById(R.id.app_title)).getText().toString()).getAppPackage(),
                next().getComponent().getPackageName());
    }

    @Test
    public void networkAdSlotsAreHiddenWhenNoAdComes() throws Exception {
        launch();
        // Offline the ads SDK answers every load with "no fill", after about a minute.
        assertTrue(waitFor(180, () -> view(R.id.nativeAds).getVisibility() == View.GONE
                && view(R.id.natvBanner).getVisibility() == View.GONE && view(R.id.nativeAdsBottom).getVisibility() == View.GONE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void squareLayoutTakesTheShorterSide() {
        // Measured with exact specs of 1080 by 720, both sides become 720, the shorter one.
        SquareRelativeLayout square = new SquareRelativeLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        square.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(720, EXACTLY));
        assertEquals(720, square.getMeasuredWidth());
        assertEquals(720, square.getMeasuredHeight());
    }
}
