package com.bitmovin.player.core.source

import android.net.Uri
import com.bitmovin.media3.datasource.DataSource
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener
import com.bitmovin.media3.exoplayer.source.ProgressiveMediaExtractor
import com.bitmovin.media3.exoplayer.source.ProgressiveMediaPeriod
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.media3.exoplayer.util.ReleasableExecutor

/** The [ProgressiveMediaPeriod] that [PlayerProgressiveSource] creates. */
class PlayerProgressiveMediaPeriod(
    uri: Uri,
    dataSource: DataSource,
    progressiveMediaExtractor: ProgressiveMediaExtractor,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: ProgressiveMediaPeriod.Listener,
    allocator: Allocator,
    customCacheKey: String?,
    continueLoadingCheckIntervalBytes: Int,
    suppressPrepareError: Boolean,
    singleTrackDurationUs: Long,
    downloadExecutor: ReleasableExecutor?,
) : ProgressiveMediaPeriod(
    uri, dataSource, progressiveMediaExtractor, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy,
    mediaSourceEventDispatcher, listener, allocator, customCacheKey, continueLoadingCheckIntervalBytes,
    suppressPrepareError, singleTrackDurationUs, downloadExecutor
)
