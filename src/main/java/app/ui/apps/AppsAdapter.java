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

import h.c.a.h_2;
import h.c.a.h_2$a;
import h.c.a.i_2;
import h.c.a.m.w.c.l_2;
import h.c.a.m.w.c.q;
import h.c.a.q.j.e_2;
import h.c.a.s.j_2;

import java.util.List;
import java.util.Objects;

import sound.volume.volumebooster.R;

// By using adapter add data on Apps RecycleView
public final class AppsAdapter extends RecyclerView.Adapter {
    /**
     * Read only when holders are created; holders made earlier keep the value they were given, so
     * set it before the list first shows.
     */
    public OnAppsClickListener onAppsClickListener;
    public final List<OtherApps> appList;

    // Bind app item to view holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        OtherApps app = appList.get(position);
        // A new listener is set on every bind, so a recycled holder reports the app now at this
        // position.
        holder.cardView.setOnClickListener(new AppClickListener(holder, app));
        ImageView iconView = holder.iconView;
        String appIcon = app.appIcon;

        // Load the icon with a fallback image
        i_2 requestManager = h.c.a.b.d(iconView.getContext());
        Objects.requireNonNull(requestManager);
        h_2 requestBuilder = (h_2) new h_2(requestManager.e, requestManager, Drawable.class, requestManager.f)
                .C(appIcon).k(R.drawable.ic_no_image);
        Objects.requireNonNull(requestBuilder);
        j_2.a();
        h.c.a.q.a options = requestBuilder;
        // The transformation for the scale type is added only when bit 2048 is clear and r is
        // true; otherwise options stays the builder itself.
        if (!h.c.a.q.a.g(requestBuilder.e, 2048) && requestBuilder.r && iconView.getScaleType() != null) {
            // Pick the transformation that matches the view's scale type
            switch (h_2$a.$SwitchMap$android$widget$ImageView$ScaleType[iconView.getScaleType().ordinal()]) {
                case 1:
                    options = requestBuilder.clone().h(l_2.c, new h.c.a.m.w.c.i_2());
                    break;
                case 2:
                    options = requestBuilder.clone().h(l_2.b, new h.c.a.m.w.c.j_2());
                    options.C = true;
                    break;
                case 3:
                case 4:
                case 5:
                    options = requestBuilder.clone().h(l_2.a, new q());
                    options.C = true;
                    break;
                case 6:
                    options = requestBuilder.clone().h(l_2.b, new h.c.a.m.w.c.j_2());
                    options.C = true;
                    break;
                default:
                    break;
            }
        }
        h.c.a.d glideContext = requestBuilder.H;
        Class transcodeClass = requestBuilder.G;
        Objects.requireNonNull(glideContext.c);
        e_2 target;
        // A Bitmap transcode class and any Drawable subtype get different targets; any other class
        // throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new h.c.a.q.j.b(iconView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new h.c.a.q.j.d(iconView);
        }
        // Loads with the possibly transformed options rather than the original builder.
        requestBuilder.B(target, null, options, h.c.a.s.e_2.a);
        holder.nameView.setText(app.appName);
    }

    // Create viewHolder for adapter using our custom layout file
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_our_other_apps_list, parent, false);
        return new AppViewHolder(view, onAppsClickListener);
    }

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
            // The casts have no null checks, so the item layout must contain all three ids.
            cardView = (CardView) view.findViewById(R.id.rootViewItemApps);
            iconView = (AppCompatImageView) view.findViewById(R.id.imgItemAppIcon);
            nameView = (AppCompatTextView) view.findViewById(R.id.tvItemAppName);
        }
    }

    public interface OnAppsClickListener {
        void onAppClick(OtherApps app);
    }
}
