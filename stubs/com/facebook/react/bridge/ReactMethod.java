// Stand-in for React Native's ReactMethod: marks a module method that JavaScript may call.
package com.facebook.react.bridge;

/**
 * Not retained at runtime, unlike React Native's, so reflection cannot see it.
 */
public @interface ReactMethod {}
