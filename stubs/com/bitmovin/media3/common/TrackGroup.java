// Stand-in for the media engine: a group of tracks, equal by id and formats.
package com.bitmovin.media3.common;

import java.util.Arrays;

public final class TrackGroup {
    private final String id;
    private final Format[] formats;

    public TrackGroup(String id, Format... formats) {
        this.id = id;
        this.formats = formats;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackGroup && id.equals(((TrackGroup) o).id) && Arrays.equals(formats, ((TrackGroup) o).formats);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + Arrays.hashCode(formats);
    }
}
