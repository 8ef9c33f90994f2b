/*
 * Covers how a DecoderPriorityProvider becomes a function over engine codec infos: its output
 * order and filtering are kept, a codec it invents is rejected, and a DecoderConfig carries the
 * same provider instance through a Parcel.
 */
package com.bitmovin.player.core.decoder

import android.os.Parcel
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.decoder.DecoderPriorityProvider
import com.bitmovin.player.api.decoder.DecoderPriorityProvider.DecoderContext
import com.bitmovin.player.api.decoder.MediaCodecInfo
import com.bitmovin.player.api.media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.bitmovin.media3.exoplayer.mediacodec.MediaCodecInfo as Media3MediaCodecInfo

@RunWith(RobolectricTestRunner::class)
class CodecPriorityTest {
    private val hardware = Media3MediaCodecInfo("c2.hw.avc", false)
    private val software = Media3MediaCodecInfo("c2.sw.avc", true)
    private val other = Media3MediaCodecInfo("c2.other.avc", false)

    @Test
    fun `the provider's order is kept and a codec it leaves out is dropped`() {
        val contexts = mutableListOf<DecoderContext>()
        val provider = object : DecoderPriorityProvider {
            override fun overrideDecodersPriority(context: DecoderContext, preferredDecoders: List<MediaCodecInfo>): List<MediaCodecInfo> {
                contexts += context
                // With input [hardware, other, software], the filter leaves [hardware, software]
                // and the descending sort on isSoftwareOnly puts the true entry first, giving
                // [software, hardware].
                return preferredDecoders.filter { it.name != "c2.other.avc" }.sortedByDescending { it.isSoftwareOnly }
            }
        }

        // The boolean passed to decoderPriorityFunction reaches the provider inside DecoderContext
        // together with the media type.
        val ordered = provider.decoderPriorityFunction(true)(MediaType.Video, listOf(hardware, other, software))

        assertEquals(listOf(software, hardware), ordered)
        assertEquals(listOf(DecoderContext(MediaType.Video, true)), contexts)
    }

    /**
     * A provider may only reorder or drop the codecs it was given; returning a name that was not
     * offered fails with IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun `a codec name the engine did not offer throws`() {
        val provider = object : DecoderPriorityProvider {
            override fun overrideDecodersPriority(context: DecoderContext, preferredDecoders: List<MediaCodecInfo>) =
                listOf(MediaCodecInfo("c2.unknown", false))
        }
        provider.decoderPriorityFunction(false)(MediaType.Audio, listOf(hardware))
    }

    @Test
    fun `a decoder config keeps its provider through a parcel`() {
        val provider = object : DecoderPriorityProvider {
            override fun overrideDecodersPriority(context: DecoderContext, preferredDecoders: List<MediaCodecInfo>) = preferredDecoders
        }
        val config = DecoderConfig.Builder().setDecoderPriorityProvider(provider).build()

        val parcel = Parcel.obtain()
        parcel.writeParcelable(config, 0)
        parcel.setDataPosition(0)
        // The classloader overload of readParcelable is deprecated on newer Android APIs, hence
        // the suppression.
        @Suppress("DEPRECATION")
        val restored = parcel.readParcelable<DecoderConfig>(DecoderConfig::class.java.classLoader)!!
        parcel.recycle()

        // assertSame: the provider comes back as the same instance, not a copy.
        assertSame(provider, restored.decoderPriorityProvider)
        // A builder with nothing set equals DEFAULT.
        assertEquals(DecoderConfig.DEFAULT, DecoderConfig.Builder().build())
    }
}
