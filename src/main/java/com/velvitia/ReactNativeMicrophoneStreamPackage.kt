/*
 * Exposes one native module, a new microphone stream module bound to the given React context, and
 * no view managers to React Native.
 */
package com.velvitia

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** What a React Native app registers to load [ReactNativeMicrophoneStreamModule]. */
class ReactNativeMicrophoneStreamPackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(ReactNativeMicrophoneStreamModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
