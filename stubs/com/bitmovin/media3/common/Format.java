// Stand-in for the media engine: a media format, with what the video renderer judges a codec reuse by.
package com.bitmovin.media3.common;

public final class Format {
    /** Any value describing the colour space; formats match when their values are equal. */
    public final Object colorInfo;
    public final int width;
    public final int height;
    public final int maxInputSize;

    public Format() {
        this(null, 0, 0, 0);
    }

    public Format(Object colorInfo, int width, int height, int maxInputSize) {
        this.colorInfo = colorInfo;
        this.width = width;
        this.height = height;
        this.maxInputSize = maxInputSize;
    }
}
