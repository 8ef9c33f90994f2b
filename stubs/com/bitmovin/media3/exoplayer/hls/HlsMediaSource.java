// Stand-in for the media engine: a source of HLS media, and its factory.
package com.bitmovin.media3.exoplayer.hls;

import com.bitmovin.media3.common.C;
import com.bitmovin.media3.common.MediaItem;
import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManagerProvider;
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import com.bitmovin.media3.exoplayer.source.BaseMediaSource;
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.media3.exoplayer.source.MediaPeriod;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.media3.extractor.text.SubtitleParser;

public class HlsMediaSource extends BaseMediaSource {
    /** The kind of metadata the source reads. */
    public @interface MetadataType {}

    public static final int METADATA_TYPE_ID3 = 1;

    public static class Factory {
        protected final HlsDataSourceFactory hlsDataSourceFactory;
        protected HlsExtractorFactory extractorFactory;
        protected SubtitleParser.Factory subtitleParserFactoryOverride;
        protected boolean parseSubtitlesDuringExtraction;
        protected HlsPlaylistParserFactory playlistParserFactory = new HlsPlaylistParserFactory() {};
        protected HlsPlaylistTracker.Factory playlistTrackerFactory = (dataSourceFactory, policy, parserFactory) -> new HlsPlaylistTracker() {};
        protected CmcdConfiguration.Factory cmcdConfigurationFactory;
        protected CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = new CompositeSequenceableLoaderFactory() {};
        protected DrmSessionManagerProvider drmSessionManagerProvider = mediaItem -> DrmSessionManager.DRM_UNSUPPORTED;
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new LoadErrorHandlingPolicy() {};
        protected long elapsedRealTimeOffsetMs = C.TIME_UNSET;
        protected boolean allowChunklessPreparation = true;
        protected @MetadataType int metadataType = METADATA_TYPE_ID3;
        protected boolean useSessionKeys;
        protected long timestampAdjusterInitializationTimeoutMs;

        public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
            this.hlsDataSourceFactory = hlsDataSourceFactory;
        }

        /**
         * Neither checks the item's local configuration nor wraps the parser factory for its
         * stream keys. The library's factory throws when the configuration is missing and filters
         * playlists when keys are given.
         */
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            if (extractorFactory == null) extractorFactory = new DefaultHlsExtractorFactory();
            return new HlsMediaSource(mediaItem, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
                    cmcdConfigurationFactory == null ? null : cmcdConfigurationFactory.createCmcdConfiguration(mediaItem),
                    drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy,
                    playlistTrackerFactory.createTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory),
                    elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType, useSessionKeys,
                    timestampAdjusterInitializationTimeoutMs);
        }
    }

    protected final HlsDataSourceFactory dataSourceFactory;
    protected final HlsExtractorFactory extractorFactory;
    protected final CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
    protected final CmcdConfiguration cmcdConfiguration;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final HlsPlaylistTracker playlistTracker;
    protected final boolean allowChunklessPreparation;
    protected final @MetadataType int metadataType;
    protected final boolean useSessionKeys;
    protected final long timestampAdjusterInitializationTimeoutMs;
    protected TransferListener mediaTransferListener;

    /**
     * Drops the media item and elapsedRealTimeOffsetMs, both of which the library's source keeps.
     */
    protected HlsMediaSource(MediaItem mediaItem, HlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, CmcdConfiguration cmcdConfiguration,
            DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            HlsPlaylistTracker playlistTracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation,
            @MetadataType int metadataType, boolean useSessionKeys, long timestampAdjusterInitializationTimeoutMs) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.compositeSequenceableLoaderFactory = compositeSequenceableLoaderFactory;
        this.cmcdConfiguration = cmcdConfiguration;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistTracker = playlistTracker;
        this.allowChunklessPreparation = allowChunklessPreparation;
        this.metadataType = metadataType;
        this.useSessionKeys = useSessionKeys;
        this.timestampAdjusterInitializationTimeoutMs = timestampAdjusterInitializationTimeoutMs;
    }

    /**
     * Only stores the listener, while the library's source also prepares the DRM session manager
     * and starts the playlist tracker.
     */
    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.mediaTransferListener = mediaTransferListener;
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return new HlsMediaPeriod(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener,
                cmcdConfiguration, drmSessionManager, createDrmEventDispatcher(id), loadErrorHandlingPolicy,
                createEventDispatcher(id), allocator, compositeSequenceableLoaderFactory, allowChunklessPreparation,
                metadataType, useSessionKeys, playerId, timestampAdjusterInitializationTimeoutMs);
    }
}
