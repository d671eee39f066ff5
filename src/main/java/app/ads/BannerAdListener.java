/*
 * Logs each banner ad event under the Ads_Status tag and does nothing else, so a banner that fails
 * to load affects no other flow.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class BannerAdListener extends AdListener {

    @Override
    public void onAdClosed() {
        Log.i("Ads_Status", "Banner_onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is not included in the log.
        Log.i("Ads_Status", "Banner_onAdFailedToLoad");
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("Ads_Status", "Banner_onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        Log.i("Ads_Status", "Banner_onAdOpened");
    }

    @Override
    public void onAdClicked() {
        Log.i("Ads_Status", "Banner_onAdClicked");
    }

    @Override
    public void onAdLoaded() {
        Log.i("Ads_Status", "Banner_onAdLoaded");
    }
}
