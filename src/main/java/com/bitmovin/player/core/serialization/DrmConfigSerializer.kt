/*
 * Maps DrmConfig to and from DrmConfigSurrogate. serialize copies the shared fields into a
 * surrogate, and deserialize checks the surrogate's uuid string and rebuilds a WidevineConfig from
 * it.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The JSON shape of a DrmConfig; [uuid] names the DRM system. */
@Serializable
internal class DrmConfigSurrogate(
    val uuid: String,
    val licenseUrl: String?,
    val httpHeaders: Map<String, String>? = null,
    val isLicenseRenewable: Boolean = false,
    val keepDrmSessionsAlive: Boolean = false,
)

/**
 * Writes any DrmConfig through DrmConfigSurrogate, without its callbacks; only a Widevine one can
 * be read back.
 */
internal object DrmConfigSerializer : KSerializer<DrmConfig> {
    /**
     * Reuses the surrogate's descriptor, since values are written and read in its shape.
     */
    override val descriptor: SerialDescriptor = DrmConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: DrmConfig) {
        // uuid is written as UUID.toString(). keepDrmSessionsAlive is private, so it is read
        // through shouldKeepDrmSessionsAlive().
        val surrogate = DrmConfigSurrogate(
            uuid = value.uuid.toString(),
            licenseUrl = value.licenseUrl,
            httpHeaders = value.httpHeaders,
            isLicenseRenewable = value.isLicenseRenewable,
            keepDrmSessionsAlive = value.shouldKeepDrmSessionsAlive(),
        )
        encoder.encodeSerializableValue(DrmConfigSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): DrmConfig {
        val surrogate = decoder.decodeSerializableValue(DrmConfigSurrogate.serializer())
        // Compares strings, so a uuid must match WidevineConfig.UUID.toString() exactly; any other
        // DRM system throws SerializationException.
        if (surrogate.uuid != WidevineConfig.UUID.toString()) {
            throw SerializationException("Reading a DrmConfig of DRM system ${surrogate.uuid} is not supported")
        }
        return WidevineConfig(surrogate.licenseUrl).apply {
            // Copied to a mutable map because DrmConfig.httpHeaders is a MutableMap; the callbacks
            // stay at their defaults.
            httpHeaders = surrogate.httpHeaders?.toMutableMap()
            isLicenseRenewable = surrogate.isLicenseRenewable
            setKeepDrmSessionsAlive(surrogate.keepDrmSessionsAlive)
        }
    }
}
