/*
 * Runs the microphone module in a Robolectric test as a React Native host would, building it
 * through its package and feeding the shadowed AudioRecord a fixed buffer. It streams twice, first
 * with RECORD_AUDIO granted and then denied. Each stream waits on the shared count of events the
 * context receives.
 */
package com.velvitia

import android.Manifest
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Plays the React Native host: loads the module through its package, streams, then tries without permission. */
@RunWith(RobolectricTestRunner::class)
class MicrophoneStreamExample {
    /**
     * Never reset, so each stream's limit is a running total of events.
     */
    private val events = AtomicInteger()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val context = ReactApplicationContext(app) { name, data ->
            println("$name ${(data as Map<*, *>) - "stackTrace"}")
            events.incrementAndGet()
        }
        val module = ReactNativeMicrophoneStreamPackage().createNativeModules(context).single() as ReactNativeMicrophoneStreamModule
        // The microphone: 16-bit PCM samples 0, 1, ..., 7, read 3 samples at a time, then silence.
        val samples = ByteArray(16) { (if (it % 2 == 0) it / 2 else 0).toByte() }
        var pos = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // At most 6 bytes per read, so the 16 bytes arrive as 6, 6 and 4, and every read
                // after that returns 0. pos is never reset, so later streams get only silence.
                val n = minOf(size, 6, samples.size - pos)
                samples.copyInto(data, offset, pos, pos + n)
                pos += n
                if (n == 0) Thread.sleep(5)
                return n
            }
        })

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        stream(module, 3)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // Waits for a fourth event in total, one past the three the granted stream waited for.
        stream(module, 4)
    }

    private fun stream(module: ReactNativeMicrophoneStreamModule, until: Int) {
        module.startStreaming(Arguments.createMap().apply { putInt("sampleRate", 16000); putInt("bufferSize", 4096) })
        val deadline = System.currentTimeMillis() + 5000
        // Gives up after 5 seconds if the count is not reached.
        while (events.get() < until && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        module.stopStreaming {}
        Thread.sleep(50)
    }
}
