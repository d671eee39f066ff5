/*
 * Tests the path from launch to Home. Each test starts the manifest's launcher activity through
 * Host and idles the main looper until that activity starts the next one. It then checks that Home
 * is reached, both with no server and with one. When a server answers, the test also checks that
 * only the settings entry for this app's own package reach the default preferences.
 */
package sound.volume.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.util.knobview.KnobView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Clears static state such as AppPreferences.instance, so the stored theme and flags come from
     * this test's Application.
     */
    @Before
    public void newProcess() {
        Host.newProcess();
    }

    /** No server answers: the call fails and the launcher still opens Home. */
    @Test
    public void launcherActivityOpensHomeInTheStoredTheme() throws Exception {
        // nextActivity returns null after 5000 ms. A launch that never opens anything then makes
        // next.getComponent() throw, so the test fails.
        Intent next = Host.nextActivity(Host.start(Host.launcherIntent()), 5000);

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = (HomeActivity) Host.start(next);
        // No theme is stored, so Home uses the default theme. Its knob has 20 steps, the scale
        // HomeTest's gain numbers rely on.
        assertEquals(R.style.Concept_One, (int) shadowOf(home).callGetThemeResId());
        assertEquals(20, ((KnobView) home.findViewById(R.id.louderProgress)).getMax());
    }

    @Test
    public void splashStoresTheServiceSettingsThenOpensHome() throws Exception {
        // The first entry belongs to another package, and its true flags and 9 must not be
        // applied.
        HttpServer server = Host.startServer("{'defaultLanguage': 'en', 'apps': {'en': []}, 'ads': ["
                + "{'package': 'other.app', 'adAppVersion': '1.0', 'adIsUpdate': true,"
                + " 'adIsShowAds': true, 'adClickShowAds': 9},"
                + "{'package': 'sound.volume.volumebooster', 'adAppVersion': '1.0', 'adIsUpdate': false,"
                + " 'adIsShowAds': false, 'adClickShowAds': 3.7}]}");
        try {
            Intent next = Host.nextActivity(Host.start(Host.launcherIntent()), 5000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            assertFalse(prefs.getBoolean("is_show_ads", true));
            assertFalse(prefs.getBoolean("is_app_update", true));
            // The non-whole 3.7 is stored as the int 3.
            assertEquals(3, prefs.getInt("is_show_ads_click_count", 0));
        } finally {
            server.stop(0);
        }
    }
}
