/*
 * Keeps the current screen, its ad container and the shared view model in static fields, so ads
 * can be loaded without passing them around. init must run before loadAds, which reads all three
 * fields; release clears the screen references when that screen is destroyed. loadAds puts a fresh
 * adaptive banner into the container and can also request an interstitial, which its listener
 * shows as soon as it loads. iSelectTheme lets the interstitial listener tell the theme screen
 * that the ad is finished.
 */
package app.ads;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.util.AppUtilsKt;
import booster.app.core.viewmodel.VolumeBoosterViewModel;

import sound.volume.volumebooster.ui.themes.SelectThemeActivity;

public final class AdManager {

    public static VolumeBoosterViewModel volumeBoosterViewModel;
    public static RelativeLayout adContainer;
    public static AppCompatActivity appcompatActivity;
    public static ISelectTheme iSelectTheme;

    public static final void init(AppCompatActivity appcompatActivity, RelativeLayout adContainer) {
        AdManager.appcompatActivity = appcompatActivity;
        AdManager.adContainer = adContainer;
        AdManager.volumeBoosterViewModel =
                new ViewModelProvider(appcompatActivity).get(VolumeBoosterViewModel.class);
        // Only the theme screen sets this; any other screen leaves the earlier value in place.
        if (appcompatActivity instanceof SelectThemeActivity)
            //set iSelectTheme only for SelectThemeActivity
            AdManager.iSelectTheme = (ISelectTheme) appcompatActivity;
    }

    /** Called from a screen's onDestroy, so the static fields do not keep the destroyed screen. */
    public static final void release(AppCompatActivity appcompatActivity) {
        // Fields are cleared only if they still point at this screen, so a newer screen that
        // already called init keeps its own references.
        if (AdManager.appcompatActivity == appcompatActivity) {
            AdManager.appcompatActivity = null;
            AdManager.adContainer = null;
        }
        // Identity check, since the stored interface reference is the activity object itself.
        if (AdManager.iSelectTheme == appcompatActivity) {
            AdManager.iSelectTheme = null;
        }
    }

    public static final void loadAds(boolean loadInterstitial) {
        // Ads appear only when both view-model flags are true and the network is connected;
        // otherwise the call does nothing.
        if (volumeBoosterViewModel.isShowAds()) {
            if (volumeBoosterViewModel.isAppUpdateEnabled()) {
                if (AppUtilsKt.isNetworkConnected(appcompatActivity)) {
                    //Getting Complete AdView
                    MobileAds.initialize(appcompatActivity, "YOUR_ADMOB_APP_ID");

                    AdView adView = new AdView(appcompatActivity);
                    // Clearing first keeps repeated calls from stacking several banners in the
                    // container.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                    Display display = appcompatActivity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    // getWidth is 0 before layout, so the full screen width in pixels is used
                    // instead.
                    float adWidthPixels = adContainer.getWidth();
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // The adaptive size expects dp. For example, 1080 px at density 2.625 gives
                    // 411.43, which truncates to 411.
                    int adWidth = (int) (adWidthPixels / density);
                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            appcompatActivity,
                            adWidth
                    ));

                    adView.loadAd(new AdRequest
                            .Builder()
                            .addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build());

                    adView.setAdListener(new BannerAdListener());

                    // InterstitialAdListener shows the ad once it loads, and on close or failure
                    // it notifies the theme screen.
                    if (loadInterstitial) {
                        MobileAds.initialize(appcompatActivity, "YOUR_ADMOB_APP_ID");
                        InterstitialAd mInterstitialAd = new InterstitialAd(appcompatActivity);
                        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        mInterstitialAd.loadAd(
                                new AdRequest.Builder()
                                        .build()
                        );
                        mInterstitialAd.setAdListener(new InterstitialAdListener(mInterstitialAd));
                    }
                }
            }
        }
    }
}
