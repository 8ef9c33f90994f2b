/*
 * Creates Smooth Streaming chunk sources whose data source can depend on the stream element being
 * loaded. If the configured factory is a ParameterizedDataSourceFactory, the manifest and element
 * index are mapped through SsStreamElementMapper and the result is passed to it; any other factory
 * makes a plain data source. That data source then gets the optional transfer listener and goes
 * into a DefaultSsChunkSource with the factory's subtitle settings.
 */
package com.bitmovin.player.core.smoothstreaming

import com.bitmovin.media3.datasource.DataSource
import com.bitmovin.media3.datasource.TransferListener
import com.bitmovin.media3.exoplayer.smoothstreaming.DefaultSsChunkSource
import com.bitmovin.media3.exoplayer.smoothstreaming.SsChunkSource
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest
import com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration
import com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower
import com.bitmovin.player.core.datasource.ParameterizedDataSourceFactory

/**
 * A factory for [SsChunkSource] instances.
 *
 * @param dataSourceFactory The underlying [DataSource.Factory] for the source of chunks.
 */
class SsChunkSourceFactory(dataSourceFactory: DataSource.Factory) : DefaultSsChunkSource.Factory(dataSourceFactory) {
    override fun createChunkSource(
        manifestLoaderErrorThrower: LoaderErrorThrower,
        manifest: SsManifest,
        elementIndex: Int,
        trackSelection: ExoTrackSelection,
        mediaTransferListener: TransferListener?,
        cmcdConfiguration: CmcdConfiguration?,
    ): SsChunkSource {
        // Copying the property into a local value lets the when expression smart-cast it to
        // ParameterizedDataSourceFactory.
        val dataSourceFactory = this.dataSourceFactory
        val dataSource = when (dataSourceFactory) {
            is ParameterizedDataSourceFactory ->
                dataSourceFactory.createDataSource(SsStreamElementMapper.map(manifest, elementIndex))
            else -> dataSourceFactory.createDataSource()
        }

        // No listener is attached when mediaTransferListener is null.
        mediaTransferListener?.let(dataSource::addTransferListener)

        // Each call creates its own data source, so chunk sources never share one.
        return DefaultSsChunkSource(
            manifestLoaderErrorThrower,
            manifest,
            elementIndex,
            trackSelection,
            dataSource,
            cmcdConfiguration,
            subtitleParserFactory,
            parseSubtitlesDuringExtraction,
        )
    }
}
