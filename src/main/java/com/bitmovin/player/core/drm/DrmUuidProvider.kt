package com.bitmovin.player.core.drm

import java.util.UUID

/**
 * Parses the UUID anew on every call; nothing is cached.
 */
internal object DrmUuidProvider {
    /** The system id of ChinaDRM. */
    fun uuid(): UUID = UUID.fromString("3d5e6d35-9b9a-41e8-b843-dd3c6e72c42c")
}
