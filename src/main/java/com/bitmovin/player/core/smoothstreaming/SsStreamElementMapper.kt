package com.bitmovin.player.core.smoothstreaming

import com.bitmovin.media3.common.C
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest
import com.bitmovin.player.api.network.HttpRequestType

internal object SsStreamElementMapper {
    /** The request type for the track type of the manifest's stream element at [elementIndex]. */
    fun map(manifest: SsManifest, elementIndex: Int): HttpRequestType =
        when (manifest.streamElements[elementIndex].type) {
            // Only audio, video and text get their own request type; every other track type maps
            // to Unknown. An index outside the stream elements throws.
            C.TRACK_TYPE_AUDIO -> HttpRequestType.MediaAudio
            C.TRACK_TYPE_VIDEO -> HttpRequestType.MediaVideo
            C.TRACK_TYPE_TEXT -> HttpRequestType.MediaSubtitles
            else -> HttpRequestType.Unknown
        }
}
