package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Serializable

/** The JSON shape SourceSerializer writes. */
@Serializable
internal class SourceSurrogate(val id: String, val config: SourceConfig)
