package com.bitmovin.player.core.event

import com.bitmovin.player.api.event.PlayerEvent

/**
 * Sends events to the player's listeners. The player that owns it hands it in.
 */
fun interface PlayerEventEmitter {
    /**
     * A fun interface, so a lambda can serve as the emitter.
     */
    fun emit(event: PlayerEvent)
}
