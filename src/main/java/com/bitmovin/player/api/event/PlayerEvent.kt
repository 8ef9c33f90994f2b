package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.core.serialization.PlayEventSerializer
import kotlinx.serialization.Serializable

/**
 * Events that the player emits.
 */
sealed class PlayerEvent {
    data class Warning(val code: PlayerWarningCode, val message: String) : PlayerEvent()

    data class Info(val message: String) : PlayerEvent()

    /** Playback was started at [time], in seconds. */
    @Serializable(with = PlayEventSerializer::class)
    data class Play(val time: Double) : PlayerEvent()
}
