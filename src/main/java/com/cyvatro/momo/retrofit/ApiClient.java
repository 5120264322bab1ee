/*
 * Builds one Retrofit instance lazily and caches it. Each call works out the base again and
 * rebuilds both Retrofit and a fresh OkHttpClient only when the base differs from the one the
 * cached instance was built with.
 */
package com.cyvatro.momo.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance of the app: Gson bodies, RxJava2 Observables, OkHttp transport.
 * The base is ApiStores.API_SERVER_URL unless the system property "momo.api.base" names another.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String retrofitBase;

    /**
     * Synchronized, so concurrent first calls build a single instance. The property is read on
     * every call, so changing it takes effect at the next call.
     */
    public static synchronized Retrofit retrofit() {
        String base = System.getProperty("momo.api.base");
        // A blank property counts as unset.
        if (base == null || base.trim().isEmpty()) {
            base = ApiStores.API_SERVER_URL;
        }
        if (retrofit == null || !base.equals(retrofitBase)) {
            // Connecting waits at most 15 s, and reads and writes at most 30 s each.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Retrofit's baseUrl requires the base to end in "/", and throws otherwise.
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The base is stored with the instance, so later calls can tell whether it changed.
            retrofitBase = base;
        }
        return retrofit;
    }
}
