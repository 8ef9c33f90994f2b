package com.bitmovin.player.api

import com.bitmovin.player.core.serialization.TweaksConfigSerializer
import kotlinx.serialization.Serializable

/**
 * Fine-tuning options of the player.
 *
 * @param tag An object of the app's own, kept with the config but never serialized.
 */
@Serializable(with = TweaksConfigSerializer::class)
data class TweaksConfig(
    val timeChangedInterval: Double = 0.2,
    val languagePropertyNormalization: Boolean = true,
    val localDynamicDashWindowUpdateInterval: Double? = null,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useDrmSessionForClearSources: Boolean = false,
    val shouldApplyTtmlRegionWorkaround: Boolean = true,
    val devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList(),
    val enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false,
    val discardAdsWhileCasting: Boolean = false,
    val allowChunklessPreparationForHls: Boolean = false,
    val allowChunklessPreparationForHlsStreamingAds: Boolean = true,
    val enableFrameAboutToBeRenderedEvent: Boolean = false,
    val minForwardBufferLevelForQualityIncrease: Double? = null,
    val maxForwardBufferLevelForQualityDecrease: Double? = null,
    val bandwidthFractionAvailableToUse: Float? = null,
    val enableMainContentDecodingDuringAds: Boolean = true,
    val assumeEmsgMetadataForHlsChunklessPreparations: Boolean = false,
    val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason> = emptySet(),
    val releasePlayerTimeout: Double? = null,
    val detachSurfaceTimeout: Double? = null,
    val disableAudioTracksWhileInBackground: Boolean = false,
    val disableVideoTracksWhileInBackground: Boolean = false,
    val loadErrorFallbackConfig: LoadErrorFallbackConfig? = null,
    val reuseAdsLoaderAcrossImaAds: Boolean = false,
    val bandwidthMeterType: BandwidthMeterType = BandwidthMeterType.Default(),
    val tag: Any? = null,
    val attemptVideoFreezeRecovery: Boolean = false,
)
