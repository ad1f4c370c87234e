/*
 * Tracks a load through four states. setRunning refuses a second start while the state is Running
 * and returns false, so callers can skip a duplicate load.
 */
package com.fennoria.core

import jp.quasatro.util.MyLogger

/**
 * DB読み込みの状態管理
 */
class DBLoadState(private val logger: MyLogger) {
    enum class State {
        NotYet,
        Preparing,
        Running,
        Done
    }

    var state: State = State.NotYet
        private set

    fun setRunning(): Boolean {
        if (isRunning()) {
            logger.dd { "already running: dbLoadState[$state]" }
            return false
        }
        logger.dd { "dbLoadState[$state] -> [Running]" }
        state = State.Running
        return true
    }

    /**
     * There is no guard here, so any state, even Running, is overwritten.
     */
    fun setPreparing() {
        // current: ? -> Preparing
        state = State.Preparing
    }

    fun setDone() {
        logger.dd { "dbLoadState[$state] -> [Done]" }
        state = State.Done
    }

    fun setNotYet() {
        logger.dd { "dbLoadState[$state] -> [NotYet]" }
        state = State.NotYet
    }

    private fun isRunning(): Boolean {
        return state === State.Running
    }

    /**
     * Preparing counts as busy here, yet setRunning only rejects Running, so a Preparing load can
     * still move to Running.
     */
    fun isRunningOrPreparing(): Boolean {
        return state === State.Running || state === State.Preparing
    }

    override fun toString(): String {
        return state.toString()
    }

}
