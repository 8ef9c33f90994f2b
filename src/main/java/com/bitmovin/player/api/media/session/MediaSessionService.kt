package com.bitmovin.player.api.media.session

import com.bitmovin.media3.session.MediaSession as Media3Session
import com.bitmovin.player.media.session.internal.ControllerVersionInfo
import com.bitmovin.player.media.session.internal.bridge

/**
 * A service for hosting a [MediaSession].
 *
 * Subclasses should override [onGetSession] as a lookup method for a existing [MediaSession]
 * that the controller want to connect to.
 *
 * Note: the service must be exported as part of the `AndroidManifest.xml`. For example:
 * ```xml
 * <service
 *             android:name=".MyMediaSessionService"
 *             android:exported="true">
 *             <intent-filter>
 *                 <action android:name="androidx.media3.session.MediaSessionService" />
 *             </intent-filter>
 *         </service>
 * ```
 *
 * @see MediaSessionService.onGetSession
 */
abstract class MediaSessionService : com.bitmovin.media3.session.MediaSessionService() {

    /**
     * Called when a controller want to connect.
     *
     * Return a [MediaSession] or `null` to reject the connection.
     */
    abstract fun onGetSession(controllerInfo: ControllerInfo): MediaSession?

    final override fun onGetSession(controllerInfo: Media3Session.ControllerInfo): Media3Session? {
        // Wraps the Media3 controller version for the public overload. A null session, or a
        // session whose bridge has no Media3 session, rejects the connection.
        return onGetSession(ControllerVersionInfo(controllerInfo.controllerVersion))?.bridge?.media3Session
    }

    /**
     * Adds a [MediaSession].
     *
     * If the session was already registered to this service, it would be no-op.
     *
     * @see removeSession
     */
    fun addSession(session: MediaSession) {
        // The check comes first so that adding a session twice does nothing. A session with no
        // Media3 session counts as not added and is skipped.
        if (isSessionAdded(session)) {
            return
        }
        session.bridge.media3Session?.let { addSession(it) }
    }

    /**
     * Removes a [MediaSession].
     *
     * If the session wasn't registered to this service, it would be no-op.
     *
     * @see addSession()
     */
    fun removeSession(session: MediaSession) {
        // A session that is not registered, or has no Media3 session, is ignored.
        if (!isSessionAdded(session)) {
            return
        }

        session.bridge.media3Session?.let { removeSession(it) }
    }

    /**
     * Returns whether a session is added to this service.
     *
     * @see addSession()
     */
    fun isSessionAdded(session: MediaSession): Boolean {
        // A session without a Media3 session is always reported as not added.
        return session.bridge.media3Session?.let { isSessionAdded(it) } ?: false
    }
}
