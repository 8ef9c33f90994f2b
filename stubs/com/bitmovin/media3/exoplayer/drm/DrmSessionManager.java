// Stand-in for the media engine: manages DRM sessions.
package com.bitmovin.media3.exoplayer.drm;

public interface DrmSessionManager {
    DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager() {};
}
