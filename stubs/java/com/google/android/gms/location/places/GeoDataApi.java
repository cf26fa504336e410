// Stands in for the Places API of play-services-places (com.google.android.gms.location.places),
// which is not served; written from the app's calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Place details lookups, reached through Places.GeoDataApi.
 */
public interface GeoDataApi {

    /** Looks up the places with these ids; the buffer holds them in the same order. */
    PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds);
}
