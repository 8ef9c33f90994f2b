// Stand-in for the media engine: gives the DRM session manager of a media item.
package com.bitmovin.media3.exoplayer.drm;

import com.bitmovin.media3.common.MediaItem;

public interface DrmSessionManagerProvider {
    DrmSessionManager get(MediaItem mediaItem);
}
