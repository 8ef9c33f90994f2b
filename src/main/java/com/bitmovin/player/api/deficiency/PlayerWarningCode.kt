/*
 * The only warning code, General, carried by PlayerEvent.Warning.
 */
package com.bitmovin.player.api.deficiency

enum class PlayerWarningCode {
    General,
}
