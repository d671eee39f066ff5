/*
 * Shows a list of apps in a RecyclerView, one card per entry with a Glide-loaded icon and a name.
 * onCreateViewHolder inflates a card and gives the new holder the adapter's current click
 * listener. onBindViewHolder fills that holder from appList at the given position and wires the
 * card's click to AppClickListener, which calls the holder's listener with the bound app.
 */
package app.ui.apps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.otherapps.OtherApps;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.Objects;

import sound.volume.volumebooster.R;

// By using adapter add data on Apps RecycleView
public final class AppsAdapter extends RecyclerView.Adapter {
    /**
     * Read only when a holder is created, so it has to be set before the list first lays out;
     * holders made earlier keep the listener they were built with.
     */
    public OnAppsClickListener onAppsClickListener;
    public final List<OtherApps> appList;

    // Bind app item to view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        OtherApps app = appList.get(position);
        // A new listener is made on each bind, since a recycled holder can show a different app
        // than before.
        holder.cardView.setOnClickListener(new AppClickListener(holder, app));
        ImageView iconView = holder.iconView;
        String appIcon = app.appIcon;

        // Load the icon with a fallback image
        RequestManager requestManager = Glide.with(iconView.getContext());
        Objects.requireNonNull(requestManager);
        // If the icon load fails, ic_no_image is shown instead.
        RequestBuilder<Drawable> requestBuilder = requestManager
                .load(appIcon).error(R.drawable.ic_no_image);
        Objects.requireNonNull(requestBuilder);
        requestBuilder.into(iconView);
        holder.nameView.setText(app.appName);
    }

    // Create viewHolder for adapter using our custom layout file
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_our_other_apps_list, parent, false);
        return new AppViewHolder(view, onAppsClickListener);
    }

    /**
     * The list is kept as given, not copied, and its size drives getItemCount.
     */
    public AppsAdapter(List<OtherApps> appList) {
        super();
        this.appList = appList;
    }

    // return size of list
    @Override
    public int getItemCount() {
        return appList.size();
    }

    // View holder for an app item
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final OnAppsClickListener onAppsClickListener;
        public final CardView cardView;
        public final AppCompatImageView iconView;
        public final AppCompatTextView nameView;

        public AppViewHolder(View view, OnAppsClickListener onAppsClickListener) {
            super(view);
            this.onAppsClickListener = onAppsClickListener;
            cardView = (CardView) view.findViewById(R.id.rootViewItemApps);
            iconView = (AppCompatImageView) view.findViewById(R.id.imgItemAppIcon);
            nameView = (AppCompatTextView) view.findViewById(R.id.tvItemAppName);
        }
    }

    public interface OnAppsClickListener {
        void onAppClick(OtherApps app);
    }
}
