package com.bitmovin.player.core.serialization

import kotlinx.serialization.Serializable

/** The JSON shape AudioTrackSerializer writes. */
@Serializable
internal class AudioTrackSurrogate(
    val url: String?,
    val label: String?,
    val id: String,
    val isDefault: Boolean,
    val language: String?,
    val roles: List<String>,
)
