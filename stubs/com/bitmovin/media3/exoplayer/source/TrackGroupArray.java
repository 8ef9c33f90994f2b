// Stand-in for the media engine: the track groups of a period.
package com.bitmovin.media3.exoplayer.source;

import com.bitmovin.media3.common.TrackGroup;
import java.util.Arrays;

public final class TrackGroupArray {
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
    }

    /** The index of the group equal to the given one, or -1. */
    public int indexOf(TrackGroup group) {
        return Arrays.asList(trackGroups).indexOf(group);
    }
}
