/*
 * Checks that a NagraConnectConfig written to a Parcel and read back through its CREATOR keeps its
 * URL, vault, headers, session flag and Parcelable license callback, while a plain lambda message
 * callback is dropped.
 */
package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NagraConnectConfigTest {
    /**
     * Parcelable test callback that appends its suffix byte to the response; its parcel form is
     * that single byte, so a restored copy behaves the same.
     */
    class ParcelableLicenseCallback(private val suffix: Byte) : PrepareLicenseCallback, Parcelable {
        override fun prepareLicense(licenseResponse: ByteArray) = licenseResponse + suffix
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeByte(suffix)
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParcelableLicenseCallback> {
                override fun createFromParcel(parcel: Parcel) = ParcelableLicenseCallback(parcel.readByte())
                override fun newArray(size: Int) = arrayOfNulls<ParcelableLicenseCallback>(size)
            }
        }
    }

    @Test
    fun `config survives a parcel, a callback that is not Parcelable coming back null`() {
        val config = NagraConnectConfig.Builder()
            .setHttpHeaders(mapOf("X-Token" to "abc"))
            .setShouldKeepDrmSessionsAlive(true)
            .setPrepareLicenseCallback(ParcelableLicenseCallback(7))
            .setPrepareMessageCallback { it }
            .build("https://license.example/nagra", "vault-1")

        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewind to the start before reading, or the creator would read past the written data.
        parcel.setDataPosition(0)
        val restored = NagraConnectConfig.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals("https://license.example/nagra", restored.licenseUrl)
        assertEquals(NagraConnectConfig.UUID, restored.uuid)
        assertEquals("vault-1", restored.operatorVault)
        assertEquals(mapOf("X-Token" to "abc"), restored.httpHeaders)
        assertTrue(restored.shouldKeepDrmSessionsAlive())
        // Response [1] plus suffix 7 gives [1, 7], showing the callback came back with its byte.
        assertArrayEquals(byteArrayOf(1, 7), restored.prepareLicenseCallback!!.prepareLicense(byteArrayOf(1)))
        // The lambda is not Parcelable, so it is not restored.
        assertNull(restored.prepareMessageCallback)
    }
}
