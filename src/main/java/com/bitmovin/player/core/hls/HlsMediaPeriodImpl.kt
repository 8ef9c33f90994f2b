package com.bitmovin.player.core.hls

import com.bitmovin.media3.datasource.TransferListener
import com.bitmovin.media3.exoplayer.analytics.PlayerId
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.hls.HlsDataSourceFactory
import com.bitmovin.media3.exoplayer.hls.HlsExtractorFactory
import com.bitmovin.media3.exoplayer.hls.HlsMediaPeriod
import com.bitmovin.media3.exoplayer.hls.HlsMediaSource
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/** An [HlsMediaPeriod] that also holds the [extraFlag] of its [HlsMediaSourceImpl]. */
class HlsMediaPeriodImpl(
    extractorFactory: HlsExtractorFactory,
    playlistTracker: HlsPlaylistTracker,
    dataSourceFactory: HlsDataSourceFactory,
    mediaTransferListener: TransferListener?,
    cmcdConfiguration: CmcdConfiguration?,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    allowChunklessPreparation: Boolean,
    @HlsMediaSource.MetadataType metadataType: Int,
    useSessionKeys: Boolean,
    playerId: PlayerId,
    timestampAdjusterInitializationTimeoutMs: Long,
    val extraFlag: Boolean,
) : HlsMediaPeriod(
    extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, cmcdConfiguration, drmSessionManager,
    drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, allocator, compositeSequenceableLoaderFactory,
    allowChunklessPreparation, metadataType, useSessionKeys, playerId, timestampAdjusterInitializationTimeoutMs
)
