/*
 * Holds app-wide helpers whose only shared state is one FlavorConstants, resolved on first use,
 * which supplies the emoji picker store URL and the store name. The helpers open system settings
 * and the market, restart activities, show an install prompt and a JSON dialog, tint the status
 * bar, tag version strings by edition, and do small text, view-tree and color conversions. Each
 * call stands alone, so none needs another to be called first.
 */
package com.fennoria.shared_core.util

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

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.domain.RSubsType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.asMainActivityProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

import java.io.File

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.AppUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.fixTextViewFallbackLineSpacingOnAndroid9OrLater
import jp.quasatro.util.VersionInfo

import org.json.JSONArray
import org.json.JSONObject

@Suppress("TooManyFunctions")
object SharedUtil : KoinComponent {

    // resolved lazily from the Koin scope (or the root scope when this isn't a scope component)
    val flavorConstants: FlavorConstants by lazy<FlavorConstants>(KoinPlatformTools.defaultLazyMode()) {
        // SharedUtil implements only KoinComponent, and an object cannot be subclassed, so the
        // check below is always false and the root scope is used.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(FlavorConstants::class, null, null)
    }

    /**
     * The "package:" URI tells the settings screen which app's details page to open, here this
     * app's own.
     */
    fun createApplicationDetailsSettingsOpenIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
    }

    /**
     * Returns true if the one listed package is installed, as judged by AppUtil.
     */
    fun isEmojiMushroomAppInstalled(context: Context): Boolean {
        return AppUtil.isAnyApplicationInstalled(
            context.packageManager,
            arrayOf(
                "com.fennoria.emojipicker4t",
            ),
        )
    }

    /**
     * The intent is built with the caller's context but started from the application context; no
     * delay is applied here, so any wait happens in the started activity.
     */
    fun doRestartAfter1Second(context: Context) {
        MyLog.dd("start RestartActivity")
        val appCtx = context.applicationContext
        appCtx.startActivity(appCtx.asMainActivityProvider().activityProvider.createRestartActivityIntent(context))
    }

    /**
     * Returns true only when the prompt is shown; it returns false when the picker is already
     * installed or this flavor has no market URL.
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
            .setTitle(com.fennoria.public_resource.R.string.emojipicker_guide_dialog_title)
            .setIcon(com.fennoria.domain.R.drawable.twemoji_1f603)
            .setMessage(
                context.getString(
                    com.fennoria.public_resource.R.string.emojipicker_guide_dialog_message,
                    flavorConstants.storeName,
                ),
            )
            .setPositiveButton(com.fennoria.public_resource.R.string.emojipicker_guide_dialog_download) { _, _ ->
                @Suppress("SwallowedException")
                try {
                    // Any failure to start the view intent, such as having no handler for the URL,
                    // is logged and dropped, so the dialog just closes.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))
                } catch (e: Exception) {
                    MyLog.e(e)
                }
            }
            .setNeutralButton(com.fennoria.common.R.string.common_no) { _, _ -> }
            .show()

        return true
    }

    /**
     * Relaunches the same activity class and then finishes the current instance.
     */
    fun doRestartFennoRiaActivity(activity: Activity, startupTabTypeId: Int? = null) {
        val intent = Intent()
        intent.setClass(activity, activity.javaClass)
        // Only 0 leaves the extra out; the default null passes this check, so the extra is written
        // with a null value.
        if (startupTabTypeId != 0) {
            intent.putExtra("STARTUP_TAB", startupTabTypeId)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun getUriForFileProvider(context: Context, path: String): Uri {
        // The authority must match the FileProvider declared in the manifest, and FileProvider
        // throws IllegalArgumentException for paths outside its configured roots.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        MyLog.dd("uri[$uri]")
        return uri
    }

    /**
     * Counts TextViews at any depth below root; root itself is not counted. Example: a layout
     * holding two TextViews plus a FrameLayout with one more returns 2 + 1 = 3.
     */
    fun fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(root: View): Int {
        var n = 0
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is TextView) {
                    child.fixTextViewFallbackLineSpacingOnAndroid9OrLater()
                    n++
                }
                if (child is ViewGroup) {
                    n += fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(child)
                }
            }
        }
        return n
    }

    fun setRequestedOrientation(activity: Activity) {
        // An IllegalStateException from setting the orientation is swallowed, so the activity
        // keeps its current orientation.
        try {
            @Suppress("WrongConstant")
            activity.requestedOrientation = TPConfig.screenOrientation.value
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    fun replaceSubsVersion(edition: FennoRiaEdition, versionString: String): String {
        var s = versionString
        when (edition) {
            FennoRiaEdition.PremiumWithSubscription -> {
                // Runs only for this edition; e.g. "FennoRia+ v1.0" becomes "FennoRia+S v1.0".
                s = s.replace("FennoRia+", "FennoRia+S")
            }
            // replace hits every occurrence, so "FennoRia v2.1" becomes "FennoRia/S v2.1".
            FennoRiaEdition.FreeWithSubscription -> {
                s = s.replace("FennoRia", "FennoRia/S")
            }
            FennoRiaEdition.TortaFenWithSubscription -> {
                s = s.replace("TortaFen", "TortaFen/S")
            }
            // Both name forms are rewritten, so the tag is added whichever one the string holds.
            FennoRiaEdition.ResearchWithSubscription -> {
                s = s.replace("ついぺんリサーチR", "ついぺんリサーチR/S")
                    .replace("FennoRiaResearch", "FennoRiaResearch/S")
            }
            // This edition is tagged only for that one RSubsType value; every other edition falls
            // to else and is returned unchanged.
            FennoRiaEdition.ResearchNoSubscription -> {
                if (RSubsType.getValue() == RSubsType.T3_あいことば認証済) {
                    s = s.replace("ついぺんリサーチR", "ついぺんリサーチR/F")
                        .replace("FennoRiaResearch", "FennoRiaResearch/P")
                }
            }
            else -> {}
        }
        return s
    }

    /**
     * Example result: "AppName v1.2.3/r45/Maker/ModelX/13"; with no version info it reads
     * "vx.x.x/r?".
     */
    fun makeVersionWithModelText(context: Context): String {
        val versionInfo = VersionInfo.getVersionInfo(context)
        val verCode = versionInfo?.code ?: "?"
        val ver = versionInfo?.name ?: "x.x.x"
        var text = ""
        text += context.getString(R.string.app_name)
        text += " v$ver/r$verCode"
        text += "/" + Build.MANUFACTURER
        text += "/" + Build.MODEL
        text += "/" + Build.VERSION.RELEASE
        return text
    }

    /**
     * Alpha is dropped: 0xFF3366CC gives r=0x33, g=0x66, b=0xcc and the result "3366cc".
     */
    fun hex(color: TPColor): String {
        val r = (color.value and 0xff0000).shr(16)
        val g = (color.value and 0x00ff00).shr(8)
        val b = (color.value and 0x0000ff)
        return String.format("%02x%02x%02x", r, g, b)
    }

    fun setStatusBarColor(window: Window, color: TPColor) {
        // The system-bar background flag must be set for statusBarColor to take effect; it is
        // cleared only when the status bar and navigation bar are both black.
        if (color.value == Color.BLACK && window.navigationBarColor == Color.BLACK) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.statusBarColor = color.value
    }

    fun setStatusBarColorAsCurrentThemeColor(window: Window) {
        setStatusBarColor(window, Theme.currentTheme.statusBarColor)
    }

    fun isGoogleTranslateAppInstalled(context: Context): Boolean {
        return AppUtil.isApplicationInstalled(
            context,
            "com.google.android.apps.translate",
        )
    }

    /**
     * Null input gives "". Only trailing whitespace is cut, so "ab \n" gives "ab" and an
     * all-whitespace input gives an empty sequence.
     */
    fun trimTrailingWhitespace(target: CharSequence?): CharSequence {
        var length = target?.length ?: return ""
        while (length - 1 >= 0 && Character.isWhitespace(target[length - 1])) {
            length--
        }
        return target.subSequence(0, length)
    }

    fun showJsonDumpDialog(
        context: Context,
        jsonText: String,
        title: String? = null,
        block: ((IconAlertDialogBuilder) -> Unit)? = null,
    ) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        if (title != null) {
            builder.setTitle(title)
        }
        // Only text starting exactly with "[" or "{" is re-indented by 3 spaces; leading
        // whitespace skips formatting, and malformed JSON makes the constructor throw
        // JSONException.
        val message = when {
            jsonText.startsWith("[") -> JSONArray(jsonText).toString(3)
            jsonText.startsWith("{") -> JSONObject(jsonText).toString(3)
            else -> jsonText
        }
        builder.setMessage(message)
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        // The optional block can change the builder after the defaults are set and before the
        // dialog is shown.
        block?.invoke(builder)
        builder.show()
    }

}
