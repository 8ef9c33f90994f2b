/*
 * Lets a DecoderPriorityProvider reorder Media3 codec lists. decoderPriorityFunction binds the
 * secure flag into a lambda that builds a DecoderContext and calls overrideDecoderPriorities. That
 * call converts each codec to its API form, asks the provider for an order, and maps every
 * returned name back to its Media3 entry.
 */
package com.bitmovin.player.core.decoder

import com.bitmovin.player.api.decoder.DecoderPriorityProvider
import com.bitmovin.player.api.decoder.DecoderPriorityProvider.DecoderContext
import com.bitmovin.player.api.decoder.MediaCodecInfo
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo as Media3MediaCodecInfo

private fun toApiCodecInfo(
    mediaCodecInfo: Media3MediaCodecInfo
) = MediaCodecInfo(mediaCodecInfo.name, mediaCodecInfo.softwareOnly)

private fun applyDecoderPriorities(
    decoderPriorityProvider: DecoderPriorityProvider,
    decoderContext: DecoderContext,
    codecInfos: List<Media3MediaCodecInfo>
): List<Media3MediaCodecInfo> {
    val apiCodecInfos = codecInfos.map(::toApiCodecInfo)

    // The result follows the provider's order and length: omitted codecs are dropped, a repeated
    // name yields the first matching codec again, and an unknown name throws
    // IllegalArgumentException.
    return decoderPriorityProvider.overrideDecodersPriority(decoderContext, apiCodecInfos)
        .map { orderedElement ->
            codecInfos.find { codecInfo ->
                codecInfo.name == orderedElement.name
            } ?: throw IllegalArgumentException("Unknown codec ${orderedElement.name}")
        }
}

internal fun DecoderPriorityProvider.decoderPriorityFunction(
    secure: Boolean
) = { mediaType: MediaType, availableCodecInfos: List<Media3MediaCodecInfo> ->
    overrideDecoderPriorities(
        this,
        DecoderContext(mediaType, secure),
        availableCodecInfos
    )
}

internal fun overrideDecoderPriorities(
    decoderPriorityProvider: DecoderPriorityProvider,
    decoderContext: DecoderContext,
    codecInfos: List<Media3MediaCodecInfo>
) = applyDecoderPriorities(
    decoderPriorityProvider,
    decoderContext,
    codecInfos,
)
