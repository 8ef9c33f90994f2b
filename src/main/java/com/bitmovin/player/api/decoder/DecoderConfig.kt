package com.bitmovin.player.api.decoder

import android.os.Parcelable
import com.bitmovin.player.core.parcel.CallbackParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Configures the initialization and use of decoders in the SDK.
 */
@Parcelize
data class DecoderConfig(
    val decoderPriorityProvider: @WriteWith<CallbackParceler> DecoderPriorityProvider? = null,
) : Parcelable {

    class Builder {

        /**
         * Starts from the provider of DEFAULT, so build() without setDecoderPriorityProvider gives
         * the same provider as DEFAULT.
         */
        private var decoderPriorityProvider: DecoderPriorityProvider? = DEFAULT.decoderPriorityProvider

        /**
         * Set the [DecoderPriorityProvider] responsible for setting the priority of
         * decoders.
         *
         * Note: A [DecoderPriorityProvider] should be used only by advanced integrations
         * with highly customized decoder needs. The [DecoderPriorityProvider] allows the user to
         * set the priority of [MediaCodec](https://developer.android.com/reference/android/media/MediaCodec)
         * decoders as described by Android Codec documentation.
         *
         * @param decoderPriorityProvider A [DecoderPriorityProvider] implementation
         */
        fun setDecoderPriorityProvider(decoderPriorityProvider: DecoderPriorityProvider) = apply {
            this.decoderPriorityProvider = decoderPriorityProvider
        }

        /**
         * Each call returns a new DecoderConfig holding the provider that is set at that time, so
         * one builder can be built more than once.
         */
        fun build() = DecoderConfig(decoderPriorityProvider)
    }

    companion object {
        /** The config with no decoder priority provider. */
        @JvmField
        val DEFAULT = DecoderConfig()
    }
}
