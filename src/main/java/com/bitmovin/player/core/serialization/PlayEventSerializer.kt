// UnknownFieldException and the plugin descriptor are library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

internal object PlayEventSerializer : KSerializer<PlayerEvent.Play> {
    /**
     * Hand-built descriptor with a single element, "time", at index 0, marked not optional;
     * deserialize and writeValue both address it by that index.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.Play",
            null,
            1,
        ).also {
            it.addElement("time", false)
        }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Play) = writeValue(encoder, value)

    override fun deserialize(decoder: Decoder): PlayerEvent.Play {
        var time = 0.0
        var seenMask = 0
        decoder.decodeStructure(descriptor) {
            // Formats that promise elements in declared order skip the index loop: index 0 is read
            // directly and marked seen.
            if (decodeSequentially()) {
                time = decodeDoubleElement(descriptor, 0)
                seenMask = 1
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            time = decodeDoubleElement(descriptor, index)
                            // Sets bit 0 of the mask for index 0; a repeated time element simply
                            // overwrites the earlier value.
                            seenMask = seenMask or (1 shl index)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // Only a mask of 0b1 means time was read. Otherwise throwMissingFieldException checks the
        // mask against required mask 1 and names the missing field, so input without time fails
        // instead of yielding the 0.0 placeholder.
        if (0b1 != seenMask) {
            throwMissingFieldException(seenMask, 1, descriptor)
        }

        return PlayerEvent.Play(
            time = time,
        )
    }

    fun writeValue(encoder: Encoder, value: PlayerEvent.Play) {
        encoder.encodeStructure(descriptor) {
            // Written unconditionally because the element is required.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }
}
