/*
 * Builds the one Retrofit instance that ApiService calls go through. Each request passes first
 * through an interceptor that adds the stored session token, then through a logger that writes
 * headers and bodies to Logcat; Gson handles the JSON and RxJava2 wraps the calls as Observables.
 */
package com.selvatro.sample.api;

import android.util.Log;

import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.utils.PrefsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client: JSON through Gson, RxJava2 calls, the session token on every
 * request and the traffic written to the log.
 */
public class RetrofitClient {

    /**
     * baseUrl must end in "/" for Retrofit to accept it, since the ApiService paths are relative
     * to it.
     */
    public Retrofit createRetrofitWithLogging(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("Http", message);
            }
        });
        // BODY logs the request and response lines, their headers and their full bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The token interceptor is added before the logger, so the logged request already shows
        // the token header.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read from prefs on every request, so a token saved at login
                        // applies at once without rebuilding the client.
                        return chain.proceed(chain.request().newBuilder()
                                .header("token", PrefsUtils.getValue(MyAppliaction.getInstance(), "SP_USER_TOKEN", "").toString())
                                .build());
                    }
                })
                .addInterceptor(logging)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
