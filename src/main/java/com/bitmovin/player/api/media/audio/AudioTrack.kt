package com.bitmovin.player.api.media.audio

import com.bitmovin.player.core.serialization.AudioTrackSerializer
import kotlinx.serialization.Serializable

/** An audio track of a source; [roles] are the track's role values as given in the manifest. */
@Serializable(with = AudioTrackSerializer::class)
data class AudioTrack(
    val url: String?,
    val label: String?,
    val id: String,
    val isDefault: Boolean,
    val language: String?,
    val roles: List<String>,
)
