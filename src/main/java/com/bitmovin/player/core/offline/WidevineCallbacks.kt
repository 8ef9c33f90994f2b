/*
 * Holds two optional Widevine DRM callbacks and makes them Parcelable. writeToParcel writes the
 * message callback and then the license callback through CallbackParceler, and
 * WidevineCallbacksCreator reads them back in that same order, so both sides must change together.
 * Equality and hashing depend only on these two callbacks.
 */
package com.bitmovin.player.core.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.core.parcel.CallbackParceler

internal class WidevineCallbacks(
    val prepareMessageCallback: PrepareMessageCallback?,
    val prepareLicenseCallback: PrepareLicenseCallback?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidevineCallbacks) return false

        if (prepareMessageCallback != other.prepareMessageCallback) return false
        if (prepareLicenseCallback != other.prepareLicenseCallback) return false

        return true
    }

    /**
     * Combines the two hashes as 31 * first + second, with null counting as 0; for example, two
     * null callbacks give 0.
     */
    override fun hashCode(): Int {
        var result = prepareMessageCallback?.hashCode() ?: 0
        result = 31 * result + (prepareLicenseCallback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WidevineCallbacks(prepareMessageCallback=$prepareMessageCallback, " +
            "prepareLicenseCallback=$prepareLicenseCallback)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(CallbackParceler) {
        prepareMessageCallback.write(out, flags)
        prepareLicenseCallback.write(out, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidevineCallbacks> = WidevineCallbacksCreator()
    }

    internal class WidevineCallbacksCreator : Parcelable.Creator<WidevineCallbacks> {
        /**
         * create(parcel) runs twice and reads the message callback first, matching writeToParcel;
         * null passes the nullable casts, but a value of another type throws ClassCastException.
         */
        override fun createFromParcel(parcel: Parcel): WidevineCallbacks = with(CallbackParceler) {
            WidevineCallbacks(
                prepareMessageCallback = create(parcel) as PrepareMessageCallback?,
                prepareLicenseCallback = create(parcel) as PrepareLicenseCallback?
            )
        }

        override fun newArray(size: Int): Array<WidevineCallbacks?> {
            return arrayOfNulls(size)
        }
    }
}
