package com.bitmovin.player.api

/** How a seek picks its target position. */
enum class SeekMode {
    /**
     * PlaybackConfig uses Exact unless another mode is given.
     */
    Exact,
    ClosestSync,
}
