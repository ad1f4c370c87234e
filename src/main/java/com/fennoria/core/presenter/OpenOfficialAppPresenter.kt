/*
 * Opens the official Twitter app on a compose screen, a URL or a tweet. Each public method first
 * runs the same install check, whose duration is logged. When the app is missing, the user is
 * asked to install it and nothing is opened.
 */
package com.fennoria.core.presenter

import android.app.Activity
import com.fennoria.core.util.OfficialAppUtil
import com.fennoria.shared_core.util.retweetedStatusOrStatus
import com.fennoria.shared_core.util.statusUrl
import jp.quasatro.util.MyLogger
import twitter4j.Status

class OpenOfficialAppPresenter(val activity: Activity, val logger: MyLogger) {
    /**
     * 公式アプリチェック
     *
     * 公式アプリがインストールされていなければ、インストールを促す。
     *
     * @return true 公式アプリがインストールされている false 未インストール
     */
    private fun ensureTwitterAppInstalled(): Boolean {
        val startTime = System.currentTimeMillis()
        val installed = OfficialAppUtil.isOfficialTwitterAppInstalled(activity)
        // The log line records whether the app was found, together with the time measured from
        // startTime.
        logger.dWithElapsedTime(if (installed) {
                "setupDelayed2: 公式アプリチェック[インストール済], [{elapsed}ms]"
            } else {
                "setupDelayed2: 公式アプリチェック[未インストール], [{elapsed}ms]"
            },
            startTime
        )

        // Returning false makes the public callers stop, so the install prompt is the only thing
        // the user sees.
        if (!installed) {
            OfficialAppUtil.confirmTwitterAppInstall(activity)
            return false
        }
        return true
    }

    private fun openTwitterApp(url: String) {
        OfficialAppUtil.openOfficialTwitterApp(activity, url)
    }

    fun openTwitterAppComposeActivityWithConfirm(bodyText: String) {
        logger.dd("text[$bodyText]")

        if (!ensureTwitterAppInstalled()) {
            return
        }

        OfficialAppUtil.openTwitterAppComposeActivity(activity, bodyText)
    }

    fun openTwitterAppWithConfirm(url: String) {
        logger.dd("url[$url]")

        if (!ensureTwitterAppInstalled()) {
            return
        }

        openTwitterApp(url)
    }

    fun openTwitterAppWithConfirm(status: Status) {
        // Delegates to the URL overload, so a tweet goes through the same install check. The URL
        // is taken from retweetedStatusOrStatus.
        openTwitterAppWithConfirm(status.retweetedStatusOrStatus.statusUrl)
    }
}
