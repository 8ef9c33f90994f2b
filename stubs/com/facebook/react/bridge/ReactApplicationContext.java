// Stand-in for React Native's ReactApplicationContext: the app's context, plus the JavaScript
// event emitter that the host gave it.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactApplicationContext extends ContextWrapper {
    private final RCTDeviceEventEmitter emitter;

    public ReactApplicationContext(Context base, RCTDeviceEventEmitter emitter) {
        super(base);
        this.emitter = emitter;
    }

    /**
     * Any interface but the emitter's throws ClassCastException here; React Native returns a
     * JavaScript module proxy.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(emitter);
    }
}
