/*
 * Opens a Bluesky post URL, preferring the official app and falling back to the default browser.
 * openBlueskyPost checks that the package is installed and builds an ACTION_VIEW intent pinned to
 * that package. It hands off to openInBrowser when the package is missing, when no activity
 * resolves the intent, or when any exception is thrown.
 */
package com.fennoria.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog

/**
 * 各SNSの公式アプリを起動するクラス
 */
class OfficialAppLauncher {

    /**
     * Blueskyの投稿を公式アプリまたはブラウザで開く
     * @param postUrl BlueskyのWeb URL
     * @return 起動に成功した場合はtrue
     */
    suspend fun openBlueskyPost(postUrl: String): Boolean {
        return try {
            MyLog.dd("OfficialAppLauncher.openBlueskyPost: $postUrl")
            val context = MyContext.getContext()
            val packageManager = context.packageManager

            // Bluesky公式アプリのパッケージ名チェック
            val packageName = "xyz.blueskyweb.app"
            try {
                // Used only as an existence check: NameNotFoundException means the app is not
                // installed, so the post opens in the browser.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                MyLog.ww("Bluesky公式アプリのパッケージが見つかりません", e)
                MyLog.dd("Bluesky公式アプリが見つからないため、ブラウザで開きます")
                return openInBrowser(postUrl)
            }

            // 公式アプリでの起動を試行
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(postUrl))
            intent.setPackage(packageName)
            // Android requires this flag when starting an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // resolveActivity returns null when the pinned app cannot handle this URL, so
            // startActivity is never called for an unhandled intent.
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
                MyLog.dd("Bluesky公式アプリで起動しました")
                true
            } else {
                MyLog.dd("Bluesky公式アプリでURLを処理できないため、ブラウザで開きます")
                openInBrowser(postUrl)
            }
        } catch (e: Exception) {
            MyLog.ee("Bluesky公式アプリの起動に失敗", e)
            openInBrowser(postUrl)
        }
    }

    /**
     * URLをデフォルトのブラウザで開く
     */
    private fun openInBrowser(url: String): Boolean {
        return try {
            val context = MyContext.getContext()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // The only path that returns false, so false from openBlueskyPost means the browser
            // launch also failed.
            MyLog.ee("ブラウザでの起動に失敗", e)
            false
        }
    }
}
