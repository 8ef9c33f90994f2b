package com.bitmovin.player.core.json

import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.core.serialization.DecoderConfigSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** The Json instances of the stored forms; both use the serializers registered here. */
internal object JsonFactory {
    private val module = SerializersModule {
        contextual(DeviceDescription::class, DeviceDescription.serializer())
        contextual(DecoderConfig::class, DecoderConfigSerializer)
        polymorphic(BandwidthMeterType::class) {
            // Default is the only registered subclass, so it is the only one that can be read
            // back.
            subclass(BandwidthMeterType.Default::class)
        }
    }

    /**
     * One shared instance, returned by both getters.
     */
    private val json = Json { serializersModule = module }

    /** Reads and writes OfflineContentSurrogate and the configs. */
    fun surrogateJson(): Json = json

    /** Reads the legacy JSON form of OfflineContent. */
    fun legacyJson(): Json = json
}
