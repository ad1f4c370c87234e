package jp.quasatro.util

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.TimeMark

/**
 * The application's log: every call goes to Android's log under [TkConsts.LOG_NAME].
 *
 * The one-letter calls (d, i, w, e, v) always log. The two-letter calls (dd, ii, ww, ee) are the developer's
 * detailed log and are written only while [TkConfig.debugMode] is on. In debug mode each line is also kept in
 * memory and appended to the log file [TkConsts.EXTERNAL_LOG_FILENAME] in the app's files directory by [flush].
 *
 * In the ...WithElapsedTime calls "{elapsed}" in the message becomes the milliseconds since the given
 * epoch-millisecond start.
 */
object MyLog {

    // Above this size the log file is moved aside to the ".1" file at the next start
    private const val MAX_LOG_FILE_SIZE = 2L * 1024 * 1024

    // Lines kept in memory before a background flush
    private const val FLUSH_LINES = 500

    private var sContext: Context? = null
    private val sBuffer = ArrayList<String>()
    private val sTimeFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)

    fun setContext(context: Context) {
        sContext = context.applicationContext ?: context
    }

    /**
     * The method that called the logging code: the first frame outside MyLog and MyLogger, lambda suffixes
     * removed.
     */
    val callerMethodName: String
        @JvmName("callerMethodNameProperty") get() = getCallerMethodName()

    fun getCallerMethodName(): String {
        val frame = Throwable().stackTrace.firstOrNull {
            it.className != MyLog::class.java.name && it.className != MyLogger::class.java.name
        } ?: return ""
        return frame.methodName.substringBefore('$')
    }

    /**
     * The class that called the logging code, found the same way as the method (nested and lambda
     * suffixes removed).
     */
    val callerClassName: String
        get() = Throwable().stackTrace.firstOrNull {
            it.className != MyLog::class.java.name && it.className != MyLogger::class.java.name
        }?.className?.substringBefore('$') ?: ""

    //
    // one-letter: always
    //
    fun v(msg: String?) = write(Log.VERBOSE, msg, null)

    fun d(msg: String?) = write(Log.DEBUG, msg, null)

    fun i(msg: String?) = write(Log.INFO, msg, null)

    fun i(msg: String?, e: Throwable) = write(Log.INFO, msg, e)

    fun w(msg: String?) = write(Log.WARN, msg, null)

    fun w(e: Throwable) = write(Log.WARN, e.toString(), e)

    fun w(msg: String?, e: Throwable) = write(Log.WARN, msg, e)

    fun e(msg: String?) = write(Log.ERROR, msg, null)

    @JvmStatic
    fun e(e: Throwable) = write(Log.ERROR, e.toString(), e)

    fun e(msg: String?, e: Throwable) = write(Log.ERROR, msg, e)

    fun dWithElapsedTime(msg: String, startTick: Long) = d(withElapsedTime(msg, startTick))

    //
    // two-letter: debug mode only
    //
    @JvmStatic
    fun dd(msg: String?) {
        if (TkConfig.debugMode) d(msg)
    }

    fun dd(prefix: String, msg: String?) {
        if (TkConfig.debugMode) d(prefix + msg)
    }

    fun dd(f: () -> String) {
        if (TkConfig.debugMode) d(f())
    }

    fun ii(msg: String?) {
        if (TkConfig.debugMode) i(msg)
    }

    fun ww(msg: String?) {
        if (TkConfig.debugMode) w(msg)
    }

    fun ww(msg: String?, e: Throwable) {
        if (TkConfig.debugMode) w(msg, e)
    }

    fun ee(msg: String?) {
        if (TkConfig.debugMode) e(msg)
    }

    fun ee(e: Throwable) {
        if (TkConfig.debugMode) write(Log.ERROR, e.toString(), e)
    }

    fun ee(msg: String?, e: Throwable?) {
        if (TkConfig.debugMode) write(Log.ERROR, msg, e)
    }

    fun ddWithElapsedTime(msg: String, startTick: Long) = dd(withElapsedTime(msg, startTick))

    fun ddWithElapsedTime(prefix: String, msg: String, startTick: Long) =
        dd(prefix + withElapsedTime(msg, startTick))

    fun ddWithElapsedTime(msg: String, start: TimeMark) =
        dd(msg.replace("{elapsed}", start.elapsedNow().inWholeMilliseconds.toString()))

    fun iiWithElapsedTime(msg: String, startTick: Long) = ii(withElapsedTime(msg, startTick))

    internal fun withElapsedTime(msg: String, startTick: Long): String {
        val elapsed = System.currentTimeMillis() - startTick
        return if (msg.contains("{elapsed}")) msg.replace("{elapsed}", elapsed.toString()) else "$msg [${elapsed}ms]"
    }

    internal fun write(priority: Int, msg: String?, e: Throwable?) {
        val text = msg ?: "null"
        if (e != null) {
            Log.println(priority, TkConsts.LOG_NAME, text + "\n" + Log.getStackTraceString(e))
        } else {
            Log.println(priority, TkConsts.LOG_NAME, text)
        }
        if (!TkConfig.debugMode || sContext == null) return

        val level = "VVVDIWE".getOrElse(priority) { '?' }
        val full = synchronized(sBuffer) {
            sBuffer.add(sTimeFormat.format(Date()) + " " + level + " " + text)
            if (e != null) sBuffer.add(Log.getStackTraceString(e))
            sBuffer.size >= FLUSH_LINES
        }
        if (full) startForceFlush()
    }

    //
    // log file
    //
    private fun logDirectory(): File? = StorageUtil.getInternalStorageAppFilesDirectoryAsFile(sContext)

    /**
     * The log files kept in the app's files directory, by name: the current one and the one moved aside.
     */
    fun getKeepLogFiles(): List<String> = listOf(TkConsts.EXTERNAL_LOG_FILENAME, TkConsts.EXTERNAL_LOG_FILENAME + ".1")

    /**
     * Writes the lines kept in memory to the log file, on the calling thread.
     */
    fun flush(now: Long) {
        val lines = synchronized(sBuffer) {
            val copy = ArrayList(sBuffer)
            sBuffer.clear()
            copy
        }
        if (lines.isEmpty()) return
        val dir = logDirectory() ?: return
        try {
            File(dir, TkConsts.EXTERNAL_LOG_FILENAME).appendText(
                lines.joinToString("\n", postfix = "\n") + "--- flushed at " + synchronized(sBuffer) { sTimeFormat.format(Date(now)) } + "\n"
            )
        } catch (e: Exception) {
            Log.w(TkConsts.LOG_NAME, "log flush failed", e)
        }
    }

    /**
     * Writes the lines kept in memory to the log file on a background thread.
     */
    fun startForceFlush() {
        Thread { flush(System.currentTimeMillis()) }.start()
    }

    /**
     * Moves a log file that has grown too big aside (to the ".1" file, replacing the older one).
     */
    fun deleteBigExternalLogFile() {
        val dir = logDirectory() ?: return
        val file = File(dir, TkConsts.EXTERNAL_LOG_FILENAME)
        if (file.length() > MAX_LOG_FILE_SIZE) {
            val old = File(dir, getKeepLogFiles()[1])
            old.delete()
            if (!file.renameTo(old)) file.delete()
        }
    }

    fun close() {
        flush(System.currentTimeMillis())
    }
}
