/*
 * Video renderer built on the base media-codec renderer. It adds a switch that blocks codec
 * creation and stuck detection that warns and then fails. It also forces codec reuse through
 * evaluateCodecReuse and adds devices that need the output-surface workaround. Codec priority
 * override and reports of fallbacks and rendered buffers to onInternalRendererReporting complete
 * the additions. The leading constructor arguments configure these additions, and the rest go to
 * MediaCodecVideoRenderer. codecInitEnabled is the only mutable state: setCodecInitEnabled changes
 * it and shouldInitCodec reads it.
 */
package com.bitmovin.player.core.renderer

import android.content.Context
import android.os.Handler
import com.bitmovin.media3.common.C
import com.bitmovin.media3.common.Format
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecSelector
import com.bitmovin.media3.exoplayer.video.MediaCodecVideoRenderer
import com.bitmovin.media3.exoplayer.video.VideoRendererEventListener
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.event.PlayerEventEmitter

internal class FallbackVideoRenderer(
    private val eventEmitter: PlayerEventEmitter,
    private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
    private val onInternalRendererReporting: RendererReportingListener,
    private val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    private val overrideCodecInfosPriority: (MediaType, List<MediaCodecInfo>) -> List<MediaCodecInfo>,
    private val stuckDetectionEnabled: Boolean,
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    maxDroppedFramesToNotify: Int
) : MediaCodecVideoRenderer(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {

    /**
     * Starts true; while false, shouldInitCodec refuses every codec, whatever the base class would
     * say.
     */
    private var codecInitEnabled: Boolean = true

    /**
     * Sets whether codec init is enabled. If disabled and the codec is already initialised, it will be released.
     *
     * (see this.shouldInitCodec)
     *
     * @param enabled true if codec init should be enabled.
     */
    fun setCodecInitEnabled(enabled: Boolean) {
        // A repeated call with the same value does nothing, so a disable releases the codec only
        // once.
        if (enabled == codecInitEnabled) {
            return
        }

        codecInitEnabled = enabled

        // Enabling only sets the flag and creates no codec here; disabling frees the current codec
        // and then signals a capabilities change.
        if (!enabled) {
            releaseCodec()
            onRendererCapabilitiesChanged()
        }
    }

    /**
     * When enabled, the renderer counts as stuck if an output buffer has been seen, the last one
     * is more than 0.5 s behind positionUs, and the last reset is more than 1 s behind. Example:
     * positionUs 3,000,000, lastOutputBufferTimeUs 2,400,000 and lastResetPositionUs 1,500,000
     * give 2,900,000 < 3,000,000 and 2,500,000 < 3,000,000, so it is stuck with a 600,000 us gap.
     */
    override fun bitmovinMaybeDetectStuckRenderer(
        positionUs: Long,
        lastOutputBufferTimeUs: Long,
        format: Format?
    ) {
        // Only do this if stuck detection is enabled
        if (!stuckDetectionEnabled) return

        // Emit an event if the renderer is stuck.
        if (lastOutputBufferTimeUs != C.TIME_UNSET &&
            lastOutputBufferTimeUs + 500000 < positionUs &&
            lastResetPositionUs + 1 * 1000000 < positionUs
        ) {
            val processOutputBuffersTimeUs = positionUs - lastOutputBufferTimeUs

            eventEmitter.emit(
                PlayerEvent.Warning(
                    PlayerWarningCode.General,
                    "Video decoder got stuck while using coded ${codecInfo?.name},  last processed output buffer time was $processOutputBuffersTimeUs us ago"
                )
            )

            // The warning is emitted before the throw, so listeners get it before the renderer
            // exception reaches the caller.
            throw createRendererException(
                IllegalStateException("Renderer is stuck, last processed output buffer time was $processOutputBuffersTimeUs us ago"),
                format,
                true,
                4003
            )
        }
    }

    override fun canReuseCodec(
        codecInfo: MediaCodecInfo,
        oldFormat: Format,
        newFormat: Format
    ): DecoderReuseEvaluation {
        // Starts from the base verdict; evaluateCodecReuse may then turn it into a forced reuse
        // with reconfiguration.
        val decoderReuseEvaluation = super.canReuseCodec(codecInfo, oldFormat, newFormat)

        val evaluatedDecoderReuseEvaluation = evaluateCodecReuse(
            decoderReuseEvaluation,
            codecInfo.name,
            forceReuseVideoCodecReasons,
            eventEmitter,
        )

        // Only a plain no is announced, and discardReasons appears as its raw integer bit mask.
        if (evaluatedDecoderReuseEvaluation.result == DecoderReuseEvaluation.REUSE_RESULT_NO) {
            eventEmitter.emit(
                PlayerEvent.Info(
                    "Unable to reuse codec $codecInfo for reasons: ${evaluatedDecoderReuseEvaluation.discardReasons}"
                )
            )
        }

        return evaluatedDecoderReuseEvaluation
    }

    public override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean {
        if (super.codecNeedsSetOutputSurfaceWorkaround(name)) {
            return true
        }

        // Checked only when the base list says no. The codec name is not used here, so on a listed
        // device every codec gets the workaround, and an empty list adds none.
        return devicesThatRequireSurfaceWorkaround.any { device ->
            when (device) {
                is DeviceDescription.DeviceName -> EnvironmentUtil.getDeviceName() == device.name
                is DeviceDescription.ModelName -> EnvironmentUtil.getModelName() == device.name
            }
        }
    }

    override fun onFallbackOnCodecErrorBitmovin(
        failedCodecInfo: MediaCodecInfo,
        failedException: MediaCodecRenderer.DecoderInitializationException,
        fallbackCodecInfo: MediaCodecInfo?
    ) {
        // As in the audio renderer, only a fallback that found a replacement is reported.
        if (fallbackCodecInfo == null) return
        onInternalRendererReporting.report(
            trackType,
            RendererReport.CodecFallback(failedCodecInfo, failedException, fallbackCodecInfo)
        )
    }

    override fun overrideCodecInfosPriorityBitmovin(availableCodecInfos: List<MediaCodecInfo>): List<MediaCodecInfo> {
        return overrideCodecInfosPriority(MediaType.Video, availableCodecInfos)
    }

    public override fun renderOutputBufferV21(
        codec: MediaCodecAdapter,
        index: Int,
        presentationTimeUs: Long,
        releaseTimeNs: Long
    ) {
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs)
        // Sent after the base call returns, so no report goes out if that call throws.
        onInternalRendererReporting.report(trackType, RendererReport.OutputBufferRendered)
    }

    override fun shouldInitCodec(codecInfo: MediaCodecInfo): Boolean {
        return codecInitEnabled && super.shouldInitCodec(codecInfo)
    }
}
