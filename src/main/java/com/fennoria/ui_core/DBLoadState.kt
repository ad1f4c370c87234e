/*
 * Tracks a database load through NotYet, Preparing, Running and Done, logging most transitions;
 * setRunning refuses a second start while already Running.
 */
package com.fennoria.ui_core

import jp.quasatro.util.MyLogger

class DBLoadState(private val logger: MyLogger) {
    enum class State { NotYet, Preparing, Running, Done }

    var state = State.NotYet
        private set
    private val isRunning: Boolean
        get() = state == State.Running

    val isNotYet: Boolean
        get() = state == State.NotYet

    val isRunningOrPreparing: Boolean
        get() = (state == State.Running) || (state == State.Preparing)

    fun setDone() {
        logger.dd { "dbLoadState[$state] -> [Done]" }
        state = State.Done
    }

    fun setNotYet() {
        logger.dd { "dbLoadState[$state] -> [NotYet]" }
        state = State.NotYet
    }

    /**
     * Unlike the other setters, this transition is not logged.
     */
    fun setPreparing() {
        state = State.Preparing
    }

    /**
     * Returns false without changing state if already Running; from Preparing, NotYet or Done it
     * moves to Running and returns true.
     */
    fun setRunning(): Boolean {
        if (isRunning) {
            // すでに実行中
            logger.dd { "already running: dbLoadState[$state]" }
            return false
        } else {
            logger.dd { "dbLoadState[$state] -> [Running]" }
            state = State.Running
            return true
        }
    }

    override fun toString(): String {
        return state.toString()
    }
}
