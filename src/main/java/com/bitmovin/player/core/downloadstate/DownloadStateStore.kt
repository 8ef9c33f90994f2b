/*
 * Caches three persisted download values in memory: the download state, a count of completed tasks
 * and a total completed weight. Each value is backed by its own file. All three are read from
 * their files at construction and again by reload. Each setter changes the cached value first and
 * then writes it to its file. Write failures are caught and only logged or printed, so the cache
 * can run ahead of what is stored. The count and the weight each have their own lock, so an update
 * to one never waits on the other.
 */
package com.bitmovin.player.core.downloadstate

import android.util.Log
import com.bitmovin.player.core.persistence.DownloadState
import com.bitmovin.player.core.persistence.DownloadStateFile
import com.bitmovin.player.core.persistence.IntStateFile
import java.io.File
import java.io.IOException

internal class DownloadStateStore(
    completedTasksFile: File,
    completedTaskWeightFile: File,
    offlineStateFile: File
) {
    private val stateStore: DownloadStateFile
    private val completedTasksStore: IntStateFile
    private val completedWeightStore: IntStateFile
    /**
     * Guards the read-increment-write of completedTaskCount; weightLock does the same for
     * completedWeight.
     */
    private val taskLock = Object()
    private val weightLock = Object()

    private var state: DownloadState
    private var completedTaskCount: Int
    private var completedWeight: Int

    init {
        stateStore = DownloadStateFile(offlineStateFile)
        completedTasksStore = IntStateFile(completedTasksFile)
        completedWeightStore = IntStateFile(completedTaskWeightFile)

        state = stateStore.read()
        completedTaskCount = completedTasksStore.read()
        completedWeight = completedWeightStore.read()
    }

    fun getState(): DownloadState {
        return state
    }

    fun getCompletedWeight(): Int {
        return completedWeight
    }

    fun getCompletedTaskCount(): Int {
        return completedTaskCount
    }

    fun incrementCompletedTaskCount() {
        // Holding the lock across both steps means two concurrent calls add 2, and the last write
        // carries the final value.
        synchronized(taskLock) {
            ++completedTaskCount
            saveCompletedTaskCount()
        }
    }

    /**
     * Reads all three files again, so the cached values become what was last saved to them.
     */
    fun reload() {
        state = stateStore.read()
        completedTaskCount = completedTasksStore.read()
        completedWeight = completedWeightStore.read()
    }

    fun saveState(state: DownloadState) {
        // The cache is set before writing, so getState returns the new state even if the write
        // throws IOException; other exception types are not caught.
        this.state = state

        try {
            stateStore.write(state)
        } catch (e: IOException) {
            Log.d("Bitmovin", "Could not store download manager state")
            e.printStackTrace()
        }
    }

    fun addCompletedWeight(additionalWeight: Int) {
        synchronized(weightLock) {
            // No range check is made: a negative argument lowers the total, and the sum wraps past
            // Int.MAX_VALUE.
            completedWeight += additionalWeight
            saveCompletedWeight()
        }
    }

    private fun saveCompletedTaskCount() {
        try {
            completedTasksStore.write(completedTaskCount)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun saveCompletedWeight() {
        try {
            completedWeightStore.write(completedWeight)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
