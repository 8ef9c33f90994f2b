package com.bitmovin.player.api.source

/**
 * Options of a source.
 *
 * @param startOffset Where playback starts, in seconds from the start of the window; null keeps
 * the window's own default position.
 */
data class SourceOptions(val startOffset: Double? = null)
