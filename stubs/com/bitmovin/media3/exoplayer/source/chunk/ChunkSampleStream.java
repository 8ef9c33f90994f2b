// Stand-in for the media engine: the samples of one track type, loaded in chunks from a chunk source.
package com.bitmovin.media3.exoplayer.source.chunk;

import com.bitmovin.media3.common.Format;
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener;
import com.bitmovin.media3.exoplayer.source.SequenceableLoader;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public class ChunkSampleStream<T extends ChunkSource> {
    /** Told when the stream is released. */
    public interface ReleaseCallback<T extends ChunkSource> {}

    public final int primaryTrackType;
    public final T chunkSource;

    public ChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, Format[] embeddedTrackFormats, T chunkSource,
            SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator, long positionUs,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
            boolean canReportInitialDiscontinuity, ReleaseCallback<T> releaseCallback) {
        // Only the track type and the chunk source are kept, unlike Media3, which also builds the
        // sample queues and the loader from the other arguments.
        this.primaryTrackType = primaryTrackType;
        this.chunkSource = chunkSource;
    }
}
