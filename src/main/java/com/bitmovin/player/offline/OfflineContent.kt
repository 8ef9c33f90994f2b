package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.parcel.CallbackParceler
import com.bitmovin.player.core.parcel.OfflineContentParcelCreator
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Content stored for offline playback under [rootFolder]. The JSON form leaves out
 * [resourceIdentifierCallback]; the parcel form keeps it through CallbackParceler.
 */
@Serializable
class OfflineContent internal constructor(
    val contentId: String,
    val rootFolder: String,
    val sourceConfig: SourceConfig,
    @Transient val resourceIdentifierCallback: ResourceIdentifierCallback? = null,
) : Parcelable {
    /** Write order must match the read order in OfflineContentParcelCreator. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored parcel bytes are read back with this layout, so reordering also breaks content
        // saved earlier.
        dest.writeString(contentId)
        dest.writeString(rootFolder)
        dest.writeParcelable(sourceConfig, flags)
        // write takes a nullable receiver, so a null callback needs no check here.
        with(CallbackParceler) { resourceIdentifierCallback.write(dest, flags) }
    }

    /**
     * No file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * Android looks up CREATOR as a static field, and JvmField exposes it as one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineContent> = OfflineContentParcelCreator

        /**
         * JvmStatic lets Java call OfflineContent.create without going through Companion.
         */
        @JvmStatic
        fun create(
            contentId: String,
            rootFolder: String,
            sourceConfig: SourceConfig,
            resourceIdentifierCallback: ResourceIdentifierCallback?,
        ) = OfflineContent(contentId, rootFolder, sourceConfig, resourceIdentifierCallback)
    }
}
