/*
 * Stand-in for the apps-manager client library: the answer to ApiService.getAllApps.
 */
package com.hk.appsmanager.response;

import com.hk.appsmanager.model.appinformation.Data;

import java.util.List;

public final class DataAllAppResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
