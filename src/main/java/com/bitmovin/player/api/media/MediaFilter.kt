package com.bitmovin.player.api.media

/** How strictly tracks the device may not play are filtered out. */
enum class MediaFilter {
    /**
     * PlaybackConfig uses Loose for both audio and video unless another filter is set.
     */
    Strict,
    Loose,
}
