// UnknownFieldException is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.BandwidthMeterType
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.LoadErrorFallbackConfig
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Hand-written KSerializer for TweaksConfig that maps 27 element indices (0 to 26) to the config's
 * properties. The descriptor, serialize, deserialize and the presence bitmask all use the same
 * index numbering, so adding, removing or reordering an element means changing all four together.
 */
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * The order of element calls fixes each property's index. The serial name is the API class's
     * qualified name. Every element is marked optional, so formats accept input that leaves any
     * key out, and deserialize fills the gap from its defaults table.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.TweaksConfig") {
        // Index 0. Its default of 0.2 lives only in the final constructor call of deserialize and
        // in the skip check of encodeTweaksConfig, not here.
        element<Double>("timeChangedInterval", isOptional = true)
        element<Boolean>("languagePropertyNormalization", isOptional = true)
        // A nullable element type puts nullability into the element descriptor. Its reads and
        // writes therefore go through the nullable-serializable calls rather than
        // decodeDoubleElement.
        element<Double?>("localDynamicDashWindowUpdateInterval", isOptional = true)
        element<Boolean>("useFiletypeExtractorFallbackForHls", isOptional = true)
        element<Boolean>("useDrmSessionForClearPeriods", isOptional = true)
        element<Boolean>("useDrmSessionForClearSources", isOptional = true)
        element<Boolean>("shouldApplyTtmlRegionWorkaround", isOptional = true)
        // ContextualSerializer is given no fallback here, so DeviceDescription must be resolvable
        // from the format's serializers module when this list is encoded or decoded. The same
        // construction is repeated in both methods so that descriptor and serializer agree.
        element("devicesThatRequireSurfaceWorkaround", ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())).descriptor, isOptional = true)
        element<Boolean>("enableImageMediaPlaylistThumbnailParsingForLive", isOptional = true)
        element<Boolean>("discardAdsWhileCasting", isOptional = true)
        element<Boolean>("allowChunklessPreparationForHls", isOptional = true)
        element<Boolean>("allowChunklessPreparationForHlsStreamingAds", isOptional = true)
        element<Boolean>("enableFrameAboutToBeRenderedEvent", isOptional = true)
        // Indices 13 and 14 are nullable doubles whose default is null, so in the encoded form an
        // absent key and an explicit null both decode to null.
        element<Double?>("minForwardBufferLevelForQualityIncrease", isOptional = true)
        element<Double?>("maxForwardBufferLevelForQualityDecrease", isOptional = true)
        // This is the only Float element. Both methods pair it with Float.serializer(), and using
        // Double there would not match the descriptor.
        element<Float?>("bandwidthFractionAvailableToUse", isOptional = true)
        element<Boolean>("enableMainContentDecodingDuringAds", isOptional = true)
        element<Boolean>("assumeEmsgMetadataForHlsChunklessPreparations", isOptional = true)
        // The reified serializer<ForceReuseVideoCodecReason>() resolves the element serializer at
        // compile time, so the set needs no module registration for its element type.
        element("forceReuseVideoCodecReasons", SetSerializer(serializer<ForceReuseVideoCodecReason>()).descriptor, isOptional = true)
        element<Double?>("releasePlayerTimeout", isOptional = true)
        element<Double?>("detachSurfaceTimeout", isOptional = true)
        element<Boolean>("disableAudioTracksWhileInBackground", isOptional = true)
        element<Boolean>("disableVideoTracksWhileInBackground", isOptional = true)
        // A contextual registration in the module takes precedence. Otherwise the nullable
        // polymorphic serializer is the fallback. The cast to a non-null KSerializer is the
        // unchecked cast that the object-level suppression covers.
        element("loadErrorFallbackConfig", ContextualSerializer(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>, emptyArray()).descriptor, isOptional = true)
        element<Boolean>("reuseAdsLoaderAcrossImaAds", isOptional = true)
        // Polymorphic element, so concrete BandwidthMeterType subclasses must be registered for
        // polymorphism in the module used by the format.
        element("bandwidthMeterType", PolymorphicSerializer(BandwidthMeterType::class).descriptor, isOptional = true)
        element<Boolean>("attemptVideoFreezeRecovery", isOptional = true)
    }

    /**
     * Opens one structure for the whole config, writes the elements through encodeTweaksConfig,
     * then closes it. The same descriptor must be passed to begin and end so the format can pair
     * them.
     */
    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeTweaksConfig(value)
        // Called after the element writes. Formats such as JSON emit the closing delimiter here.
        output.endStructure(this.descriptor)
    }

    /**
     * Reads the elements either in fixed order or key by key. It records which indices were seen
     * in seenMask, then builds TweaksConfig, choosing per property between the decoded value and
     * that property's default. The default is used only when the index was never seen.
     */
    override fun deserialize(decoder: Decoder): TweaksConfig {
        // Must be matched by input.endStructure(descriptor) after all elements are read. Returning
        // or throwing out of the loop early leaves the structure unclosed.
        val input = decoder.beginStructure(descriptor)

        // These initial values are placeholders only. When a bit is missing, the constructor call
        // substitutes its own default, which can differ from the placeholder. For example, an
        // absent timeChangedInterval yields 0.2, not 0.0, and an absent
        // languagePropertyNormalization yields true, not false.
        var timeChangedInterval = 0.0
        var languagePropertyNormalization = false
        var localDynamicDashWindowUpdateInterval: Double? = null
        var useFiletypeExtractorFallbackForHls = false
        var useDrmSessionForClearPeriods = false
        var useDrmSessionForClearSources = false
        var shouldApplyTtmlRegionWorkaround = false
        // An absent list is replaced by emptyList() at construction. When the key is present, this
        // value is handed to the decoder as previousValue.
        var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList()
        var enableImageMediaPlaylistThumbnailParsingForLive = false
        var discardAdsWhileCasting = false
        var allowChunklessPreparationForHls = false
        var allowChunklessPreparationForHlsStreamingAds = false
        var enableFrameAboutToBeRenderedEvent = false
        var minForwardBufferLevelForQualityIncrease: Double? = null
        var maxForwardBufferLevelForQualityDecrease: Double? = null
        var bandwidthFractionAvailableToUse: Float? = null
        var enableMainContentDecodingDuringAds = false
        var assumeEmsgMetadataForHlsChunklessPreparations = false
        // Same as above for the set: an absent set becomes setOf(), and when the key is present
        // this value is passed as previousValue.
        var forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason> = setOf()
        var releasePlayerTimeout: Double? = null
        var detachSurfaceTimeout: Double? = null
        var disableAudioTracksWhileInBackground = false
        var disableVideoTracksWhileInBackground = false
        var loadErrorFallbackConfig: LoadErrorFallbackConfig? = null
        var reuseAdsLoaderAcrossImaAds = false
        // A fresh Default instance serves as the placeholder and as the previousValue for index 25
        // in the key-by-key path.
        var bandwidthMeterType: BandwidthMeterType = BandwidthMeterType.Default()
        var attemptVideoFreezeRecovery = false

        // one bit per element index that was present in the input
        var seenMask: Int = 0

        // A format returns true only when it promises every element in descriptor order with no
        // keys. In that case each index 0 to 26 is read once, directly, with no decodeElementIndex
        // calls.
        if (input.decodeSequentially()) {
            timeChangedInterval = input.decodeDoubleElement(descriptor, 0)
            languagePropertyNormalization = input.decodeBooleanElement(descriptor, 1)
            // The sequential path passes null as previousValue, because each element arrives
            // exactly once and there is nothing to merge with.
            localDynamicDashWindowUpdateInterval = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), null)
            useFiletypeExtractorFallbackForHls = input.decodeBooleanElement(descriptor, 3)
            useDrmSessionForClearPeriods = input.decodeBooleanElement(descriptor, 4)
            useDrmSessionForClearSources = input.decodeBooleanElement(descriptor, 5)
            shouldApplyTtmlRegionWorkaround = input.decodeBooleanElement(descriptor, 6)
            // The list serializer is rebuilt on each call, with the same shape as in the
            // descriptor at index 7.
            devicesThatRequireSurfaceWorkaround = input.decodeSerializableElement(descriptor, 7, ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())), null)
            enableImageMediaPlaylistThumbnailParsingForLive = input.decodeBooleanElement(descriptor, 8)
            discardAdsWhileCasting = input.decodeBooleanElement(descriptor, 9)
            allowChunklessPreparationForHls = input.decodeBooleanElement(descriptor, 10)
            allowChunklessPreparationForHlsStreamingAds = input.decodeBooleanElement(descriptor, 11)
            enableFrameAboutToBeRenderedEvent = input.decodeBooleanElement(descriptor, 12)
            minForwardBufferLevelForQualityIncrease = input.decodeNullableSerializableElement(descriptor, 13, Double.serializer(), null)
            maxForwardBufferLevelForQualityDecrease = input.decodeNullableSerializableElement(descriptor, 14, Double.serializer(), null)
            bandwidthFractionAvailableToUse = input.decodeNullableSerializableElement(descriptor, 15, Float.serializer(), null)
            enableMainContentDecodingDuringAds = input.decodeBooleanElement(descriptor, 16)
            assumeEmsgMetadataForHlsChunklessPreparations = input.decodeBooleanElement(descriptor, 17)
            forceReuseVideoCodecReasons = input.decodeSerializableElement(descriptor, 18, SetSerializer(serializer<ForceReuseVideoCodecReason>()), null)
            releasePlayerTimeout = input.decodeNullableSerializableElement(descriptor, 19, Double.serializer(), null)
            detachSurfaceTimeout = input.decodeNullableSerializableElement(descriptor, 20, Double.serializer(), null)
            disableAudioTracksWhileInBackground = input.decodeBooleanElement(descriptor, 21)
            disableVideoTracksWhileInBackground = input.decodeBooleanElement(descriptor, 22)
            // The nullable read allows an explicit null, which leaves loadErrorFallbackConfig
            // null, the same as its default.
            loadErrorFallbackConfig = input.decodeNullableSerializableElement(descriptor, 23, ContextualSerializer(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>, emptyArray()), null)
            reuseAdsLoaderAcrossImaAds = input.decodeBooleanElement(descriptor, 24)
            // A non-null read: a null in the input at index 25 is not accepted here, unlike the
            // nullable elements.
            bandwidthMeterType = input.decodeSerializableElement(descriptor, 25, PolymorphicSerializer(BandwidthMeterType::class), null)
            attemptVideoFreezeRecovery = input.decodeBooleanElement(descriptor, 26)
            // 0x07ffffff has the low 27 bits set (2^27 - 1), one per index 0 to 26. Every decoded
            // value is therefore kept, and no default is substituted in the sequential path.
            seenMask = 0x07ffffff
        } else {
            // Keyed path: decodeElementIndex yields present indices in input order until
            // DECODE_DONE. Any index outside 0 to 26 throws UnknownFieldException. A repeated key
            // is decoded again, so the last value wins and its bit simply stays set.
            while (true) {
                // For example, input holding only languagePropertyNormalization and
                // bandwidthMeterType visits indices 1 and 25 and ends with seenMask = 0x02000002.
                // All other properties then take their defaults.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // Each branch sets bit (1 shl index), so index 0 sets 0x1 and index 26 sets
                    // 0x4000000. The literals must stay in step with the index numbers and with
                    // the checks in the constructor call.
                    0 -> {
                        timeChangedInterval = input.decodeDoubleElement(descriptor, 0)
                        seenMask = seenMask or 0x00000001
                    }
                    1 -> {
                        languagePropertyNormalization = input.decodeBooleanElement(descriptor, 1)
                        seenMask = seenMask or 0x00000002
                    }
                    2 -> {
                        // The value decoded so far is passed as previousValue, which a format may
                        // use when the key repeats. An explicit null still sets the bit and yields
                        // null.
                        localDynamicDashWindowUpdateInterval = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), localDynamicDashWindowUpdateInterval)
                        seenMask = seenMask or 0x00000004
                    }
                    3 -> {
                        useFiletypeExtractorFallbackForHls = input.decodeBooleanElement(descriptor, 3)
                        seenMask = seenMask or 0x00000008
                    }
                    4 -> {
                        useDrmSessionForClearPeriods = input.decodeBooleanElement(descriptor, 4)
                        seenMask = seenMask or 0x00000010
                    }
                    5 -> {
                        useDrmSessionForClearSources = input.decodeBooleanElement(descriptor, 5)
                        seenMask = seenMask or 0x00000020
                    }
                    6 -> {
                        shouldApplyTtmlRegionWorkaround = input.decodeBooleanElement(descriptor, 6)
                        seenMask = seenMask or 0x00000040
                    }
                    7 -> {
                        // Passing the current list as previousValue lets a format that supports
                        // merging combine a repeated key with the earlier list. Otherwise the new
                        // list replaces it.
                        devicesThatRequireSurfaceWorkaround = input.decodeSerializableElement(descriptor, 7, ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())), devicesThatRequireSurfaceWorkaround)
                        seenMask = seenMask or 0x00000080
                    }
                    8 -> {
                        enableImageMediaPlaylistThumbnailParsingForLive = input.decodeBooleanElement(descriptor, 8)
                        seenMask = seenMask or 0x00000100
                    }
                    9 -> {
                        discardAdsWhileCasting = input.decodeBooleanElement(descriptor, 9)
                        seenMask = seenMask or 0x00000200
                    }
                    10 -> {
                        allowChunklessPreparationForHls = input.decodeBooleanElement(descriptor, 10)
                        seenMask = seenMask or 0x00000400
                    }
                    11 -> {
                        allowChunklessPreparationForHlsStreamingAds = input.decodeBooleanElement(descriptor, 11)
                        seenMask = seenMask or 0x00000800
                    }
                    12 -> {
                        enableFrameAboutToBeRenderedEvent = input.decodeBooleanElement(descriptor, 12)
                        seenMask = seenMask or 0x00001000
                    }
                    13 -> {
                        minForwardBufferLevelForQualityIncrease = input.decodeNullableSerializableElement(descriptor, 13, Double.serializer(), minForwardBufferLevelForQualityIncrease)
                        seenMask = seenMask or 0x00002000
                    }
                    14 -> {
                        maxForwardBufferLevelForQualityDecrease = input.decodeNullableSerializableElement(descriptor, 14, Double.serializer(), maxForwardBufferLevelForQualityDecrease)
                        seenMask = seenMask or 0x00004000
                    }
                    15 -> {
                        bandwidthFractionAvailableToUse = input.decodeNullableSerializableElement(descriptor, 15, Float.serializer(), bandwidthFractionAvailableToUse)
                        seenMask = seenMask or 0x00008000
                    }
                    16 -> {
                        enableMainContentDecodingDuringAds = input.decodeBooleanElement(descriptor, 16)
                        seenMask = seenMask or 0x00010000
                    }
                    17 -> {
                        assumeEmsgMetadataForHlsChunklessPreparations = input.decodeBooleanElement(descriptor, 17)
                        seenMask = seenMask or 0x00020000
                    }
                    18 -> {
                        // The current set goes in as previousValue, for the same merge behaviour
                        // as the list at index 7.
                        forceReuseVideoCodecReasons = input.decodeSerializableElement(descriptor, 18, SetSerializer(serializer<ForceReuseVideoCodecReason>()), forceReuseVideoCodecReasons)
                        seenMask = seenMask or 0x00040000
                    }
                    19 -> {
                        releasePlayerTimeout = input.decodeNullableSerializableElement(descriptor, 19, Double.serializer(), releasePlayerTimeout)
                        seenMask = seenMask or 0x00080000
                    }
                    20 -> {
                        detachSurfaceTimeout = input.decodeNullableSerializableElement(descriptor, 20, Double.serializer(), detachSurfaceTimeout)
                        seenMask = seenMask or 0x00100000
                    }
                    21 -> {
                        disableAudioTracksWhileInBackground = input.decodeBooleanElement(descriptor, 21)
                        seenMask = seenMask or 0x00200000
                    }
                    22 -> {
                        disableVideoTracksWhileInBackground = input.decodeBooleanElement(descriptor, 22)
                        seenMask = seenMask or 0x00400000
                    }
                    23 -> {
                        // Uses the same contextual-with-polymorphic-fallback serializer as
                        // descriptor index 23. A different serializer here would decode a
                        // different shape than serialize writes.
                        loadErrorFallbackConfig = input.decodeNullableSerializableElement(descriptor, 23, ContextualSerializer(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>, emptyArray()), loadErrorFallbackConfig)
                        seenMask = seenMask or 0x00800000
                    }
                    24 -> {
                        reuseAdsLoaderAcrossImaAds = input.decodeBooleanElement(descriptor, 24)
                        seenMask = seenMask or 0x01000000
                    }
                    25 -> {
                        // Requires the polymorphic type information that PolymorphicSerializer
                        // expects in the input, for example a class discriminator in JSON.
                        bandwidthMeterType = input.decodeSerializableElement(descriptor, 25, PolymorphicSerializer(BandwidthMeterType::class), bandwidthMeterType)
                        seenMask = seenMask or 0x02000000
                    }
                    // Index 26 is the last element. An index of 27 or higher falls through to the
                    // UnknownFieldException branch.
                    26 -> {
                        attemptVideoFreezeRecovery = input.decodeBooleanElement(descriptor, 26)
                        seenMask = seenMask or 0x04000000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Ends the structure before the object is built, so a decoding error surfaces before
        // construction.
        input.endStructure(descriptor)
        // Each argument tests its own bit. For example, timeChangedInterval absent gives (seenMask
        // and 0x1) == 0 and so 0.2, while an input value of 0.0 sets the bit and keeps 0.0. These
        // defaults must equal the values that encodeTweaksConfig skips, or a config written
        // without defaults would change on reading back.
        return TweaksConfig(
            timeChangedInterval = if (seenMask and 0x1 == 0) 0.2 else timeChangedInterval,
            languagePropertyNormalization = if (seenMask and 0x2 == 0) true else languagePropertyNormalization,
            localDynamicDashWindowUpdateInterval = if (seenMask and 0x4 == 0) null else localDynamicDashWindowUpdateInterval,
            useFiletypeExtractorFallbackForHls = if (seenMask and 0x8 == 0) false else useFiletypeExtractorFallbackForHls,
            useDrmSessionForClearPeriods = if (seenMask and 0x10 == 0) false else useDrmSessionForClearPeriods,
            useDrmSessionForClearSources = if (seenMask and 0x20 == 0) false else useDrmSessionForClearSources,
            shouldApplyTtmlRegionWorkaround = if (seenMask and 0x40 == 0) true else shouldApplyTtmlRegionWorkaround,
            devicesThatRequireSurfaceWorkaround = if (seenMask and 0x80 == 0) emptyList() else devicesThatRequireSurfaceWorkaround,
            enableImageMediaPlaylistThumbnailParsingForLive = if (seenMask and 0x100 == 0) false else enableImageMediaPlaylistThumbnailParsingForLive,
            discardAdsWhileCasting = if (seenMask and 0x200 == 0) false else discardAdsWhileCasting,
            allowChunklessPreparationForHls = if (seenMask and 0x400 == 0) false else allowChunklessPreparationForHls,
            allowChunklessPreparationForHlsStreamingAds = if (seenMask and 0x800 == 0) true else allowChunklessPreparationForHlsStreamingAds,
            enableFrameAboutToBeRenderedEvent = if (seenMask and 0x1000 == 0) false else enableFrameAboutToBeRenderedEvent,
            minForwardBufferLevelForQualityIncrease = if (seenMask and 0x2000 == 0) null else minForwardBufferLevelForQualityIncrease,
            maxForwardBufferLevelForQualityDecrease = if (seenMask and 0x4000 == 0) null else maxForwardBufferLevelForQualityDecrease,
            bandwidthFractionAvailableToUse = if (seenMask and 0x8000 == 0) null else bandwidthFractionAvailableToUse,
            enableMainContentDecodingDuringAds = if (seenMask and 0x10000 == 0) true else enableMainContentDecodingDuringAds,
            assumeEmsgMetadataForHlsChunklessPreparations = if (seenMask and 0x20000 == 0) false else assumeEmsgMetadataForHlsChunklessPreparations,
            forceReuseVideoCodecReasons = if (seenMask and 0x40000 == 0) setOf() else forceReuseVideoCodecReasons,
            releasePlayerTimeout = if (seenMask and 0x80000 == 0) null else releasePlayerTimeout,
            detachSurfaceTimeout = if (seenMask and 0x100000 == 0) null else detachSurfaceTimeout,
            disableAudioTracksWhileInBackground = if (seenMask and 0x200000 == 0) false else disableAudioTracksWhileInBackground,
            disableVideoTracksWhileInBackground = if (seenMask and 0x400000 == 0) false else disableVideoTracksWhileInBackground,
            loadErrorFallbackConfig = if (seenMask and 0x800000 == 0) null else loadErrorFallbackConfig,
            reuseAdsLoaderAcrossImaAds = if (seenMask and 0x1000000 == 0) false else reuseAdsLoaderAcrossImaAds,
            bandwidthMeterType = if (seenMask and 0x2000000 == 0) BandwidthMeterType.Default() else bandwidthMeterType,
            // constructor parameter that is not part of the descriptor, always passed as null
            null,
            attemptVideoFreezeRecovery = if (seenMask and 0x4000000 == 0) false else attemptVideoFreezeRecovery)
    }

    /**
     * Writes each element only if the encoder asks for defaults for that index, or if the value
     * differs from the default that deserialize restores. With defaults not requested, a config
     * holding only default values therefore encodes as an empty structure.
     */
    private fun CompositeEncoder.encodeTweaksConfig(self: TweaksConfig) {
        // The skip test is an exact Double.compareTo against 0.2. For example, 0.25 is written and
        // 0.2 is omitted.
        if (this.shouldEncodeElementDefault(descriptor, 0) || self.timeChangedInterval.compareTo(0.2) != 0)
            encodeDoubleElement(descriptor, 0, self.timeChangedInterval)
        // Properties whose default is true (indices 1, 6, 11 and 16) are written only when false.
        // The others are written only when true.
        if (this.shouldEncodeElementDefault(descriptor, 1) || !self.languagePropertyNormalization)
            encodeBooleanElement(descriptor, 1, self.languagePropertyNormalization)
        // A nullable element with a null default is written only when it holds a value.
        if (this.shouldEncodeElementDefault(descriptor, 2) || self.localDynamicDashWindowUpdateInterval != null)
            encodeNullableSerializableElement(descriptor, 2, Double.serializer(), self.localDynamicDashWindowUpdateInterval)
        if (this.shouldEncodeElementDefault(descriptor, 3) || self.useFiletypeExtractorFallbackForHls)
            encodeBooleanElement(descriptor, 3, self.useFiletypeExtractorFallbackForHls)
        if (this.shouldEncodeElementDefault(descriptor, 4) || self.useDrmSessionForClearPeriods)
            encodeBooleanElement(descriptor, 4, self.useDrmSessionForClearPeriods)
        if (this.shouldEncodeElementDefault(descriptor, 5) || self.useDrmSessionForClearSources)
            encodeBooleanElement(descriptor, 5, self.useDrmSessionForClearSources)
        if (this.shouldEncodeElementDefault(descriptor, 6) || !self.shouldApplyTtmlRegionWorkaround)
            encodeBooleanElement(descriptor, 6, self.shouldApplyTtmlRegionWorkaround)
        // Structural list equality: any non-empty list is written, and an empty list is skipped.
        if (this.shouldEncodeElementDefault(descriptor, 7) || self.devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>())
            encodeSerializableElement(descriptor, 7, ListSerializer(ContextualSerializer(DeviceDescription::class, null, emptyArray())), self.devicesThatRequireSurfaceWorkaround)
        if (this.shouldEncodeElementDefault(descriptor, 8) || self.enableImageMediaPlaylistThumbnailParsingForLive)
            encodeBooleanElement(descriptor, 8, self.enableImageMediaPlaylistThumbnailParsingForLive)
        if (this.shouldEncodeElementDefault(descriptor, 9) || self.discardAdsWhileCasting)
            encodeBooleanElement(descriptor, 9, self.discardAdsWhileCasting)
        if (this.shouldEncodeElementDefault(descriptor, 10) || self.allowChunklessPreparationForHls)
            encodeBooleanElement(descriptor, 10, self.allowChunklessPreparationForHls)
        if (this.shouldEncodeElementDefault(descriptor, 11) || !self.allowChunklessPreparationForHlsStreamingAds)
            encodeBooleanElement(descriptor, 11, self.allowChunklessPreparationForHlsStreamingAds)
        if (this.shouldEncodeElementDefault(descriptor, 12) || self.enableFrameAboutToBeRenderedEvent)
            encodeBooleanElement(descriptor, 12, self.enableFrameAboutToBeRenderedEvent)
        if (this.shouldEncodeElementDefault(descriptor, 13) || self.minForwardBufferLevelForQualityIncrease != null)
            encodeNullableSerializableElement(descriptor, 13, Double.serializer(), self.minForwardBufferLevelForQualityIncrease)
        if (this.shouldEncodeElementDefault(descriptor, 14) || self.maxForwardBufferLevelForQualityDecrease != null)
            encodeNullableSerializableElement(descriptor, 14, Double.serializer(), self.maxForwardBufferLevelForQualityDecrease)
        if (this.shouldEncodeElementDefault(descriptor, 15) || self.bandwidthFractionAvailableToUse != null)
            encodeNullableSerializableElement(descriptor, 15, Float.serializer(), self.bandwidthFractionAvailableToUse)
        if (this.shouldEncodeElementDefault(descriptor, 16) || !self.enableMainContentDecodingDuringAds)
            encodeBooleanElement(descriptor, 16, self.enableMainContentDecodingDuringAds)
        if (this.shouldEncodeElementDefault(descriptor, 17) || self.assumeEmsgMetadataForHlsChunklessPreparations)
            encodeBooleanElement(descriptor, 17, self.assumeEmsgMetadataForHlsChunklessPreparations)
        // Set equality ignores order, so every empty set is skipped no matter how it was created.
        if (this.shouldEncodeElementDefault(descriptor, 18) || self.forceReuseVideoCodecReasons != emptySet<ForceReuseVideoCodecReason>())
            encodeSerializableElement(descriptor, 18, SetSerializer(serializer<ForceReuseVideoCodecReason>()), self.forceReuseVideoCodecReasons)
        if (this.shouldEncodeElementDefault(descriptor, 19) || self.releasePlayerTimeout != null)
            encodeNullableSerializableElement(descriptor, 19, Double.serializer(), self.releasePlayerTimeout)
        if (this.shouldEncodeElementDefault(descriptor, 20) || self.detachSurfaceTimeout != null)
            encodeNullableSerializableElement(descriptor, 20, Double.serializer(), self.detachSurfaceTimeout)
        if (this.shouldEncodeElementDefault(descriptor, 21) || self.disableAudioTracksWhileInBackground)
            encodeBooleanElement(descriptor, 21, self.disableAudioTracksWhileInBackground)
        if (this.shouldEncodeElementDefault(descriptor, 22) || self.disableVideoTracksWhileInBackground)
            encodeBooleanElement(descriptor, 22, self.disableVideoTracksWhileInBackground)
        if (this.shouldEncodeElementDefault(descriptor, 23) || self.loadErrorFallbackConfig != null)
            // The encoder side uses the same contextual serializer with polymorphic fallback as
            // deserialize, so both directions resolve the same way.
            encodeNullableSerializableElement(descriptor, 23, ContextualSerializer(LoadErrorFallbackConfig::class, PolymorphicSerializer(LoadErrorFallbackConfig::class).nullable as KSerializer<LoadErrorFallbackConfig>, emptyArray()), self.loadErrorFallbackConfig)
        if (this.shouldEncodeElementDefault(descriptor, 24) || self.reuseAdsLoaderAcrossImaAds)
            encodeBooleanElement(descriptor, 24, self.reuseAdsLoaderAcrossImaAds)
        // Compares against a new Default instance with equals, so whether a Default value is
        // skipped depends on how BandwidthMeterType defines equality.
        if (this.shouldEncodeElementDefault(descriptor, 25) || self.bandwidthMeterType != BandwidthMeterType.Default())
            encodeSerializableElement(descriptor, 25, PolymorphicSerializer(BandwidthMeterType::class), self.bandwidthMeterType)
        if (this.shouldEncodeElementDefault(descriptor, 26) || self.attemptVideoFreezeRecovery)
            // Elements are written in ascending index order, matching the descriptor. The
            // constructor parameter passed as null in deserialize has no element and is never
            // written.
            encodeBooleanElement(descriptor, 26, self.attemptVideoFreezeRecovery)
    }
}
