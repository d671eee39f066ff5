/*
 * Runs the launch screen: it requests per-package ad and update settings from a remote service,
 * copies whatever values arrive into the view model's preferences, and then always moves on to
 * HomeActivity. onCreate creates the view model before it enqueues the request, because
 * dataCallback reads the preferences through getViewModel when the reply arrives. Success and
 * failure both end in navigateToHome, so the screen never waits for user input. Checked exceptions
 * from the package manager or the API setup are rethrown unchanged through sneakyThrow.
 */
package sound.volume.volumebooster.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hk.appsmanager.response.DataAdsResponse;

import apps.manager.api.ApiClient;
import apps.manager.api.ApiService;
import apps.manager.api.ApiCallback;
import apps.manager.api.CallbackWrapper;

import app.util.AppUtilsKt;
import app.ads.AppPreferences;
import booster.app.core.viewmodel.VolumeBoosterViewModel;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.ui.home.HomeActivity;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Lazily created map from view id to view, filled by findCachedViewById.
     */
    public HashMap viewCache;

    public VolumeBoosterViewModel volumeBoosterViewModel;

    /**
     * Handles the reply to fetchAdsData; a null response or null data skips every preference write
     * but still navigates home.
     */
    public ApiCallback dataCallback = new ApiCallback() {
        @Override
        public void onSuccess(DataAdsResponse response) {
            Boolean isUpdate = null;
            Number clickShowAdsCount = null;

            Boolean isShowAds = null;
            String appVersion = null;

            if (response != null && response.getData() != null) {
                appVersion = response.getData().getAdAppVersion();
                isUpdate = response.getData().getAdIsUpdate();
                isShowAds = response.getData().getAdIsShowAds();
                clickShowAdsCount = response.getData().getAdClickShowAds();
                AppUtilsKt.logMessage("IsShowAds: ".concat(String.valueOf(isShowAds)));
                AppUtilsKt.logMessage("IsAppUpdate:".concat(String.valueOf(checkAppUpdate(SplashActivity.this, appVersion, isUpdate))));
                AppUtilsKt.logMessage("ClickShowAdsCount: ".concat(String.valueOf(clickShowAdsCount)));

                // Each preference is written only when the server sent a value, so a missing field
                // leaves the previously stored value in place.
                if (isShowAds != null) {
                    AppPreferences prefs = getViewModel(SplashActivity.this).prefs;
                    if (prefs != null) {
                        prefs.putBoolean("is_show_ads", isShowAds);
                    }
                }

                Boolean appUpdate = checkAppUpdate(SplashActivity.this, appVersion, isUpdate);
                if (appUpdate != null) {
                    AppPreferences prefs = getViewModel(SplashActivity.this).prefs;
                    if (prefs != null) {
                        prefs.putBoolean("is_app_update", appUpdate);
                    }
                }

                if (clickShowAdsCount != null) {
                    // intValue drops any fraction, so a count sent as 3.7 is stored as 3.
                    int clickCount = clickShowAdsCount.intValue();
                    AppPreferences prefs = getViewModel(SplashActivity.this).prefs;
                    if (prefs != null) {
                        prefs.putInt("is_show_ads_click_count", clickCount);
                    }
                }
            }
            navigateToHome(SplashActivity.this);
        }

        @Override
        public void onFailure(String errorMessage) {
            navigateToHome(SplashActivity.this);
        }
    };

    /**
     * Returns true whenever the installed versionName differs from the server's version, for
     * example installed "1.2" against server "1.3". Only when the two match does the server's own
     * flag pass through unchanged, and that flag may be null. areEqual treats two nulls as equal,
     * so a missing server version with a non-null installed version also yields true.
     */
    public static final Boolean checkAppUpdate(SplashActivity activity, String version, Boolean isUpdate) {
        try {
            Boolean appUpdate = isUpdate;
            String currentAppVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 1).versionName;
            if (!Intrinsics.areEqual(currentAppVersion, version)) {
                appUpdate = true;
            }
            return appUpdate;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finishing the splash screen keeps it out of the back stack once HomeActivity starts.
     */
    public static final void navigateToHome(SplashActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            // The logo is made visible only when there is no network; the request is still
            // enqueued, and its failure path leads home.
            if (!AppUtilsKt.isNetworkConnected(this)) {
                ((ImageView) findCachedViewById(R.id.imgLogo)).setVisibility(View.VISIBLE);
            }

            ViewModel viewModel = new ViewModelProvider(this)
                    .get(VolumeBoosterViewModel.class);
            // Must be assigned before the request is enqueued, since the callback reads it through
            // getViewModel.
            this.volumeBoosterViewModel = (VolumeBoosterViewModel) viewModel;

            String packageName = getPackageName();
            ApiCallback dataCallback = this.dataCallback;
            // Both the Retrofit instance and the service must already be set up in ApiClient;
            // otherwise onCreate throws.
            if (ApiClient.retrofit == null) {
                throw new Exception("Retrofit cannot be Null!");
            }
            ApiService apiService = ApiClient.apiService;
            if (apiService == null) {
                throw new Exception("Api Service not Created!!");
            }
            Call<DataAdsResponse> response = apiService.fetchAdsData(packageName);
            // A null call is skipped, which leaves the screen open without navigating.
            if (response != null) {
                response.enqueue(new CallbackWrapper(dataCallback));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws instead of returning null when onCreate has not yet assigned the view model.
     */
    public static final VolumeBoosterViewModel getViewModel(SplashActivity activity) {
        VolumeBoosterViewModel preferencesViewModel = activity.volumeBoosterViewModel;
        if (preferencesViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volumeBoosterViewModel");
            throw null;
        }
        return preferencesViewModel;
    }

    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null from findViewById is stored as well, so an id that is absent from the layout is
        // looked up again on every call.
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
