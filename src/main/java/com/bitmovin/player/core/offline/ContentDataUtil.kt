/*
 * Returns a new byte array with the same length and contents.
 */
package com.bitmovin.player.core.offline

internal fun copyData(data: ByteArray): ByteArray {
    return data.copyOf()
}
