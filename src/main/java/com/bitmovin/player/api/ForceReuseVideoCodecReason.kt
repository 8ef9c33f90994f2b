package com.bitmovin.player.api

import kotlinx.serialization.Serializable

/** A change after which a video codec is reused anyway, instead of being released. */
@Serializable
enum class ForceReuseVideoCodecReason {
    /**
     * Serialized by name, so renaming a constant breaks stored sets.
     */
    ColorInfoMismatch,
    MaxInputSizeExceeded,
    MaxResolutionExceeded,
}
