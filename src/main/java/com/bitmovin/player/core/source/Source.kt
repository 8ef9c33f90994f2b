package com.bitmovin.player.core.source

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.serialization.SourceSerializer
import kotlinx.serialization.Serializable

/** A source loaded into the player: its [id] and the [config] it was made from. */
@Serializable(with = SourceSerializer::class)
internal class Source(val id: String, val config: SourceConfig)
