/*
 * Writes a Source as a SourceSurrogate holding only its id and config, which it encodes with the
 * surrogate's generated serializer and descriptor. Decoding always throws NotImplementedError, so
 * Source values can be written but not read back.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.core.source.Source
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object SourceSerializer : KSerializer<Source> {
    override val descriptor: SerialDescriptor = SourceSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Source) = writeValue(encoder, value)

    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing DefaultSource not implemented")
    }

    fun writeValue(encoder: Encoder, value: Source) {
        val surrogate = SourceSurrogate(
            id = value.id,
            config = value.config,
        )
        encoder.encodeSerializableValue(SourceSurrogate.serializer(), surrogate)
    }
}
