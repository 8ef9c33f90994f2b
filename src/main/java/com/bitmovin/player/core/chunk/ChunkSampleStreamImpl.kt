package com.bitmovin.player.core.chunk

import com.bitmovin.media3.common.Format
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener
import com.bitmovin.media3.exoplayer.source.SequenceableLoader
import com.bitmovin.media3.exoplayer.source.chunk.ChunkSampleStream
import com.bitmovin.media3.exoplayer.source.chunk.ChunkSource
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/** The [ChunkSampleStream] that the player's SmoothStreaming periods build. */
class ChunkSampleStreamImpl<T : ChunkSource>(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<Format>?,
    chunkSource: T,
    callback: SequenceableLoader.Callback<ChunkSampleStream<T>>,
    allocator: Allocator,
    positionUs: Long,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    canReportInitialDiscontinuity: Boolean,
    releaseCallback: ChunkSampleStream.ReleaseCallback<T>?,
) : ChunkSampleStream<T>(
    primaryTrackType, embeddedTrackTypes, embeddedTrackFormats, chunkSource, callback, allocator, positionUs,
    drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher,
    canReportInitialDiscontinuity, releaseCallback
)
