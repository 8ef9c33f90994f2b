// Stand-in for React Native's WritableMap: a plain map that native code fills.
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {
    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
