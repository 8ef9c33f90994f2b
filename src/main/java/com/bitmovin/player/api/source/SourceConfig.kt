package com.bitmovin.player.api.source

import android.os.Parcelable
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.core.serialization.DrmConfigSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Describes a source: where its media is and, if protected, its [drmConfig]. */
@Parcelize
@Serializable
class SourceConfig(
    val url: String,
    val drmConfig: @Serializable(with = DrmConfigSerializer::class) DrmConfig? = null,
) : Parcelable
