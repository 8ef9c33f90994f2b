/*
 * Tests DownloadStateStore, which keeps state, completed task count and completed weight both in
 * memory and in three files: values written by one instance are seen by a new instance or after
 * reload, and failed writes keep the memory value and log an error.
 */
package com.bitmovin.player.core.downloadstate

import com.bitmovin.player.core.persistence.DownloadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadStateStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each store takes the task-count, weight and state files, in that order, under one directory.
     */
    private fun store(dir: File) = DownloadStateStore(File(dir, "tasks"), File(dir, "weight"), File(dir, "state"))

    @Test
    fun `a new store and reload start from what was saved`() {
        val first = store(folder.root)
        // With no files yet, the state is the first DownloadState entry.
        assertEquals(DownloadState.entries.first(), first.getState())
        first.saveState(DownloadState.Downloading)
        first.incrementCompletedTaskCount()
        first.incrementCompletedTaskCount()
        first.addCompletedWeight(40)

        val second = store(folder.root)
        assertEquals(DownloadState.Downloading, second.getState())
        assertEquals(2, second.getCompletedTaskCount())
        assertEquals(40, second.getCompletedWeight())

        second.saveState(DownloadState.Completed)
        second.addCompletedWeight(2)
        // reload rereads the files, so first sees second's writes: weight 40 + 2 = 42, count still
        // 2.
        first.reload()
        assertEquals(DownloadState.Completed, first.getState())
        assertEquals(2, first.getCompletedTaskCount())
        assertEquals(42, first.getCompletedWeight())
    }

    @Test
    fun `a failed write keeps the value in memory and is reported`() {
        // Directories where the files should be make every write fail.
        val dir = folder.newFolder()
        listOf("tasks", "weight", "state").forEach { File(dir, it).mkdir() }
        val store = store(dir)

        store.saveState(DownloadState.Suspended)
        store.incrementCompletedTaskCount()

        assertEquals(DownloadState.Suspended, store.getState())
        assertEquals(1, store.getCompletedTaskCount())
        assertTrue(ShadowLog.getLogsForTag("Bitmovin").any { it.msg == "Could not store download manager state" })
    }
}
