package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the JSON objects the app reads. */
final class Json {

    private Json() {
    }

    /** An object from key, value pairs. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String message, Object data) {
        return obj("status", "success", "message", message, "data", data);
    }

    static Map<String, Object> ok(String message) {
        return obj("status", "success", "message", message);
    }

    static Map<String, Object> fail(String message) {
        return obj("status", "fail", "message", message);
    }

    /** Whether the seed's id list holds the id. */
    static boolean has(JsonArray ids, long id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.getAsLong() == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
