/*
 * Builds a chain of dialogs that report this app's network traffic. showTrafficInfo copies the
 * per-domain map kept by the application's traffic interceptor and lists domains by total bytes,
 * largest first, followed by app-wide totals and the date counting began. Tapping a domain opens
 * showDomainTrafficInfo for that domain's URL records, and in debug mode tapping a URL opens
 * showUrlTrafficDetail with its byte counts and headers. Icons for image responses come from
 * Coil's memory cache when present, and per-row sizes go through toKb.
 */
package com.fennoria.android_main.presenter

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import androidx.core.graphics.drawable.toBitmap

import com.fennoria.android_core.CoilUtil
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.traffic_stats.UrlTraffic
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.android_main.AppBase
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.setRelativeSizeSpan

import java.text.NumberFormat

import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkConfig

class ShowTrafficInfoPresenter(private val activity: Activity) {

    /**
     * Created on first use and used only by toKb, so kilobyte counts get the default locale's
     * digit grouping.
     */
    private val numberInstance: NumberFormat by lazy {
        NumberFormat.getNumberInstance()
    }

    /**
     * Returns an image only when the response's content-type starts with "image/" in any letter
     * case and CoilUtil returns a drawable for that URL. Otherwise, including when the header is
     * absent, it returns null.
     */
    private fun getIconDrawableFromCoilCache(traffic: UrlTraffic): Drawable? {
        // 画像レスポンスの場合のみ Coil のメモリキャッシュから取得する
        val contentType = traffic.responseHeaders.get("content-type")
        if (contentType?.startsWith("image/", ignoreCase = true) == true) {
            CoilUtil.loadFromMemoryCache(activity, traffic.url, false)?.let {
                return it
            }
        }
        return null
    }

    fun showTrafficInfo() {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setAutoCloseDialog(false)
        builder.setIcon(TPIcons.traffic.toDrawable(activity))
        builder.setTitle("ドメイン別のデータ通信量")

        val app = activity.application as AppBase
        val trafficInterceptor = app.myTrafficInterceptor
        // Copies the map first, so sorting and the lookups below all read one fixed set of keys.
        // The `!!` lookups rely on every key coming from this same copy.
        val maps = HashMap(trafficInterceptor.repository.domainTrafficMap)

        // Sorts descending by total bytes. Domains with equal totals come out in the copy's
        // HashMap iteration order.
        val sortedDomains = maps.keys.sortedByDescending {
            maps[it]!!.totalBytes
        }
        sortedDomains.forEach { domain ->
            val traffic = maps[domain]!!
            val totalTraffic = toKb(traffic.totalBytes)
            val txTraffic = toKb(traffic.txBytes)
            val rxTraffic = toKb(traffic.rxBytes)
            val text = SpannableStringBuilder().apply {
                append(domain + "\n")
                appendWith("%s KB ↗%s KB ↙%s KB".format(totalTraffic, txTraffic, rxTraffic)).foregroundColor(
                    getTrafficTextColor())
            }
            builder.addMenu(
                text = text,
                menuIcon = MenuIcon(TPIcons.remain),
                onClick = {
                    synchronized(trafficInterceptor.repository) {
                        // Holds the repository's monitor while the domain's URL list is read to
                        // build the second dialog.
                        showDomainTrafficInfo(text, traffic.topUrlTraffics)
                    }
                }
            )
        }

        // 全体データ量
        val current = trafficInterceptor.currentAppTrafficTxRxBytes
        // first is the sent count and second the received count, as the tx and rx assignments
        // below show. Unlike domain rows, these totals show exact bytes under 1024: 900 gives "900
        // Bytes", while 2048 gives "2 KB".
        val totalBytes = current.first + current.second
        val totalText = if (totalBytes < 1024) {
            "$totalBytes Bytes"
        } else {
            "${toKb(totalBytes)} KB"
        }
        val txBytes = current.first
        val txText = if (txBytes < 1024) {
            "$txBytes Bytes"
        } else {
            "${toKb(txBytes)} KB"
        }
        val rxBytes = current.second
        val rxText = if (rxBytes < 1024) {
            "$rxBytes Bytes"
        } else {
            "${toKb(rxBytes)} KB"
        }
        val text = SpannableStringBuilder().apply {
            append("アプリ内合計\n")
            appendWith("$totalText ↗$txText ↙$rxText").foregroundColor(
                getTotalTrafficTextColor())
        }
        builder.addMenu(
            text = text,
            menuIcon = MenuIcon(TPIcons.traffic),
            onClick = {}
        )

        // リセット日
        val infoText = SpannableStringBuilder().apply {
            // sinceDate is read from the repository when the dialog is built and shown at 0.8
            // relative size.
            appendWith("since ${TPDateTimeUtil.formatDateTextOrElapsedTime(activity, trafficInterceptor.repository.sinceDate)}").relativeSize(
                0.8f)
        }
        builder.addMenu(
            menuIcon = MenuIcon(TPIcons.transparent),
            text = infoText,
            onClick = {}
        )

        builder.setPositiveButton(R.string.common_ok)

        // Clear calls clearAndSetup on the interceptor. The rows already added to this dialog stay
        // unchanged.
        builder.setNegativeButton(R.string.common_clear, onClick = {
            trafficInterceptor.clearAndSetup()
        })

        builder.show()
    }

    private fun getTotalTrafficTextColor(): TPColor {
        // App-wide totals use blue on light themes and light green otherwise, so they stand apart
        // from the per-domain rows.
        return if (Theme.currentTheme.isLightTheme) TPColor.COLOR_BLUE else TPColor.COLOR_LIGHTGREEN
    }

    private fun getTrafficTextColor(): TPColor {
        return if (Theme.currentTheme.isLightTheme) TPColor.COLOR_GREEN else TPColor.COLOR_SKYBLUE
    }

    /**
     * Adds one row per URL record with its KB counts and optional response date, then a footer
     * giving the record count.
     */
    private fun showDomainTrafficInfo(title: CharSequence, urlTraffics: ArrayList<UrlTraffic>) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setAutoCloseDialog(false)
        builder.setIcon(TPIcons.traffic.toDrawable(activity))
        builder.setTitle(title)

        for (traffic in urlTraffics) {
            val totalTraffic = toKb(traffic.totalBytes)
            val txTraffic = toKb(traffic.txBytes)
            val rxTraffic = toKb(traffic.rxBytes)
            val withoutScheme = traffic.url
            val withoutSchemeWithDate = SpannableStringBuilder().apply {
                append(withoutScheme + "\n")
                appendWith("%s KB ↗%s KB ↙%s KB".format(totalTraffic, txTraffic, rxTraffic)).foregroundColor(
                    getTrafficTextColor())
                // The date is appended only when getDate returns non-null for the response's
                // "date" header.
                val dateStr = traffic.responseHeaders.getDate("date")
                if (dateStr != null) {
                    append(" " + TPDateTimeUtil.formatDateTextOrElapsedTime(activity, dateStr))
                }
            }
            withoutSchemeWithDate.setRelativeSizeSpan(0.8f, 0)
            val iconDrawable = getIconDrawableFromCoilCache(traffic)
                ?: TPIcons.remain.toDrawable(activity)
            // Every icon, whether a cached image or the fallback, is drawn into a square bitmap of
            // the default icon size in pixels. This keeps rows uniform however large the cached
            // image is.
            val px: Int = IconSize.DEFAULT_DIP.toPixel(activity)
            val newDrawable = iconDrawable.toBitmap(px, px)
            val listDrawable = MenuIcon(BitmapDrawable(activity.resources, newDrawable))
            builder.addMenu(
                menuIcon = listDrawable,
                text = withoutSchemeWithDate,
                onClick = {
                    if (TkConfig.debugMode) {
                        // The row acts only when TkConfig.debugMode is on; otherwise tapping it
                        // does nothing.
                        showUrlTrafficDetail(withoutSchemeWithDate, traffic)
                    }
                }
            )
        }
        val infoText = SpannableStringBuilder().apply {
            // The count shown is the list size capped at 20: 7 records give 7, and 35 give 20.
            appendWith("上位" + (if (20 <= urlTraffics.size) 20 else urlTraffics.size) + "件").relativeSize(0.8f)
        }
        builder.addMenu(
            menuIcon = MenuIcon(TPIcons.transparent),
            text = infoText,
            onClick = {}
        )

        builder.setPositiveButton(R.string.common_ok)

        builder.show()
    }

    /**
     * Lays out, in order, a row that opens the URL in an external browser, and the cached image if
     * there is one. Then come exact byte counts and the request headers after a "-->" row. The
     * response headers come last, after a "<--" row.
     */
    private fun showUrlTrafficDetail(title: CharSequence, traffic: UrlTraffic) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(title)
        builder.addMenu(MenuIcon(TPIcons.shareWithBrowser), traffic.url, onClick = {
            TkBrowserUtil.openExternalBrowser(activity, traffic.url)
        })

        val iconDrawable = getIconDrawableFromCoilCache(traffic)
        if (iconDrawable != null) {
            builder.addMenu(MenuIcon(iconDrawable), "", onClick = {})
        }

        // Formats exact byte counts with grouping rather than kilobytes, so even small transfers
        // show their true size.
        val format = NumberFormat.getNumberInstance()
        val totalBytes = format.format(traffic.totalBytes)
        val txBytes = format.format(traffic.txBytes)
        val rxBytes = format.format(traffic.rxBytes)
        val text = SpannableStringBuilder().apply {
            appendWith("$totalBytes Bytes\n↗$txBytes Bytes\n↙$rxBytes Bytes").foregroundColor(
                getTrafficTextColor())
        }
        builder.addMenu(
            text = text,
            menuIcon = MenuIcon(TPIcons.traffic),
            onClick = {}
        )

        // req
        builder.addMenu("-->", {})

        val sb = traffic.requestHeaders
        builder.addMenu(
            text = SpannableStringBuilder().apply { appendWith(sb.toString()).relativeSize(0.8f) },
            onClick = {}
        )

        // res
        builder.addMenu("<--", {})

        val sb2 = traffic.responseHeaders
        builder.addMenu(
            text = SpannableStringBuilder().apply { appendWith(sb2.toString()).relativeSize(0.8f) },
            onClick = {}
        )

        builder.setPositiveButton(R.string.common_ok)

        builder.show()
    }

    /**
     * Turns a byte count into a kilobyte string: 0 gives "0", and 1 to 1023 give "1", so small
     * traffic never shows as zero. Larger values use integer division, which drops the remainder:
     * 1536 gives "1" and 2048 gives "2".
     */
    private fun toKb(l: Long): String {
        return if (l == 0L) {
            "0"
        } else if (l < 1024) {
            "1"
        } else {
            numberInstance.format(l.div(1024))
        }
    }
}
