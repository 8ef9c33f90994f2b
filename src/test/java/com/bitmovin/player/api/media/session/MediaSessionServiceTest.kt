/*
 * Exercises MediaSessionService session bookkeeping and the hand-off from the engine's
 * onGetSession to the app's onGetSession, which must return the engine session behind the app
 * session's bridge.
 */
package com.bitmovin.player.api.media.session

import com.bitmovin.media3.session.MediaSession as Media3Session
import com.bitmovin.player.media.session.internal.bridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSessionServiceTest {
    /**
     * Returns whatever session the test sets and records each controller version it is asked with.
     */
    class PlaybackService : MediaSessionService() {
        var session: MediaSession? = null
        val versions = mutableListOf<Int>()

        override fun onGetSession(controllerInfo: ControllerInfo): MediaSession? {
            versions += controllerInfo.controllerVersion
            return session
        }
    }

    @Test
    fun `sessions are added once, removed, and given to connecting controllers`() {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val session = MediaSession(service)
        val neverAdded = MediaSession(service)

        service.addSession(session)
        // Adding the same session twice is harmless; one remove below still clears it.
        service.addSession(session)
        assertTrue(service.isSessionAdded(session))
        assertFalse(service.isSessionAdded(neverAdded))
        // Removing a session that was never added leaves the added one in place.
        service.removeSession(neverAdded)
        assertTrue(service.isSessionAdded(session))

        service.session = session
        // Typed as the engine service so the engine-level onGetSession, taking engine
        // ControllerInfo, is the one called.
        val engineService: com.bitmovin.media3.session.MediaSessionService = service
        assertSame(session.bridge.media3Session, engineService.onGetSession(Media3Session.ControllerInfo(3)))
        service.session = null
        assertNull(engineService.onGetSession(Media3Session.ControllerInfo(4)))
        // Versions 3 and 4 arrive in call order, including the call that returned null.
        assertEquals(listOf(3, 4), service.versions)

        service.removeSession(session)
        assertFalse(service.isSessionAdded(session))
    }
}
