/* Stand-in for React Native's WritableMap: the map of strings handed back to JavaScript. */
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap {

    private final HashMap<String, Object> entries = new HashMap<>();

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(entries);
    }
}
