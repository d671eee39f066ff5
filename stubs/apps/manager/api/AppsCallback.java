/*
 * Stand-in for the apps-manager client library: the callback of ApiService.getAllApps.
 */
package apps.manager.api;

import com.hk.appsmanager.response.DataAllAppResponse;

public final class AppsCallback extends CallbackWrapper<DataAllAppResponse> {
    public AppsCallback(ApiCallback callback) {
        super(callback);
    }
}
