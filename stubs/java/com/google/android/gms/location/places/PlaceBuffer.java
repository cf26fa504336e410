// Stands in for the Places API of play-services-places (com.google.android.gms.location.places),
// which is not served; written from the app's calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The answer of a place lookup: its status and the places found, in the order asked for.
 * Empty when the status is not a success.
 */
public class PlaceBuffer implements Result, Iterable<Place> {

    private final Status status;
    private final List<Place> places;
    private final CharSequence attributions;

    public PlaceBuffer(Status status, List<Place> places, CharSequence attributions) {
        this.status = status;
        this.places = new ArrayList<>(places);
        this.attributions = attributions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    /** Attribution text the places service asks to show with its data; null when none. */
    public CharSequence getAttributions() {
        return attributions;
    }

    @Override
    public Iterator<Place> iterator() {
        return Collections.unmodifiableList(places).iterator();
    }

    /** Frees the buffer; it is empty afterwards. */
    public void release() {
        places.clear();
    }
}
