/*
 * Stand-in for the apps-manager client library: what a screen hears back from an ApiService call.
 * Each screen overrides the onSuccess of the answer it asks for.
 */
package apps.manager.api;

import com.hk.appsmanager.response.DataAdsResponse;
import com.hk.appsmanager.response.DataAllAppResponse;

public abstract class ApiCallback {
    public void onSuccess(DataAdsResponse response) {
    }

    public void onSuccess(DataAllAppResponse response) {
    }

    public abstract void onFailure(String message);
}
