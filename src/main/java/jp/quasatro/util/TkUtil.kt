/*
 * Groups stateless Android helpers: pixel conversion, view and configuration queries,
 * PendingIntent flags by API level, clipboard and sharing, URL query parsing, heap reports and
 * OkHttp downloads. Each method reads what it needs from its arguments or from platform statics
 * such as Build and Debug. Every dipToPixel overload funnels into the Resources and Float one.
 */
package jp.quasatro.util

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Debug
import android.util.TypedValue
import android.view.View
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.FilenameFilter
import java.util.Locale

object TkUtil {

    //
    // sizes
    //
    fun dipToPixel(context: Context, dip: Int): Int = dipToPixel(context.resources, dip)

    fun dipToPixel(context: Context, dip: Float): Float = dipToPixel(context.resources, dip)

    /**
     * Converts through the Float overload and truncates toward zero: at density 1.5, 3 dip gives
     * 4.5 and becomes 4.
     */
    fun dipToPixel(resources: Resources, dip: Int): Int = dipToPixel(resources, dip.toFloat()).toInt()

    /**
     * For DIP units applyDimension multiplies by displayMetrics.density, so 10 dip at density 2.0
     * gives 20f.
     */
    fun dipToPixel(resources: Resources, dip: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)

    fun spToPixel(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun getNavBarHeight(context: Context): Int {
        val resources = context.resources
        // Looks the dimension up by name in the "android" package; getIdentifier returns 0 when
        // the device has none, and the result is then 0 instead of an exception.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    //
    // views and configuration
    //
    fun visibilityToText(visibility: Int): String = when (visibility) {
        View.VISIBLE -> "VISIBLE"
        View.INVISIBLE -> "INVISIBLE"
        View.GONE -> "GONE"
        else -> "unknown($visibility)"
    }

    fun setViewLayerTypeToSoftware(view: View) {
        if (view.layerType != View.LAYER_TYPE_SOFTWARE) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Only UI_MODE_NIGHT_YES counts, so both NIGHT_NO and NIGHT_UNDEFINED give false.
     */
    fun isDarkModeConfiguration(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun isJapanLocale(): Boolean = Locale.getDefault().language == Locale.JAPANESE.language

    //
    // pending intents
    //
    val pendingIntentImmutableFlagIfOverM: Int
        /**
         * The JvmName keeps this getter from clashing with the function
         * getPendingIntentImmutableFlagIfOverM, which has the same JVM name.
         */
        @JvmName("pendingIntentImmutableFlagIfOverMProperty") get() = getPendingIntentImmutableFlagIfOverM()

    /**
     * Gives 0 below API 23, where FLAG_IMMUTABLE doesn't exist, so ORing the result into other
     * flags adds nothing there.
     */
    fun getPendingIntentImmutableFlagIfOverM(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

    fun getPendingIntentMutableFlagIfOverS(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

    //
    // texts
    //
    fun setTextToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text becomes an empty clip; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    fun doShareAsText(activity: Activity, text: String?, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The subject is also the chooser's title; a null title leaves the system default.
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        activity.startActivity(Intent.createChooser(intent, subject))
    }

    /**
     * The qualified name is needed because an unqualified call would resolve to this member and
     * recurse.
     */
    fun getHeadingText(s: String?, n: Int): String = jp.quasatro.util.getHeadingText(s, n)

    /**
     * The main message followed by this application's version name, for example "FennoRia v1.0".
     */
    fun getAppVersionString(mainMessage: String): String =
        mainMessage + " v" + (VersionInfo.getVersionInfo()?.name ?: "x.x.x")

    fun getAppVersionString(context: Context, mainMessageResId: Int): String =
        getAppVersionString(context.getString(mainMessageResId))

    /**
     * The query parameters of a URL, still URL-encoded; a name without "=" maps to "".
     */
    fun getParamsFromUrl(url: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        // No "?" gives an empty query, and anything after "#" is dropped. Example:
        // "a?x=1&y&&z=2=3#f" gives x to "1", y to "", z to "2=3"; the empty piece between "&&" is
        // skipped and a repeated name keeps its last value.
        val query = url.substringAfter('?', "").substringBefore('#')
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            params[pair.substringBefore('=')] = pair.substringAfter('=', "")
        }
        return params
    }

    /**
     * The query is cut off before the case-insensitive extension check, so "x.GIF?name=small"
     * still matches.
     */
    fun isTwitterGifImageUrl(url: String): Boolean =
        url.contains("twimg.com/") && url.substringBefore('?').lowercase(Locale.US).endsWith(".gif")

    fun getFileRegexFilter(regex: String): FilenameFilter {
        // The pattern is compiled once; matches must cover the whole file name, and the directory
        // argument is ignored.
        val pattern = Regex(regex)
        return FilenameFilter { _, name -> pattern.matches(name) }
    }

    //
    // memory
    //
    fun dalvikHeapInfoString(): String {
        val info = getHeapMemoryInfo()
        return "dalvik heap: used[" + formatMemorySize(info.usedMemory) + "], total[" + formatMemorySize(info.totalMemory) +
            "], max[" + formatMemorySize(info.maxMemory) + "]"
    }

    fun nativeHeapInfoString(): String =
        "native heap: allocated[" + formatMemorySize(Debug.getNativeHeapAllocatedSize()) + "], size[" +
            formatMemorySize(Debug.getNativeHeapSize()) + "], free[" + formatMemorySize(Debug.getNativeHeapFreeSize()) + "]"

    //
    // network
    //
    /**
     * Downloads a URL as text, following redirects as the client does; null on a failure or a status other than
     * 2xx. [onResponse] sees the response before its body is read.
     */
    fun downloadStringWithRedirect(client: OkHttpClient, url: String, onResponse: (Response) -> Unit = {}): String? {
        return try {
            // use closes the response whether the block returns or throws, so onResponse must not
            // keep it for later reading.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                onResponse(response)
                if (response.isSuccessful) response.body?.string() else {
                    MyLog.ww("download failed: [${response.code}] [$url]")
                    null
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from onResponse, is logged and becomes null.
            MyLog.ee("download failed: [$url]", e)
            null
        }
    }

    /**
     * Downloads a URL; gives the response (null when the request failed) and its body text.
     */
    fun downloadStringWithRedirectAsResponsePair(client: OkHttpClient, url: String): Pair<Response?, String?> {
        return try {
            // Unlike downloadStringWithRedirect, the body is read whatever the status, so an error
            // page's text comes back too; the returned Response is already closed and good only
            // for its code and headers.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                Pair(response, response.body?.string())
            }
        } catch (e: Exception) {
            MyLog.ee("download failed: [$url]", e)
            Pair(null, null)
        }
    }
}
