// Stand-in for the media engine: a source of media periods.
package com.bitmovin.media3.exoplayer.source;

import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.analytics.PlayerId;
import com.bitmovin.media3.exoplayer.upstream.Allocator;

public interface MediaSource {
    /**
     * This id holds only the period uid, while the Media3 id also carries the window sequence
     * number and the ad group and ad indices.
     */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }

    void prepareSource(TransferListener mediaTransferListener, PlayerId playerId);

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);
}
