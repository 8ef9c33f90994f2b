package com.bitmovin.player.core.offline

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Serializable

/**
 * The current stored form of OfflineContent; [offlineContentCallbacksData] holds the bytes of a
 * ParceledOfflineContentCallbacks.
 */
@Serializable
internal class OfflineContentSurrogate(
    val contentId: String,
    val rootFolder: String,
    val sourceConfig: SourceConfig,
    val offlineContentCallbacksData: ByteArray,
)
