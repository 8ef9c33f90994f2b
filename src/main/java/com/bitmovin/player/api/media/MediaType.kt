/*
 * The media types, audio and video, that a DecoderContext names.
 */
package com.bitmovin.player.api.media

enum class MediaType {
    Audio,
    Video,
}
