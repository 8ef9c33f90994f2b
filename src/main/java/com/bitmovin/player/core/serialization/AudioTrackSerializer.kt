/*
 * Encodes an AudioTrack by copying its url, label, id, isDefault, language and roles into an
 * AudioTrackSurrogate and handing that to the surrogate's generated serializer, whose descriptor
 * this object also reuses, so the output shape is defined by the surrogate.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AudioTrackSerializer : KSerializer<AudioTrack> {
    override val descriptor: SerialDescriptor = AudioTrackSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AudioTrack) = writeValue(encoder, value)

    /**
     * Declared to return Nothing: this serializer can only write, and any attempt to decode an
     * AudioTrack fails with NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw NotImplementedError("Deserializing AudioTrack is not implemented")
    }

    fun writeValue(encoder: Encoder, value: AudioTrack) {
        val surrogate = AudioTrackSurrogate(
            url = value.url,
            label = value.label,
            id = value.id,
            isDefault = value.isDefault,
            language = value.language,
            roles = value.roles,
        )
        encoder.encodeSerializableValue(AudioTrackSurrogate.serializer(), surrogate)
    }
}
