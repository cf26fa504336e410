/*
 * Loads typefaces from app assets once per asset path and keeps them in one shared map, so later
 * requests get the same Typeface object. Callers take the single instance from getInstance, then
 * call put with an asset path to get a cached or newly created typeface.
 */
package com.zaltefen.prepr.utills;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache to help retrieve fonts loaded from assets.
 */
public final class FontCache {

    private final String TAG = FontCache.class.getSimpleName();
    /**
     * Keyed by asset path. Only successful loads are stored, so a path that failed is tried again
     * on every later call.
     */
    private final Map<String, Typeface> fontMap;
    private static FontCache instance;

    private FontCache() {
        fontMap = new HashMap<>();
    }

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    private Typeface get(String key) {
        return fontMap.get(key);
    }

    public Typeface put(String key, AssetManager assetManager) {
        if (assetManager == null) {
            throw new IllegalArgumentException("The assetManager cannot be null.");
        }
        if (fontMap.containsKey(key)) {
            return get(key);
        }
        try {
            Typeface typeface = Typeface.createFromAsset(assetManager, key);
            fontMap.put(key, typeface);
            return typeface;
        } catch (Exception e) {
            // Any failure to load the asset gives null instead of an exception.
            return null;
        }
    }
}
