package com.bitmovin.player.api

import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.core.serialization.PlaybackConfigSerializer
import kotlinx.serialization.Serializable

/**
 * Configures playback.
 *
 * @param tag An object of the app's own, kept with the config but never serialized.
 */
@Serializable(with = PlaybackConfigSerializer::class)
data class PlaybackConfig(
    val isAutoplayEnabled: Boolean = false,
    val isMuted: Boolean = false,
    val isTimeShiftEnabled: Boolean = true,
    val videoCodecPriority: List<String> = listOf("av1", "hevc", "hvc", "vp9", "avc"),
    val audioCodecPriority: List<String> = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40"),
    val decoderConfig: DecoderConfig = DecoderConfig(),
    val isTunneledPlaybackEnabled: Boolean = false,
    val seekMode: SeekMode = SeekMode.Exact,
    val tag: Any? = null,
    val audioFilter: MediaFilter = MediaFilter.Loose,
    val videoFilter: MediaFilter = MediaFilter.Loose,
    val handleAudioFocus: Boolean = false,
    val handleAudioBecomingNoisy: Boolean = false,
)
