package com.bitmovin.player.api.drm

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.drm.DrmUuidProvider
import java.util.UUID

/**
 * DRM configuration for Nagra ChinaDRM License Server.
 *
 * @param licenseUrl The licensing server URL.
 * @param httpHeaders A list of HTTP headers to send to the DRM license server.
 * @param prepareMessageCallback A callback invoked for every DRM license server request.
 * @param prepareLicenseCallback A callback invoked every time the DRM license server responds.
 * @param shouldKeepDrmSessionsAlive If this is `true`, sessions acquired from cached tracks will be kept alive on `pause()`.
 * @param operatorVault The operator vault ID.
 *
 */
class NagraConnectConfig : DrmConfig {
    val operatorVault: String
    val prepareLicenseCallback: PrepareLicenseCallback?
    val prepareMessageCallback: PrepareMessageCallback?

    constructor(
        licenseUrl: String,
        operatorVault: String,
        prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback,
        prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback,
        httpHeaders: Map<String, String>? = defaultHttpHeaders,
        shouldKeepDrmSessionsAlive: Boolean = false,
    ) : super(
        licenseUrl,
        UUID,
    ) {
        this.operatorVault = operatorVault
        this.prepareMessageCallback = prepareMessageCallback
        this.prepareLicenseCallback = prepareLicenseCallback
        // The headers are copied with toMutableMap, so later changes to the caller's map do not
        // reach this config. A null map stays null.
        this.httpHeaders = httpHeaders?.toMutableMap()
        // The keep-alive flag is kept in DrmConfig, so it is set through the inherited setter
        // after the fields here are set.
        setKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive)
    }

    companion object {
        /**
         * UUID of the Nagra ChinaDRM DRM scheme.
         */
        @JvmField
        val UUID: UUID = DrmUuidProvider.uuid()

        /**
         * The class loader passed to readParcelable comes from the callback interface, not from
         * the parcel.
         */
        @Suppress("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<NagraConnectConfig> = object : Parcelable.Creator<NagraConnectConfig> {
            override fun createFromParcel(parcel: Parcel): NagraConnectConfig {
                return NagraConnectConfig(parcel)
            }

            override fun newArray(size: Int): Array<NagraConnectConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // writeToParcel writes operatorVault right after the DrmConfig fields, so it is read first
        // here. A null string means the parcel does not match this layout, and creation fails.
        operatorVault = parcel.readString() ?: throw IllegalStateException("Could not get operator vault from parcel.")
        // The class-typed readParcelable overload is only available from API 33 on
        val licenseCallbackClassLoader = PrepareLicenseCallback::class.java.classLoader
        // The license callback is read before the message callback, the same order writeToParcel
        // uses. Swapping either side puts each value into the other field.
        prepareLicenseCallback = (
            if (EnvironmentUtil.buildSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                // The target class is Any, so the cast to PrepareLicenseCallback is done below. A
                // parcelled object of another type throws ClassCastException.
                parcel.readParcelable(licenseCallbackClassLoader, Any::class.java)
            } else {
                parcel.readParcelable<Parcelable>(licenseCallbackClassLoader)
            }
            ) as PrepareLicenseCallback?
        val messageCallbackClassLoader = PrepareMessageCallback::class.java.classLoader
        prepareMessageCallback = (
            if (EnvironmentUtil.buildSdkInt >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(messageCallbackClassLoader, Any::class.java)
            } else {
                parcel.readParcelable<Parcelable>(messageCallbackClassLoader)
            }
            ) as PrepareMessageCallback?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(operatorVault)
        // A callback that is not Parcelable is written as null, so after a parcel round trip that
        // callback is null.
        dest.writeParcelable(prepareLicenseCallback as? Parcelable, flags)
        dest.writeParcelable(prepareMessageCallback as? Parcelable, flags)
    }

    override fun toString(): String {
        return "NagraConnectConfig(" +
            "licenseUrl=$licenseUrl, " +
            "httpHeaders=$httpHeaders, " +
            "isLicenseRenewable=$isLicenseRenewable, " +
            "shouldKeepDrmSessionsAlive=${shouldKeepDrmSessionsAlive()}, " +
            "operatorVault='$operatorVault', " +
            "prepareMessageCallback=$prepareMessageCallback, " +
            "prepareLicenseCallback=$prepareLicenseCallback" +
            ")"
    }

    class Builder {

        private var httpHeaders: Map<String, String>? = defaultHttpHeaders
        private var prepareLicenseCallback: PrepareLicenseCallback? = defaultPrepareLicenseCallback
        private var prepareMessageCallback: PrepareMessageCallback? = defaultPrepareMessageCallback
        private var shouldKeepDrmSessionsAlive: Boolean = false

        /**
         * Optional custom http headers to use on the license request.
         */
        fun setHttpHeaders(httpHeaders: Map<String, String>?) = apply {
            this.httpHeaders = httpHeaders
        }

        /**
         * Optional callback to allow preparing the license request parameters before it is performed.
         */
        fun setPrepareLicenseCallback(prepareLicenseCallback: PrepareLicenseCallback?) = apply {
            this.prepareLicenseCallback = prepareLicenseCallback
        }

        /**
         * Optional callback to allow preparing the license request parameters before it is performed.
         */
        fun setPrepareMessageCallback(prepareMessageCallback: PrepareMessageCallback?) = apply {
            this.prepareMessageCallback = prepareMessageCallback
        }

        /**
         * Sets whether to keep the DRM session alive when pausing playback.
         */
        fun setShouldKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) = apply {
            this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
        }

        /**
         * licenseUrl and operatorVault are required, so they are passed to build() and have no
         * setters. The other values start from the same defaults as the public constructor.
         */
        fun build(licenseUrl: String, operatorVault: String): NagraConnectConfig {
            return NagraConnectConfig(
                licenseUrl,
                operatorVault,
                prepareMessageCallback,
                prepareLicenseCallback,
                httpHeaders,
                shouldKeepDrmSessionsAlive,
            )
        }
    }
}
