package com.fennoria.core.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkOfficialAppUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object OfficialAppUtil : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    fun confirmTwitterAppInstall(activity: Activity) {
        // 確認ダイアログ表示
        MyAlertDialog.Builder(activity).apply {
            setTitle(R.string.need_twitter_app_title)
            setMessage(R.string.need_twitter_app_message)
            setPositiveButton(R.string.common_yes) { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.twitter.android")))
                } catch (e: ActivityNotFoundException) {
                    // ストアアプリが入っていない場合
                    activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(flavorConstants.storeUrlHead + "com.twitter.android")))
                }
            }
            setNegativeButton(R.string.common_no)
        }.show()
    }

    fun openTwitterAppComposeActivity(context: Context, bodyText: String) {
        // The text is URL-encoded so that spaces, & and non-ASCII characters survive as a single
        // query value.
        val uri = "twitter://post?message=" + StringUtil.urlEncodeNN(bodyText)
        openOfficialTwitterApp(context, uri)
    }

    fun isOfficialTwitterAppInstalled(context: Context): Boolean {
        return TkOfficialAppUtil.isOfficialTwitterAppInstalled(context)
    }

    /**
     * 公式アプリで指定URLを開く
     * @param context   コンテキスト
     * @param url 開くURL
     */
    fun openOfficialTwitterApp(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)

        var lastException: Throwable? = null
        // The same intent is reused and only its component changes, so each attempt targets one
        // specific official activity.
        val names = TkOfficialAppUtil.getOfficialAppComponentNames()
        for (name in names) {
            try {
                intent.component = name
                context.startActivity(intent)
                // The method returns on the first successful launch; the error dialog below is
                // reached only after every candidate has failed.
                return
            } catch (e: Exception) {
                // 開かなかった場合は次へ
                MyLog.w(e)
                lastException = e
            }
        }

        // ここまで来たら失敗
        MyLog.e(lastException!!)
        MyAlertDialog.Builder(context).apply {
            // The dialog adds the last exception's message in brackets after a blank line so the
            // user can see why the launch failed.
            setMessage(context.getString(R.string.cannot_launch_official_twitter_app) + "\n\n[" + lastException!!.message + "]")
        }.show()
    }

    fun likeTweetWithTwitterApp(context: Context, statusId: Long) {
        val uri = "twitter://intent/like?tweet_id=$statusId"
        openOfficialTwitterApp(context, uri)
    }

    fun retweetTweetWithTwitterApp(context: Context, statusId: Long) {
        val uri = "twitter://intent/retweet?tweet_id=$statusId"
        openOfficialTwitterApp(context, uri)
    }

    fun replyTweetWithTwitterApp(context: Context, statusId: Long) {
        val uri = "twitter://post?in_reply_to_status_id=$statusId"
        openOfficialTwitterApp(context, uri)
    }

    fun openOfficialAppOrExternalBrowser(activity: Activity, url: String) {
        MyLog.d("openOfficialAppOrExternalBrowser: [$url]")
        // The installed check comes first so that twitter.com links open in the app when they can.
        if (isOfficialTwitterAppInstalled(activity)) {
            // 公式アプリ
            openOfficialTwitterApp(activity, url)
            return
        }

        // 外部ブラウザで開く
        TkBrowserUtil.openExternalBrowser(activity, url)
    }

}
