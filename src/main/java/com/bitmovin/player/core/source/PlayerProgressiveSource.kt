/*
 * Builds progressive media periods that use the player's own period class, and tags their HTTP
 * loads as progressive media requests when the data source factory supports that. The nested
 * factory returns this source type instead of the base one, so every source it creates goes
 * through the overridden createPeriod. Each createPeriod call makes a fresh data source and
 * attaches the source's transfer listener if one is set. It then hands the item's local
 * configuration, extractor, DRM and error settings to the new period.
 */
package com.bitmovin.player.core.source

import com.bitmovin.media3.common.MediaItem
import com.bitmovin.media3.common.util.Util
import com.bitmovin.media3.datasource.DataSource
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.source.MediaPeriod
import com.bitmovin.media3.exoplayer.source.MediaSource
import com.bitmovin.media3.exoplayer.source.ProgressiveMediaExtractor
import com.bitmovin.media3.exoplayer.source.ProgressiveMediaSource
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.media3.exoplayer.util.ReleasableExecutor
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.network.HttpRequestDataSourceFactory
import com.google.common.base.Supplier

class PlayerProgressiveSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int,
    suppressPrepareError: Boolean,
    downloadExecutorSupplier: Supplier<ReleasableExecutor>?
) : ProgressiveMediaSource(
    mediaItem,
    dataSourceFactory,
    progressiveMediaExtractorFactory,
    drmSessionManager,
    loadableLoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes,
    suppressPrepareError,
    downloadExecutorSupplier
) {
    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // A request-aware factory gets the MediaProgressive type for the data source it creates;
        // any other factory uses its plain createDataSource, and a null result from it throws.
        val dataSource = if (dataSourceFactory is HttpRequestDataSourceFactory) {
            (dataSourceFactory as HttpRequestDataSourceFactory)
                .createDataSource(HttpRequestType.MediaProgressive)
        } else {
            dataSourceFactory.createDataSource()!!
        }
        // Copied to a local val so the null check below smart-casts for the addTransferListener
        // call.
        val transferListener = transferListener
        if (transferListener != null) dataSource.addTransferListener(transferListener)

        val localConfig = localConfiguration
        // The image duration is converted from milliseconds to microseconds, so 5000 ms becomes
        // 5,000,000 us; the executor is null when no supplier was given.
        return PlayerProgressiveMediaPeriod(
            localConfig.uri,
            dataSource,
            progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId),
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadableLoadErrorHandlingPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            localConfig.customCacheKey,
            this.continueLoadingCheckIntervalBytes,
            this.suppressPrepareError,
            Util.msToUs(localConfig.imageDurationMs),
            downloadExecutorSupplier?.get()
        )
    }

    /**
     * Overrides only the creation step, so settings made through the base factory's builders still
     * reach the new source.
     */
    class ProgressiveSourceFactory(
        dataSourceFactory: DataSource.Factory,
    ) : ProgressiveMediaSource.Factory(dataSourceFactory) {

        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            // The DRM session manager is resolved per media item from the provider rather than
            // shared across items.
            return PlayerProgressiveSource(
                mediaItem,
                dataSourceFactory,
                progressiveMediaExtractorFactory,
                drmSessionManagerProvider[mediaItem],
                loadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes,
                suppressPrepareError,
                downloadExecutorSupplier
            )
        }
    }
}
