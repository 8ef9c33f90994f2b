/*
 * Drives the microphone streaming module under Robolectric, with a scripted ShadowAudioRecord, and
 * records what it emits. The module comes from its package's createNativeModules, built on a
 * ReactApplicationContext whose callback appends each event name and payload to events.
 * startAndAwait starts streaming, waits for a given number of events and then stops.
 */
package com.velvitia

import android.Manifest
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
class ReactNativeMicrophoneStreamModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<Pair<String, Map<*, *>>>()
    private val module = ReactNativeMicrophoneStreamPackage()
        .createNativeModules(ReactApplicationContext(app) { name, data -> events += name to data as Map<*, *> })
        .single() as ReactNativeMicrophoneStreamModule

    /**
     * Polls for up to 5 s, idling the main looper every 10 ms so posted events are delivered,
     * until count events arrive. After stopping, it waits 50 ms and idles once more to flush late
     * events.
     */
    private fun startAndAwait(count: Int) {
        module.startStreaming(Arguments.createMap().apply { putInt("sampleRate", 16000); putInt("bufferSize", 8) })
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        module.stopStreaming {}
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dataEventsCarryTheBytesRead() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A short read, a read of nothing, then a full buffer.
        val reads = ArrayDeque(listOf(byteArrayOf(1, 2, 3, 4, 5, 6), byteArrayOf(), byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2)))
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // Once the three scripted reads are used up, each read returns 0 after a 5 ms
                // pause.
                val bytes = reads.removeFirstOrNull() ?: return 0.also { Thread.sleep(5) }
                bytes.copyInto(data, offset)
                return bytes.size
            }
        })
        startAndAwait(2)
        val expected = listOf(byteArrayOf(1, 2, 3, 4, 5, 6), byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2))
            .map { "data" to mapOf("bufferSize" to it.size, "bufferData" to Base64.getEncoder().encodeToString(it)) }
        // The empty read yields no event, so only the 6-byte and 8-byte reads appear, each with
        // its length and Base64 text.
        assertEquals(expected, events)
    }

    @Test
    fun errorEventWithoutPermission() {
        startAndAwait(1)
        assertEquals("error", events.single().first)
        assertEquals("Permission was not granted to access the microphone.", events.single().second["message"])
    }
}
