package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import sound.volume.volumebooster.ui.themes.SelectThemeActivity;

/**
 * Shows the interstitial as soon as it loads. On the theme screen it reports the end of the ad
 * whether the ad closed or failed.
 */
public final class InterstitialAdListener extends AdListener {
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        Log.i("Ads_Status", "Interstitial_onAdLoaded");
        interstitialAd.show();
    }

    /**
     * Called when {@link InterstitialAd} fails to load.
     */
    @Override
    public void onAdFailedToLoad(int error) {
        Log.i("Ads_Status", "Interstitial_onAdFailedToLoad");
        // iSelectTheme is assigned only when the current activity is SelectThemeActivity, so the
        // same check guards its use.
        if (AdManager.appcompatActivity instanceof SelectThemeActivity) {
            AdManager.iSelectTheme.onAdFinished();
        }
    }

    /**
     * Called when an {@link InterstitialAd} is closed.
     */
    @Override
    public void onAdClosed() {
        Log.i("Ads_Status", "Interstitial_onAdClosed");
        // Same notice as on failure, so the theme screen hears back whether or not the ad was
        // seen.
        if (AdManager.appcompatActivity instanceof SelectThemeActivity) {
            AdManager.iSelectTheme.onAdFinished();
        }

    }

    /**
     * Called when the {@link InterstitialAd} was shown.
     */
    @Override
    public void onAdOpened() {
        Log.i("Ads_Status", "Interstitial_onAdOpened");

    }

    /**
     * Called when the user will be taken out of the application as a result of interacting with the
     * {@link InterstitialAd}.
     */
    @Override
    public void onAdLeftApplication() {
        Log.i("Ads_Status", "Interstitial_onAdLeftApplication");

    }

    /**
     * Called when the {@link InterstitialAd} was clicked.
     */
    @Override
    public void onAdClicked() {
        Log.i("Ads_Status", "Interstitial_onAdClicked");
    }
}
