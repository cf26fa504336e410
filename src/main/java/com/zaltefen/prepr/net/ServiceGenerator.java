package com.zaltefen.prepr.net;

import android.util.Log;

import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.VApp;
import com.newrelic.agent.android.instrumentation.retrofit.RetrofitInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds Retrofit 1 service proxies over an OkHttp 2 client wrapped by an instrumentation helper,
 * all pointed at VApp.BASE_URL. Each call creates a fresh client and adapter; nothing is cached
 * here. The variants differ only in log level and in whether a request interceptor adds Accept and
 * Authorization headers. Interceptors read the token from FastSave on every request, so a token
 * saved after the proxy is built is still used.
 */
public class ServiceGenerator {

    private ServiceGenerator() {
    }

    /**
     * Plain variant: no interceptor, so requests carry no Accept or Authorization header, and
     * logging is FULL.
     */
    public static <S> S createService(Class<S> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient();
        // Timeouts of 1000000 seconds come to roughly 11.6 days, so in practice a stalled request
        // is not cut off by the client.
        okHttpClient.setReadTimeout(1000000, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder().setEndpoint(VApp.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL);
        // setClient returns the builder to use, so its result is assigned back rather than
        // discarded.
        restAdapterBuilder = RetrofitInstrumentation.setClient(restAdapterBuilder, new OkClient(okHttpClient));

        RestAdapter restAdapter = restAdapterBuilder.build();
        return restAdapter.create(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken, final String tokenType) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(1000000, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder().setEndpoint(VApp.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL);
        restAdapterBuilder = RetrofitInstrumentation.setClient(restAdapterBuilder, new OkClient(okHttpClient));
        // The interceptor is installed only when both arguments are non-null; otherwise this
        // behaves like the plain variant.
        if (authToken != null && tokenType != null) {
            restAdapterBuilder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // The header value comes from the stored token, not from the authToken
                    // parameter, which only decides whether the interceptor is installed.
                    String authToken = "Bearer " + FastSave.getInstance().getString(Constant.TOKEN);
                    request.addHeader("Accept", "application/json");
                    request.addHeader("Authorization", authToken);
                }
            });
        }
        RestAdapter restAdapter = restAdapterBuilder.build();

        return restAdapter.create(serviceClass);
    }


    /**
     * Same setup as createServiceWithAutorization, but with full request logging and without the
     * log line in the interceptor.
     */
    public static <S> S createServiceLocal(Class<S> serviceClass) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(1000000, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder().setEndpoint(VApp.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL);
        restAdapterBuilder = RetrofitInstrumentation.setClient(restAdapterBuilder, new OkClient(okHttpClient));

        restAdapterBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The token is looked up per request, so the header always reflects the latest
                // saved value.
                String authToken = "Bearer " + FastSave.getInstance().getString(Constant.TOKEN);
                request.addHeader("Accept", "application/json");
                request.addHeader("Authorization", authToken);
            }
        });
        RestAdapter restAdapter = restAdapterBuilder.build();
        return restAdapter.create(serviceClass);
    }


    /**
     * Used by RetrofitClient for its main authorized client; with log level NONE, Retrofit writes
     * no request or response details, including the bearer header.
     */
    public static <S> S createServiceWithAutorization(Class<S> serviceClass) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(1000000, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(1000000, TimeUnit.SECONDS);
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder().setEndpoint(VApp.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE);
        restAdapterBuilder = RetrofitInstrumentation.setClient(restAdapterBuilder, new OkClient(okHttpClient));
        restAdapterBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                String authToken = "Bearer " + FastSave.getInstance().getString(Constant.TOKEN);
                // Logs a fixed message on each request without including the token value.
                Log.d("TAG", "intercept: adding Authorization header");
                request.addHeader("Accept", "application/json");
                request.addHeader("Authorization", authToken);
            }
        });
        RestAdapter restAdapter = restAdapterBuilder.build();
        return restAdapter.create(serviceClass);
    }
}
