/*
 * Lazily created singleton that holds the service parameters for requests; init fills them with
 * DefaultServiceParams the first time.
 */
package com.jalmevo.wanjiarui.net.manager.api;

import com.retrofits.net.client.ServiceParams;

import modulebase.net.api.DefaultServiceParams;

/**
 * The app's API client settings: the server (its URL and certificates) the requests go to.
 */
public class ApiClient {
    private static ApiClient instance;
    private ServiceParams params;

    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    public void init() {
        // Only the first call creates params; later calls keep the existing object.
        if (params == null) params = new DefaultServiceParams();
    }
}
