/*
 * Holds a running flag that only setRunning and clear change.
 */
package com.fennoria.ui_core.util

class CurrentJobInfo {
    var isRunning = false
        private set

    fun clear() {
        isRunning = false
    }

    fun setRunning() {
        isRunning = true
    }
}
