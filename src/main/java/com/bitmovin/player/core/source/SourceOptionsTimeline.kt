/*
 * Wraps a timeline so each window it returns is adjusted by the source options, while every other
 * query goes to the wrapped timeline.
 */
package com.bitmovin.player.core.source

import com.bitmovin.media3.common.Timeline
import com.bitmovin.media3.exoplayer.source.ForwardingTimeline
import com.bitmovin.player.api.source.SourceOptions

class SourceOptionsTimeline(
    timeline: Timeline,
    private val sourceOptions: SourceOptions,
    private val optionsEnabled: Boolean
) : ForwardingTimeline(timeline) {

    override fun getWindow(
        windowIndex: Int,
        window: Window,
        defaultPositionProjectionUs: Long
    ): Window {
        val result = super.getWindow(windowIndex, window, defaultPositionProjectionUs)
        // Runs after the wrapped timeline fills the window, so any fields it sets replace the
        // wrapped values in the same object.
        SourceOptionsWindow.applyTo(windowIndex, result, sourceOptions, optionsEnabled)
        return result
    }
}
