// Stand-in for the media engine: a key of one stream in a manifest.
package com.bitmovin.media3.common;

public final class StreamKey {
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int groupIndex, int streamIndex) {
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }
}
