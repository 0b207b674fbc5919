/*
 * Holds one shared ApiService, built on first use and rebuilt on demand, with its base URL chosen
 * by the application's useProductionServer flag.
 */
package com.selvatro.sample.utils;

import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.api.ApiService;
import com.selvatro.sample.api.RetrofitClient;
import com.reading.fatecome.R;

public class ApiUtils {
    private volatile static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiUtils.class) {
                if (apiService == null) {
                    // The new object is thrown away, because the constructor's work is to assign
                    // apiService. The second null check inside the lock stops two threads from
                    // both building it.
                    new ApiUtils();
                }
            }
        }
        return apiService;
    }

    // the constructor replaces the shared service instance
    private ApiUtils() {
        RetrofitClient networkClient = new RetrofitClient();
        String baseUrl;
        if (MyAppliaction.getInstance().useProductionServer) {
            baseUrl = "https://api.example/yuanlai/";
        } else {
            baseUrl = MyAppliaction.getInstance().getString(R.string.api_dev_url);
        }
        apiService = networkClient.createRetrofitWithLogging(baseUrl).create(ApiService.class);
    }

    /**
     * Rebuilds even when a service exists, so a changed flag or dev URL takes effect for later
     * getApiService calls.
     */
    public static void reSetApiService() {
        synchronized (ApiUtils.class) {
            new ApiUtils();
        }
    }
}
