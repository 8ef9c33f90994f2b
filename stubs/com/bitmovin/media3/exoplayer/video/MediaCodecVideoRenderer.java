// Stand-in for the media engine: the codec video renderer.
package com.bitmovin.media3.exoplayer.video;

import android.content.Context;
import android.os.Handler;
import com.bitmovin.media3.common.C;
import com.bitmovin.media3.common.Format;
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecSelector;
import java.util.Objects;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {
    public MediaCodecVideoRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory,
            MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback,
            Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(C.TRACK_TYPE_VIDEO);
    }

    /** Refuses a format change that alters the colour info or grows the resolution or max input size. */
    @Override
    public DecoderReuseEvaluation canReuseCodec(MediaCodecInfo codecInfo, Format oldFormat, Format newFormat) {
        int discardReasons = 0;
        if (!Objects.equals(oldFormat.colorInfo, newFormat.colorInfo)) {
            discardReasons |= DecoderReuseEvaluation.DISCARD_REASON_VIDEO_COLOR_INFO_CHANGED;
        }
        // Compares with the old format's size; the real renderer compares with the codec's max
        // values, which may be larger.
        if (newFormat.width > oldFormat.width || newFormat.height > oldFormat.height) {
            discardReasons |= DecoderReuseEvaluation.DISCARD_REASON_VIDEO_MAX_RESOLUTION_EXCEEDED;
        }
        if (newFormat.maxInputSize > oldFormat.maxInputSize) {
            discardReasons |= DecoderReuseEvaluation.DISCARD_REASON_MAX_INPUT_SIZE_EXCEEDED;
        }
        int result = discardReasons == 0
                ? DecoderReuseEvaluation.REUSE_RESULT_YES_WITH_RECONFIGURATION : DecoderReuseEvaluation.REUSE_RESULT_NO;
        return new DecoderReuseEvaluation(codecInfo.name, oldFormat, newFormat, result, discardReasons);
    }

    /** Releases an output buffer to the surface; the stand-in renders nothing. */
    public void renderOutputBufferV21(MediaCodecAdapter codec, int index, long presentationTimeUs, long releaseTimeNs) {}

    /** The stand-in knows no devices that need the workaround. */
    public boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        return false;
    }
}
