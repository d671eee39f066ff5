/*
 * Stand-in for the RateThisApp library (not served by any registry): counts launches from the
 * first one on and asks once for a rating when enough launches and days have passed.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class RateThisApp {
    static final String PREFS = "rate_this_app";
    static final int MIN_LAUNCHES = 10;
    static final long MIN_DAYS = 7;

    private RateThisApp() {
    }

    /** Records one launch, and the first launch's time. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong("first_launch", prefs.getLong("first_launch", System.currentTimeMillis()))
                .putInt("launches", prefs.getInt("launches", 0) + 1)
                .apply();
    }

    /** Shows the rate dialog once both thresholds are reached, and never again after an answer. */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long days = TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis() - prefs.getLong("first_launch", System.currentTimeMillis()));
        if (prefs.getBoolean("answered", false) || prefs.getInt("launches", 0) < MIN_LAUNCHES
                || days < MIN_DAYS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean("answered", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks",
                        (dialog, which) -> prefs.edit().putBoolean("answered", true).apply())
                .show();
    }
}
