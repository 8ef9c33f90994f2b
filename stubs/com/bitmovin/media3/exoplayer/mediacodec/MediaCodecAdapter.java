// Stand-in for the media engine: a codec and its factory.
package com.bitmovin.media3.exoplayer.mediacodec;

public interface MediaCodecAdapter {
    interface Factory {}
}
