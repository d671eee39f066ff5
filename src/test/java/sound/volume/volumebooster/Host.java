package sound.volume.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModelProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.ads.AppPreferences;
import apps.manager.server.AppsManagerServer;
import okhttp3.HttpUrl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Does the Android host's part for the tests and the start command. */
final class Host {
    private Host() {
    }

    /**
     * Drops the app's static state left by an earlier test's process: each Robolectric test has a
     * new Application, as a new process would.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        AppPreferences.instance = null;
        SdkShadows.reset();
        EffectInstance.audioManager = null;
        EffectInstance.loudnessEnhancer = null;
    }

    /** Takes the device off the network. */
    static void offline(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The intent Android's launcher sends: the manifest's MAIN/LAUNCHER activity. */
    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles the main looper, where Retrofit answers, until the activity starts another one; null
     * when none is started within the time.
     */
    static Intent nextActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Starts the apps-manager stand-in on the port that the app's base URL names. */
    static HttpServer startServer(Path data) throws IOException {
        return AppsManagerServer.start(HttpUrl.get(System.getProperty("apps.manager.url")).port(), data);
    }

    /** Starts the stand-in on JSON data that a test gives. */
    static HttpServer startServer(String json) throws IOException {
        Path data = Files.createTempFile("apps-manager", ".json");
        Files.write(data, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return startServer(data);
    }
}
