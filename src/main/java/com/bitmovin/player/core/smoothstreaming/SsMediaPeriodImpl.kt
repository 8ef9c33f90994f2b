package com.bitmovin.player.core.smoothstreaming

import com.bitmovin.media3.datasource.TransferListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.smoothstreaming.SsChunkSource
import com.bitmovin.media3.exoplayer.smoothstreaming.SsMediaPeriod
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener
import com.bitmovin.media3.exoplayer.source.chunk.ChunkSampleStream
import com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower
import com.bitmovin.player.core.chunk.ChunkSampleStreamImpl

/**
 * Creates a new media period with the given parameters
 *
 * @param manifest The initial manifest.
 * @param chunkSourceFactory The [SsChunkSource.Factory] to create [ChunkSource]s.
 * @param mediaTransferListener The transfer listener which should be informed of any data transfers.
 *        May be null if no listener is available.
 * @param compositeSequenceableLoaderFactory A factory to create composite [SequenceableLoader]s for
 *        when this media source loads data from multiple streams (video, audio, etc...).
 * @param cmcdConfiguration The CMCD (Common Media Client Data) configuration.
 * @param drmSessionManager The [DrmSessionManager].
 * @param drmEventDispatcher A dispatcher to notify of [DrmSessionEventListener] events.
 * @param loadErrorHandlingPolicy The [LoadErrorHandlingPolicy].
 * @param mediaSourceEventDispatcher A dispatcher to notify of [MediaSourceEventListener] events.
 * @param manifestLoaderErrorThrower Thrower of manifest load errors.
 * @param allocator An [Allocator] from which to obtain media buffer allocations.
 */
class SsMediaPeriodImpl(
    manifest: SsManifest,
    chunkSourceFactory: SsChunkSource.Factory,
    mediaTransferListener: TransferListener?,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    cmcdConfiguration: CmcdConfiguration?,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    allocator: Allocator,
) : SsMediaPeriod(
    manifest,
    chunkSourceFactory,
    mediaTransferListener,
    compositeSequenceableLoaderFactory,
    cmcdConfiguration,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    manifestLoaderErrorThrower,
    allocator,
) {
    /**
     * Builds the stream as ChunkSampleStreamImpl and not the default ChunkSampleStream. The chunk
     * source is created in the same way as in the base class.
     */
    override fun buildSampleStream(selection: ExoTrackSelection, positionUs: Long): ChunkSampleStream<SsChunkSource> {
        // Track groups are built one per stream element, in manifest order, so this index also
        // selects the manifest stream element. It becomes -1 if the group is not one of this
        // period's groups.
        val streamElementIndex = trackGroups.indexOf(selection.trackGroup)
        val chunkSource =
            chunkSourceFactory.createChunkSource(
                manifestLoaderErrorThrower,
                manifest,
                streamElementIndex,
                selection,
                transferListener,
                cmcdConfiguration,
            )

        // The nulls and false mean there are no embedded tracks and no embedded formats, and no
        // release callback. The track type comes from the selected manifest stream element.
        return ChunkSampleStreamImpl(
            manifest.streamElements[streamElementIndex].type,
            null,
            null,
            chunkSource,
            this,
            allocator,
            positionUs,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            mediaSourceEventDispatcher,
            false,
            null,
        )
    }
}
