// Stand-in for the media engine: the metadata renderer.
package com.bitmovin.media3.exoplayer.metadata;

import android.os.Looper;
import com.bitmovin.media3.common.Metadata;
import com.bitmovin.media3.exoplayer.Renderer;

public class MetadataRenderer implements Renderer {
    private final MetadataOutput output;

    /**
     * The looper and decoder factory are ignored, unlike in the real renderer.
     */
    public MetadataRenderer(MetadataOutput output, Looper outputLooper, MetadataDecoderFactory decoderFactory,
            boolean outputMetadataEarly) {
        this.output = output;
    }

    /** Each decoded metadata leaves the renderer here, with the uid of the window it belongs to. */
    public void outputMetadata(Metadata metadata, Object windowUid) {
        output.onMetadata(metadata);
    }
}
