/*
 * Gathers Android helpers shared across screens: file-provider URIs, an install prompt for the
 * emoji picker, activity restarts, status bar colouring, version text, orientation, JSON display
 * and TextView line-spacing fixes. FlavorConstants and EditionDetector are injected lazily by
 * Koin, and the TwitterAccount extensions read flavorConstants from here. The methods do not
 * depend on each other's call order.
 */
package com.fennoria.android_core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.FileProvider
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.AppUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.VersionInfo
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

object SharedUtil : KoinComponent {
    val flavorConstants: FlavorConstants by inject()
    val editionDetector: EditionDetector by inject()

    fun getUriForFileProvider(context: Context, pathString: String): Uri {
        // The authority must match the FileProvider declared for the app.
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // that provider's configured paths.
        val authority = context.packageName + ".fileprovider"
        val path = File(pathString)
        val uriForFile = FileProvider.getUriForFile(context, authority, path)
        MyLog.dd("uri[$uriForFile]")

        return uriForFile
    }

    private fun isEmojiMushroomAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val packageNames = arrayOf(
            "com.fennoria.emojipicker4t",
        )
        return AppUtil.isAnyApplicationInstalled(packageManager, packageNames)
    }

    /**
     * Returns true only when the dialog was shown. It returns false when the picker is already
     * installed or when this flavor has no store URL.
     */
    fun showEmojiPickerInstallConfirmDialogIfNotInstalled(context: Context): Boolean {
        if (isEmojiMushroomAppInstalled(context)) {
            MyLog.dd("emoji picker installed")
            return false
        }
        val marketUrl = flavorConstants.emojiPicker4TMarketUrl
        if (marketUrl == null) {
            MyLog.dd("emoji picker market url is null")
            return false
        }

        MyAlertDialog.Builder(context)
            .setTitle(R.string.emojipicker_guide_dialog_title)
            .setIcon(TPIcons.emojiReactionDrawableRes)
            .setMessage(context.getString(R.string.emojipicker_guide_dialog_message, flavorConstants.storeName))
            .setPositiveButton(R.string.emojipicker_guide_dialog_download) { dialog, which ->
                try {
                    // Failures such as no app being able to open the URL are caught and logged
                    // inside the click handler, so they do not propagate.
                    val uri = Uri.parse(marketUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    MyLog.e(e)
                }
            }
            .setNeutralButton(R.string.common_no) { _, _ -> }
            .show()
        return true
    }

    fun doRestartFennoRiaActivity(activity: Activity, startUpTabType: Int? = null) {
        val intent = Intent()
        // Targets the activity's own class so the same screen is launched again, and finish then
        // removes the current instance.
        intent.setClass(activity, activity.javaClass)
        // The check compares against 0 only, so the default null argument also reaches putExtra.
        if (startUpTabType != 0) {
            intent.putExtra("STARTUP_TAB", startUpTabType)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun setStatusBarColor(window: Window, color: TPColor, statusBarColorForAndroid11: View? = null) {
        // When this branch is taken, the method returns without touching window flags or
        // statusBarColor. Below API 35, or when no view is given, the window's status bar is
        // coloured instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && statusBarColorForAndroid11 != null) {
            // API35+: paint the given view instead of the window's status bar
            statusBarColorForAndroid11.setBackgroundColor(color.value)
            return
        }
        // When both the status and navigation bars would be black, the system-bar background flag
        // is cleared. Otherwise it is added, which statusBarColor needs in order to be drawn.
        if (color.value == Color.BLACK && window.navigationBarColor == Color.BLACK) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.statusBarColor = color.value
    }

    /**
     * Reads Theme.currentTheme at call time, so this must be called again after a theme change.
     */
    fun setStatusBarColorAsCurrentThemeColor(window: Window, statusBarColorForAndroid11: View? = null) {
        setStatusBarColor(window, Theme.currentTheme.statusBarColor, statusBarColorForAndroid11)
    }

    fun createApplicationDetailsSettingsOpenIntent(context: Context): Intent {
        // The package: URI opens this app's own details page in system settings.
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
    }

    fun makeVersionWithModelText(context: Context): String {
        var versionText = ""
        versionText += context.getString(com.fennoria.android_core.R.string.app_name)

        val versionInfo = VersionInfo.versionInfo
        var versionCode: Any = "?"
        var versionName: String = "x.x.x"
        versionInfo?.let {
            versionCode = it.code
            versionName = it.name ?: "x.x.x"
        }

        // The result takes the form app name, version, build, maker, model and release, e.g. "App
        // v1.2.3/r45/Maker/Model/14". Without version info it reads "vx.x.x/r?".
        versionText += " v$versionName/r$versionCode"
        versionText += "/${Build.MANUFACTURER}"
        versionText += "/${Build.MODEL}"
        versionText += "/${Build.VERSION.RELEASE}"
        return versionText
    }

    fun setRequestedOrientation(activity: Activity) {
        try {
            // An IllegalStateException thrown while applying the configured orientation is
            // swallowed, leaving the current orientation in place.
            activity.requestedOrientation = TPConfig2.screenOrientation.value.toInt()
        } catch (ignored: IllegalStateException) {
        }
    }

    fun doRestartAfter1Second(context: Context) {
        MyLog.dd("start RestartActivity")
        // The intent comes from the main activity provider and is started from the application
        // context, not from the context passed in.
        val intent = context.applicationContext.asMainActivityProvider().activityProvider.createRestartActivityIntent(context)
        context.applicationContext.startActivity(intent)
    }

    fun showJsonDumpDialog(context: Context, json: String, title: String? = null, prepare: ((IconAlertDialogBuilder) -> Unit)? = null) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        if (title != null) {
            builder.setTitle(title)
        }
        var normalizedJson = json
        // Only text whose first character is [ or { is reformatted, using an indent of 3. Leading
        // whitespace or any other start shows the text as given, and malformed JSON lets
        // JSONException escape this method.
        if (normalizedJson.startsWith("[")) {
            // JSONArray
            val array = JSONArray(normalizedJson)
            normalizedJson = array.toString(3)
        } else if (normalizedJson.startsWith("{")) {
            // JSONObject
            val obj = JSONObject(normalizedJson)
            normalizedJson = obj.toString(3)
        }
        builder.setMessage(normalizedJson)
        builder.setPositiveButton(R.string.common_ok)
        // prepare runs after the defaults are set, so it can override the title, message or button
        // before show.
        prepare?.invoke(builder)
        builder.show()
    }

    /**
     * Returns the number of TextViews fixed below view. The root itself is never counted, and a
     * root that is not a ViewGroup returns 0.
     */
    fun fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(view: View): Int {
        if (view !is ViewGroup) return 0
        val viewGroup = view
        var counter = 0
        for (i in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(i)
            if (childView is TextView) {
                childView.fixTextViewFallbackLineSpacingOnAndroid9OrLater()
                counter++
            }
            if (childView is ViewGroup) {
                // Nested groups are walked depth-first, and each subtree's count is added to this
                // level's total.
                counter += fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(childView)
            }
        }
        return counter
    }

    @JvmStatic
    fun CharSequence?.trimTrailingWhitespace(): CharSequence {
        // Null input yields an empty string. Otherwise endIndex moves left past whitespace: "ab
        // \n" goes from 4 to 2 and returns "ab", and an all-whitespace value returns an empty
        // sequence.
        return this?.let { sv ->
            var endIndex = sv.length

            // loop back to the first non-whitespace character
            while (0 < endIndex && Character.isWhitespace(sv[endIndex - 1])) {
                endIndex--
            }

            sv.subSequence(0, endIndex)
        } ?: ""
    }
}
