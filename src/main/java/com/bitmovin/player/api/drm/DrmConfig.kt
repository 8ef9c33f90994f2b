/*
 * Holds the DRM settings that every config shares and moves them through a Parcel. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Base class of the DRM configurations. Subclasses write their own fields after the ones written
 * here and read them back after [DrmConfig]'s parcel constructor.
 */
abstract class DrmConfig : Parcelable {
    val licenseUrl: String?
    val uuid: UUID
    var httpHeaders: MutableMap<String, String>? = null
    var isLicenseRenewable: Boolean = false
    private var keepDrmSessionsAlive: Boolean = false

    constructor(licenseUrl: String?, uuid: UUID) {
        this.licenseUrl = licenseUrl
        this.uuid = uuid
    }

    protected constructor(parcel: Parcel) {
        licenseUrl = parcel.readString()
        uuid = UUID.fromString(parcel.readString())
        val headerCount = parcel.readInt()
        // A count of -1 means the map was null; a count of 0 gives back an empty map, not null.
        httpHeaders = if (headerCount < 0) null else HashMap<String, String>().apply {
            repeat(headerCount) { put(parcel.readString()!!, parcel.readString()!!) }
        }
        isLicenseRenewable = parcel.readInt() != 0
        keepDrmSessionsAlive = parcel.readInt() != 0
    }

    fun setKeepDrmSessionsAlive(keepDrmSessionsAlive: Boolean) {
        this.keepDrmSessionsAlive = keepDrmSessionsAlive
    }

    fun shouldKeepDrmSessionsAlive(): Boolean = keepDrmSessionsAlive

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licenseUrl)
        dest.writeString(uuid.toString())
        val headers = httpHeaders
        // Example: headers {"A" to "1"} write 1, "A", "1", while a null map writes only -1.
        dest.writeInt(headers?.size ?: -1)
        headers?.forEach { (name, value) ->
            dest.writeString(name)
            dest.writeString(value)
        }
        // Booleans go as ints, 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (isLicenseRenewable) 1 else 0)
        dest.writeInt(if (keepDrmSessionsAlive) 1 else 0)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0
}
