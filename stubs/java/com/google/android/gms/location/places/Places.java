// Stands in for the Places API of play-services-places (com.google.android.gms.location.places),
// which is not served; written from the app's calls.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Entry point of the places service: GEO_DATA_API to add to a GoogleApiClient, and GeoDataApi to
 * look places up. Lookups go over HTTP to the places service whose base URL is the system
 * property "prepr.places.url" (default http://localhost:18080/maps/api/), path
 * "place/details/json?place_id=ID", answering {"status":"OK","result":{"place_id","name",
 * "formatted_address","geometry":{"location":{"lat","lng"}}}}.
 */
public final class Places {

    private static final Api.ClientKey<PlacesConnection> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<PlacesConnection, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<PlacesConnection, Api.ApiOptions.NoOptions>() {
                @Override
                public PlacesConnection buildClient(Context context, Looper looper, ClientSettings settings,
                                                    Api.ApiOptions.NoOptions options,
                                                    GoogleApiClient.ConnectionCallbacks callbacks,
                                                    GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlacesConnection(context, looper);
                }

                @Override
                public PlacesConnection buildClient(Context context, Looper looper, ClientSettings settings,
                                                    Api.ApiOptions.NoOptions options,
                                                    com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks,
                                                    com.google.android.gms.common.api.internal.OnConnectionFailedListener failedListener) {
                    return new PlacesConnection(context, looper);
                }
            };

    /** The API to add to a GoogleApiClient.Builder for place lookups. */
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", CLIENT_BUILDER, CLIENT_KEY);

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            return PlaceDetailsRequest.start(placeIds);
        }
    };

    private Places() {
    }
}
