package sound.volume.volumebooster;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadows on the real Google SDKs, named by the @Config of the ads and analytics tests, that
 * record what the app hands them: no network answers an ad here, so a test calls the recorded
 * listener as the SDK would, and reads the analytics events the app logged.
 */
public final class SdkShadows {
    static AdListener interstitialListener;
    static final List<String> events = new ArrayList<>();

    private SdkShadows() {
    }

    static void reset() {
        interstitialListener = null;
        events.clear();
    }

    @Implements(InterstitialAd.class)
    public static final class InterstitialAdShadow {
        @Implementation
        protected void setAdListener(AdListener listener) {
            interstitialListener = listener;
        }
    }

    @Implements(FirebaseAnalytics.class)
    public static final class FirebaseAnalyticsShadow {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            StringBuilder event = new StringBuilder(name);
            for (String key : new TreeSet<>(params.keySet())) {
                event.append(' ').append(key).append('=').append(params.get(key));
            }
            events.add(event.toString());
        }
    }
}
