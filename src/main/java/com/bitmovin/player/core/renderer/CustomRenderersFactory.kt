/*
 * Extends the default renderer factory so that its media-codec audio and video renderers are the
 * fallback subclasses, and its metadata renderer reports decoded metadata through
 * onInternalRendererReporting. The constructor values are only stored and handed on.
 * Surface-workaround devices, forced codec-reuse reasons and stuck detection go to
 * FallbackVideoRenderer. The codec priority override and the reporting listener go to both the
 * audio and the video renderer. The audio and video builders defer to the base factory, while the
 * metadata builder adds its own renderer instead.
 */
package com.bitmovin.player.core.renderer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.media3.common.C
import com.bitmovin.media3.exoplayer.DefaultRenderersFactory
import com.bitmovin.media3.exoplayer.Renderer
import com.bitmovin.media3.exoplayer.audio.AudioRendererEventListener
import com.bitmovin.media3.exoplayer.audio.AudioSink
import com.bitmovin.media3.exoplayer.audio.MediaCodecAudioRenderer
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecSelector
import com.bitmovin.media3.exoplayer.metadata.MetadataDecoderFactory
import com.bitmovin.media3.exoplayer.metadata.MetadataOutput
import com.bitmovin.media3.exoplayer.video.VideoRendererEventListener
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.event.PlayerEventEmitter
import com.bitmovin.player.core.metadata.MetadataRenderer

internal class CustomRenderersFactory(
    context: Context,
    private val eventEmitter: PlayerEventEmitter,
    private val onInternalRendererReporting: RendererReportingListener,
    private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
    private val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    private val overrideCodecInfosPriority: (MediaType, List<MediaCodecInfo>) -> List<MediaCodecInfo>,
    private val stuckDetectionEnabled: Boolean
) : DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
    }

    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        // Taken before add, so it equals the index the new renderer gets in out; for example, with
        // two renderers already present it is 2. Each report carries this index, so listeners can
        // tell which renderer decoded the metadata.
        val rendererIndex: Int = out.size
        // The base metadata builder is not called, so this is the only metadata renderer this
        // method adds.
        out.add(
            MetadataRenderer(
                output,
                outputLooper,
                MetadataDecoderFactory.DEFAULT,
                false
            ) { metadata, windowId ->
                onInternalRendererReporting.report(C.TRACK_TYPE_METADATA, RendererReport.MetadataDecoded(metadata, windowId, rendererIndex))
            }
        )
    }

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        super.buildVideoRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
    }

    override fun createMediaCodecAudioRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler?,
        eventListener: AudioRendererEventListener?,
        audioSink: AudioSink
    ): MediaCodecAudioRenderer {
        // Decoder fallback is passed as true regardless of enableDecoderFallback. A fallback that
        // finds a replacement codec is then reported through onInternalRendererReporting.
        return FallbackAudioRenderer(
            context,
            codecAdapterFactory,
            mediaCodecSelector,
            true,
            eventHandler,
            eventListener,
            audioSink,
            onInternalRendererReporting,
            overrideCodecInfosPriority
        )
    }

    /**
     * Being public and returning FallbackVideoRenderer lets other code create one and call its own
     * methods, such as setCodecInitEnabled, without a cast.
     */
    public override fun createMediaCodecVideoRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        allowedJoiningTimeMs: Long,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        maxDroppedFramesToNotify: Int,
    ): FallbackVideoRenderer {
        // As with audio, fallback is passed as true. The first six arguments configure the added
        // behavior, and the rest match the base MediaCodecVideoRenderer constructor.
        return FallbackVideoRenderer(
            eventEmitter,
            devicesThatRequireSurfaceWorkaround,
            onInternalRendererReporting,
            forceReuseVideoCodecReasons,
            overrideCodecInfosPriority,
            stuckDetectionEnabled,
            context,
            codecAdapterFactory,
            mediaCodecSelector,
            allowedJoiningTimeMs,
            true,
            eventHandler,
            eventListener,
            maxDroppedFramesToNotify
        )
    }
}
