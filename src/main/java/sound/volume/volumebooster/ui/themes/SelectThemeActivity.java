/*
 * Shows eight theme choices in a three-column grid and records the one the user taps. onCreate
 * sets up analytics and AdManager, obtains the view model, and builds the list from the stored
 * theme before it attaches the adapter, which reports taps back through onThemeClick. A tap stores
 * the theme number in preferences and logs it. When the device is online and the view model
 * reports both update and ads enabled, an ad load is started and the method returns without
 * leaving the screen; onAdFinished is the other route into openHome. Every other case opens home
 * at once.
 */
package sound.volume.volumebooster.ui.themes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtilsKt;
import app.ads.AdManager;
import app.ads.AnalyticsKeys;
import app.ads.AppPreferences;
import app.ads.ISelectTheme;
import app.sound.booster.ui.themes.model.ThemesInformation;
import app.themes.ui.SelectThemeClickListener;
import app.themes.ui.ThemesAdapter;
import booster.app.core.viewmodel.VolumeBoosterViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.ui.home.HomeActivity;

public final class SelectThemeActivity extends AppCompatActivity implements ThemesAdapter.OnThemesClickListener, ISelectTheme {
    /**
     * Lazily filled map from view id to view, shared by every findCachedViewById call in this
     * activity.
     */
    public HashMap viewCache;

    public FirebaseAnalytics firebaseAnalytics;
    public VolumeBoosterViewModel volumeBoosterViewModel;
    public ThemesAdapter adapter;
    /**
     * Holds the eight theme entries; built once in onCreate and passed to ThemesAdapter.
     */
    public List<ThemesInformation> themeList = new ArrayList<>();

    /**
     * Run by the back button through SelectThemeClickListener.
     */
    public final Function0<Unit> clicked = () -> {
        onBackPressed();
        return Unit.INSTANCE;
    };

    public final void openHome() {
        ((ProgressBar) findCachedViewById(R.id.progressBarSelectTheme)).setVisibility(View.GONE);
        Intent intent = new Intent(this, HomeActivity.class);
        ArrayList<Intent> taskStackIntents = new ArrayList<>();
        taskStackIntents.add(intent);
        if (taskStackIntents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intentsArray = taskStackIntents.toArray(new Intent[taskStackIntents.size()]);
        // NEW_TASK | CLEAR_TASK | TASK_ON_HOME
        intentsArray[0] = new Intent(intentsArray[0]).addFlags(268484608);

        // startActivities receives a one-element array, so only HomeActivity is launched, and its
        // flags replace the current task.
        startActivities(intentsArray, null);
    }

    @Override
    public void onAdFinished() {
        openHome();
    }

    @Override
    public void onThemeClick(ThemesInformation themes) {
        AnalyticsKeys theme_no = AnalyticsKeys.theme_no;
        AnalyticsKeys select_theme = AnalyticsKeys.select_theme;

        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null && !AppUtilsKt.isNetworkConnected(this)) {
            String name = select_theme.toString();
            Bundle bundle = new Bundle();
            bundle.putString(theme_no.toString(), String.valueOf(themes.themeNo));
            firebaseAnalytics.logEvent(name, bundle);
        }

        // The chosen number is saved before any ad or navigation, so the selection persists even
        // when the ad path is taken.
        int theme = themes.themeNo;
        VolumeBoosterViewModel viewModel = this.volumeBoosterViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volumeBoosterViewModel");
            throw null;
        }
        AppPreferences prefs = viewModel.prefs;
        if (prefs != null) {
            prefs.putInt("is_theme", theme);
        }

        // Offline devices skip the ad check entirely and go straight home.
        if (AppUtilsKt.isNetworkConnected(this)) {
            ((ProgressBar) findCachedViewById(R.id.progressBarSelectTheme)).setVisibility(View.VISIBLE);
            FirebaseAnalytics analytics = this.firebaseAnalytics;
            if (analytics != null) {
                String name = AnalyticsKeys.select_theme.toString();
                Bundle bundle = new Bundle();
                bundle.putString(theme_no.toString(), String.valueOf(theme));
                analytics.logEvent(name, bundle);
            }
            // Both conditions must hold before an ad is loaded; if either fails, or the device is
            // offline, control falls through to openHome.
            if (viewModel.isAppUpdateEnabled() && viewModel.isShowAds()) {
                AdManager.loadAds(true);
                return;
            }
        }
        openHome();
    }

    @Override
    protected void onDestroy() {
        AdManager.release(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // AdManager is given the ad container before loadAds(false) runs later in this method.
        AdManager.init(this, (RelativeLayout) findCachedViewById(R.id.rvAdsContainer));

        AnalyticsKeys openTheme = AnalyticsKeys.open_theme;
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            String name = openTheme.toString();
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsKeys.open_theme_status.toString(), AnalyticsKeys.opened_theme_page.toString());
            firebaseAnalytics.logEvent(name, bundle);
        }

        ViewModel viewModel = new ViewModelProvider(this)
                .get(VolumeBoosterViewModel.class);
        this.volumeBoosterViewModel = (VolumeBoosterViewModel) viewModel;

        AdManager.loadAds(false);
        ((AppCompatImageButton) findCachedViewById(R.id.imgPreviousPageButton)).setOnClickListener(new SelectThemeClickListener(this));

        VolumeBoosterViewModel preferencesViewModel = this.volumeBoosterViewModel;
        // The stored theme is read once and handed to every entry alongside that entry's own
        // number from 1 to 8.
        if (preferencesViewModel != null) {
            int theme = preferencesViewModel.getTheme();
            themeList.add(new ThemesInformation(R.drawable.concept_one, 1, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_two, 2, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_three, 3, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_four, 4, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_five, 5, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_six, 6, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_seven, 7, theme));
            themeList.add(new ThemesInformation(R.drawable.concept_eight, 8, theme));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("volumeBoosterViewModel");
            throw null;
        }

        ThemesAdapter adapter = this.adapter = new ThemesAdapter(themeList);
        // The listener is set before the adapter is attached to the RecyclerView, so the first
        // taps already reach onThemeClick.
        adapter.onThemesClickListener = this;

        RecyclerView rvItemThemeList = (RecyclerView) findCachedViewById(R.id.rvItemThemesList);
        if (rvItemThemeList != null) {
            // The layout manager is set only when the RecyclerView is found, yet setAdapter below
            // runs on the same lookup without that check.
            rvItemThemeList.setLayoutManager(new GridLayoutManager(this, 3));
        }

        RecyclerView rvItemThemeList2 = (RecyclerView) findCachedViewById(R.id.rvItemThemesList);
        ThemesAdapter themesAdapter = this.adapter;
        if (themesAdapter != null) {
            rvItemThemeList2.setAdapter(themesAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // Like the splash screen's cache, a missing id is stored as null and searched for again on
        // each call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
