/*
 * Caches fetched values by string key in a plain unsynchronized map, and get casts each value to
 * whatever type the caller expects.
 */
package com.dornerio.tbapp.android.common.data;

import java.util.HashMap;

/**
 * Keeps what the data sources have fetched, by key, so that a dialog opened again with the same
 * holder shows it without asking the server again.
 */
public class DataHolder {

    private final HashMap<String, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked, so a wrong type fails at the caller's assignment rather than
        // here. A key that was never put gives null.
        return (T) data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }
}
