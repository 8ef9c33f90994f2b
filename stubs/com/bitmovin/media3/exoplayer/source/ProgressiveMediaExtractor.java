// Stand-in for the media engine: extracts samples from progressive media, and its factory.
package com.bitmovin.media3.exoplayer.source;

import com.bitmovin.media3.exoplayer.analytics.PlayerId;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId);
    }
}
