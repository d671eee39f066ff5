/*
 * Robolectric tests of the theme picker and of ad placement across HomeActivity,
 * SelectThemeActivity and OurOthersAppsActivity. Each test starts from Host.newProcess, presets
 * keys in the default SharedPreferences, builds activities and drives them by clicks and lifecycle
 * calls. Analytics and interstitial calls go to the SdkShadows shadows. Tests read the logged
 * events as strings from SdkShadows.events and act for the ad SDK by calling
 * SdkShadows.interstitialListener.
 */
package sound.volume.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.ads.AdManager;
import app.ads.InterstitialAdListener;
import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.ui.ourotherapps.OurOthersAppsActivity;
import sound.volume.volumebooster.ui.themes.SelectThemeActivity;

/**
 * The two SDK classes are listed as instrumented because Robolectric applies shadows only to
 * instrumented classes, and classes outside Android are not instrumented by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkShadows.InterstitialAdShadow.class, SdkShadows.FirebaseAnalyticsShadow.class},
        instrumentedPackages = {"com.google.android.gms.ads.InterstitialAd",
                "com.google.firebase.analytics.FirebaseAnalytics"})
public class ThemesAdsTest {
    // This is the app's default preference store. Tests write is_theme, is_show_ads and
    // is_show_ads_click_count here before building an activity, and read is_theme back after a
    // tap.
    private SharedPreferences prefs;

    @Before
    public void newProcess() {
        Host.newProcess();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static RecyclerView themeList(SelectThemeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvItemThemesList);
        // The RecyclerView makes no item views until it is laid out. measure(0, 0) passes
        // UNSPECIFIED specs, and the 1000x5000 box fits all eight items, so child i is theme i +
        // 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Taps the theme with this number (1..8) and returns the activity the screen starts, if any. */
    private static Intent tapTheme(SelectThemeActivity activity, int theme) {
        // Theme numbers count from 1, so theme 3 is child 2. getNextStartedActivity removes the
        // intent it returns and gives null when nothing was started.
        themeList(activity).getChildAt(theme - 1).findViewById(R.id.imgThemeImage).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void themesButtonOpensTheEightThemesWithTheStoredOneHighlighted() throws Exception {
        // The theme is stored before home is built; since numbers count from 1, theme 4 is card
        // index 3, the one expected in the highlight colour below.
        prefs.edit().putInt("is_theme", 4).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.imgThemes).performClick();

        SelectThemeActivity themes = (SelectThemeActivity) Host.start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = themeList(themes);
        assertEquals(8, list.getChildCount());
        for (int i = 0; i < 8; i++) {
            CardView card = list.getChildAt(i).findViewById(R.id.cvRootItemTwo);
            assertEquals(i == 3 ? 0xFF979797 : 0xFF131415, card.getCardBackgroundColor().getDefaultColor());
        }
        assertEquals(Arrays.asList("open_theme open_theme_status=opened_theme_page"), SdkShadows.events);
    }

    @Test
    public void offlineTapStoresTheThemeAndReopensHomeInIt() {
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        Host.offline(themes);

        Intent home = tapTheme(themes, 3);

        assertEquals(3, prefs.getInt("is_theme", 0));
        // At index 1, one event was logged before this one.
        assertEquals("select_theme theme_no=3", SdkShadows.events.get(1));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flag bit must be set, so starting home clears the task that holds the picker.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Home is rebuilt from the exact intent the tap produced, and its applied theme and text
        // colour are read back.
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(R.style.Concept_Three, (int) shadowOf(reopened).callGetThemeResId());
        assertEquals(0xFFA5A5A5, ((TextView) reopened.findViewById(R.id.tvMute)).getCurrentTextColor());
    }

    @Test
    public void onlineTapWithAdsOnWaitsForTheInterstitialToClose() {
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();

        // Online with ads on, the tap starts nothing yet still stores the theme; home opens only
        // from the interstitial listener's callback.
        assertNull(tapTheme(themes, 2));
        assertEquals(2, prefs.getInt("is_theme", 0));
        assertTrue(SdkShadows.interstitialListener instanceof InterstitialAdListener);

        SdkShadows.interstitialListener.onAdClosed();
        Intent home = shadowOf(themes).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void interstitialThatFailsToLoadStillReopensHome() {
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        assertNull(tapTheme(themes, 5));

        // A load failure must lead to home just as a close does.
        SdkShadows.interstitialListener.onAdFailedToLoad(3);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineTapWithAdsOffOpensHomeAtOnce() {
        // With ads switched off, the tap starts home at once, and the null listener below shows
        // that no interstitial listener was set.
        prefs.edit().putBoolean("is_show_ads", false).apply();
        SelectThemeActivity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();

        Intent home = tapTheme(themes, 6);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(SdkShadows.interstitialListener);
    }

    @Test
    public void backButtonsCloseTheirScreens() {
        Activity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        themes.findViewById(R.id.imgPreviousPageButton).performClick();
        assertTrue(themes.isFinishing());

        Activity apps = Robolectric.buildActivity(OurOthersAppsActivity.class).setup().get();
        apps.findViewById(R.id.imgPreviousPageButton).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void afterThemesIsLeftHomesAdsBelongToHome() {
        // The click count is preset to 1 before home is built; the img30 tap below then yields an
        // interstitial listener.
        prefs.edit().putInt("is_show_ads_click_count", 1).apply();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();
        RelativeLayout ads = home.get().findViewById(R.id.rvAdViewContainer);
        View banner = ads.getChildAt(0);
        // The calls follow Android's order for opening a screen over home and backing out of it:
        // home pauses, themes is created, and home stops; then themes pauses, home restarts and
        // resumes, and themes stops and is destroyed.
        ActivityController<SelectThemeActivity> themes = Robolectric.buildActivity(SelectThemeActivity.class).setup();
        home.stop();
        themes.pause();
        home.restart().start().resume();
        themes.stop().destroy();
        // On its return, home must hold a new banner, not the one it had before themes opened.
        assertNotSame(banner, ads.getChildAt(0));

        home.get().findViewById(R.id.img30).performClick();
        SdkShadows.interstitialListener.onAdClosed();
        // Closing the ad after a tap on home must start nothing from the destroyed themes screen.
        assertNull(shadowOf(themes.get()).getNextStartedActivity());
    }

    @Test
    public void eachScreenHoldsOneBannerOnlyWhileAdsAreOn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RelativeLayout container = home.findViewById(R.id.rvAdViewContainer);
        AdManager.loadAds(false);
        // After AdManager.loadAds(false), the container must still hold a single child, an AdView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        Activity themes = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        assertTrue(((RelativeLayout) themes.findViewById(R.id.rvAdsContainer)).getChildAt(0) instanceof AdView);

        // Ads are switched off only after home and themes exist, so only the screen built next
        // must leave its container empty.
        prefs.edit().putBoolean("is_show_ads", false).apply();
        Activity apps = Robolectric.buildActivity(OurOthersAppsActivity.class).setup().get();
        assertEquals(0, ((RelativeLayout) apps.findViewById(R.id.rvAdsContainer)).getChildCount());
    }
}
