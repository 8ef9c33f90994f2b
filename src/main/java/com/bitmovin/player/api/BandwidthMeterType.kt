package com.bitmovin.player.api

import kotlinx.serialization.Serializable

/** The kind of bandwidth meter the player uses. */
sealed class BandwidthMeterType {
    /** The default meter; every instance equals every other. */
    @Serializable
    class Default : BandwidthMeterType() {
        override fun equals(other: Any?) = other is Default

        /**
         * The hash comes from the class alone, so it agrees with equals.
         */
        override fun hashCode() = Default::class.hashCode()
    }
}
