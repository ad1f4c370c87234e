/*
 * Holds a running flag that outside code can change only through setRunning and clear.
 */
package com.fennoria.core.util

/**
 * 現在実行中のジョブを管理するクラス
 */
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
