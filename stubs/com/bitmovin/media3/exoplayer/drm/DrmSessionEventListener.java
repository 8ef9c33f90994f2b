// Stand-in for the media engine: a listener of DRM session events and its dispatcher.
package com.bitmovin.media3.exoplayer.drm;

import com.bitmovin.media3.exoplayer.source.MediaSource;

public interface DrmSessionEventListener {
    /** Dispatches the events of one media period. */
    final class EventDispatcher {
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(MediaSource.MediaPeriodId mediaPeriodId) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
