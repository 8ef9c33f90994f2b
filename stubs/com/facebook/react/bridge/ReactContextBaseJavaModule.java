// Stand-in for React Native's ReactContextBaseJavaModule: base of native modules built on the app's context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    /**
     * Drops the context, unlike React Native, which keeps it for getReactApplicationContext().
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}
}
