/*
 * Routes taps on home screen buttons by the integer action code fixed at construction, treating
 * target as a HomeActivity. Code 0 opens the other-apps screen only when a network is connected,
 * otherwise it shows a long toast. Code 1 opens theme selection, and code 2 flips the stored
 * vibrate flag and then refreshes the icon.
 */
package sound.volume.volumebooster.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtilsKt;
import app.ads.AppPreferences;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.ui.ourotherapps.OurOthersAppsActivity;
import sound.volume.volumebooster.ui.themes.SelectThemeActivity;

/** Click listener for the home screen buttons, selected by {@link #action}. */
public final class HomeClickHandler implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 are handled in onClick.
     */
    public final int action;
    /**
     * Cast to HomeActivity in every branch, so any other type raises ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int n2 = this.action;
        if (n2 == 0) {
            // "Our other apps" needs a network connection
            if (AppUtilsKt.isNetworkConnected((HomeActivity) target)) {
                ((HomeActivity) target).startActivity(new Intent((HomeActivity) target, OurOthersAppsActivity.class));
            } else {
                Activity activity = (HomeActivity) target;
                Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
            return;
        }
        if (n2 == 1) {
            ((HomeActivity) target).startActivity(new Intent((HomeActivity) target, SelectThemeActivity.class));
            return;
        }
        if (n2 == 2) {
            // Toggle the vibrate setting and refresh the screen
            // Stores the opposite of the current setting: enabled true saves false.
            boolean vibrate = !HomeActivity.getViewModel((HomeActivity) target).isVibrateEnabled();
            // When prefs is null the write is skipped, yet the icon is still refreshed.
            AppPreferences preferences = HomeActivity.getViewModel((HomeActivity) target).prefs;
            if (preferences != null) {
                preferences.putBoolean("is_vibrate", vibrate);
            }
            ((HomeActivity) target).updateVibrateIcon();
            return;
        }
        // Any other action code ends here, raising NullPointerException.
        throw null;
    }

    /**
     * Neither argument is checked here, so a bad value shows up only on click.
     */
    public HomeClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
