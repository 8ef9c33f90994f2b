package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * DRM configuration for Widevine. The callbacks are kept in memory only: neither the parcel nor
 * the JSON form holds them.
 */
class WidevineConfig : DrmConfig {
    var prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback
    var prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback

    /**
     * Always the Widevine UUID; a caller can't choose another.
     */
    constructor(licenseUrl: String?) : super(licenseUrl, UUID)

    /**
     * Only CREATOR uses this. Nothing of WidevineConfig's own is in the parcel, so the callbacks
     * come back as the defaults.
     */
    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        /** UUID of the Widevine DRM scheme. */
        @JvmField
        val UUID: UUID = java.util.UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

        @JvmField
        val CREATOR: Parcelable.Creator<WidevineConfig> = object : Parcelable.Creator<WidevineConfig> {
            // Reads only DrmConfig's fields, because WidevineConfig writes none of its own.
            override fun createFromParcel(parcel: Parcel) = WidevineConfig(parcel)

            override fun newArray(size: Int): Array<WidevineConfig?> = arrayOfNulls(size)
        }
    }
}
