package com.bitmovin.player.api.network

/**
 * The kind of request a data source makes.
 */
enum class HttpRequestType {
    MediaProgressive,
    MediaAudio,
    MediaVideo,
    MediaSubtitles,
    /**
     * For requests that fit none of the kinds above.
     */
    Unknown,
}
