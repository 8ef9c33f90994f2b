package com.bitmovin.player.core.parcel

import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * Callbacks are app objects, not Parcelables: each one is kept in this process and only its index
 * goes into the parcel, so reading it gives back the same instance. Null is written as -1.
 */
internal object CallbackParceler : Parceler<Any?> {
    private val callbacks = mutableListOf<Any>()

    override fun Any?.write(parcel: Parcel, flags: Int) {
        val callback = this
        parcel.writeInt(
            if (callback == null) {
                -1
            } else {
                // Locked so that two writers can't claim the same index.
                synchronized(callbacks) {
                    // Searches by identity: the same instance written twice gets one index. Equal
                    // but distinct callbacks each get their own entry.
                    callbacks.indexOfFirst { it === callback }.takeIf { it >= 0 }
                        ?: callbacks.size.also { callbacks.add(callback) }
                }
            }
        )
    }

    override fun create(parcel: Parcel): Any? {
        val index = parcel.readInt()
        // An index not in this process's list reads as null rather than throwing.
        return if (index < 0) null else synchronized(callbacks) { callbacks.getOrNull(index) }
    }
}
