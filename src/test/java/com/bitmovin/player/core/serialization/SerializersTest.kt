/*
 * Checks JSON made by JsonFactory.surrogateJson for player types: TweaksConfig and PlaybackConfig
 * round-trip and omit default values, PlaybackConfig writes isAutoplayEnabled under the key
 * autoplay, a decoder provider is not written, Play events need time, and AudioTrack can be
 * written but not read.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.decoder.DecoderPriorityProvider
import com.bitmovin.player.api.decoder.MediaCodecInfo
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.core.json.JsonFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SerializersTest {
    /**
     * JsonFactory's surrogate JSON setup; every test here goes through it.
     */
    private val json = JsonFactory.surrogateJson()

    @Test
    fun tweaksConfigRoundTripsAndLeavesOutDefaults() {
        val config = TweaksConfig(
            timeChangedInterval = 0.5,
            languagePropertyNormalization = false,
            devicesThatRequireSurfaceWorkaround = listOf(
                DeviceDescription.DeviceName("device"),
                DeviceDescription.ModelName("model"),
            ),
            forceReuseVideoCodecReasons = setOf(ForceReuseVideoCodecReason.MaxInputSizeExceeded),
            releasePlayerTimeout = 3.0,
        )
        // Non-default values in every listed field survive encode then decode unchanged.
        assertEquals(config, json.decodeFromString<TweaksConfig>(json.encodeToString(config)))

        // Only values that differ from defaults are written, so a default config is {} and {}
        // reads back as defaults.
        assertEquals("{}", json.encodeToString(TweaksConfig()))
        assertEquals(TweaksConfig(), json.decodeFromString<TweaksConfig>("{}"))
    }

    @Test
    fun playbackConfigRoundTripsAndLeavesOutDefaults() {
        val config = PlaybackConfig(
            isAutoplayEnabled = true,
            seekMode = SeekMode.ClosestSync,
            videoFilter = MediaFilter.Strict,
        )
        val text = json.encodeToString(config)
        // isAutoplayEnabled is written under the key autoplay; enums are written by name.
        assertEquals("""{"autoplay":true,"seekMode":"ClosestSync","videoFilter":"Strict"}""", text)
        assertEquals(config, json.decodeFromString<PlaybackConfig>(text))

        assertEquals("{}", json.encodeToString(PlaybackConfig()))
        assertEquals(PlaybackConfig(), json.decodeFromString<PlaybackConfig>("{}"))

        val provider = object : DecoderPriorityProvider {
            override fun overrideDecodersPriority(
                context: DecoderPriorityProvider.DecoderContext,
                preferredDecoders: List<MediaCodecInfo>,
            ) = preferredDecoders
        }
        val withDecoder = json.encodeToString(PlaybackConfig(decoderConfig = DecoderConfig(provider)))
        // The provider has no JSON form, so decoderConfig is written as an empty object.
        assertEquals("""{"decoderConfig":{}}""", withDecoder)
        // Reading that empty object gives DecoderConfig.DEFAULT, so the provider does not survive
        // JSON.
        assertEquals(DecoderConfig.DEFAULT, json.decodeFromString<PlaybackConfig>(withDecoder).decoderConfig)
    }

    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun playEventRequiresTime() {
        assertEquals(PlayerEvent.Play(1.5), json.decodeFromString<PlayerEvent.Play>("""{"time":1.5}"""))
        // PlayEventSerializer treats time as required: decoding {} throws MissingFieldException
        // naming only time.
        val error = assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(PlayEventSerializer, "{}")
        }
        assertEquals(listOf("time"), error.missingFields)
    }

    @Test
    fun audioTrackIsWrittenButNotRead() {
        val track = AudioTrack("https://host/audio.m3u8", "English", "en-1", true, "en", listOf("main"))
        assertEquals(
            """{"url":"https://host/audio.m3u8","label":"English","id":"en-1","isDefault":true,""" +
                """"language":"en","roles":["main"]}""",
            json.encodeToString(track),
        )
        // Decoding AudioTrack is not implemented and throws NotImplementedError, even for {}.
        assertThrows(NotImplementedError::class.java) { json.decodeFromString<AudioTrack>("{}") }
    }
}
