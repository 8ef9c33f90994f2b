package com.bitmovin.player.api.media.session

import android.content.Context
import com.bitmovin.player.media.session.internal.MediaSessionBridge

/**
 * A session that controllers connect to through a [MediaSessionService].
 */
class MediaSession(context: Context) {
    /**
     * One bridge per session, made along with the session and kept as long as it lives.
     */
    internal val sessionBridge = MediaSessionBridge(context)
}
