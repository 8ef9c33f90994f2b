// Stand-in for the media engine: the base of the codec renderers, with the hooks subclasses override.
package com.bitmovin.media3.exoplayer.mediacodec;

import com.bitmovin.media3.common.Format;
import com.bitmovin.media3.exoplayer.DecoderReuseEvaluation;
import com.bitmovin.media3.exoplayer.ExoPlaybackException;
import com.bitmovin.media3.exoplayer.Renderer;
import java.util.List;

public abstract class MediaCodecRenderer implements Renderer {
    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }

    protected final int trackType;
    /** The codec in use, null when there is none. */
    protected MediaCodecInfo codecInfo;
    protected long lastResetPositionUs;

    protected MediaCodecRenderer(int trackType) {
        this.trackType = trackType;
    }

    /**
     * Only clears codecInfo; the real release also releases the codec itself.
     */
    protected void releaseCodec() {
        codecInfo = null;
    }

    protected void onRendererCapabilitiesChanged() {}

    /**
     * Format and recoverability are dropped here; the real exception records both.
     */
    protected final ExoPlaybackException createRendererException(Throwable cause, Format format, boolean isRecoverable, int errorCode) {
        return new ExoPlaybackException(cause, errorCode);
    }

    public boolean shouldInitCodec(MediaCodecInfo codecInfo) {
        return true;
    }

    /** The stand-in knows no reuse rules, so it never reuses. */
    public DecoderReuseEvaluation canReuseCodec(MediaCodecInfo codecInfo, Format oldFormat, Format newFormat) {
        return new DecoderReuseEvaluation(codecInfo.name, oldFormat, newFormat, DecoderReuseEvaluation.REUSE_RESULT_NO,
                DecoderReuseEvaluation.DISCARD_REASON_REUSE_NOT_IMPLEMENTED);
    }

    /** Called when a codec failed to initialize, with the codec tried next (null if none). */
    public void onFallbackOnCodecErrorBitmovin(MediaCodecInfo failedCodecInfo, DecoderInitializationException failedException,
            MediaCodecInfo fallbackCodecInfo) {}

    /** Gives the order in which the available codecs are tried. */
    public List<MediaCodecInfo> overrideCodecInfosPriorityBitmovin(List<MediaCodecInfo> availableCodecInfos) {
        return availableCodecInfos;
    }

    /** Checked while rendering; may throw when no output came for too long. */
    public void bitmovinMaybeDetectStuckRenderer(long positionUs, long lastOutputBufferTimeUs, Format format)
            throws ExoPlaybackException {}
}
