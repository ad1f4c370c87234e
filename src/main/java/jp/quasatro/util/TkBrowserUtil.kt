package jp.quasatro.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.fennoria.android_main.util.LogHelper

object TkBrowserUtil {

    fun openExternalBrowser(context: Context, url: String?) {
        try {
            MyLog.dd("url[$url]")

            // Any failure to start, such as no handler, is logged and swallowed.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

        } catch (e: Exception) {
            MyLog.e(e)
        }

    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openExternalBrowserWithoutTwitterOfficialApp(context:Context, url: String?) {

        if (url == null) {
            MyLog.ee("url is null")
            return
        }

        val parsedUri = Uri.parse(url)
        val host = parsedUri.host
        if (host == null) {
            MyLog.ee("invalid url: no host")
            return
        }
        // A suffix test, so a host such as "mobile.twitter.com" also matches; any host merely
        // ending in these letters does too.
        if (!host.endsWith("twitter.com")) {
            // Twitter以外のURLなので通常の方法でブラウザで開く
            LogHelper.logDebug("Twitter 以外のURLなので通常の方法でブラウザで開く[", url, "]")
            openExternalBrowser(context, url)
            return
        }

        if (!TkOfficialAppUtil.isOfficialTwitterAppInstalled(context)) {

            LogHelper.logDebug("公式アプリが未インストールなので通常の方法でブラウザで開く[", url, "]")

            openExternalBrowser(context, url)
            return
        }


        val targetIntents = ArrayList<Intent>()

        val intent = Intent(Intent.ACTION_VIEW, parsedUri)

        val pm = context.packageManager

        // MATCH_ALL includes non-default handlers, and package-visibility limits can hide some
        // apps, which is why lint is suppressed.
        val resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)

        for (resolveInfo in resolveInfos) {
            val activityInfo = resolveInfo.activityInfo
            val packageName = activityInfo.packageName
            val activityName = activityInfo.name

            MyLog.dd("package: $packageName [$activityName]")

            if (packageName == "com.twitter.android") {
                // 公式アプリが開く処理は除外する
                LogHelper.logDebug("公式アプリを除外する(", packageName, ")")
            } else if (packageName == context.packageName) {
                // 自分自身は除外する
                LogHelper.logDebug("自分自身を除外する(", packageName, ")")
            } else {
                // その他のアプリはリストに入れる
                val targetIntent = Intent(Intent.ACTION_VIEW, parsedUri)
                targetIntent.component = ComponentName(packageName, activityName)
                // Setting both the component and the package pins each entry to exactly that
                // activity.
                targetIntent.setPackage(packageName)

                targetIntents.add(targetIntent)
            }
        }

        if (targetIntents.isNotEmpty()) {

            // 複数のアプリのリストを表示する
            val chooser = Intent.createChooser(intent, null)

            // 対象アプリをchooserに設定する
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetIntents.toTypedArray())

            context.startActivity(chooser)
        } else {
            // 他のアプリを検出する手段がないので通常の方法でブラウザで開く
            MyLog.ii("No Apps can perform your task for $url")
            MyLog.ii("他のアプリを検出する手段がないので通常の方法でブラウザで開く")
            openExternalBrowser(context, url)
        }
    }
}
