/*
 * Converts Thumbnail to and from a ThumbnailSurrogate field by field (start, end, x, y, width,
 * height, uri, text), leaving the wire format to the surrogate's generated serializer, whose
 * descriptor it reuses. deserialize and writeValue copy the same eight fields in opposite
 * directions.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThumbnailSerializer : KSerializer<Thumbnail> {
    override val descriptor: SerialDescriptor = ThumbnailSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Thumbnail) = writeValue(encoder, value)

    override fun deserialize(decoder: Decoder): Thumbnail {
        // The whole structure is decoded into the surrogate first; the Thumbnail is built only
        // after that succeeds.
        val surrogate = decoder.decodeSerializableValue(ThumbnailSurrogate.serializer())
        return Thumbnail(
            start = surrogate.start,
            end = surrogate.end,
            x = surrogate.x,
            y = surrogate.y,
            width = surrogate.width,
            height = surrogate.height,
            uri = surrogate.uri,
            text = surrogate.text,
        )
    }

    /**
     * Must copy the same fields as deserialize, or a written thumbnail would not decode back to
     * the same values.
     */
    fun writeValue(encoder: Encoder, value: Thumbnail) {
        val surrogate = ThumbnailSurrogate(
            start = value.start,
            end = value.end,
            x = value.x,
            y = value.y,
            width = value.width,
            height = value.height,
            uri = value.uri,
            text = value.text,
        )
        encoder.encodeSerializableValue(ThumbnailSurrogate.serializer(), surrogate)
    }
}
