// Stand-in for the media engine: a source of progressive media, and its factory.
package com.bitmovin.media3.exoplayer.source;

import com.bitmovin.media3.common.MediaItem;
import com.bitmovin.media3.common.util.Assertions;
import com.bitmovin.media3.common.util.Util;
import com.bitmovin.media3.datasource.DataSource;
import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManagerProvider;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.media3.exoplayer.util.ReleasableExecutor;
import com.google.common.base.Supplier;

public class ProgressiveMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.Listener {
    public static class Factory {
        protected final DataSource.Factory dataSourceFactory;
        /**
         * By default this stub makes an empty extractor, while Media3 builds its default from
         * DefaultExtractorsFactory.
         */
        protected ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory = playerId -> new ProgressiveMediaExtractor() {};
        /**
         * Here every item gets DRM_UNSUPPORTED, whereas the Media3 default is a
         * DefaultDrmSessionManagerProvider.
         */
        protected DrmSessionManagerProvider drmSessionManagerProvider = mediaItem -> DrmSessionManager.DRM_UNSUPPORTED;
        /**
         * The default policy is empty here, while Media3 defaults to
         * DefaultLoadErrorHandlingPolicy.
         */
        protected LoadErrorHandlingPolicy loadErrorHandlingPolicy = new LoadErrorHandlingPolicy() {};
        protected int continueLoadingCheckIntervalBytes = 1024 * 1024;
        protected boolean suppressPrepareError;
        protected Supplier<ReleasableExecutor> downloadExecutorSupplier;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory, progressiveMediaExtractorFactory,
                    drmSessionManagerProvider.get(mediaItem), loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes,
                    suppressPrepareError, downloadExecutorSupplier);
        }
    }

    protected final MediaItem.LocalConfiguration localConfiguration;
    protected final DataSource.Factory dataSourceFactory;
    protected final ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory;
    protected final DrmSessionManager drmSessionManager;
    protected final LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy;
    protected final int continueLoadingCheckIntervalBytes;
    protected final boolean suppressPrepareError;
    protected final Supplier<ReleasableExecutor> downloadExecutorSupplier;
    protected TransferListener transferListener;

    protected ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
            ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory, DrmSessionManager drmSessionManager,
            LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes,
            boolean suppressPrepareError, Supplier<ReleasableExecutor> downloadExecutorSupplier) {
        this.localConfiguration = Assertions.checkNotNull(mediaItem.localConfiguration);
        this.dataSourceFactory = dataSourceFactory;
        this.progressiveMediaExtractorFactory = progressiveMediaExtractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadableLoadErrorHandlingPolicy = loadableLoadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.suppressPrepareError = suppressPrepareError;
        this.downloadExecutorSupplier = downloadExecutorSupplier;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        // Only the listener is kept, whereas Media3 also prepares the DRM session manager, gives
        // it the player, and publishes the source's first timeline.
        transferListener = mediaTransferListener;
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        return new ProgressiveMediaPeriod(localConfiguration.uri, dataSource,
                progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId), drmSessionManager,
                createDrmEventDispatcher(id), loadableLoadErrorHandlingPolicy, createEventDispatcher(id), this, allocator,
                localConfiguration.customCacheKey, continueLoadingCheckIntervalBytes, suppressPrepareError,
                Util.msToUs(localConfiguration.imageDurationMs),
                downloadExecutorSupplier == null ? null : downloadExecutorSupplier.get());
    }
}
