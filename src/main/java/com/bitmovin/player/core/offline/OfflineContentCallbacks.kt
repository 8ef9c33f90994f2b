package com.bitmovin.player.core.offline

import android.os.Parcelable
import com.bitmovin.player.core.parcel.CallbackParceler
import com.bitmovin.player.offline.ResourceIdentifierCallback
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/** The callbacks of an OfflineContent, stored beside it as a parcel. */
@Parcelize
internal class OfflineContentCallbacks(
    val drmCallbacks: DrmCallbacks?,
    val resourceIdentifierCallback: @WriteWith<CallbackParceler> ResourceIdentifierCallback?,
) : Parcelable

/** The DRM callbacks of an OfflineContent. */
@Parcelize
internal class DrmCallbacks(val widevineCallbacks: WidevineCallbacks?) : Parcelable
