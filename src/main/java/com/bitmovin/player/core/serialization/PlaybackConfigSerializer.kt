// The simple enum serializer factory is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.media.MediaFilter
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer

/**
 * Maps PlaybackConfig to a twelve-element structure and back. Every element is optional:
 * deserialize fills absent ones with defaults, and writeValue skips values equal to those same
 * defaults, so the two default lists must stay identical or a round trip will change values.
 */
internal object PlaybackConfigSerializer : KSerializer<PlaybackConfig> {
    /**
     * Element order fixes the indexes 0 to 11 used in deserialize and writeValue; the second
     * argument of each addElement marks the element optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.PlaybackConfig",
            null,
            12,
        ).also {
            it.addElement("autoplay", true)
            it.addElement("muted", true)
            it.addElement("timeShift", true)
            it.addElement("videoCodecPriority", true)
            it.addElement("audioCodecPriority", true)
            it.addElement("decoderConfig", true)
            it.addElement("tunneledPlaybackEnabled", true)
            it.addElement("seekMode", true)
            it.addElement("audioFilter", true)
            it.addElement("videoFilter", true)
            it.addElement("handleAudioFocus", true)
            it.addElement("handleAudioBecomingNoisy", true)
        }

    override fun serialize(encoder: Encoder, value: PlaybackConfig) = writeValue(encoder, value)

    override fun deserialize(decoder: Decoder): PlaybackConfig {
        // These initial values are placeholders; the default block after decoding overwrites any
        // field whose bit is not set in seenMask.
        var autoplay = false
        var muted = false
        var isTimeShiftEnabled = false
        var videoCodecPriority: List<String>? = null
        var audioCodecPriority: List<String>? = null
        var decoderConfig: DecoderConfig? = null
        var tunneledPlaybackEnabled = false
        var seekMode: SeekMode? = null
        var audioFilter: MediaFilter? = null
        var videoFilter: MediaFilter? = null
        var handleAudioFocus = false
        var handleAudioBecomingNoisy = false
        decoder.decodeStructure(descriptor) {
            // Bit i is set once element i has been decoded, e.g. reading only muted and seekMode
            // gives 0b10000010.
            var seenMask = 0
            // In sequential mode all twelve elements are read in declared order, and 0xFFF sets
            // bits 0 to 11, so no defaults are applied.
            if (decodeSequentially()) {
                autoplay = decodeBooleanElement(descriptor, 0)
                muted = decodeBooleanElement(descriptor, 1)
                isTimeShiftEnabled = decodeBooleanElement(descriptor, 2)
                videoCodecPriority = decodeSerializableElement(descriptor, 3, ListSerializer(String.serializer()))
                audioCodecPriority = decodeSerializableElement(descriptor, 4, ListSerializer(String.serializer()))
                decoderConfig = decodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(DecoderConfig::class),
                )
                tunneledPlaybackEnabled = decodeBooleanElement(descriptor, 6)
                // The enum serializers are built on each call from the serial name and the
                // values() array.
                seekMode = decodeSerializableElement(descriptor, 7, createSimpleEnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()))
                audioFilter = decodeSerializableElement(descriptor, 8, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()))
                videoFilter = decodeSerializableElement(descriptor, 9, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()))
                handleAudioFocus = decodeBooleanElement(descriptor, 10)
                handleAudioBecomingNoisy = decodeBooleanElement(descriptor, 11)
                seenMask = 0xFFF
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> autoplay = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 0) }
                        1 -> muted = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 1) }
                        2 -> isTimeShiftEnabled = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 2) }
                        // The current value is passed as the previous value to
                        // decodeSerializableElement.
                        3 -> videoCodecPriority = decodeSerializableElement(descriptor, index, ListSerializer(String.serializer()), videoCodecPriority).also { seenMask = seenMask or (1 shl 3) }
                        4 -> audioCodecPriority = decodeSerializableElement(descriptor, index, ListSerializer(String.serializer()), audioCodecPriority).also { seenMask = seenMask or (1 shl 4) }
                        5 -> decoderConfig = decodeSerializableElement(descriptor, index, ContextualSerializer(DecoderConfig::class), decoderConfig).also { seenMask = seenMask or (1 shl 5) }
                        6 -> tunneledPlaybackEnabled = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 6) }
                        7 -> seekMode = decodeSerializableElement(descriptor, index, createSimpleEnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()), seekMode).also { seenMask = seenMask or (1 shl 7) }
                        8 -> audioFilter = decodeSerializableElement(descriptor, index, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()), audioFilter).also { seenMask = seenMask or (1 shl 8) }
                        9 -> videoFilter = decodeSerializableElement(descriptor, index, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()), videoFilter).also { seenMask = seenMask or (1 shl 9) }
                        10 -> handleAudioFocus = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 10) }
                        11 -> handleAudioBecomingNoisy = decodeBooleanElement(descriptor, index).also { seenMask = seenMask or (1 shl 11) }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Fields absent from the input take their default values.
            if ((seenMask and (1 shl 0)) == 0) autoplay = false
            if ((seenMask and (1 shl 1)) == 0) muted = false
            // The default is true, unlike the false placeholder above, so a missing timeShift
            // element enables time shift.
            if ((seenMask and (1 shl 2)) == 0) isTimeShiftEnabled = true
            // These lists must equal the ones writeValue compares against, otherwise a default
            // list would be written and a missing one restored differently.
            if ((seenMask and (1 shl 3)) == 0) videoCodecPriority = listOf("av1", "hevc", "hvc", "vp9", "avc")
            if ((seenMask and (1 shl 4)) == 0) audioCodecPriority = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
            if ((seenMask and (1 shl 5)) == 0) decoderConfig = DecoderConfig()
            if ((seenMask and (1 shl 6)) == 0) tunneledPlaybackEnabled = false
            if ((seenMask and (1 shl 7)) == 0) seekMode = SeekMode.Exact
            if ((seenMask and (1 shl 8)) == 0) audioFilter = MediaFilter.Loose
            if ((seenMask and (1 shl 9)) == 0) videoFilter = MediaFilter.Loose
            if ((seenMask and (1 shl 10)) == 0) handleAudioFocus = false
            if ((seenMask and (1 shl 11)) == 0) handleAudioBecomingNoisy = false
        }

        // The non-null assertions hold because each nullable local was either decoded or filled by
        // the default block. The ninth argument is passed as null; it has no descriptor element,
        // so it is neither written nor read.
        return PlaybackConfig(
            autoplay,
            muted,
            isTimeShiftEnabled,
            videoCodecPriority!!,
            audioCodecPriority!!,
            decoderConfig!!,
            tunneledPlaybackEnabled,
            seekMode!!,
            null,
            audioFilter!!,
            videoFilter!!,
            handleAudioFocus,
            handleAudioBecomingNoisy,
        )
    }

    /**
     * Each element is written only when shouldEncodeElementDefault is true for it or its value
     * differs from the default that deserialize would restore. With that flag false, a
     * PlaybackConfig holding only default values encodes as an empty structure, and decoding that
     * structure restores the defaults.
     */
    fun writeValue(encoder: Encoder, value: PlaybackConfig) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.isAutoplayEnabled) {
                encodeBooleanElement(descriptor, 0, value.isAutoplayEnabled)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.isMuted) {
                encodeBooleanElement(descriptor, 1, value.isMuted)
            }
            // The condition is negated because this element's default is true; only a disabled
            // time shift is non-default.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.isTimeShiftEnabled) {
                encodeBooleanElement(descriptor, 2, value.isTimeShiftEnabled)
            }
            // Lists are compared by content, so an equal list in the same order counts as the
            // default and is omitted.
            if (shouldEncodeElementDefault(descriptor, 3) ||
                value.videoCodecPriority != listOf("av1", "hevc", "hvc", "vp9", "avc")
            ) {
                encodeSerializableElement(
                    descriptor,
                    3,
                    ListSerializer(String.serializer()),
                    value.videoCodecPriority,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 4) ||
                value.audioCodecPriority != listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
            ) {
                encodeSerializableElement(
                    descriptor,
                    4,
                    ListSerializer(String.serializer()),
                    value.audioCodecPriority,
                )
            }
            // Compared with a freshly constructed DecoderConfig(), the same value deserialize uses
            // when element 5 is absent.
            if (shouldEncodeElementDefault(descriptor, 5) || value.decoderConfig != DecoderConfig()) {
                encodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(DecoderConfig::class),
                    value.decoderConfig,
                )
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.isTunneledPlaybackEnabled) {
                encodeBooleanElement(descriptor, 6, value.isTunneledPlaybackEnabled)
            }
            // SeekMode.Exact matches the default restored for a missing seekMode.
            if (shouldEncodeElementDefault(descriptor, 7) || value.seekMode != SeekMode.Exact) {
                encodeSerializableElement(descriptor, 7, createSimpleEnumSerializer("com.bitmovin.player.api.SeekMode", SeekMode.values()), value.seekMode)
            }
            // Both filters share MediaFilter.Loose as their default, matching the decode side.
            if (shouldEncodeElementDefault(descriptor, 8) || value.audioFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 8, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()), value.audioFilter)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.videoFilter != MediaFilter.Loose) {
                encodeSerializableElement(descriptor, 9, createSimpleEnumSerializer("com.bitmovin.player.api.media.MediaFilter", MediaFilter.values()), value.videoFilter)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.handleAudioFocus) {
                encodeBooleanElement(descriptor, 10, value.handleAudioFocus)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.handleAudioBecomingNoisy) {
                encodeBooleanElement(descriptor, 11, value.handleAudioBecomingNoisy)
            }
        }
    }
}
