/*
 * Keeps app-wide values in one private SharedPreferences file, with objects and lists stored as
 * JSON strings made by Gson. init() builds the single instance from the application context, and
 * getInstance() throws IllegalStateException until init() has run. Every save goes through
 * apply(), so the new value can be read at once from memory while the disk write happens in the
 * background. Each getter returns a fixed default when the key is absent.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's key-value store: SharedPreferences, with objects and lists kept as JSON. init() runs
 * once in the Application before any getInstance().
 */
public class FastSave {

    private static final String PREFS = "prepr_fast_save";
    private static FastSave instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private FastSave(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the singleton holds no Activity. Calling init again
        // replaces the instance, but both instances read the same preferences file.
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(context) was not called");
        }
        return instance;
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // An absent key reads as -1 here and in getLong, and as false in getBoolean.
        return preferences.getInt(key, -1);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, -1);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Null when nothing is stored under the key. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public <T> void saveObject(String key, T object) {
        saveString(key, gson.toJson(object));
    }

    public <T> T getObject(String key, Class<T> classType) {
        String json = getString(key);
        // Null when nothing is stored; otherwise the stored JSON is parsed straight into
        // classType.
        return json == null ? null : gson.fromJson(json, classType);
    }

    public <T> void saveObjectsList(String key, List<T> objects) {
        saveString(key, gson.toJson(objects));
    }

    /** An empty list when nothing is stored under the key. */
    public <T> List<T> getObjectsList(String key, Class<T> classType) {
        ArrayList<T> objects = new ArrayList<>();
        String json = getString(key);
        if (json == null) {
            return objects;
        }
        // Each element is converted on its own with classType, because the element type of List<T>
        // is erased at runtime and Gson could not rebuild T from the list alone. JSON that is not
        // an array yields the empty list.
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                objects.add(gson.fromJson(item, classType));
            }
        }
        return objects;
    }
}
