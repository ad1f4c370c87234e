package jp.quasatro.util

import kotlin.time.TimeMark

/**
 * A logger that puts [logPrefix] before each message and writes through [MyLog]: the one-letter calls always,
 * the two-letter calls (dd, ii, ww, ee) only in debug mode, and the message lambdas are run only when the line
 * is written. In the ...WithElapsedTime calls "{elapsed}" becomes the milliseconds since the given
 * epoch-millisecond start.
 */
class MyLogger(val logPrefix: String = "") {

    private val debug: Boolean
        get() = TkConfig.debugMode

    private fun text(msg: String?) = logPrefix + msg

    //
    // one-letter: always
    //
    fun d(msg: String?) = MyLog.d(text(msg))

    fun d(f: () -> String) = MyLog.d(text(f()))

    fun i(msg: String?) = MyLog.i(text(msg))

    fun i(f: () -> String) = MyLog.i(text(f()))

    fun w(msg: String?) = MyLog.w(text(msg))

    fun w(e: Throwable) = MyLog.w(text(e.toString()), e)

    fun e(msg: String?) = MyLog.e(text(msg))

    fun e(e: Throwable) = MyLog.e(text(e.toString()), e)

    fun e(f: () -> String) = MyLog.e(text(f()))

    fun dWithElapsedTime(msg: String, startTick: Long) = d(MyLog.withElapsedTime(msg, startTick))

    fun dWithElapsedTime(f: () -> String, startTick: Long) = d(MyLog.withElapsedTime(f(), startTick))

    fun iWithElapsedTime(msg: String, startTick: Long) = i(MyLog.withElapsedTime(msg, startTick))

    //
    // two-letter: debug mode only
    //
    fun dd(msg: String?) {
        if (debug) d(msg)
    }

    fun dd(f: () -> String) {
        if (debug) d(f())
    }

    fun dd(prefix: String, msg: String?) {
        if (debug) d(prefix + msg)
    }

    fun dd(prefix: String, f: () -> String) {
        if (debug) d(prefix + f())
    }

    fun dd(e: Throwable, f: () -> String) {
        if (debug) MyLog.d(text(f()) + "\n" + android.util.Log.getStackTraceString(e))
    }

    fun ii(msg: String?) {
        if (debug) i(msg)
    }

    fun ii(f: () -> String) {
        if (debug) i(f())
    }

    fun ii(prefix: String, msg: String?) {
        if (debug) i(prefix + msg)
    }

    fun ww(msg: String?) {
        if (debug) w(msg)
    }

    fun ww(f: () -> String) {
        if (debug) w(f())
    }

    fun ww(e: Throwable) {
        if (debug) w(e)
    }

    fun ww(msg: String?, e: Throwable?) {
        if (debug) MyLog.write(android.util.Log.WARN, text(msg), e)
    }

    fun ee(msg: String?) {
        if (debug) e(msg)
    }

    fun ee(e: Throwable) {
        if (debug) this.e(e)
    }

    fun ee(msg: String?, e: Throwable?) {
        if (debug) MyLog.write(android.util.Log.ERROR, text(msg), e)
    }

    fun ee(f: () -> String) {
        if (debug) e(f())
    }

    fun ee(e: Throwable, f: () -> String) {
        if (debug) MyLog.write(android.util.Log.ERROR, text(f()), e)
    }

    fun ddWithElapsedTime(msg: String, startTick: Long) {
        if (debug) d(MyLog.withElapsedTime(msg, startTick))
    }

    fun ddWithElapsedTime(f: () -> String, startTick: Long) {
        if (debug) d(MyLog.withElapsedTime(f(), startTick))
    }

    fun ddWithElapsedTime(f: () -> String, start: TimeMark) {
        if (debug) d(f().replace("{elapsed}", start.elapsedNow().inWholeMilliseconds.toString()))
    }

    fun ddWithElapsedTime(prefix: String, msg: String, startTick: Long) {
        if (debug) d(prefix + MyLog.withElapsedTime(msg, startTick))
    }

    fun ddWithElapsedTime(prefix: String, f: () -> String, startTick: Long) {
        if (debug) d(prefix + MyLog.withElapsedTime(f(), startTick))
    }

    fun iiWithElapsedTime(msg: String, startTick: Long) {
        if (debug) i(MyLog.withElapsedTime(msg, startTick))
    }

    fun iiWithElapsedTime(msg: String, start: TimeMark) {
        if (debug) i(msg.replace("{elapsed}", start.elapsedNow().inWholeMilliseconds.toString()))
    }

    fun wwWithElapsedTime(msg: String, startTick: Long) {
        if (debug) w(MyLog.withElapsedTime(msg, startTick))
    }
}
