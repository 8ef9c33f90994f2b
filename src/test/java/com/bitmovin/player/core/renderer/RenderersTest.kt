/*
 * Builds the renderers through CustomRenderersFactory with recording callbacks and checks what the
 * video, audio and metadata renderers report: codec priority through the supplied function,
 * fallback reports, forced codec reuse, stuck-decoder detection and the output-surface workaround
 * by device or model name. Each call to renderers() makes a fresh set sharing the test's event,
 * report and media-type lists.
 */
package com.bitmovin.player.core.renderer

import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bitmovin.media3.common.C
import com.bitmovin.media3.common.Format
import com.bitmovin.media3.common.Metadata
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation.DISCARD_REASON_MAX_INPUT_SIZE_EXCEEDED
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation.DISCARD_REASON_VIDEO_COLOR_INFO_CHANGED
import com.bitmovin.media3.exoplayer.ExoPlaybackException
import com.bitmovin.media3.exoplayer.audio.AudioRendererEventListener
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import com.bitmovin.media3.exoplayer.video.VideoRendererEventListener
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.metadata.MetadataRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RenderersTest {
    /**
     * Filled by the factory callbacks and shared by every renderer set built within one test.
     */
    private val events = mutableListOf<PlayerEvent>()
    private val reports = mutableListOf<Pair<Int, RendererReport>>()
    private val mediaTypes = mutableListOf<MediaType>()
    private val hw = MediaCodecInfo("c2.hw.avc", false)
    private val sw = MediaCodecInfo("c2.sw.avc", true)

    /**
     * Factory arguments in order: context, event sink, report sink tagged with track type, surface
     * workaround devices, forced reuse reasons, a priority function that records the media type
     * and reverses the list, and the stuck detection switch.
     */
    private fun renderers(
        devices: List<DeviceDescription> = emptyList(),
        stuckDetection: Boolean = true,
        forceReuseReasons: Set<ForceReuseVideoCodecReason> = setOf(ForceReuseVideoCodecReason.ColorInfoMismatch),
    ) = CustomRenderersFactory(
        RuntimeEnvironment.getApplication(),
        { events += it },
        { trackType, report -> reports += trackType to report },
        devices,
        forceReuseReasons,
        { mediaType, codecs -> mediaTypes += mediaType; codecs.reversed() },
        stuckDetection,
    ).createRenderers(Handler(Looper.getMainLooper()), object : VideoRendererEventListener {}, object : AudioRendererEventListener {}) {}

    /**
     * Index 0 of the created list is the video renderer.
     */
    private fun video(
        devices: List<DeviceDescription> = emptyList(),
        stuckDetection: Boolean = true,
        forceReuseReasons: Set<ForceReuseVideoCodecReason> = setOf(ForceReuseVideoCodecReason.ColorInfoMismatch),
    ) = renderers(devices, stuckDetection, forceReuseReasons)[0] as FallbackVideoRenderer

    @Test
    fun `the factory builds video, audio and metadata renderers that report what they do`() {
        val renderers = renderers()
        val video = renderers[0] as FallbackVideoRenderer
        val audio = renderers[1] as FallbackAudioRenderer
        val metadata = Metadata()

        (renderers[2] as MetadataRenderer).outputMetadata(metadata, "window-1")
        // The priority function reverses its input, so [hw, sw] becomes [sw, hw] for audio and
        // video alike.
        assertEquals(listOf(sw, hw), audio.overrideCodecInfosPriorityBitmovin(listOf(hw, sw)))
        assertEquals(listOf(sw, hw), video.overrideCodecInfosPriorityBitmovin(listOf(hw, sw)))
        // A fallback with no replacement codec adds no report; only the audio fallback to sw
        // appears below.
        video.onFallbackOnCodecErrorBitmovin(hw, DecoderInitializationException("no fallback"), null)
        val failure = DecoderInitializationException("init failed")
        audio.onFallbackOnCodecErrorBitmovin(hw, failure, sw)
        video.renderOutputBufferV21(object : com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter {}, 0, 0, 0)

        assertEquals(3, renderers.size)
        // Media types are recorded in call order: audio first, then video.
        assertEquals(listOf(MediaType.Audio, MediaType.Video), mediaTypes)
        assertEquals(
            listOf(
                C.TRACK_TYPE_METADATA to RendererReport.MetadataDecoded(metadata, "window-1", 2),
                C.TRACK_TYPE_AUDIO to RendererReport.CodecFallback(hw, failure, sw),
                C.TRACK_TYPE_VIDEO to RendererReport.OutputBufferRendered,
            ),
            reports,
        )
        // setCodecInitEnabled(false) makes shouldInitCodec refuse the same codec it accepted
        // before.
        assertTrue(video.shouldInitCodec(hw))
        video.setCodecInitEnabled(false)
        assertFalse(video.shouldInitCodec(hw))
    }

    @Test
    fun `codec reuse is forced only when every discard reason is configured`() {
        // The formats differ so that reuse has two discard reasons: color info changed and max
        // input size exceeded.
        val oldFormat = Format("bt709", 1920, 1080, 100_000)
        val newFormat = Format("bt2020", 1920, 1080, 200_000)

        // The default config forces reuse only for ColorInfoMismatch, which does not cover both
        // reasons, so reuse is refused and an Info event is sent.
        val refused = video().canReuseCodec(hw, oldFormat, newFormat)
        assertEquals(DecoderReuseEvaluation.REUSE_RESULT_NO, refused.result)
        assertEquals(DISCARD_REASON_VIDEO_COLOR_INFO_CHANGED or DISCARD_REASON_MAX_INPUT_SIZE_EXCEEDED, refused.discardReasons)
        assertTrue((events.single() as PlayerEvent.Info).message.startsWith("Unable to reuse codec c2.hw.avc"))

        events.clear()
        val both = setOf(ForceReuseVideoCodecReason.ColorInfoMismatch, ForceReuseVideoCodecReason.MaxInputSizeExceeded)
        // With both reasons configured, reuse is forced: discard reasons become 0 and a Warning
        // lists the reasons.
        val forced = video(forceReuseReasons = both).canReuseCodec(hw, oldFormat, newFormat)
        assertEquals(0, forced.discardReasons)
        assertTrue(forced.result != DecoderReuseEvaluation.REUSE_RESULT_NO)
        assertEquals(
            PlayerEvent.Warning(PlayerWarningCode.General, "Force reusing codec \"c2.hw.avc\" because ForceReuseVideoCodecReason: ColorInfoMismatch, MaxInputSizeExceeded"),
            events.single(),
        )
    }

    @Test
    fun `a stuck decoder is warned about and then fails the renderer`() {
        // Positions 3,000,000 and 2,600,000 are 400,000 us apart, which raises nothing; with
        // detection off even a 600,000 us gap raises nothing.
        video().bitmovinMaybeDetectStuckRenderer(3_000_000, 2_600_000, null)
        video(stuckDetection = false).bitmovinMaybeDetectStuckRenderer(3_000_000, 2_400_000, null)
        assertTrue(events.isEmpty())

        // With detection on, a 600,000 us gap warns and then throws ExoPlaybackException with code
        // 4003 wrapping an IllegalStateException.
        val error = runCatching { video().bitmovinMaybeDetectStuckRenderer(3_000_000, 2_400_000, null) }.exceptionOrNull()

        assertEquals(4003, (error as ExoPlaybackException).errorCode)
        assertTrue(error.cause is IllegalStateException)
        assertTrue((events.single() as PlayerEvent.Warning).message.contains("600000 us ago"))
    }

    @Test
    fun `the surface workaround applies to configured device or model names`() {
        ShadowBuild.setDevice("tv-box")
        ShadowBuild.setModel("Model X")

        // DeviceName matches the device name and ModelName the model name; a DeviceName holding
        // the model string does not match.
        assertTrue(video(listOf(DeviceDescription.DeviceName("tv-box"))).codecNeedsSetOutputSurfaceWorkaround("c2.hw.avc"))
        assertTrue(video(listOf(DeviceDescription.ModelName("Model X"))).codecNeedsSetOutputSurfaceWorkaround("c2.hw.avc"))
        assertFalse(video(listOf(DeviceDescription.DeviceName("Model X"))).codecNeedsSetOutputSurfaceWorkaround("c2.hw.avc"))
    }
}
