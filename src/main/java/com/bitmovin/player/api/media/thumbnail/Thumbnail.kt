package com.bitmovin.player.api.media.thumbnail

import com.bitmovin.player.core.serialization.ThumbnailSerializer
import kotlinx.serialization.Serializable

/**
 * A thumbnail shown from [start] to [end] (seconds): the area at [x], [y] of [width] by [height]
 * pixels in the image at [uri].
 */
@Serializable(with = ThumbnailSerializer::class)
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: String,
    val text: String,
)
