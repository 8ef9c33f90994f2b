// Stand-in for the media engine: a listener of media source events and its dispatcher.
package com.bitmovin.media3.exoplayer.source;

public interface MediaSourceEventListener {
    /** Dispatches the events of one media period. */
    final class EventDispatcher {
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(MediaSource.MediaPeriodId mediaPeriodId) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
