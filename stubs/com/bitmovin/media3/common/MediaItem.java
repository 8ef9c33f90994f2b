// Stand-in for the media engine: a media item with its local configuration.
package com.bitmovin.media3.common;

import android.net.Uri;
import java.util.List;

/**
 * Keeps only the local configuration, while the library's item also carries an id and metadata.
 */
public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    public MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String customCacheKey;
        public final long imageDurationMs;
        public final List<StreamKey> streamKeys;

        public LocalConfiguration(Uri uri, String customCacheKey, long imageDurationMs, List<StreamKey> streamKeys) {
            this.uri = uri;
            this.customCacheKey = customCacheKey;
            this.imageDurationMs = imageDurationMs;
            this.streamKeys = streamKeys;
        }
    }
}
