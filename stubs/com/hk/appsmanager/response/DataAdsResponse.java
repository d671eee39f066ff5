/*
 * Stand-in for the apps-manager client library: the answer to ApiService.fetchAdsData.
 */
package com.hk.appsmanager.response;

import com.hk.appsmanager.model.adsinformation.Data;

public final class DataAdsResponse {
    private Data data;

    public Data getData() {
        return data;
    }
}
