/*
 * Opens web pages in Chrome Custom Tabs, with or without a warmed-up session.
 * bindCustomTabsService binds to the Chrome package and, once connected, keeps the client and a
 * session whose callback logs navigation events; unbindCustomTabsService releases the connection,
 * client and session. launchCustomTabs builds a themed tab with slide animations, a share item and
 * two broadcast menu items, launches it through an ActivityResultLauncher, then disables the
 * in-app image viewer. onFinishChromeCustomTabs turns the viewer back on, so it must be called
 * with that launcher's result. A launch before the bind completes still works, with a null
 * session.
 */
package com.fennoria.android_main.util

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.app.ActivityOptionsCompat
import com.fennoria.android_core.R
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_main.IntentReceiverForCopyLinkFromChromeCustomTabs
import com.fennoria.android_main.IntentReceiverForShareFromChromeCustomTabs
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

class ChromeCustomTabsHelper {
    companion object {

        /**
         * Toggles the image viewer activity through the context's main activity provider; being in
         * the companion, it serves every helper instance and is used by both launch and finish.
         */
        fun setInAppImageViewerEnabledState(context: Context, enabled: Boolean) {
            context.asMainActivityProvider().activityProvider.setImageViewerActivityEnabledState(context, enabled)
        }
    }

    /** Customtabsサービス接続 */

    // MEMO: Customtabsサービス接続未完了ならnull
    private var mClient: CustomTabsClient? = null
    /**
     * Created in onCustomTabsServiceConnected and passed to each launch; stays null until the
     * connection arrives.
     */
    private var mCustomTabsSession: CustomTabsSession? = null

    /**
     * Set from bind until unbind; its presence alone blocks a repeat bind, even after
     * onServiceDisconnected has cleared mClient.
     */
    private var mConnection: CustomTabsServiceConnection? = null

    fun bindCustomTabsService(context: Context) {
        // An existing client or a bound connection means a bind is already in place, so a second bind is skipped.
        if (mClient != null || mConnection != null) return

        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
                mClient = customTabsClient
                // A new session is opened on every connect; its callback only logs, so navigation
                // events never change app state.
                mCustomTabsSession = mClient!!.newSession(object : CustomTabsCallback() {
                    // Turns the CustomTabsCallback event constants into readable names for the
                    // log; an unrecognised code is logged as its decimal value.
                    private fun eventToText(NavigationEvent: Int): String {
                        return when (NavigationEvent) {
                            NAVIGATION_STARTED -> "NAVIGATION_STARTED"
                            NAVIGATION_FINISHED -> "NAVIGATION_FINISHED"
                            NAVIGATION_FAILED -> "NAVIGATION_FAILED"
                            NAVIGATION_ABORTED -> "NAVIGATION_ABORTED"
                            TAB_SHOWN -> "TAB_SHOWN"
                            TAB_HIDDEN -> "TAB_HIDDEN"
                            else -> NavigationEvent.toString()
                        }
                    }

                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        MyLog.dd("[" + eventToText(navigationEvent) + "]")
                    }
                })
            }

            // Only mClient is cleared here; the session and the connection stay set until
            // unbindCustomTabsService.
            override fun onServiceDisconnected(name: ComponentName) {
                // MEMO: この後、mClient は使用不可
                mClient = null
            }
        }

        // Stored before binding so unbindCustomTabsService can release it even if the connected
        // callback never fires.
        mConnection = connection
        val packageName = "com.android.chrome"
        CustomTabsClient.bindCustomTabsService(context, packageName, connection)
    }

    /**
     * Needs no prior bind, since the builder accepts a null session. The launcher gets the raw
     * intent instead of going through CustomTabsIntent.launchUrl, so the result comes back to
     * whatever callback registered the launcher.
     */
    fun launchCustomTabs(activity: Activity, uriString: String, resultLauncher: ActivityResultLauncher<Intent>) {
        // (1) カスタムタブ　IntentBuilder
        val builder = CustomTabsIntent.Builder(mCustomTabsSession)

        // (2) Intent
        // The builder keeps its intent private; these extras join the built intent below.
        val intent = Intent()
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1) // タイトルを追加する

        // (3) toolbar color
        val toolbarColor = Theme.currentTheme.actionBarColor.value or 0xff000000.toInt()
        // The OR above forces the alpha byte to fully opaque, so a theme colour of 0x00336699
        // becomes 0xFF336699 and the toolbar is never drawn transparent.
        builder.setToolbarColor(toolbarColor)

        // (4) スライドインアニメーション
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left)

        // (4') スライドバックアニメーション
        val animationBundle =
            ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left)
        // The exit animation mirrors the entry one (slide in from the left, out to the right), so
        // closing the tab looks like going back.
        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()
        )

        // (5) 共有メニュー
        builder.addDefaultShareMenuItem()

        // (5-1) open 追加
        run {
            // action intent
            val actionIntent = Intent(activity.applicationContext, IntentReceiverForShareFromChromeCustomTabs::class.java)
            // Request code 0 is shared with the copy-link item, but the two intents target
            // different receiver classes, so Android keeps them as separate PendingIntents.
            val actionPendingIntent = PendingIntent.getBroadcast(
                activity.applicationContext,
                0,
                actionIntent,
                TkUtil.getPendingIntentMutableFlagIfOverS()
            )
            builder.addMenuItem(activity.getString(com.fennoria.public_resource.R.string.browser_open_browser_button), actionPendingIntent)
        }

        // (5-2) copy link 追加
        run {
            // action intent
            val actionIntent = Intent(activity.applicationContext, IntentReceiverForCopyLinkFromChromeCustomTabs::class.java)
            // Built the same way as the open item; only the receiver class and the label differ.
            val actionPendingIntent = PendingIntent.getBroadcast(
                activity.applicationContext,
                0,
                actionIntent,
                TkUtil.getPendingIntentMutableFlagIfOverS()
            )
            builder.addMenuItem(activity.getString(com.fennoria.public_resource.R.string.copy_link), actionPendingIntent)
        }

        // (6) 起動
        val customTabsIntent = builder.build()
        // Extras are merged after build() because the built intent is the one launched; the
        // earlier Intent only carries the title and exit-animation extras.
        customTabsIntent.intent.putExtras(intent)
        // Uri.parse does no validation, so a malformed string is handed to Chrome as it is.
        customTabsIntent.intent.data = Uri.parse(uriString)
        try {
            // The start animation is passed here as launch options because the result launcher
            // bypasses CustomTabsIntent's own handling of its start animations.
            resultLauncher.launch(customTabsIntent.intent, animationBundle)
        } catch (e: ActivityNotFoundException) {
            // Chrome が入っていない
            Toast.makeText(activity, "Chrome not found", Toast.LENGTH_SHORT).show()
            // Returning here skips disabling the image viewer, so a failed launch leaves it
            // enabled and needs no matching onFinishChromeCustomTabs.
            return
        }

        // (7) In-App時の画像ビューアを無効化
        setInAppImageViewerEnabledState(activity, false)
    }

    /**
     * Re-enables the image viewer whatever the result code or data; those values are only logged.
     */
    fun onFinishChromeCustomTabs(context: Context, result: Int, data: Intent?) {
        MyLog.ii("result[$result] data[$data]")
        ChromeCustomTabsHelper.setInAppImageViewerEnabledState(context, true)
    }

    fun unbindCustomTabsService(context: Context?) {
        // With a null context nothing is unbound and every field keeps its value.
        if (context == null) return
        // No stored connection means nothing is bound, so there is nothing to release.
        val connection = mConnection ?: return
        context.unbindService(connection)
        // Clearing the connection and client lets a later bindCustomTabsService bind again.
        mConnection = null
        mClient = null
        mCustomTabsSession = null
    }
}
