// Stand-in for React Native's ReadableMap: a plain map read by native code.
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap extends HashMap<String, Object> {
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    public boolean isNull(String name) {
        return get(name) == null;
    }

    /**
     * Non-Integer values throw here; React Native converts JavaScript doubles to int.
     */
    public int getInt(String name) {
        return (Integer) get(name);
    }
}
