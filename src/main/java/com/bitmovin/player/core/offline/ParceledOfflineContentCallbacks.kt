/*
 * Wraps OfflineContentCallbacks as marshalled parcel bytes in a serializable inline value class;
 * the secondary constructor marshals the callbacks, while the internal primary one takes raw
 * bytes.
 */
package com.bitmovin.player.core.offline

import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("com.bitmovin.player.offline.persistence.ParceledOfflineContentCallbacks")
internal value class ParceledOfflineContentCallbacks internal constructor(val data: ByteArray) {
    constructor(offlineContentCallbacks: OfflineContentCallbacks) : this(
        ParcelUtil.marshall(offlineContentCallbacks),
    )
}
