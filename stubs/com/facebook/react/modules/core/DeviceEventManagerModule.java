// Stand-in for React Native's DeviceEventManagerModule: holds the emitter that sends events to JavaScript.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
