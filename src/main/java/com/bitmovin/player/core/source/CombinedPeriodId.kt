/*
 * Bundles a source-level uid and a playlist-level uid into one value whose equality compares both
 * wrapped ids.
 */
package com.bitmovin.player.core.source

internal data class CombinedPeriodId(
    val source: PeriodIds.SourceId,
    val playlist: PeriodIds.PlaylistId,
) {
    companion object {
        /**
         * The playlist uid comes first here, but the constructor takes the source id first.
         */
        fun create(playlistUid: Any, sourceUid: Any): CombinedPeriodId {
            val sourceId = PeriodIds.SourceId(sourceUid)
            val playlistId = PeriodIds.PlaylistId(playlistUid)

            return CombinedPeriodId(sourceId, playlistId)
        }
    }
}
