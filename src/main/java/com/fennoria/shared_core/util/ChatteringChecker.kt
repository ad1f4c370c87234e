/*
 * Filters repeated clicks: a click within repeatedClickMs of the last accepted one returns true,
 * and rejected clicks do not restart the window.
 */
package com.fennoria.shared_core.util

class ChatteringChecker(
    private val repeatedClickMs: Long
) {
    private var mLastClickedTime: Long = 0

    /**
     * クリックチェッタリングチェック【UI】
     */
    fun isChattering(): Boolean {
        val nowTime = System.currentTimeMillis()
        if (nowTime - mLastClickedTime < repeatedClickMs) {
            return true
        }
        mLastClickedTime = nowTime
        return false
    }
}
