/*
 * Android implementations of platform helpers, kept in one object so callers need no Android types
 * for these tasks. The intent helpers start activities with a Context the caller passes in. The
 * cache and package helpers read the application-wide MyContext instead. The clipboard accessors
 * are @Composable and take their context from LocalContext, so they work only inside composition.
 */
package com.fennoria.core

import androidx.compose.ui.platform.UriHandler

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityOptionsCompat

import coil.imageLoader

import com.fennoria.core.clipboard.ClipboardManager
import com.fennoria.core.usecase.TranslateUseCase

import java.util.Locale

import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog

object PlatformUtil {

    fun getDeviceInfo(): String {
        // Example format: "MANUFACTURER MODEL / RELEASE", built from android.os.Build fields.
        return "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL} / ${Build.VERSION.RELEASE}"
    }

    fun searchWeb(text: String, context: Context, tapMenuContext: UriHandler) {
        // Any failure, such as no activity handling web search, is logged and swallowed rather
        // than thrown.
        try {
            val intent: Intent = Intent(Intent.ACTION_WEB_SEARCH).apply {
                putExtra(SearchManager.QUERY, text)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // activity intent requires this
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            MyLog.ee(e)
        }
    }

    /**
     * Unlike searchWeb, nothing is caught here, so a failure to start the activity reaches the
     * caller.
     */
    fun share(text: String, context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }

    /**
     * Gives TranslateUseCase a launcher whose single-argument launch starts the intent directly
     * through context, so no activity result is ever delivered back.
     */
    fun translateText(text: String, context: Context, tapMenuContext: UriHandler) {
        val translateUseCase = TranslateUseCase(
            context,
            object : ActivityResultLauncher<Intent>() {
                override val contract: ActivityResultContract<Intent, *>
                    get() = TODO("Not yet implemented")

                override fun launch(intent: Intent) {
                    context.startActivity(intent)
                }

                override fun launch(intent: Intent, options: ActivityOptionsCompat?) {
                }

                override fun unregister() {
                }
            },
        )
        translateUseCase.translateWithConfirm(text)
    }

    fun clearImageCache() {
        val context = MyContext.context
        val imageLoader = context.imageLoader
        // Clears the app-wide Coil loader's memory cache and then its disk cache; a cache the
        // loader lacks is skipped by the safe call.
        imageLoader.memoryCache?.clear()
        imageLoader.diskCache?.clear()
    }

    /**
     * Fixed values that tell shared code it is running on Android.
     */
    val isIOS: Boolean = false

    val isAndroid: Boolean = true

    fun getPackageName(): String {
        // Falls back to a placeholder name if packageName is null.
        return MyContext.context.packageName ?: "unknown.package.name"
    }

    fun getDefaultLanguageCode(): String {
        // Language code of the default locale, for example "en" or "ja".
        return Locale.getDefault().language
    }

    @Composable
    fun getClipboardManager(): ClipboardManager {
        // Builds a new ClipboardManager on each call from the composition's current Context.
        return ClipboardManager(LocalContext.current)
    }

    /**
     * [getClipboardManager] in the property form that most callers read.
     */
    val clipboardManager: ClipboardManager
        @Composable @JvmName("clipboardManager") get() = getClipboardManager()
}
