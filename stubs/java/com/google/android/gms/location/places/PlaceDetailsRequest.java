// Stands in for the Places API of play-services-places (com.google.android.gms.location.places),
// which is not served; written from the app's calls.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One running place-details lookup: fetches each id from the places service on a background
 * thread, then hands the PlaceBuffer to await() callers and to the result callback, which runs on
 * the main thread.
 */
final class PlaceDetailsRequest extends PendingResult<PlaceBuffer> {

    /**
     * Lookups go over plain HTTP to this local server, or to the one named by a system property,
     * instead of reaching Google's places service through Google Play services as
     * play-services-places does.
     */
    static final String DEFAULT_BASE_URL = "http://localhost:18080/maps/api/";
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CountDownLatch done = new CountDownLatch(1);
    private PlaceBuffer result;
    private ResultCallback<? super PlaceBuffer> callback;
    private boolean canceled;
    private boolean delivered;

    private PlaceDetailsRequest() {
    }

    static PlaceDetailsRequest start(final String[] placeIds) {
        final PlaceDetailsRequest request = new PlaceDetailsRequest();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup starts as soon as getPlaceById is called, on a shared thread pool of
                // this class, and no GoogleApiClient connection is involved.
                request.complete(lookUp(placeIds));
            }
        });
        return request;
    }

    /** Base URL of the places service, always ending with "/". */
    static String baseUrl() {
        String base = System.getProperty("prepr.places.url", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    private static PlaceBuffer lookUp(String[] placeIds) {
        List<Place> places = new ArrayList<>();
        if (placeIds == null || placeIds.length == 0) {
            return new PlaceBuffer(new Status(CommonStatusCodes.DEVELOPER_ERROR, "No place id"), places, null);
        }
        for (String placeId : placeIds) {
            try {
                JSONObject answer = fetch(placeId);
                String status = answer.optString("status", "UNKNOWN_ERROR");
                if (!"OK".equals(status)) {
                    return new PlaceBuffer(new Status(CommonStatusCodes.ERROR, status), new ArrayList<Place>(), null);
                }
                places.add(parsePlace(answer.getJSONObject("result"), placeId));
            } catch (IOException e) {
                return new PlaceBuffer(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()), new ArrayList<Place>(), null);
            } catch (JSONException e) {
                return new PlaceBuffer(new Status(CommonStatusCodes.INTERNAL_ERROR, e.toString()), new ArrayList<Place>(), null);
            }
        }
        return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places, null);
    }

    private static JSONObject fetch(String placeId) throws IOException, JSONException {
        URL url = new URL(baseUrl() + "place/details/json?place_id=" + URLEncoder.encode(placeId, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            String body = readAll(in);
            if (code >= 400 && !body.trim().startsWith("{")) {
                throw new IOException("HTTP " + code);
            }
            return new JSONObject(body);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static Place parsePlace(JSONObject result, String requestedId) throws JSONException {
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        LatLng latLng = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
        return new Place(result.optString("place_id", requestedId), result.optString("name", ""),
                result.optString("formatted_address", ""), latLng);
    }

    private void complete(PlaceBuffer buffer) {
        synchronized (this) {
            if (result != null) {
                return;
            }
            result = canceled ? canceledBuffer() : buffer;
        }
        done.countDown();
        deliver();
    }

    /** Posts the result to the callback once, unless the request was canceled. */
    private void deliver() {
        final ResultCallback<? super PlaceBuffer> target;
        final PlaceBuffer buffer;
        synchronized (this) {
            if (delivered || canceled || callback == null || result == null) {
                return;
            }
            delivered = true;
            target = callback;
            buffer = result;
        }
        // The callback always runs on the main thread, whereas the Google Play services version
        // posts it to the looper of the GoogleApiClient.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onResult(buffer);
            }
        });
    }

    private static PlaceBuffer canceledBuffer() {
        return new PlaceBuffer(Status.RESULT_CANCELED, new ArrayList<Place>(), null);
    }

    @Override
    public PlaceBuffer await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new PlaceBuffer(Status.RESULT_INTERRUPTED, new ArrayList<Place>(), null);
        }
        synchronized (this) {
            return result;
        }
    }

    @Override
    public PlaceBuffer await(long time, TimeUnit unit) {
        try {
            if (!done.await(time, unit)) {
                return new PlaceBuffer(Status.RESULT_TIMEOUT, new ArrayList<Place>(), null);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new PlaceBuffer(Status.RESULT_INTERRUPTED, new ArrayList<Place>(), null);
        }
        synchronized (this) {
            return result;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            canceled = true;
        }
        complete(canceledBuffer());
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setResultCallback(ResultCallback<? super PlaceBuffer> resultCallback) {
        synchronized (this) {
            callback = resultCallback;
        }
        deliver();
    }

    /** Like setResultCallback, but the callback gets a timeout status if no answer came in time. */
    @Override
    public void setResultCallback(ResultCallback<? super PlaceBuffer> resultCallback, long time, TimeUnit unit) {
        setResultCallback(resultCallback);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                complete(new PlaceBuffer(Status.RESULT_TIMEOUT, new ArrayList<Place>(), null));
            }
        }, unit.toMillis(time));
    }
}
