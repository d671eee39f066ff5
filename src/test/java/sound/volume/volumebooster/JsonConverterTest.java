/*
 * Checks the JSON conversion in the Retrofit client that ApiClient exposes. Responses served by a
 * local HttpServer from Host become the response classes. Objects become UTF-8 JSON request
 * bodies. A body holding a second JSON document is refused with an IOException.
 */
package sound.volume.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hk.appsmanager.model.adsinformation.Data;
import com.hk.appsmanager.response.DataAdsResponse;
import com.hk.appsmanager.response.DataAllAppResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;

import apps.manager.api.ApiClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Converter;

/** The Gson converter m.h0.a.a, reached through the Retrofit that the Application builds. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {
    /**
     * The converter lookups get empty parameter and method annotations.
     */
    private static final Annotation[] NONE = new Annotation[0];

    @Test
    public void responseBodiesBecomeTheResponseClasses() throws Exception {
        // Host swaps the single quotes for double quotes. Both calls are answered from this one
        // file: the ads entry is picked by package, and the test expects the "de" list of the
        // defaultLanguage for "fr", which has no entry.
        HttpServer server = Host.startServer("{'defaultLanguage': 'de', 'ads': [{'package': 'p.q',"
                + " 'adAppVersion': '2.0', 'adIsUpdate': true, 'adIsShowAds': false, 'adClickShowAds': 4}],"
                + " 'apps': {'de': [{'appName': 'Bass Verst\u00e4rker', 'appIcon': 'icon/b.png',"
                + " 'appPackageName': 'b.b', 'appRedirectUrl': 'market://details?id=b.b', 'appIsActive': false}]}}");
        try {
            Data ads = ApiClient.apiService.fetchAdsData("p.q").execute().body().getData();
            assertEquals("2.0", ads.getAdAppVersion());
            assertTrue(ads.getAdIsUpdate());
            assertFalse(ads.getAdIsShowAds());
            // adClickShowAds arrives as an Integer, so it is unboxed for the comparison.
            assertEquals(4, ads.getAdClickShowAds().intValue());

            DataAllAppResponse apps = ApiClient.apiService.getAllApps("fr").execute().body();
            assertEquals("Bass Verst\u00e4rker", apps.getData().get(0).getAppName());
            assertFalse(apps.getData().get(0).getAppIsActive());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void objectsBecomeUtf8JsonRequestBodies() throws Exception {
        // Asks Retrofit for the request converter that its registered factories give for any
        // Object.
        Converter<Object, RequestBody> converter =
                ApiClient.retrofit.requestBodyConverter(Object.class, NONE, NONE);

        RequestBody body = converter.convert(Collections.singletonMap("appName", "Bass Verst\u00e4rker"));

        assertEquals(MediaType.get("application/json; charset=UTF-8"), body.contentType());
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals("{\"appName\":\"Bass Verst\u00e4rker\"}", sink.readUtf8());
    }

    @Test
    public void aBodyWithMoreThanOneDocumentIsRefused() throws Exception {
        Converter<ResponseBody, DataAdsResponse> converter =
                ApiClient.retrofit.responseBodyConverter(DataAdsResponse.class, NONE);
        try {
            // A valid first document followed by "{}" must be rejected, not read as just its first
            // part.
            converter.convert(ResponseBody.create(MediaType.get("application/json"), "{\"data\":null} {}"));
            fail("a second document was accepted");
        } catch (IOException expected) {
            // Gson's strict reader refuses the second document.
        }
    }
}
