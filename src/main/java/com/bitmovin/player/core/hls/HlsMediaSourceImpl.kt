/*
 * Builds HLS media sources whose media periods are HlsMediaPeriodImpl instances that also receive
 * an extra boolean. The Factory combines its inherited settings into an extractor factory, a
 * playlist tracker, a CMCD configuration and a DRM session manager. It passes these, together with
 * its stored flag, to the HlsMediaSourceImpl constructor. The source keeps the flag and forwards
 * it into every period it creates, along with dispatchers for that period and its own transfer
 * listener and player id. The flag value is copied when a source is created, so setExtraFlag must
 * be called before createMediaSource to affect that source.
 */
package com.bitmovin.player.core.hls

import com.bitmovin.media3.common.MediaItem
import com.bitmovin.media3.common.util.Assertions
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager
import com.bitmovin.media3.exoplayer.hls.DefaultHlsExtractorFactory
import com.bitmovin.media3.exoplayer.hls.HlsDataSourceFactory
import com.bitmovin.media3.exoplayer.hls.HlsExtractorFactory
import com.bitmovin.media3.exoplayer.hls.HlsMediaSource
import com.bitmovin.media3.exoplayer.hls.playlist.FilteringHlsPlaylistParserFactory
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import com.bitmovin.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import com.bitmovin.media3.exoplayer.source.MediaPeriod
import com.bitmovin.media3.exoplayer.source.MediaSource
import com.bitmovin.media3.exoplayer.upstream.Allocator
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * An [HlsMediaSource] whose periods are created as [HlsMediaPeriodImpl], which additionally receive [extraFlag].
 */
class HlsMediaSourceImpl(
    mediaItem: MediaItem,
    dataSourceFactory: HlsDataSourceFactory,
    extractorFactory: HlsExtractorFactory,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    cmcdConfiguration: CmcdConfiguration?,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    playlistTracker: HlsPlaylistTracker,
    elapsedRealTimeOffsetMs: Long,
    allowChunklessPreparation: Boolean,
    @HlsMediaSource.MetadataType metadataType: Int,
    useSessionKeys: Boolean,
    timestampAdjusterInitializationTimeoutMs: Long,
    private val extraFlag: Boolean,
) : HlsMediaSource(
    mediaItem, dataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, cmcdConfiguration,
    drmSessionManager, loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation,
    metadataType, useSessionKeys, timestampAdjusterInitializationTimeoutMs
) {
    /**
     * Returns an HlsMediaPeriodImpl instead of the base period type. Each call builds new event
     * dispatchers bound to the given period id, so events from different periods are attributed
     * separately.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        val mediaSourceEventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher = createDrmEventDispatcher(id)
        // The listener is read once here, so the period keeps whatever value the source holds at
        // the moment of this call.
        val transferListener = mediaTransferListener

        // The arguments are positional and must match the order of the HlsMediaPeriodImpl
        // constructor; extraFlag goes last.
        return HlsMediaPeriodImpl(
            extractorFactory,
            playlistTracker,
            dataSourceFactory,
            transferListener,
            cmcdConfiguration,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            mediaSourceEventDispatcher,
            allocator,
            compositeSequenceableLoaderFactory,
            allowChunklessPreparation,
            metadataType,
            useSessionKeys,
            playerId,
            timestampAdjusterInitializationTimeoutMs,
            extraFlag,
        )
    }

    class Factory(hlsDataSourceFactory: HlsDataSourceFactory) : HlsMediaSource.Factory(hlsDataSourceFactory) {
        /**
         * Defaults to false, so sources built without a call to setExtraFlag pass false to their
         * periods.
         */
        private var extraFlag: Boolean = false

        /**
         * Affects only sources created after this call; sources already built keep the value they
         * received.
         */
        fun setExtraFlag(extraFlag: Boolean) {
            this.extraFlag = extraFlag
        }

        override fun createMediaSource(mediaItem: MediaItem): HlsMediaSource {
            // Throws if the media item has no local configuration, so the non-null assertion on
            // the next line cannot fail.
            Assertions.checkNotNull(mediaItem.localConfiguration)
            val localConfiguration = mediaItem.localConfiguration!!

            // The default extractor factory is stored in the factory's field, so every later
            // source built by this factory reuses the same instance.
            if (extractorFactory == null) {
                extractorFactory = DefaultHlsExtractorFactory()
            }
            // When an override is set, it is applied to the shared extractor factory, so the
            // change also reaches sources built earlier from the same instance.
            this.subtitleParserFactoryOverride?.let(extractorFactory!!::setSubtitleParserFactory)
            extractorFactory!!.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
            // If the media item lists stream keys, for example two selected renditions, the parser
            // is wrapped so that parsed playlists keep only those keys. With an empty list, the
            // unfiltered parser is used.
            val playlistParserFactory: HlsPlaylistParserFactory = if (!localConfiguration.streamKeys.isEmpty()) {
                FilteringHlsPlaylistParserFactory(this.playlistParserFactory, localConfiguration.streamKeys)
            } else {
                this.playlistParserFactory
            }
            // Stays null when no CMCD configuration factory has been set.
            val cmcdConfiguration = this.cmcdConfigurationFactory?.createCmcdConfiguration(mediaItem)

            // Each source gets a new playlist tracker built from the possibly filtering parser
            // factory, and a DRM session manager looked up for this media item.
            return HlsMediaSourceImpl(
                mediaItem,
                hlsDataSourceFactory,
                extractorFactory!!,
                compositeSequenceableLoaderFactory,
                cmcdConfiguration,
                drmSessionManagerProvider[mediaItem],
                loadErrorHandlingPolicy,
                playlistTrackerFactory.createTracker(
                    hlsDataSourceFactory,
                    loadErrorHandlingPolicy,
                    playlistParserFactory,
                ),
                elapsedRealTimeOffsetMs,
                allowChunklessPreparation,
                metadataType,
                useSessionKeys,
                timestampAdjusterInitializationTimeoutMs,
                extraFlag,
            )
        }
    }
}
