// Stand-in for the media engine: a Common Media Client Data configuration and its factory.
package com.bitmovin.media3.exoplayer.upstream;

import com.bitmovin.media3.common.MediaItem;

public final class CmcdConfiguration {
    public interface Factory {
        CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem);
    }
}
