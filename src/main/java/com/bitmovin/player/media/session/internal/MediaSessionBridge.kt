/*
 * Gives each app MediaSession an engine MediaSession built from a Context, reachable through the
 * bridge extension; ControllerVersionInfo exposes a controller's version number as ControllerInfo.
 */
package com.bitmovin.player.media.session.internal

import android.content.Context
import com.bitmovin.media3.session.MediaSession as Media3Session
import com.bitmovin.player.api.media.session.ControllerInfo
import com.bitmovin.player.api.media.session.MediaSession

/**
 * Holds the engine session behind an app's [MediaSession].
 */
internal class MediaSessionBridge(context: Context) {
    val media3Session: Media3Session? = Media3Session(context)
}

internal val MediaSession.bridge: MediaSessionBridge
    get() = sessionBridge

internal data class ControllerVersionInfo(override val controllerVersion: Int) : ControllerInfo
