package com.bitmovin.player.api

import kotlinx.serialization.Serializable

/** Identifies a device by its device name or by its model name. */
@Serializable
sealed class DeviceDescription {
    @Serializable
    data class DeviceName(val name: String) : DeviceDescription()

    @Serializable
    data class ModelName(val name: String) : DeviceDescription()
}
