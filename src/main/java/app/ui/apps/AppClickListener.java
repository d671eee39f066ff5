package app.ui.apps;

import android.view.View;

import app.otherapps.OtherApps;

// Passes a click on an app item to the holder's listener
public final class AppClickListener implements View.OnClickListener {
    public final AppsAdapter.AppViewHolder holder;
    public final OtherApps app;

    @Override
    public final void onClick(View view) {
        // Uses the listener the holder captured when it was created.
        holder.onAppsClickListener.onAppClick(app);
    }

    public AppClickListener(AppsAdapter.AppViewHolder holder, OtherApps app) {
        this.holder = holder;
        this.app = app;
    }
}
