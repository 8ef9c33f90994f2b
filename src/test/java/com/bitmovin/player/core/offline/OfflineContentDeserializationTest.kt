/*
 * Tests ByteArray.deserialize for OfflineContent against three stored formats: surrogate JSON
 * carrying parceled callbacks, a legacy parcel, and legacy JSON without callbacks, plus bytes in
 * none of them, which must throw IllegalStateException. Each successful case checks the same
 * restored fields through assertRestored.
 */
package com.bitmovin.player.core.offline

import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.json.JsonFactory
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.ResourceIdentifierCallback
import com.bitmovin.player.util.ParcelUtil
import kotlinx.serialization.encodeToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineContentDeserializationTest {
    private val resourceIdentifierCallback = object : ResourceIdentifierCallback {}

    /**
     * Widevine source with one header, so the DRM config and its header map can be checked after
     * restoring.
     */
    private fun sourceConfig() = SourceConfig(
        "https://host/manifest.mpd",
        WidevineConfig("https://host/license").apply { httpHeaders = mutableMapOf("token" to "abc") },
    )

    /**
     * Checks the fields every format keeps and returns the DRM config for the callback checks.
     */
    private fun assertRestored(content: OfflineContent): WidevineConfig {
        assertEquals("content-1", content.contentId)
        assertEquals("/offline/root", content.rootFolder)
        assertEquals("https://host/manifest.mpd", content.sourceConfig.url)
        val drmConfig = content.sourceConfig.drmConfig as WidevineConfig
        assertEquals("https://host/license", drmConfig.licenseUrl)
        assertEquals(mapOf("token" to "abc"), drmConfig.httpHeaders)
        return drmConfig
    }

    @Test
    fun restoresSurrogateWithItsCallbacks() {
        val messageCallback = PrepareMessageCallback { it }
        val licenseCallback = PrepareLicenseCallback { it }
        val callbacks = OfflineContentCallbacks(
            DrmCallbacks(WidevineCallbacks(messageCallback, licenseCallback)),
            resourceIdentifierCallback,
        )
        // The surrogate stores the callbacks as ParceledOfflineContentCallbacks data next to the
        // plain fields.
        val surrogate = OfflineContentSurrogate(
            "content-1",
            "/offline/root",
            sourceConfig(),
            ParceledOfflineContentCallbacks(callbacks).data,
        )

        val content = JsonFactory.surrogateJson().encodeToString(surrogate).encodeToByteArray().deserialize()

        val drmConfig = assertRestored(content)
        // assertSame shows the restored callbacks are the original instances, not rebuilt ones.
        assertSame(messageCallback, drmConfig.prepareMessageCallback)
        assertSame(licenseCallback, drmConfig.prepareLicenseCallback)
        assertSame(resourceIdentifierCallback, content.resourceIdentifierCallback)
    }

    @Test
    fun restoresLegacyParcel() {
        val stored = OfflineContent.create("content-1", "/offline/root", sourceConfig(), resourceIdentifierCallback)

        // Parcel bytes come from writeToParcel, which writes the callback through
        // CallbackParceler, so it is restored.
        val content = ParcelUtil.marshall(stored).deserialize()

        assertRestored(content)
        assertSame(resourceIdentifierCallback, content.resourceIdentifierCallback)
    }

    @Test
    fun restoresLegacyJsonWithoutCallbacks() {
        val stored = OfflineContent.create("content-1", "/offline/root", sourceConfig(), resourceIdentifierCallback)

        // The legacy JSON leaves out the @Transient callback, so restoring yields null for it.
        val content = JsonFactory.legacyJson().encodeToString(stored).encodeToByteArray().deserialize()

        assertRestored(content)
        assertNull(content.resourceIdentifierCallback)
    }

    @Test
    fun bytesInNoFormatFail() {
        // Text that is neither JSON of these shapes nor a parcel must fail.
        val error = assertThrows(IllegalStateException::class.java) {
            "neither JSON nor a parcel".encodeToByteArray().deserialize()
        }
        // The message is compared exactly.
        assertEquals("Could not recreated/deserialize OfflineContent from stored data", error.message)
    }
}
