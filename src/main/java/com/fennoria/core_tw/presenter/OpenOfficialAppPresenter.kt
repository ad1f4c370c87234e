/*
 * Opens the official Twitter app, either on a URL or on its compose screen with prefilled text,
 * but only when the app is installed. Each public method logs its argument and then calls
 * ensureTwitterAppInstalled. If the app is missing, that call shows the install confirmation and
 * returns false, and nothing is opened. For a Status, the URL comes from the retweeted status when
 * there is one, otherwise from the status itself.
 */
package com.fennoria.core_tw.presenter

import android.content.Context
import com.fennoria.core_tw.util.OfficialAppUtil
import com.fennoria.core_tw.util.getRetweetedStatusOrStatus
import com.fennoria.core_tw.util.getStatusUrl
import jp.quasatro.util.MyLogger
import twitter4j.Status
import kotlin.time.Clock

class OpenOfficialAppPresenter(
    val context: Context,
    val logger: MyLogger,
) {

    /**
     * Measures how long the install check takes and logs the result with that elapsed time. It
     * returns false only after triggering the install confirmation, so callers just skip opening
     * the app.
     */
    private fun ensureTwitterAppInstalled(): Boolean {
        val timeProfile = Clock.System.now().toEpochMilliseconds()
        val isOfficialAppInstalledTwitter = OfficialAppUtil.isOfficialTwitterAppInstalled(context)
        if (isOfficialAppInstalledTwitter) {
            logger.dWithElapsedTime({ getTwitterAppInstalledLogMessage() }, timeProfile)
        } else {
            logger.dWithElapsedTime({ getTwitterAppNotInstalledLogMessage() }, timeProfile)
        }

        if (!isOfficialAppInstalledTwitter) {
            OfficialAppUtil.confirmTwitterAppInstall(context)
            return false
        }
        return true
    }

    private fun openTwitterApp(url: String) {
        OfficialAppUtil.openOfficialTwitterApp(context, url)
    }

    fun openTwitterAppComposeActivityWithConfirm(bodyText: String) {
        logger.dd { formatComposeTextLabel(bodyText) }
        if (ensureTwitterAppInstalled()) {
            OfficialAppUtil.openTwitterAppComposeActivity(context, bodyText)
        }
    }

    fun openTwitterAppWithConfirm(status: Status) {
        val webUrl = status.getRetweetedStatusOrStatus().getStatusUrl()
        openTwitterAppWithConfirm(webUrl)
    }

    fun openTwitterAppWithConfirm(url: String) {
        logger.dd { formatUrlLabel(url) }
        if (ensureTwitterAppInstalled()) {
            openTwitterApp(url)
        }
    }

    companion object {
        /**
         * "{elapsed}" is plain text in the string, not Kotlin interpolation.
         */
        private fun getTwitterAppInstalledLogMessage() =
            "setupDelayed2: 公式アプリチェック[インストール済], [{elapsed}ms]"

        private fun getTwitterAppNotInstalledLogMessage() =
            "setupDelayed2: 公式アプリチェック[未インストール], [{elapsed}ms]"

        private fun formatComposeTextLabel(bodyText: String) =
            "text[$bodyText]"

        private fun formatUrlLabel(url: String) =
            "url[$url]"
    }
}
