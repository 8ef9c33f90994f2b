package com.bitmovin.player.core.serialization

import kotlinx.serialization.Serializable

/** The JSON shape ThumbnailSerializer writes and reads. */
@Serializable
internal class ThumbnailSurrogate(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: String,
    val text: String,
)
