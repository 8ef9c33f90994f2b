// Stand-in for the media engine: picks the codecs for a format.
package com.bitmovin.media3.exoplayer.mediacodec;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {};
}
