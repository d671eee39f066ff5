package sound.volume.volumebooster;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.internal.Excluder;

import h.d.e.j_2;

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

import k.d0;
import k.o0.c;
import k.p0.a;
import k.z;

import m.b0;
import m.c0;
import m.e_2;
import m.g_2;
import m.i_2;
import m.t;
import m.x;

import apps.manager.api.ApiClient;
import apps.manager.api.ApiService;

public final class EffectInstance extends Application {

    public final String tag = "EffectInstance";

    public static LoudnessEnhancer loudnessEnhancer;
    public static AudioManager audioManager;

    public static EffectInstance instance;

    public EffectInstance() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        instance = this;
        final int maxTimeout = 5;

        // HTTP client with timeouts and full body logging
        d0.a clientBuilder = new d0.a();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.s = c.b("timeout", maxTimeout, unit);
        clientBuilder.r = c.b("timeout", maxTimeout, unit);
        a loggingInterceptor = new a(null, 1);
        a.a_2 level = a.a_2.BODY;
        loggingInterceptor.b_3 = level;
        clientBuilder.c_3.add(loggingInterceptor);

        // Retrofit setup with a Gson converter
        x platform = x.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        j_2 gson = new j_2(Excluder.j, h.d.e.c.IDENTITY, Collections.emptyMap(), false, false, false, true, false, false,
                false, h.d.e.x.DEFAULT, null, 2, 2, Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList());
        converterFactories.add(new m.h0.a.a(gson));
        z.a urlBuilder = new z.a();
        urlBuilder.d(null, "http://service.example/");
        z baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.g;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        d0 okHttpClient = new d0(clientBuilder);
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        i_2 defaultAdapterFactory = new i_2(callbackExecutor);
        adapterFactories.addAll(platform.a
                ? Arrays.asList(new e_2.a[]{g_2.a, defaultAdapterFactory})
                : Collections.singletonList(defaultAdapterFactory));
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        converters.add(new m.c());
        converters.addAll(converterFactories);
        converters.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());
        c0 retrofit = new c0(okHttpClient, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        ApiClient.retrofit = retrofit;

        // Validate the API declaration before creating the proxy
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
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
        if (retrofit.g) {
            x currentPlatform = x.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        ApiClient.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new b0(retrofit, ApiService.class));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FirebaseAnalytics.getInstance(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate: EFFECTINSTANCE CREATED");
    }
}
