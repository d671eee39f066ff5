/*
 * Hands the app's screens their stored settings through one shared AppPreferences. The constructor
 * creates the static AppPreferences.instance from the application context on first use, and later
 * view models reuse it. Each getter reads one key with its own default. A getter throws
 * NullPointerException only when the public prefs field has been set to null.
 */
package booster.app.core.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.ads.AppPreferences;

public final class VolumeBoosterViewModel extends AndroidViewModel {
    public final Application app;
    public AppPreferences prefs;

    public VolumeBoosterViewModel(Application app) {
        super(app);
        this.app = app;
        final Application context = this.app;
        // The instance lives for the whole process. Host.newProcess clears it so that each test
        // builds it against that test's Application.
        if (AppPreferences.instance == null) {
            final Context applicationContext = context.getApplicationContext();
            AppPreferences.instance = new AppPreferences(applicationContext);
        }
        prefs = AppPreferences.instance;
    }

    public final int getTheme() {
        final AppPreferences prefs = this.prefs;
        // Returns 1 when no theme has been stored.
        final Integer theme = (prefs != null) ? prefs.getInt("is_theme", 1) : null;
        // This is reached only when prefs is null, because getInt always returns a value here.
        if (theme == null) {
            throw new NullPointerException();
        }
        return theme;
    }

    public final boolean isVibrateEnabled() {

        AppPreferences prefs = this.prefs;
        Boolean vibrate = null;
        if (prefs != null) {
            // Vibration counts as on until a false is stored.
            vibrate = prefs.getBoolean("is_vibrate", true);
        }
        if (vibrate == null) {
            throw new NullPointerException();
        }
        return vibrate;
    }

    public final boolean isShowAds() {
        AppPreferences prefs = this.prefs;
        Boolean showAds = null;
        if (prefs != null) {
            // Ads count as shown until a false is stored; LaunchTest checks that the splash screen
            // stores false from the server's answer.
            showAds = prefs.getBoolean("is_show_ads", true);
        }
        if (showAds == null) {
            throw new NullPointerException();
        }
        return showAds;
    }

    public final boolean isAppUpdateEnabled() {
        AppPreferences prefs = this.prefs;
        Boolean appUpdate = null;
        if (prefs != null) {
            // Defaults to true, like the other flags.
            appUpdate = prefs.getBoolean("is_app_update", true);
        }
        if (appUpdate == null) {
            throw new NullPointerException();
        }
        return appUpdate;
    }
}
