package com.bitmovin.player.api.decoder

/**
 * A decoder as the app sees it: its name and whether it decodes in software only.
 */
data class MediaCodecInfo(val name: String, val isSoftwareOnly: Boolean)
