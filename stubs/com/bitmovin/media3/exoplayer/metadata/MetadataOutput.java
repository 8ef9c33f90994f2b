// Stand-in for the media engine: receives decoded metadata.
package com.bitmovin.media3.exoplayer.metadata;

import com.bitmovin.media3.common.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
