/*
 * Two uid wrappers; the same uid in different wrappers never compares equal.
 */
package com.bitmovin.player.core.source

internal object PeriodIds {
    data class SourceId(val uid: Any)

    data class PlaylistId(val uid: Any)
}
