// Stand-in for the media engine: the codec video renderer.
package com.bitmovin.media3.exoplayer.video;

import android.content.Context;
import android.os.Handler;
import com.bitmovin.media3.common.C;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecAdapter;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecRenderer;
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecSelector;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {
    public MediaCodecVideoRenderer(Context context, MediaCodecAdapter.Factory codecAdapterFactory,
            MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback,
            Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(C.TRACK_TYPE_VIDEO);
    }

    /** Releases an output buffer to the surface; the stand-in renders nothing. */
    public void renderOutputBufferV21(MediaCodecAdapter codec, int index, long presentationTimeUs, long releaseTimeNs) {}

    /** The stand-in knows no devices that need the workaround. */
    public boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        return false;
    }
}
