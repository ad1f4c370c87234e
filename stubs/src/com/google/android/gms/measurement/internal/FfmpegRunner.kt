/*
 * Stand-in for the FFmpeg command runner that the HLS video downloader calls under this decompiled name; no
 * registry here serves an FFmpeg library for Android. It runs the downloader's merge command, the concat
 * demuxer with stream copy ("-f concat -safe 0 -i LIST -c copy ... OUTPUT"), by joining the files that LIST
 * names, in order, byte for byte into OUTPUT: MPEG-TS segments join into one stream that way, but nothing is
 * remuxed into MP4. "-version" names this stand-in; any other command fails with return code 1.
 */
package com.google.android.gms.measurement.internal

import java.io.File

object FfmpegRunner {
    class ReturnCode(val value: Int) {
        override fun toString() = value.toString()
    }

    enum class SessionState { COMPLETED, FAILED }

    class Session(val state: SessionState, val returnCode: ReturnCode?, val output: String, val failStackTrace: String?)

    fun execute(command: String): Session {
        val args = command.trim().split(Regex("\\s+"))
        return try {
            when {
                args == listOf("-version") -> Session(SessionState.COMPLETED, ReturnCode(0), "ffmpeg stand-in: concat with stream copy", null)
                args.take(2) == listOf("-f", "concat") -> concat(File(args[args.indexOf("-i") + 1]), File(args.last()))
                else -> Session(SessionState.FAILED, ReturnCode(1), "", "unsupported command: $command")
            }
        } catch (e: Exception) {
            Session(SessionState.FAILED, ReturnCode(1), "", e.stackTraceToString())
        }
    }

    private fun concat(list: File, output: File): Session {
        val inputs = list.readLines().mapNotNull { Regex("^file '(.*)'$").find(it.trim())?.groupValues?.get(1) }
        output.outputStream().use { out -> inputs.forEach { path -> File(path).inputStream().use { it.copyTo(out) } } }
        return Session(SessionState.COMPLETED, ReturnCode(0), "${inputs.size} files joined into ${output.path}", null)
    }
}
