/*
 * Activity that fetches an app list through the API client set up at application start and shows
 * the active entries other than this package in a vertical list. A tap opens the entry's redirect
 * link. onCreate sets up the layout, analytics, ads and back button, then enqueues the request.
 * The result reaches dataCallback, which fills apps, builds the adapter and registers this
 * activity as its click listener so taps reach onAppClick.
 */
package sound.volume.volumebooster.ui.ourotherapps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hk.appsmanager.model.appinformation.Data;
import com.hk.appsmanager.response.DataAllAppResponse;

import androidx.appcompat.app.AppCompatActivity;

import apps.manager.api.ApiCallback;
import apps.manager.api.ApiClient;
import apps.manager.api.ApiService;
import apps.manager.api.AppsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;

import app.ads.AdManager;
import app.ads.AnalyticsKeys;
import app.ui.apps.AppsAdapter;
import app.ui.apps.OpenOtherAppsClickListener;
import app.otherapps.OtherApps;

import sound.volume.volumebooster.R;

public final class OurOthersAppsActivity extends AppCompatActivity implements AppsAdapter.OnAppsClickListener {

    public List<OtherApps> apps = ((List<OtherApps>) (new ArrayList<OtherApps>()));
    /**
     * Receives the outcome relayed by AppsCallback; both paths give the progress bar the same
     * visibility value, whether or not the list loads.
     */
    public ApiCallback dataCallback = new ApiCallback() {

        @Override
        public void onFailure(final String message) {
            final View progressBar = findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(8);
        }
        @Override
        public void onSuccess(final DataAllAppResponse dataResponse) {
            // A null response or a null data list skips building the adapter, so the list gets no
            // adapter.
            if ((dataResponse != null ? dataResponse.getData() : null) != null) {
                List<Data> data = dataResponse.getData();
                if (data != null) {
                    for (Data next : data) {
                        String appName = next.getAppName();
                        String appIcon = next.getAppIcon();
                        String appPackageName = next.getAppPackageName();
                        String appRedirectUrl = next.getAppRedirectUrl();
                        Boolean appIsActive = next.getAppIsActive();
                        // Skip this app itself
                        if (!Objects.equals(appPackageName, getPackageName())) {
                            // An entry from another package must carry a non-null active flag, or
                            // a NullPointerException ends the loop. Entries with this app's own
                            // package are skipped before the flag is read.
                            if (appIsActive == null) {
                                throw new NullPointerException();
                            }
                            if (appIsActive) {
                                apps.add(new OtherApps(appName, appIcon, appPackageName, appRedirectUrl));
                            }
                        }
                    }
                }
                // The adapter is built once over the whole filtered list, and the layout manager
                // is set before the adapter is attached.
                adapter = new AppsAdapter(OurOthersAppsActivity.this.apps);
                AppsAdapter adapter = OurOthersAppsActivity.this.adapter;
                final AppsAdapter.OnAppsClickListener onAppsClickListener = OurOthersAppsActivity.this;
                adapter.onAppsClickListener = onAppsClickListener;
                RecyclerView recyclerView = ((RecyclerView) findCachedViewById(R.id.rvItemOurOtherAppsList));
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(OurOthersAppsActivity.this, RecyclerView.VERTICAL, false));
                }
                RecyclerView appsList = (RecyclerView) findCachedViewById(R.id.rvItemOurOtherAppsList);
                AppsAdapter appsAdapter = OurOthersAppsActivity.this.adapter;
                appsList.setAdapter(appsAdapter);
            }
            View progressBar = findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(8);
        }
    };

    public AppsAdapter adapter;

    public FirebaseAnalytics analytics;

    @Override
    public void onAppClick(final OtherApps otherApps) {
        // When analytics is available, logs an other_apps event with the tapped package name
        // before launching.
        final FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            String eventString = AnalyticsKeys.other_apps.toString();
            Bundle bundle = new Bundle();
            AnalyticsKeys[] keys = {AnalyticsKeys.app_package_name};
            bundle.putString(keys[0].toString(), otherApps.appPackageName);
            firebaseAnalytics.logEvent(eventString, bundle);
        }
        // String.valueOf turns a null redirect URL into the text "null", so Uri.parse never
        // receives null.
        final String appRedirectUrl = String.valueOf(otherApps.appRedirectUrl);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(appRedirectUrl));
        intent.setFlags(268435456);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Ads are released before super.onDestroy, pairing with AdManager.init in onCreate.
        AdManager.release(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_our_others_apps);
        analytics = FirebaseAnalytics.getInstance(this);
        // Looked up after setContentView so the container is in the view tree; AdManager.init runs
        // before loadAds.
        final RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.rvAdsContainer);
        AdManager.init(this, relativeLayout);
        final FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            String eventString = AnalyticsKeys.open_other_apps.toString();
            Bundle statusBundle = new Bundle();
            statusBundle.putString(AnalyticsKeys.open_other_apps_status.toString(), AnalyticsKeys.opened_other_apps_page.toString());
            firebaseAnalytics.logEvent(eventString, statusBundle);
        }
        AdManager.loadAds(false);
        final AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findCachedViewById(R.id.imgPreviousPageButton);
        appCompatImageButton.setOnClickListener(new OpenOtherAppsClickListener(this));
        ApiCallback dataCallback = this.dataCallback;
        // Both fields are filled by the application constructor. If either is unset, a checked
        // Exception is thrown through sneakyThrow and no request is made.
        if (ApiClient.retrofit == null) {
            throw sneakyThrow(new Exception("Retrofit cannot be Null!"));
        }
        if (ApiClient.apiService == null) {
            throw sneakyThrow(new Exception("Api Service not Created!!"));
        }
        ApiService apiService = ApiClient.apiService;
        Locale locale = Locale.getDefault();
        // The request carries the default locale's language code, for example "en" for an English
        // locale.
        Call<DataAllAppResponse> dataAllAppResponseCall = apiService.getAllApps(locale.getLanguage());
        if (dataAllAppResponseCall != null) {
            dataAllAppResponseCall.enqueue(new AppsCallback(dataCallback));
        }
    }

    public HashMap viewCache;
    public View findCachedViewById(final int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A lookup that finds no view stores null, which reads back as absent, so that id is
        // searched again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
