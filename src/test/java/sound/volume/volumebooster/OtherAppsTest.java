/*
 * Tests the other-apps list and the Home button that opens it. The list comes from a local
 * HttpServer through ApiClient's Retrofit client. The test waits for OkHttp to finish, then moves
 * the activity through its lifecycle so the answer is handed to the main thread. It lays out the
 * RecyclerView by hand, then checks which apps are shown, the store intent a tap sends and the
 * analytics events that SdkShadows recorded. Offline, the Home button only shows a toast.
 */
package sound.volume.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;

import apps.manager.api.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.ui.ourotherapps.OurOthersAppsActivity;

/**
 * The shadows capture InterstitialAd's listener and FirebaseAnalytics events. The two SDK classes
 * are instrumented so that Robolectric can apply those shadows to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkShadows.InterstitialAdShadow.class, SdkShadows.FirebaseAnalyticsShadow.class},
        instrumentedPackages = {"com.google.android.gms.ads.InterstitialAd",
                "com.google.firebase.analytics.FirebaseAnalytics"})
public class OtherAppsTest {

    @Before
    public void newProcess() {
        Host.newProcess();
    }

    @Test
    public void listsActiveOtherAppsAndOpensTheTappedOnesPage() throws Exception {
        // Three entries: this app itself, an inactive app and one active other app. Only the
        // active other app should be listed.
        HttpServer server = Host.startServer(
                "{'defaultLanguage': 'en', 'ads': [], 'apps': {'en': ["
                + "{'appName': 'Booster', 'appIcon': 'icon/b.png', 'appPackageName': 'sound.volume.volumebooster',"
                + " 'appRedirectUrl': 'market://details?id=sound.volume.volumebooster', 'appIsActive': true},"
                + "{'appName': 'Old Radio', 'appIcon': 'icon/r.png', 'appPackageName': 'old.radio',"
                + " 'appRedirectUrl': 'market://details?id=old.radio', 'appIsActive': false},"
                + "{'appName': 'Equalizer', 'appIcon': 'icon/e.png', 'appPackageName': 'music.eq',"
                + " 'appRedirectUrl': 'market://details?id=music.eq', 'appIsActive': true}]}}");
        try {
            ActivityController<OurOthersAppsActivity> screen =
                    Robolectric.buildActivity(OurOthersAppsActivity.class).create();
            OurOthersAppsActivity activity = screen.get();
            // Once OkHttp has no call left the answer is handed on; it must wait for the main thread.
            Dispatcher calls = ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
            // Polls for up to 250 × 20 ms = 5 s until OkHttp has no running call.
            for (int i = 0; i < 250 && calls.runningCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
            // The answer is still queued for the main thread, so no adapter has been set yet.
            assertNull(activity.adapter);
            // Taking the activity through its remaining lifecycle lets the queued main-thread work
            // run, and the list gets its adapter.
            screen.start().postCreate(null).resume().visible();
            RecyclerView list = activity.findViewById(R.id.rvItemOurOtherAppsList);
            // Gives the RecyclerView a 320 × 480 layout so that it binds and creates its item
            // views.
            list.measure(0, 0);
            list.layout(0, 0, 320, 480);

            // A single row shows that both this app's own entry and the inactive entry were left
            // out.
            assertEquals(1, list.getChildCount());
            TextView name = list.getChildAt(0).findViewById(R.id.tvItemAppName);
            assertEquals("Equalizer", name.getText().toString());
            list.getChildAt(0).findViewById(R.id.rootViewItemApps).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("market://details?id=music.eq", opened.getDataString());
            // Each event is its name followed by its parameters sorted by key. One is logged when
            // the screen opens and one for the tapped package.
            assertEquals(Arrays.asList("open_other_apps open_other_apps_status=opened_other_apps_page",
                    "other_apps app_package_name=music.eq"), SdkShadows.events);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void homeOtherAppsButtonOfflineShowsNoInternet() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Removes the active network after the activity is set up, so only the button's own check
        // sees it offline.
        Host.offline(home);

        // With no network the button shows a toast and starts no activity.
        home.findViewById(R.id.imgOurOthersApps).performClick();

        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
