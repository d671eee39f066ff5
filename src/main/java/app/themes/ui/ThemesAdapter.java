/*
 * Shows the theme list in a RecyclerView, one image between two cards per row, and reports taps
 * through OnThemesClickListener. The listener field is read only when a holder is created, so it
 * must be set before rows are first laid out; holders created earlier keep whatever value was
 * there then. Each bind attaches a new click listener for that row's theme and sets the card
 * colours from scratch.
 */
package app.themes.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtilsKt;
import app.sound.booster.ui.themes.model.ThemesInformation;

import java.util.List;

import sound.volume.volumebooster.R;

public final class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ThemeViewHolder> {

    public OnThemesClickListener onThemesClickListener;
    public final List<ThemesInformation> themes;

    public ThemesAdapter(List<ThemesInformation> themes) {
        // The list is stored by reference, not copied.
        this.themes = themes;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_list, parent, false);
        return new ThemeViewHolder(
                itemView, onThemesClickListener
        );
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        ThemesInformation theme = themes.get(position);

        // Replaced on every bind, so a recycled holder reports the theme that is now at this
        // position.
        holder.themeImage.setOnClickListener(new ThemeClickListener(holder, theme));

        AppUtilsKt.loadImage(holder.themeImage, theme.themeImage);

        // Resetting both cards to dark comes first, because a recycled row may still show the grey
        // of an earlier selected theme.
        holder.cardOne.setCardBackgroundColor(Color.parseColor("#131415"));
        holder.cardOne.setBackgroundColor(Color.parseColor("#131415"));
        holder.cardTwo.setCardBackgroundColor(Color.parseColor("#131415"));
        holder.cardTwo.setBackgroundColor(Color.parseColor("#131415"));

        // Example: a theme numbered 3 with selected theme 3 turns grey, while theme 2 in the same
        // list stays dark.
        if (theme.themeNo == theme.isSelectedTheme) {
            holder.cardOne.setCardBackgroundColor(Color.parseColor("#979797"));
            holder.cardOne.setBackgroundColor(Color.parseColor("#979797"));

            holder.cardTwo.setCardBackgroundColor(Color.parseColor("#979797"));
            holder.cardTwo.setBackgroundColor(Color.parseColor("#979797"));
        }
    }

    public interface OnThemesClickListener {
        void onThemeClick(ThemesInformation theme);
    }

    /**
     * Looks up the image and both cards once per inflated row and keeps the listener handed in at
     * creation.
     */
    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final OnThemesClickListener clickListener;
        public final AppCompatImageView themeImage;
        public final CardView cardOne;
        public final CardView cardTwo;

        public ThemeViewHolder(View view, OnThemesClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            themeImage = view.findViewById(R.id.imgThemeImage);
            cardOne = view.findViewById(R.id.cvRootItemOne);
            cardTwo = view.findViewById(R.id.cvRootItemTwo);
        }
    }
}
