package com.bitmovin.player.core.persistence

import java.io.File
import java.io.IOException

/**
 * The state of a download.
 */
enum class DownloadState {
    Idle,
    Downloading,
    Suspended,
    Completed,
}

/**
 * Keeps one value as text in [file]. read() gives [default] when the file is missing or empty;
 * write() throws IOException when the file can't be written.
 */
internal abstract class StateFile<T>(private val file: File, private val default: T) {
    protected abstract fun parse(text: String): T

    fun read(): T {
        val text = try {
            file.readText()
        } catch (e: IOException) {
            ""
        }
        // An empty file counts as missing; errors from parse are not caught.
        return if (text.isEmpty()) default else parse(text)
    }

    @Throws(IOException::class)
    fun write(value: T) = file.writeText(value.toString())
}

/**
 * entries.first() is Idle, the state read when nothing was written.
 */
internal class DownloadStateFile(file: File) : StateFile<DownloadState>(file, DownloadState.entries.first()) {
    /**
     * valueOf throws IllegalArgumentException for text that isn't a state name.
     */
    override fun parse(text: String) = DownloadState.valueOf(text)
}

internal class IntStateFile(file: File) : StateFile<Int>(file, 0) {
    /**
     * toInt throws NumberFormatException for text that isn't a number.
     */
    override fun parse(text: String) = text.toInt()
}
