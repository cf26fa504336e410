/*
 * Lazily created singleton that holds three RestClient proxies built by ServiceGenerator: one that
 * adds the stored bearer token, a local one that adds it with full logging, and one with no
 * headers. Instance initializers run in textual order, so the unauthenticated client is built
 * first, then fastSave, then the two token clients. A separate static, lazily built places client
 * uses Retrofit 2 with OkHttp 3 and is independent of the singleton.
 */
package com.zaltefen.prepr.net;

import com.zaltefen.prepr.custom.FastSave;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final String TAG = RetrofitClient.class.getSimpleName();
    private static final Object LOCK = new Object();

    private static FinalWrapper<RetrofitClient> helperWrapper;

    private RestClient mRestClient;
    private RestClient mRestClientLocal;
    private RestClient mRestClientWithoutAuthorization = ServiceGenerator.createService(RestClient.class);
    private static RestClient placeInterface;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        // Read the wrapper once so the final field guarantees a fully constructed instance
        FinalWrapper<RetrofitClient> wrapper = helperWrapper;
        // Lock-free fast path: once the wrapper is published, callers never synchronize.
        if (wrapper == null) {
            synchronized (LOCK) {
                // Re-checking under the lock means that when several threads arrive first
                // together, only one RetrofitClient is constructed.
                if (helperWrapper == null) {
                    helperWrapper = new FinalWrapper<>(new RetrofitClient());
                }
                wrapper = helperWrapper;
            }
        }
        return wrapper.value;
    }

    FastSave fastSave = FastSave.getInstance();

    {
        mRestClient = ServiceGenerator.createServiceWithAutorization(RestClient.class);
        mRestClientLocal = ServiceGenerator.createServiceLocal(RestClient.class);
    }

    public RestClient getmRestClient() {
        return mRestClient;
    }

    public RestClient getmRestClientWithoutAuthorization() {
        return mRestClientWithoutAuthorization;
    }

    public RestClient getmRestClientLocal() {
        return mRestClientLocal;
    }

    /**
     * Builds the client on first call and reuses the cached instance afterwards; the base URL
     * comes from the prepr.places.url system property, with a fallback default.
     */
    public static RestClient getPlaceInterface() {
        if (placeInterface == null) {
            // Lenient Gson accepts slightly malformed JSON instead of failing the parse.
            final Gson gson = new GsonBuilder().setLenient().create();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs the headers and bodies of every request and response.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(System.getProperty("prepr.places.url", "http://localhost:18080/maps/api/")).client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson));

            placeInterface = builder.build().create(RestClient.class);
        }
        return placeInterface;
    }
}
