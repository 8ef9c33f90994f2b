/*
 * Gives DecoderConfig a structure with no elements. serialize opens and closes it, and deserialize
 * walks it to the end and ignores what it held.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.decoder.DecoderConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a DecoderConfig as an empty object, as JSON can't hold its decoder priority provider, and
 * reads one back as [DecoderConfig.DEFAULT].
 */
internal object DecoderConfigSerializer : KSerializer<DecoderConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.decoder.DecoderConfig")

    override fun serialize(encoder: Encoder, value: DecoderConfig) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DecoderConfig {
        val composite = decoder.beginStructure(descriptor)
        // Drains the structure until DECODE_DONE so that endStructure is reached at its close; for
        // the empty object serialize writes, the first call already returns DECODE_DONE.
        while (composite.decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) Unit
        composite.endStructure(descriptor)
        // Nothing read is used.
        return DecoderConfig.DEFAULT
    }
}
