/*
 * Messages that renderers send to a RendererReportingListener. They cover decoded metadata with
 * its window and renderer index, a codec fallback with the failed codec, its exception and its
 * replacement, and a rendered output buffer.
 */
package com.bitmovin.player.core.renderer

import com.bitmovin.media3.common.Metadata
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer

/**
 * What the renderers report to the player, with the track type of the renderer.
 */
internal fun interface RendererReportingListener {
    fun report(trackType: Int, report: RendererReport)
}

internal sealed class RendererReport {
    data class MetadataDecoded(val metadata: Metadata, val windowId: Any?, val rendererIndex: Int) : RendererReport()

    data class CodecFallback(
        val failedCodecInfo: MediaCodecInfo,
        val failedException: MediaCodecRenderer.DecoderInitializationException,
        val fallbackCodecInfo: MediaCodecInfo,
    ) : RendererReport()

    /**
     * A single object, as it carries no data.
     */
    object OutputBufferRendered : RendererReport()
}
