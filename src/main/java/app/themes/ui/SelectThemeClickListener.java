package app.themes.ui;

import android.view.View;

import sound.volume.volumebooster.ui.themes.SelectThemeActivity;

/**
 * Forwards a click on its view to the activity's clicked callback, reading that field at click
 * time.
 */
public final class SelectThemeClickListener implements View.OnClickListener {
    public final SelectThemeActivity activity;

    public SelectThemeClickListener(SelectThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.clicked.invoke();
    }
}
