/*
 * Streams 16-bit mono PCM from the microphone to JavaScript as base64 "data" events, and reports
 * failures as "error" events. startStreaming sets the volatile isRecording flag and then starts a
 * thread. That thread checks the permission, builds an AudioRecord and loops over reads, posting
 * each chunk to the main looper for sending. stopStreaming clears the flag, so the loop exits
 * after its current read and the thread stops and releases the recorder. Any throwable on that
 * thread, including a ModuleException from setup, becomes an error event.
 */
package com.velvitia

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class ReactNativeMicrophoneStreamModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  @Volatile private var isRecording = false

  override fun getName(): String {
    return "ReactNativeMicrophoneStream"
  }

  private fun sendEvent(reactContext: ReactApplicationContext, eventName: String, params: WritableMap) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  fun sendAudioData(audioBuffer: ByteArray) {
    // NO_WRAP keeps the base64 text on one line, with no newlines inserted.
    val bufferString = Base64.encodeToString(audioBuffer, Base64.NO_WRAP);
    val audioData = Arguments.createMap().apply {
      putInt("bufferSize", audioBuffer.size)
      putString("bufferData", bufferString)
    }

    sendEvent(reactContext, "data", audioData)
  }

  fun sendError(error: Throwable) {
    val errorData = Arguments.createMap().apply {
      putString("message", error.message)
      putString("stackTrace", error.stackTraceToString())
    }

    sendEvent(reactContext, "error", errorData)
  }

  private fun hasMicrophonePermission(): Boolean {
    return reactContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
      PackageManager.PERMISSION_GRANTED
  }

  @ReactMethod
  fun startStreaming(options: ReadableMap) {
    // The flag is set before the thread starts, so a stopStreaming call that lands during setup
    // clears it and the loop never runs.
    isRecording = true
    Thread {
      try {
        val sampleRateInHz =
          if (options.hasKey("sampleRate") && !options.isNull("sampleRate")) {
            options.getInt("sampleRate")
          } else {
            16000
          }

        val bufferSize =
          if (options.hasKey("bufferSize") && !options.isNull("bufferSize")) {
            options.getInt("bufferSize")
          } else {
            // With the defaults, 4096 bytes holds 2048 16-bit mono samples, which is 128 ms of
            // audio at 16000 Hz.
            4096
          }

        if (!hasMicrophonePermission()) {
          throw ModuleException(
            "permission_error",
            "Permission was not granted to access the microphone."
          )
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)

        // The same bufferSize sets both the recorder's internal buffer in bytes and the length of
        // each read.
        val data = ByteArray(bufferSize)

        val recorder = AudioRecord(
          MediaRecorder.AudioSource.DEFAULT,
          sampleRateInHz,
          AudioFormat.CHANNEL_IN_MONO,
          AudioFormat.ENCODING_PCM_16BIT,
          bufferSize
        )

        // check possible errors
        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
          // The recorder is released before the throw, because the catch below only sends the
          // error.
          recorder.release()
          throw ModuleException("setup_error", "Audio Record can't initialize!")
        }

        recorder.startRecording()

        // Loop to record audio data
        while (isRecording) {
          // Blocks until the buffer fills or the recorder returns early; only the bytes read are
          // sent, and nothing when read gives 0 or an error code.
          val read = recorder.read(data, 0, bufferSize)
          if (read <= 0) continue

          // Each pass posts its own copy, so the next read can't overwrite bytes not yet sent.
          val chunk = data.copyOf(read)
          Handler(Looper.getMainLooper()).post {
            sendAudioData(chunk)
          }
        }

        // This is reached only after isRecording has gone false.
        recorder.stop()
        recorder.release()

      } catch (error: Throwable) {
        // Errors go out as events because startStreaming has already returned to JS by the time
        // this thread runs.
        sendError(error)
      }
    }.start()
  }

  @ReactMethod
  fun stopStreaming(callback: Callback) {
    isRecording = false
    // The callback runs at once, before the recording thread has seen the flag or released the
    // recorder.
    callback.invoke()
  }

  @ReactMethod
  fun addListener(eventName: String) {
    // Nothing to set up; required by the JS event emitter
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    // Nothing to tear down; required by the JS event emitter
  }

}
