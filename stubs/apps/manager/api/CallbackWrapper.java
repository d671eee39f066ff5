/*
 * Stand-in for the apps-manager client library: hands the answer of an ApiService call to an
 * ApiCallback, a failed call or an HTTP error as onFailure.
 */
package apps.manager.api;

import com.hk.appsmanager.response.DataAdsResponse;
import com.hk.appsmanager.response.DataAllAppResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackWrapper<T> implements Callback<T> {
    private final ApiCallback callback;

    public CallbackWrapper(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            callback.onFailure("HTTP " + response.code());
        } else if (body instanceof DataAllAppResponse) {
            callback.onSuccess((DataAllAppResponse) body);
        } else {
            callback.onSuccess((DataAdsResponse) body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(String.valueOf(t.getMessage()));
    }
}
