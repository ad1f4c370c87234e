/*
 * Opens web pages in a Chrome custom tab and keeps the app's image viewer disabled while the tab
 * is open. A caller binds the Chrome service first. Once the service connects, the helper keeps
 * the client and a session whose callback logs navigation events, and later launches build their
 * intent on that session. Launching goes through an ActivityResultLauncher and disables the image
 * viewer only after a successful start. The caller must pass the result to
 * onFinishChromeCustomTabs to enable the viewer again, and unbinding drops the client and session.
 */
package com.fennoria.main.util

import android.app.Activity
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
import com.fennoria.domain.Theme
import com.fennoria.main.IntentReceiverForCopyLinkFromChromeCustomTabs
import com.fennoria.main.IntentReceiverForShareFromChromeCustomTabs
import com.fennoria.public_resource.R as UiR
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.R
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

class ChromeCustomTabsHelper {
    private var mConnection: CustomTabsServiceConnection? = null
    private var mClient: CustomTabsClient? = null
    /**
     * Stays null until the service connects, so a launch made before then builds its intent with
     * no session.
     */
    private var mCustomTabsSession: CustomTabsSession? = null

    fun bindCustomTabsService(context: Context) {
        // A non-null client means a connection is already live, so repeated calls do not bind a
        // second time.
        if (mClient != null) {
            return
        }

        mConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                componentName: ComponentName,
                customTabsClient: CustomTabsClient
            ) {
                mClient = customTabsClient
                // The session is created inside the connected callback because newSession needs
                // the client.
                mCustomTabsSession = mClient!!.newSession(object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        // Navigation events are only logged and do not change any state here.
                        MyLog.dd("[" + eventToText(navigationEvent) + "]")
                    }

                    private fun eventToText(navigationEvent: Int): String {
                        return when (navigationEvent) {
                            1 -> "NAVIGATION_STARTED"
                            2 -> "NAVIGATION_FINISHED"
                            3 -> "NAVIGATION_FAILED"
                            4 -> "NAVIGATION_ABORTED"
                            5 -> "TAB_SHOWN"
                            6 -> "TAB_HIDDEN"
                            else -> navigationEvent.toString()
                        }
                    }
                })
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                // Clearing the client lets the next bindCustomTabsService call pass the
                // early-return check and bind again.
                mClient = null
            }
        }

        // Binds only to the package com.android.chrome. The client and session arrive later
        // through the callbacks above, not during this call.
        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", mConnection!!)
    }

    fun launchCustomTabs(
        activity: Activity,
        url: String,
        launcher: ActivityResultLauncher<Intent>
    ) {
        // Chrome Custom Tabs
        val builder = CustomTabsIntent.Builder(mCustomTabsSession)
        builder.setShowTitle(true)
        // The toolbar takes the current theme's action bar color at the moment of each launch, so
        // a theme change shows on the next tab.
        builder.setToolbarColor(Theme.currentTheme.actionBarColor.value)

        builder.setStartAnimations(
            activity,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )

        // These options carry the opening animation into launcher.launch, using the same pair as
        // the builder's start animations. The exit animations set next play when the tab closes.
        val animationStartCompat =
            ActivityOptionsCompat.makeCustomAnimation(
                activity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        builder.setExitAnimations(
            activity,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

        // Share
        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
        run {
            val shareIntent = Intent(activity.applicationContext, IntentReceiverForShareFromChromeCustomTabs::class.java)
            // Taps on this menu item are delivered as a broadcast to the app's share receiver, not
            // to an activity.
            val sharePendingIntent = PendingIntent.getBroadcast(
                /* context = */ activity.applicationContext,
                /* requestCode = */ 0,
                /* intent = */ shareIntent,
                /* flags = */ TkUtil.getPendingIntentMutableFlagIfOverS()
            )
            builder.addMenuItem(activity.getString(UiR.string.browser_open_browser_button), sharePendingIntent)
        }
        run {
            // クリップボードにコピー
            val copyIntent = Intent(activity.applicationContext, IntentReceiverForCopyLinkFromChromeCustomTabs::class.java)
            // This is the same broadcast setup as the share item, but it targets the copy-link
            // receiver.
            val copyPendingIntent = PendingIntent.getBroadcast(
                /* context = */ activity.applicationContext,
                /* requestCode = */ 0,
                /* intent = */ copyIntent,
                /* flags = */ TkUtil.getPendingIntentMutableFlagIfOverS())
            builder.addMenuItem(activity.getString(UiR.string.copy_link), copyPendingIntent)
        }

        val customTabsIntent = builder.build()

        // Uriをintentに追加
        customTabsIntent.intent.data = Uri.parse(url)

        // 起動
        try {
            // Launching through the result launcher is what lets the caller learn that the tab
            // closed and then call onFinishChromeCustomTabs.
            launcher.launch(customTabsIntent.intent, animationStartCompat)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "Chrome not found", Toast.LENGTH_SHORT).show()
            // Returning here leaves the image viewer enabled, because no tab was opened.
            return
        }

        // 起動後に画像ビューアを無効化
        setInAppImageViewerEnabledState(activity, false)
    }

    fun onFinishChromeCustomTabs(context: Context, resultCode: Int, data: Intent?) {
        // The result code and data are only logged, and any result enables the image viewer again.
        MyLog.ii("result[$resultCode] data[$data]")

        // 画像ビューア無効化解除
        setInAppImageViewerEnabledState(context, true)
    }

    fun unbindCustomTabsService(context: Context?) {
        // With a null context, or before any bind, the call does nothing.
        if (context == null || mConnection == null) return
        context.unbindService(mConnection!!)
        mClient = null
        mCustomTabsSession = null
    }

    companion object {
        /**
         * Reaches the activity provider through the given context, so the context must support
         * asMainActivityProvider.
         */
        fun setInAppImageViewerEnabledState(context: Context, enabled: Boolean) {
            context.asMainActivityProvider().getActivityProvider()
                .setImageViewerActivityEnabledState(context, enabled)
        }
    }
}
