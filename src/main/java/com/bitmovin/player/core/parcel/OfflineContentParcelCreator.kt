/*
 * Rebuilds an OfflineContent from two strings, a parcelable SourceConfig and a CallbackParceler
 * index, read in that order.
 */
package com.bitmovin.player.core.parcel

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.ResourceIdentifierCallback

/** Reads the parcel form of OfflineContent; a parcel of another layout fails. */
internal object OfflineContentParcelCreator : Parcelable.Creator<OfflineContent> {
    /**
     * readParcelable with a class loader is deprecated from API 33; the !! calls throw on a null
     * string or config.
     */
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel) = OfflineContent(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(SourceConfig::class.java.classLoader)!!,
        CallbackParceler.create(parcel) as ResourceIdentifierCallback?,
    )

    override fun newArray(size: Int): Array<OfflineContent?> = arrayOfNulls(size)
}
