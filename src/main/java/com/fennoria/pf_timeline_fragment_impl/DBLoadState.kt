/*
 * Tracks one database load through NotYet, Preparing, Running and Done. Callers move it between
 * steps and read isRunningOrPreparing or state to see whether a load is under way.
 */
package com.fennoria.pf_timeline_fragment_impl

import jp.quasatro.util.MyLogger

class DBLoadState(private val logger: MyLogger) {
    enum class State {
        NotYet,
        Preparing,
        Running,
        Done,
    }

    fun isRunningOrPreparing(): Boolean {
        return isRunning() || state == State.Preparing
    }

    private fun isRunning(): Boolean {
        return state == State.Running
    }

    fun setDone() {
        logger.dd("dbLoadState[$state] -> [Done]")
        state = State.Done
    }

    fun setNotYet() {
        logger.dd("dbLoadState[$state] -> [NotYet]")
        state = State.NotYet
    }

    fun setPreparing() {
        state = State.Preparing
    }

    /**
     * When already Running, it returns false and keeps the state, so a second start is refused.
     * From any other state, Done included, it switches to Running and returns true.
     */
    fun setRunning(): Boolean {
        if (isRunning()) {
            logger.dd("already running: dbLoadState[$state]")
            return false
        }

        logger.dd("dbLoadState[$state] -> [Running]")
        state = State.Running
        return true
    }

    var state = State.NotYet
        private set

    override fun toString(): String {
        return state.toString()
    }
}
