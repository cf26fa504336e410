package com.zaltefen.prepr.custom.MixPanel;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.zaltefen.prepr.utills.VApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics events, sent through the Mixpanel library. Where the events go is set by
 * the manifest meta-data the library reads (com.mixpanel.android.MPConfig.EventsEndpoint and
 * friends).
 */
public class MixPanel {

    /** Placeholder project token: the real project's token is not part of the sources. */
    public static final String PROJECT_TOKEN = "00000000000000000000000000000000";

    public static final String EVENT_SUBMIT_CHALLENGE = "Submit Challenge";

    private final MixpanelAPI mixpanel;

    /** Uses the application context, so it can be made from anywhere once the app has started. */
    public MixPanel() {
        this(VApp.getContext());
    }

    public MixPanel(Context context) {
        mixpanel = MixpanelAPI.getInstance(context.getApplicationContext(), PROJECT_TOKEN);
    }

    /** Tracks a challenge submission with the challenge's title. */
    public void submitChallenge(String challengeTitle) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("challenge_title", challengeTitle);
        track(EVENT_SUBMIT_CHALLENGE, properties);
    }

    /** Tracks an event with its properties. */
    public void track(String event, JSONObject properties) {
        mixpanel.track(event, properties);
    }
}
