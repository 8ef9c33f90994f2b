package com.bitmovin.player.api.decoder

import com.bitmovin.player.api.media.MediaType

/**
 * Lets an app order, or leave out, the decoders that the player may use.
 */
interface DecoderPriorityProvider {
    /**
     * Returns the decoders to use, highest priority first, taken from [preferredDecoders].
     */
    fun overrideDecodersPriority(context: DecoderContext, preferredDecoders: List<MediaCodecInfo>): List<MediaCodecInfo>

    /**
     * What the decoders are for: the media type and whether the content is protected.
     */
    data class DecoderContext(val mediaType: MediaType, val secure: Boolean)
}
