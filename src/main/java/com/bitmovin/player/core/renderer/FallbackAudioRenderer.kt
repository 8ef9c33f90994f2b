/*
 * Audio renderer that keeps the base media-codec behavior and adds two hooks. It reports a codec
 * fallback to onInternalRendererReporting. It also passes the candidate codecs, tagged as audio,
 * through the supplied overrideCodecInfosPriority.
 */
package com.bitmovin.player.core.renderer

import android.content.Context
import android.os.Handler
import com.bitmovin.media3.exoplayer.audio.AudioRendererEventListener
import com.bitmovin.media3.exoplayer.audio.AudioSink
import com.bitmovin.media3.exoplayer.audio.MediaCodecAudioRenderer
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecSelector
import com.bitmovin.player.api.media.MediaType

internal class FallbackAudioRenderer(
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: AudioRendererEventListener?,
    audioSink: AudioSink,
    private val onInternalRendererReporting: RendererReportingListener,
    private val overrideCodecInfosPriority: (MediaType, List<MediaCodecInfo>) -> List<MediaCodecInfo>
) : MediaCodecAudioRenderer(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    audioSink
) {
    override fun onFallbackOnCodecErrorBitmovin(
        failedCodecInfo: MediaCodecInfo,
        failedException: MediaCodecRenderer.DecoderInitializationException,
        fallbackCodecInfo: MediaCodecInfo?
    ) {
        // When no fallback codec was chosen there is nothing to report, so a failure without a
        // replacement sends no CodecFallback.
        if (fallbackCodecInfo == null) return
        onInternalRendererReporting.report(
            trackType,
            RendererReport.CodecFallback(failedCodecInfo, failedException, fallbackCodecInfo)
        )
    }


    override fun overrideCodecInfosPriorityBitmovin(availableCodecInfos: List<MediaCodecInfo>): List<MediaCodecInfo> {
        // The same function also serves FallbackVideoRenderer, and the MediaType argument is what
        // tells the two apart. Whatever list it returns is what this hook hands back to the base
        // renderer.
        return overrideCodecInfosPriority(MediaType.Audio, availableCodecInfos)
    }
}
