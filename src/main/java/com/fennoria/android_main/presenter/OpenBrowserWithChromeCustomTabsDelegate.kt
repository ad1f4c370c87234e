/*
 * Decides whether a URL opens in Chrome Custom Tabs, and launches it when it does. Checks run in a
 * fixed order: missing helper, missing URL, store URL prefix, design-tweet pattern, missing host,
 * then ignored host suffixes. The first check that fails logs a reason and returns false. The
 * method returns true only after launchCustomTabs has been called.
 */
package com.fennoria.android_main.presenter

import android.net.Uri
import com.fennoria.FennoRia
import com.fennoria.android_main.util.ChromeCustomTabsHelper
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLogger

class OpenBrowserWithChromeCustomTabsDelegate(val tp: FennoRia) {
    private val logger: MyLogger = tp.logger
    private val flavorConstants: FlavorConstants by lazy { tp.flavorConstants }

    fun openBrowserWithChromeCustomTabs(chromeCustomTabsHelper: ChromeCustomTabsHelper?, url: String?): Boolean {
        logger.dd{"url[${url}]"}

        if (chromeCustomTabsHelper == null) {
            logger.ww("ChromeCustomTabsHelper is null")
            return false
        }

        if (url == null) {
            logger.ee("url is null")
            return false
        }
        // This is a case-sensitive prefix match against the flavour's store URL head.
        if (url.startsWith(flavorConstants.storeUrlHead, false)) {
            logger.ww("store url")
            return false
        }
        if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
            logger.ww("design url")
            return false
        }
        val host = Uri.parse(url).host
        if (host == null) {
            logger.ww("host is null")
            return false
        }
        // The ignore list is rebuilt on each call. It adds twitter.com only when the edition
        // supports Twitter, and adds the YouTube hosts unless the setting enables them in custom
        // tabs.
        val ignoreHosts = mutableListOf("instagram.com", "nico.ms", "tl.gd")
        if (tp.viewModel.edition.hasTwitterSupport) {
            ignoreHosts.add("twitter.com")
        }
        if (! TPConfig2.openYoutubeInChromeCustomTabs.value) {
            ignoreHosts.add("youtube.com")
            ignoreHosts.add("youtu.be")
        }
        for (ignoreHost in ignoreHosts) {
            // The suffix match also covers subdomains; for example, host "m.youtube.com" ends with
            // "youtube.com" and is skipped.
            if (host.endsWith(ignoreHost, false)) {
                logger.ii("ignore host: $ignoreHost")
                return false
            }
        }
        chromeCustomTabsHelper.launchCustomTabs(tp, url, tp.chromeCustomTabsLauncher)
        return true
    }
}
