package com.bitmovin.player.core.offline

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.creator.OfflineCallbacksParcel
import com.bitmovin.player.core.json.JsonFactory
import com.bitmovin.player.core.parcel.OfflineContentParcelCreator
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.decodeFromString

/**
 * Tries the current surrogate format first, then the legacy parcel and legacy JSON formats; the
 * first non-null result wins and error is thrown only if all three fail.
 */
internal fun ByteArray.deserialize(): OfflineContent {
    return this.deserializeFromSurrogate()
        ?: this.deserializeFromParcel()
        ?: this.deserializeFromJson()
        ?: error("Could not recreated/deserialize OfflineContent from stored data")
}

/**
 * Recreates an [OfflineContent] from its JSON surrogate and the parceled callbacks stored with it.
 */
internal fun ByteArray.deserializeWithOfflineContentSurrogate(): OfflineContent {
    val surrogate = JsonFactory.surrogateJson().decodeFromString<OfflineContentSurrogate>(this.decodeToString())
    // A failure to restore the callbacks is tolerated; the content is then created without
    // Widevine or resource identifier callbacks.
    val offlineContentCallbacks = runCatching {
        ParcelUtil.unmarshall(
            surrogate.offlineContentCallbacksData,
            OfflineCallbacksParcel.getOfflineContentCallbacksCreator(),
        ) as OfflineContentCallbacks
    }.getOrNull()

    // The Widevine callbacks are set on the decoded source config before create, so the created
    // content sees them.
    return OfflineContent.create(
        surrogate.contentId,
        surrogate.rootFolder,
        surrogate.sourceConfig.also { sourceConfig ->
            // Applies the restored Widevine callbacks to the DRM config of the source config
            offlineContentCallbacks?.drmCallbacks?.widevineCallbacks?.let { widevineCallbacks ->
                (sourceConfig.drmConfig as? WidevineConfig)?.apply {
                    prepareMessageCallback = widevineCallbacks.prepareMessageCallback
                    prepareLicenseCallback = widevineCallbacks.prepareLicenseCallback
                }
            }
        },
        offlineContentCallbacks?.resourceIdentifierCallback,
    )
}

/**
 * Tries the up-to-date surrogate serializable for recreating an [OfflineContent].
 */
private fun ByteArray.deserializeFromSurrogate(): OfflineContent? {
    // Any exception, including malformed JSON, becomes null so the next format can be tried.
    return runCatching {
        this.deserializeWithOfflineContentSurrogate()
    }.getOrNull()
}

/**
 * Tries the legacy parcel based deserialization for recreating an [OfflineContent].
 */
private fun ByteArray.deserializeFromParcel(): OfflineContent? {
    return runCatching {
        ParcelUtil.unmarshall(this, OfflineContentParcelCreator)
    }.getOrNull()
}

/**
 * Tries the legacy JSON serializer based deserialization for recreating an [OfflineContent].
 */
private fun ByteArray.deserializeFromJson(): OfflineContent? {
    return runCatching {
        // Decodes the bytes as UTF-8 before JSON parsing.
        JsonFactory.legacyJson().decodeFromString<OfflineContent>(String(this, Charsets.UTF_8))
    }.getOrNull()
}
