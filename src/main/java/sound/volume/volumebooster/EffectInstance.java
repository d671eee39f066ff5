/*
 * Application subclass whose constructor sets up the shared networking layer. It builds an HTTP
 * client and a Retrofit instance over the apps-manager base URL, checks the service interface, and
 * publishes both through static fields of ApiClient, which later screens read. It also keeps a
 * static reference to itself and obtains the analytics instance once a base context is attached.
 */
package sound.volume.volumebooster;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.Excluder;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import apps.manager.api.ApiClient;
import apps.manager.api.ApiService;

public final class EffectInstance extends Application {

    public final String tag = "EffectInstance";

    public static LoudnessEnhancer loudnessEnhancer;
    public static AudioManager audioManager;

    public static EffectInstance instance;

    /**
     * Runs when the process creates the application object, so an exception here stops the app
     * from starting. Such an exception comes from a malformed base URL or an invalid ApiService.
     */
    public EffectInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        instance = this;
        final int maxTimeout = 5;

        // HTTP client with timeouts and full body logging
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Both timeouts are 5 seconds, so a connect or read that takes longer fails the call.
        clientBuilder.connectTimeout(maxTimeout, unit);
        clientBuilder.readTimeout(maxTimeout, unit);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        clientBuilder.addInterceptor(loggingInterceptor);

        // Retrofit setup with a Gson converter
        // The apps-manager address; the system property apps.manager.url points it elsewhere.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("apps.manager.url", "http://service.example/"));
        List<String> pathSegments = baseUrl.pathSegments();
        // Retrofit resolves relative paths against the base URL, so the URL must end in a slash.
        // For host/api/ the segments are [api, ""] and the check passes; for host/api they are
        // [api] and it throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(clientBuilder.build())
                .addConverterFactory(new m.h0.a.a(new Gson())).build();
        // Published before the interface checks below, so if they throw, ApiClient.retrofit is set
        // but ApiClient.apiService stays unset.
        ApiClient.retrofit = retrofit;

        // Validate the API declaration before creating the proxy
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over ApiService and every interface it extends, rejecting a generic
        // declaration at any level. For an inherited interface, the message also names ApiService.
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != ApiService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        ApiClient.apiService = retrofit.create(ApiService.class);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called right after super, so the application already has a base context when it is
        // passed as the Context.
        FirebaseAnalytics.getInstance(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate: EFFECTINSTANCE CREATED");
    }
}
