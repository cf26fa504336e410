package com.zaltefen.prepr.utills;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.zaltefen.prepr.custom.FastSave;

import io.intercom.android.sdk.Intercom;

/**
 * The application: sets up the store, Firebase, Intercom, Facebook core and the image loaders once
 * per process.
 */
public class VApp extends Application {

    /**
     * The REST service. The system property "prepr.base.url" sets it; by default it is this
     * machine. It ends with "/", as Retrofit 2 needs.
     */
    public static final String BASE_URL = System.getProperty("prepr.base.url", "http://localhost:18080/");
    public static final String APP_PACKAGE_NAME = "com.zaltefen.prepr";

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FastSave.init(this);

        if (FirebaseApp.getApps(this).isEmpty()) {
            // Placeholder project: the real one's keys are not part of the sources.
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApiKey("AIzaSyA00000000000000000000000000000000")
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setProjectId("prepr-app")
                    .setGcmSenderId("000000000000")
                    .build());
        }
        Intercom.initialize(this, "android_sdk-0000000000000000000000000000000000000000", "prepr000");
        // Facebook core (its application context is read by the labs lists): the placeholder app id
        // and the settings that keep it from calling Facebook's servers are in the manifest.
        FacebookSdk.sdkInitialize(this);

        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // a second Application in the same process keeps the first Picasso
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
