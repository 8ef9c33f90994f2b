// Stand-in for the media engine: the period of an HLS media source.
package com.bitmovin.media3.exoplayer.hls;

import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.analytics.PlayerId;
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.media3.exoplayer.source.MediaPeriod;
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public class HlsMediaPeriod implements MediaPeriod {
    /**
     * The empty body ignores every argument, while the library's period keeps them to load
     * playlists and build sample streams.
     */
    public HlsMediaPeriod(HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker,
            HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener, CmcdConfiguration cmcdConfiguration,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher,
            Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
            boolean allowChunklessPreparation, @HlsMediaSource.MetadataType int metadataType, boolean useSessionKeys,
            PlayerId playerId, long timestampAdjusterInitializationTimeoutMs) {}
}
