/*
 * Opens a post or URL in the official Bluesky app, but only after checking that the app is
 * installed. When it is not installed, the user is asked to install it and nothing is opened. The
 * installation check is timed, and its outcome is logged with the elapsed milliseconds.
 */
package com.fennoria.core_bsky.presenter

import android.content.Context
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.util.BlueskyOfficialAppUtil
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView

class OpenBlueskyOfficialAppPresenter(
    val context: Context,
    val logger: MyLogger,
) {
    private fun ensureBlueskyAppInstalled(): Boolean {
        // The start time for the elapsed-time log; the {elapsed} placeholder in each message is
        // measured from it.
        val c = Clock.System.now().toEpochMilliseconds()
        val isInstalled = BlueskyOfficialAppUtil.isOfficialBlueskyAppInstalled(context)
        if (isInstalled) {
            logger.dWithElapsedTime({ "setupDelayed2: 公式アプリチェック[インストール済], [{elapsed}ms]" }, c)
        } else {
            logger.dWithElapsedTime({ "setupDelayed2: 公式アプリチェック[未インストール], [{elapsed}ms]" }, c)
        }
        if (isInstalled) {
            return true
        }
        // The install prompt is shown, and false makes the caller open nothing.
        BlueskyOfficialAppUtil.confirmBlueskyAppInstall(context)
        return false
    }

    private fun openBlueskyApp(url: String) {
        BlueskyOfficialAppUtil.openOfficialBlueskyApp(context, url)
    }

    fun openBlueskyAppWithConfirm(post: FeedDefsPostView) {
        // Converts the post to its URL and then takes the same install check path.
        openBlueskyAppWithConfirm(post.url)
    }

    fun openBlueskyAppWithConfirm(url: String) {
        logger.dd { "url[$url]" }
        if (!ensureBlueskyAppInstalled()) {
            return
        }
        openBlueskyApp(url)
    }
}
