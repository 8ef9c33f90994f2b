package com.bitmovin.player.api.media.session

/**
 * What is known of a controller that wants to connect to a [MediaSession].
 */
interface ControllerInfo {
    /**
     * The version the connecting controller reports, as a plain number.
     */
    val controllerVersion: Int
}
