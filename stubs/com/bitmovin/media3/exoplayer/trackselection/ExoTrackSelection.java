// Stand-in for the media engine: a selection of tracks from one track group.
package com.bitmovin.media3.exoplayer.trackselection;

import com.bitmovin.media3.common.TrackGroup;

public interface ExoTrackSelection {
    TrackGroup getTrackGroup();
}
