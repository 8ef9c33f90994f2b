// Stand-in for the media engine: the chunk source of one SmoothStreaming stream element, and its factory.
package com.bitmovin.media3.exoplayer.smoothstreaming;

import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest;
import com.bitmovin.media3.exoplayer.source.chunk.ChunkSource;
import com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection;
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration;
import com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower;

public interface SsChunkSource extends ChunkSource {
    interface Factory {
        SsChunkSource createChunkSource(LoaderErrorThrower manifestLoaderErrorThrower, SsManifest manifest,
                int streamElementIndex, ExoTrackSelection trackSelection, TransferListener transferListener,
                CmcdConfiguration cmcdConfiguration);
    }
}
