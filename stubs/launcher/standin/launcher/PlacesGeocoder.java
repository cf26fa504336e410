package standin.launcher;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's geocoding service, which Robolectric lacks (a look-up of an address
 * waits 15 s and finds nothing): android.location.Geocoder looks the address up in the places
 * service of the backend stand-in, as a phone's geocoder looks it up online, and answers its
 * first suggestions with their coordinates. Set as a shadow in robolectric.properties.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        if (locationName == null || locationName.trim().isEmpty()) {
            return found;
        }
        String base = System.getProperty("prepr.places.url", "http://localhost:18080/maps/api/");
        try {
            JSONArray predictions = get(base + "place/autocomplete/json?input=" + URLEncoder.encode(locationName.trim(), "UTF-8"))
                    .optJSONArray("predictions");
            for (int i = 0; predictions != null && i < predictions.length() && found.size() < maxResults; i++) {
                JSONObject place = get(base + "place/details/json?place_id="
                        + URLEncoder.encode(predictions.getJSONObject(i).getString("place_id"), "UTF-8")).getJSONObject("result");
                JSONObject at = place.getJSONObject("geometry").getJSONObject("location");
                Address address = new Address(Locale.getDefault());
                address.setFeatureName(place.getString("name"));
                address.setAddressLine(0, place.getString("formatted_address"));
                address.setLatitude(at.getDouble("lat"));
                address.setLongitude(at.getDouble("lng"));
                found.add(address);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        return found;
    }

    private static JSONObject get(String url) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
