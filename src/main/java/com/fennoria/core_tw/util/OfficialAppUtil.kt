package com.fennoria.core_tw.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil2
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkOfficialAppUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object OfficialAppUtil: KoinComponent {

    /**
     * Resolved lazily, so it is only needed on the store fallback path.
     */
    private val flavorConstants: FlavorConstants by inject()

    fun confirmTwitterAppInstall(context: Context) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle(R.string.need_official_app_title)
        builder.setMessage(R.string.need_official_app_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")))
            } catch (e: ActivityNotFoundException) {
                // Used when no handler takes the market: URI; the package name is appended
                // directly to storeUrlHead.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(flavorConstants.storeUrlHead + "com.twitter.android")))
            }
        }
        builder.setNegativeButton(R.string.common_no, null)
        builder.show()
    }

    fun isOfficialTwitterAppInstalled(context: Context): Boolean {
        return TkOfficialAppUtil.isOfficialTwitterAppInstalled(context)
    }

    fun likeTweetWithTwitterApp(context: Context, statusId: Long) {
        openOfficialTwitterApp(context, "twitter://intent/like?tweet_id=$statusId")
    }

    fun openOfficialAppOrExternalBrowser(context: Context, url: String) {
        MyLog.dd("[$url]")
        if (isOfficialTwitterAppInstalled(context)) {
            openOfficialTwitterApp(context, url)
        } else {
            TkBrowserUtil.openExternalBrowser(context, url)
        }
    }

    fun openOfficialTwitterApp(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setData(Uri.parse(url))
        }

        var launched = false
        var lastException: Throwable? = null
        // The same intent is reused, and its component is replaced on each try.
        for (componentName in TkOfficialAppUtil.getOfficialAppComponentNames()) {
            try {
                intent.component = componentName
                context.startActivity(intent)

                launched = true
                // Stops at the first component that starts without throwing.
                break
            } catch (e: Exception) {
                MyLog.w(e)
                lastException = e
            }
        }

        if (!launched) {
            // Reached only after every attempt failed, so this holds the last failure.
            val e = lastException!!
            MyLog.e(e)
            val builder = MyAlertDialog.Builder(context)
            builder.setAppTitleWithIcon()
            builder.setMessage(context.getString(R.string.cannot_launch_official_app) + "\n\n[" + e.message + "]")
            builder.show()
        }
    }

    fun openTweetDetailWithTwitterApp(context: Context, statusId: Long) {
        openOfficialTwitterApp(context, "twitter://status?id=$statusId")
    }

    fun openTwitterAppComposeActivity(context: Context, bodyText: String) {
        // The body is URL-encoded so characters such as spaces or & stay inside the message
        // parameter.
        openOfficialTwitterApp(context, "twitter://post?message=" + StringUtil2.urlEncodeNN(bodyText))
    }

    fun replyTweetWithTwitterApp(context: Context, statusId: Long) {
        openOfficialTwitterApp(context, "twitter://post?in_reply_to_status_id=$statusId")
    }

    fun retweetTweetWithTwitterApp(context: Context, statusId: Long) {
        openOfficialTwitterApp(context, "twitter://intent/retweet?tweet_id=$statusId")
    }
}
