// Stand-in for the media engine: the period of a progressive media source.
package com.bitmovin.media3.exoplayer.source;

import android.net.Uri;
import com.bitmovin.media3.datasource.DataSource;
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.media3.exoplayer.util.ReleasableExecutor;

public class ProgressiveMediaPeriod implements MediaPeriod {
    /** Told about the source's info; the progressive media source. */
    public interface Listener {}

    /**
     * The constructor body is empty and keeps none of the arguments, unlike Media3, which stores
     * them and sets up its loader.
     */
    public ProgressiveMediaPeriod(Uri uri, DataSource dataSource, ProgressiveMediaExtractor progressiveMediaExtractor,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
            Listener listener, Allocator allocator, String customCacheKey, int continueLoadingCheckIntervalBytes,
            boolean suppressPrepareError, long singleTrackDurationUs, ReleasableExecutor downloadExecutor) {}
}
