/*
 * Stand-in for the apps-manager client library (not served by any registry): holds the Retrofit
 * instance and the ApiService that the Application builds at start.
 */
package apps.manager.api;

import retrofit2.Retrofit;

public final class ApiClient {
    public static Retrofit retrofit;
    public static ApiService apiService;

    private ApiClient() {
    }
}
