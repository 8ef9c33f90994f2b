// Stand-in for the media engine: the default SmoothStreaming chunk source, and its factory.
package com.bitmovin.media3.exoplayer.smoothstreaming;

import com.bitmovin.media3.datasource.DataSource;
import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest;
import com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection;
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration;
import com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower;
import com.bitmovin.media3.extractor.text.SubtitleParser;

public class DefaultSsChunkSource implements SsChunkSource {
    public static class Factory implements SsChunkSource.Factory {
        protected final DataSource.Factory dataSourceFactory;
        protected SubtitleParser.Factory subtitleParserFactory;
        protected boolean parseSubtitlesDuringExtraction;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
                int elementIndex, ExoTrackSelection trackSelection, TransferListener transferListener,
                CmcdConfiguration cmcdConfiguration) {
            DataSource dataSource = dataSourceFactory.createDataSource();
            if (transferListener != null) dataSource.addTransferListener(transferListener);
            return new DefaultSsChunkSource(manifestLoaderErrorThrower, manifest, elementIndex, trackSelection, dataSource,
                    cmcdConfiguration, subtitleParserFactory, parseSubtitlesDuringExtraction);
        }
    }

    /**
     * The constructor body is empty and keeps none of its arguments, unlike Media3, which stores
     * them and builds a chunk extractor for each track of the stream element.
     */
    public DefaultSsChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest, int elementIndex,
            ExoTrackSelection trackSelection, DataSource dataSource, CmcdConfiguration cmcdConfiguration,
            SubtitleParser.Factory subtitleParserFactory, boolean parseSubtitlesDuringExtraction) {}
}
