package com.bitmovin.player.api.drm

/**
 * Called for every DRM license server request, with the request body; returns the body to send.
 */
fun interface PrepareMessageCallback {
    fun prepareMessage(keyMessage: ByteArray): ByteArray
}

/**
 * Called every time the DRM license server responds, with the response; returns the license to
 * use.
 */
fun interface PrepareLicenseCallback {
    fun prepareLicense(licenseResponse: ByteArray): ByteArray
}

/** No callback is set unless one is given. */
val defaultPrepareMessageCallback: PrepareMessageCallback? = null

/**
 * This is null as well. WidevineConfig starts both callback fields from these two values, so
 * changing them changes every new config.
 */
val defaultPrepareLicenseCallback: PrepareLicenseCallback? = null

/** No extra headers are sent unless some are given. */
val defaultHttpHeaders: Map<String, String>? = null
