package com.bitmovin.player.core.source

import com.bitmovin.media3.common.Timeline
import com.bitmovin.player.api.source.SourceOptions

internal object SourceOptionsWindow {
    /**
     * Sets the start offset of [options] as the default start position of [window] when
     * [enabled]; otherwise the window stays as it is.
     */
    fun applyTo(windowIndex: Int, window: Timeline.Window, options: SourceOptions, enabled: Boolean) {
        // Without a start offset the window stays unchanged, even when enabled.
        val startOffset = options.startOffset ?: return
        if (enabled) {
            // The offset is in seconds: 2.5 becomes 2_500_000 us, and toLong drops any fraction of
            // a microsecond.
            window.defaultPositionUs = (startOffset * 1_000_000).toLong()
        }
    }
}
