/*
 * Decides whether a URL may open in a Chrome Custom Tab and, if so, launches it through the
 * helper. The checks run in a fixed order: missing helper or URL, store prefix, design-tweet
 * pattern, unparsable host, then excluded domains. The first check that hits returns false without
 * launching, so true means the tab was actually started.
 */
package com.fennoria.main.presenter

import android.net.Uri
import com.fennoria.FennoRia
import com.fennoria.main.util.ChromeCustomTabsHelper
import com.fennoria.shared_core.C_2
import com.fennoria.shared_core.TPConfig

class OpenBrowserWithChromeCustomTabsDelegate(
    val tp: FennoRia
) {
    private val logger = tp.logger
    private val flavorConstants by lazy { tp.flavorConstants }

    // ChromeCustomTabs実装
    fun openBrowserWithChromeCustomTabs(helper: ChromeCustomTabsHelper?, url: String?): Boolean {
        logger.dd { "url[$url]" }

        if (helper == null) {
            logger.ww("ChromeCustomTabsHelper is null")
            return false
        }

        if (url == null) {
            logger.ee("url is null")
            return false
        }

        if (url.startsWith(flavorConstants.storeUrlHead)) {
            // PlayStoreなど
            logger.ww("store url")
            return false
        }

        if (C_2.DESIGN_TWEET_URL_PATTERN.matches(url)) {
            // TwitPane独自デザインツイートの場合はChromeタブを使わない
            logger.ww("design url")
            return false
        }

        val host = Uri.parse(url).host
        if (host == null) {
            logger.ww("host is null")
            return false
        }

        // 指定のドメインはChrome CustomTabs対象外とする
        val excludeDomains = mutableListOf<String>()
        excludeDomains.add("instagram.com")

        // twilog/nicovideo用
        excludeDomains.add("nico.ms")
        excludeDomains.add("tl.gd")

        // Twitter対応エディションの場合はCustomTabsでtwitter.comを開くのを除外する
        if (tp.viewModel.editionType.hasTwitterSupport) {
            excludeDomains.add("twitter.com")
        }

        // 設定でYouTubeをCustomTabsで開かない場合は除外する
        if (!TPConfig.openYoutubeInChromeCustomTabs.value) {
            excludeDomains.add("youtube.com")
            excludeDomains.add("youtu.be")
        }

        // CustomTabsの除外チェック
        for (excludeDomain in excludeDomains) {
            if (host.contains(excludeDomain)) {
                logger.ii("ignore host: $excludeDomain")
                return false
            }
        }

        helper.launchCustomTabs(tp, url, tp.chromeCustomTabsLauncher)

        return true
    }
}
