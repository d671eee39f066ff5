/*
 * Called when an interstitial closes or fails to load, so the theme screen can continue.
 */
package app.ads;

public interface ISelectTheme {
    void onAdFinished();
}
