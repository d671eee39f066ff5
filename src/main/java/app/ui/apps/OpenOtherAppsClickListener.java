/*
 * Handles a click by calling the activity's onBackPressed, so the click acts like the back button
 * for OurOthersAppsActivity.
 */
package app.ui.apps;

import android.view.View;

import sound.volume.volumebooster.ui.ourotherapps.OurOthersAppsActivity;

public final class OpenOtherAppsClickListener implements View.OnClickListener {
    public final OurOthersAppsActivity activity;

    // Forwards the click to the activity
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public OpenOtherAppsClickListener(OurOthersAppsActivity activity) {
        this.activity = activity;
    }
}
