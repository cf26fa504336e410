package org.imaginativeworld.oopsnointernet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for the oopsnointernet library (not served): while built, it watches the connection
 * and shows an indefinite snackbar when there is none, with an action to the network settings.
 */
public class NoInternetSnackbar {

    private final Builder builder;
    private final BroadcastReceiver receiver;
    private Snackbar snackbar;

    private NoInternetSnackbar(Builder builder) {
        this.builder = builder;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        };
        builder.activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        update();
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) builder.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (builder.callback != null) {
            builder.callback.hasActiveConnection(connected);
        }
        if (connected) {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else if (snackbar == null) {
            boolean airplane = Settings.Global.getInt(builder.activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            snackbar = Snackbar.make(builder.parent, airplane ? builder.airplaneMessage : builder.noInternetMessage,
                    builder.indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
            if (builder.showActionToDismiss) {
                snackbar.setAction(builder.dismissActionText, v -> snackbar.dismiss());
            } else {
                snackbar.setAction(builder.actionText, v -> builder.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
            }
            snackbar.show();
        }
    }

    public void destroy() {
        try {
            builder.activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // already destroyed
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup parent;
        private ConnectionCallback callback;
        private String noInternetMessage = "No active Internet connection!";
        private String airplaneMessage = "You have turned on the airplane mode!";
        private String actionText = "Settings";
        private String dismissActionText = "OK";
        private boolean showActionToDismiss;
        private boolean indefinite = true;

        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public Builder setConnectionCallback(ConnectionCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setNoInternetConnectionMessage(String message) {
            this.noInternetMessage = message;
            return this;
        }

        public Builder setOnAirplaneModeMessage(String message) {
            this.airplaneMessage = message;
            return this;
        }

        public Builder setSnackbarActionText(String text) {
            this.actionText = text;
            return this;
        }

        public Builder setShowActionToDismiss(boolean show) {
            this.showActionToDismiss = show;
            return this;
        }

        public Builder setSnackbarDismissActionText(String text) {
            this.dismissActionText = text;
            return this;
        }

        public Builder setIndefinite(boolean indefinite) {
            this.indefinite = indefinite;
            return this;
        }

        public NoInternetSnackbar build() {
            return new NoInternetSnackbar(this);
        }
    }
}
