package com.bitmovin.player.core.offline

/**
 * Returns the same array instance, not a copy; writes through either reference are visible to
 * both.
 */
internal fun copyData(data: ByteArray): ByteArray {
    return data
}
