// Stand-in for the media engine: a SmoothStreaming manifest, a list of stream elements.
package com.bitmovin.media3.exoplayer.smoothstreaming.manifest;

import com.bitmovin.media3.common.Format;

public final class SsManifest {
    public static final class StreamElement {
        /** The track type (C.TRACK_TYPE_*). */
        public final int type;
        public final Format[] formats;

        public StreamElement(int type, Format... formats) {
            this.type = type;
            this.formats = formats;
        }
    }

    public final StreamElement[] streamElements;

    public SsManifest(StreamElement... streamElements) {
        this.streamElements = streamElements;
    }
}
