/*
 * Sends the user to the official Bluesky app: it checks whether the app is installed, offers a
 * dialog that opens the app's store page, and opens a URL directly in the app's main activity. The
 * store link tries the market scheme first and falls back to the flavor's store URL prefix when no
 * store app can handle it. Launch failures are logged and shown in a dialog with the exception
 * message instead of being thrown.
 */
package com.fennoria.core_bsky.util

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.public_resource.R

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.AppUtil
import jp.quasatro.util.MyLog

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object BlueskyOfficialAppUtil : KoinComponent {
    private const val officialAppPackageName = "xyz.blueskyweb.app"
    private val flavorConstants: FlavorConstants by inject()

    /**
     * The explicit component sends the intent straight to the official app rather than to any
     * other handler of the URL.
     */
    private fun getOfficialAppComponentNames(): Array<ComponentName> {
        return arrayOf(ComponentName(officialAppPackageName, "xyz.blueskyweb.app.MainActivity"))
    }

    fun isOfficialBlueskyAppInstalled(context: Context): Boolean {
        return AppUtil.isApplicationInstalled(context, officialAppPackageName)
    }

    fun confirmBlueskyAppInstall(context: Context) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle(R.string.need_official_app_title)
        builder.setMessage(R.string.need_official_app_message)
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            try {
                val mIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${officialAppPackageName}"))
                context.startActivity(mIntent)
            } catch (e: ActivityNotFoundException) {
                // Google Play がインストールされていない端末ではストアのURLを開く
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(flavorConstants.storeUrlHead + officialAppPackageName)
                    )
                )
            }
        }
        builder.setNegativeButton(R.string.common_no, null)
        builder.show()
    }

    fun openOfficialBlueskyApp(context: Context, url: String) {
        var exception: Exception? = null
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)

        // Each candidate is tried in turn; the first successful start returns, and each failure
        // replaces the kept exception with the newer one.
        for (componentInfo in getOfficialAppComponentNames()) {
            try {
                intent.component = componentInfo
                context.startActivity(intent)
                return
            } catch (e: Exception) {
                MyLog.w(e)
                exception = e
            }
        }

        // 起動できなかった場合
        exception!!
        // Reaching here means every candidate failed, and because the array is never empty the
        // exception is set; the !! above also lets it be used as non-null below.
        MyLog.e(exception)

        // ダイアログ表示
        run {
            val builder = MyAlertDialog.Builder(context)
            builder.setAppTitleWithIcon()
            builder.setMessage(context.getString(R.string.cannot_launch_official_app) + "\n\n[${exception.message}]")
            builder.show()
        }
    }
}
