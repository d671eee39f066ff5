/*
 * Stand-in for the apps-manager client library: the two calls the app makes to the apps-manager
 * service (answered here by stubs/apps/manager/server/AppsManagerServer).
 */
package apps.manager.api;

import com.hk.appsmanager.response.DataAdsResponse;
import com.hk.appsmanager.response.DataAllAppResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /** Ad and update settings of one package. */
    @GET("ads")
    Call<DataAdsResponse> fetchAdsData(@Query("package") String packageName);

    /** The maker's apps listed for one language. */
    @GET("apps")
    Call<DataAllAppResponse> getAllApps(@Query("language") String language);
}
