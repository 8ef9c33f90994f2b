// Stand-in for the media engine: the period of a SmoothStreaming source, one track group per stream element.
package com.bitmovin.media3.exoplayer.smoothstreaming;

import com.bitmovin.media3.common.TrackGroup;
import com.bitmovin.media3.datasource.TransferListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionEventListener;
import com.bitmovin.media3.exoplayer.drm.DrmSessionManager;
import com.bitmovin.media3.exoplayer.smoothstreaming.manifest.SsManifest;
import com.bitmovin.media3.exoplayer.source.CompositeSequenceableLoaderFactory;
import com.bitmovin.media3.exoplayer.source.MediaPeriod;
import com.bitmovin.media3.exoplayer.source.MediaSourceEventListener;
import com.bitmovin.media3.exoplayer.source.SequenceableLoader;
import com.bitmovin.media3.exoplayer.source.TrackGroupArray;
import com.bitmovin.media3.exoplayer.source.chunk.ChunkSampleStream;
import com.bitmovin.media3.exoplayer.trackselection.ExoTrackSelection;
import com.bitmovin.media3.exoplayer.upstream.Allocator;
import com.bitmovin.media3.exoplayer.upstream.CmcdConfiguration;
import com.bitmovin.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import com.bitmovin.media3.exoplayer.upstream.LoaderErrorThrower;

public class SsMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<SsChunkSource>> {
    protected final SsManifest manifest;
    protected final SsChunkSource.Factory chunkSourceFactory;
    protected final TransferListener transferListener;
    protected final CmcdConfiguration cmcdConfiguration;
    protected final DrmSessionManager drmSessionManager;
    protected final DrmSessionEventListener.EventDispatcher drmEventDispatcher;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    protected final MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher;
    protected final LoaderErrorThrower manifestLoaderErrorThrower;
    protected final Allocator allocator;
    /** One group per manifest stream element, in manifest order, with the element's index as id. */
    protected final TrackGroupArray trackGroups;

    /**
     * The composite loader factory is ignored here, while Media3 uses it to build the period's
     * combined loader.
     */
    public SsMediaPeriod(SsManifest manifest, SsChunkSource.Factory chunkSourceFactory, TransferListener transferListener,
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, CmcdConfiguration cmcdConfiguration,
            DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
            LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator) {
        this.manifest = manifest;
        this.chunkSourceFactory = chunkSourceFactory;
        this.transferListener = transferListener;
        this.cmcdConfiguration = cmcdConfiguration;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.mediaSourceEventDispatcher = mediaSourceEventDispatcher;
        this.manifestLoaderErrorThrower = manifestLoaderErrorThrower;
        this.allocator = allocator;
        TrackGroup[] groups = new TrackGroup[manifest.streamElements.length];
        for (int i = 0; i < groups.length; i++) {
            // The element's formats go into the group as they are, whereas Media3 first copies
            // each format with the crypto type that the DRM session manager reports for it.
            groups[i] = new TrackGroup(Integer.toString(i), manifest.streamElements[i].formats);
        }
        trackGroups = new TrackGroupArray(groups);
    }

    /** Builds the sample stream of a selection. */
    public ChunkSampleStream<SsChunkSource> buildSampleStream(ExoTrackSelection selection, long positionUs) {
        int streamElementIndex = trackGroups.indexOf(selection.getTrackGroup());
        SsChunkSource chunkSource = chunkSourceFactory.createChunkSource(manifestLoaderErrorThrower, manifest,
                streamElementIndex, selection, transferListener, cmcdConfiguration);
        return new ChunkSampleStream<>(manifest.streamElements[streamElementIndex].type, null, null, chunkSource, this,
                allocator, positionUs, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy,
                mediaSourceEventDispatcher, false, null);
    }

    /**
     * The body is empty, so the request goes nowhere, unlike Media3, which forwards it to the
     * callback the period was given in prepare.
     */
    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<SsChunkSource> source) {}
}
