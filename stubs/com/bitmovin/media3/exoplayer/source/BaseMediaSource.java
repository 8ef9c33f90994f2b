// Stand-in for the media engine: keeps the player id and makes period-bound event dispatchers.
package com.bitmovin.media3.exoplayer.source;

import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.analytics.PlayerId;
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener;

public abstract class BaseMediaSource implements MediaSource {
    protected PlayerId playerId;

    @Override
    public final void prepareSource(TransferListener mediaTransferListener, PlayerId playerId) {
        this.playerId = playerId;
        prepareSourceInternal(mediaTransferListener);
    }

    /** Keeps the transfer listener for the periods. */
    protected abstract void prepareSourceInternal(TransferListener mediaTransferListener);

    protected final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaPeriodId id) {
        // Has no listeners here; the real dispatcher shares the source's listeners.
        return new MediaSourceEventListener.EventDispatcher(id);
    }

    protected final DrmSessionEventListener.EventDispatcher createDrmEventDispatcher(MediaPeriodId id) {
        return new DrmSessionEventListener.EventDispatcher(id);
    }
}
