package com.bitmovin.player.base.internal.util

import android.os.Build

/**
 * The values are read from Build on every call, never cached, so a changed value is always seen.
 */
object EnvironmentUtil {
    /** The SDK level of the Android version this runs on. */
    val buildSdkInt: Int
        get() = Build.VERSION.SDK_INT

    fun getDeviceName(): String = Build.DEVICE

    fun getModelName(): String = Build.MODEL
}
