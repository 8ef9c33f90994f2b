/*
 * Stands in for an app that uses the player SDK under Robolectric. It creates a session service
 * and asks the engine's side of that service for a session. It then orders decoders through a
 * DecoderPriorityProvider and sends a NagraConnectConfig through a Parcel, printing each result.
 */
package com.bitmovin.player

import android.os.Parcel
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo as Media3MediaCodecInfo
import com.bitmovin.media3.session.MediaSession as Media3Session
import com.bitmovin.player.api.decoder.DecoderPriorityProvider
import com.bitmovin.player.api.decoder.MediaCodecInfo
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.session.ControllerInfo
import com.bitmovin.player.api.media.session.MediaSession
import com.bitmovin.player.api.media.session.MediaSessionService
import com.bitmovin.player.core.decoder.decoderPriorityFunction
import com.bitmovin.player.media.session.internal.bridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Does the host's and an app's part for the player SDK, and prints what comes back. */
@RunWith(RobolectricTestRunner::class)
class PlayerSdkExample {
    /** The app's service: it adds its session when Android creates it. */
    class AppSessionService : MediaSessionService() {
        lateinit var session: MediaSession

        override fun onCreate() {
            super.onCreate()
            // Created after super.onCreate(); session is lateinit, so calling onGetSession before
            // onCreate throws.
            session = MediaSession(this)
            addSession(session)
        }

        override fun onGetSession(controllerInfo: ControllerInfo) = session
    }

    @Test
    fun run() {
        val service = Robolectric.buildService(AppSessionService::class.java).create().get()
        // Typed as the engine's MediaSessionService so that its onGetSession, which takes an
        // engine ControllerInfo, can be called the way a connecting controller would call it.
        val engineService: com.bitmovin.media3.session.MediaSessionService = service
        val connected = engineService.onGetSession(Media3Session.ControllerInfo(1))
        println("session added: ${service.isSessionAdded(service.session)}")
        // An identity check, true only if the engine returned the very media3Session reached
        // through the app session's bridge.
        println("controller got the app's session: ${connected === service.session.bridge.media3Session}")

        // sortedByDescending puts isSoftwareOnly true before false and, being a stable sort, keeps
        // the given order within each group.
        val softwareFirst = object : DecoderPriorityProvider {
            override fun overrideDecodersPriority(
                context: DecoderPriorityProvider.DecoderContext,
                preferredDecoders: List<MediaCodecInfo>,
            ) = preferredDecoders.sortedByDescending { it.isSoftwareOnly }
        }
        val codecs = listOf(Media3MediaCodecInfo("c2.hw.avc.decoder", false), Media3MediaCodecInfo("c2.sw.avc.decoder", true))
        // The hardware decoder is listed first, so the provider alone would put the software one
        // ahead of it.
        println("video decoders in order: ${softwareFirst.decoderPriorityFunction(false)(MediaType.Video, codecs)}")

        val config = NagraConnectConfig.Builder()
            .setHttpHeaders(mapOf("X-Operator" to "demo"))
            .setShouldKeepDrmSessionsAlive(true)
            .build("https://license.example/nagra", "vault-42")
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinds to the start so that reading sees the fields in the order writeToParcel wrote
        // them.
        parcel.setDataPosition(0)
        println("through a parcel: ${NagraConnectConfig.CREATOR.createFromParcel(parcel)}")
        // Returns the parcel to the pool; it must not be used after this.
        parcel.recycle()
    }
}
