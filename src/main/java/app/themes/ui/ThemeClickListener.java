package app.themes.ui;

import android.view.View;

import app.sound.booster.ui.themes.model.ThemesInformation;

/**
 * Ties one row's click to one theme: it passes the theme captured at bind time to the listener
 * that the row's holder was created with.
 */
public final class ThemeClickListener implements View.OnClickListener {
    public final ThemesAdapter.ThemeViewHolder holder;
    public final ThemesInformation theme;

    public ThemeClickListener(ThemesAdapter.ThemeViewHolder holder, ThemesInformation theme) {
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public final void onClick(View v) {
        holder.clickListener.onThemeClick(theme);
    }
}
