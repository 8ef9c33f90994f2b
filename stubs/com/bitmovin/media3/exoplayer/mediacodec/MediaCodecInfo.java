// Stand-in for the media engine: a codec's name and whether it is software only.
package com.bitmovin.media3.exoplayer.mediacodec;

public final class MediaCodecInfo {
    public final String name;
    public final boolean softwareOnly;

    public MediaCodecInfo(String name, boolean softwareOnly) {
        this.name = name;
        this.softwareOnly = softwareOnly;
    }

    @Override
    public String toString() {
        return name;
    }
}
