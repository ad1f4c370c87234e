/*
 * Builds nested dialogs showing network traffic statistics from the application's MyTrafficStats.
 * showTrafficInfo is the entry point: it lists each domain by total bytes, then an app-wide total
 * and the time statistics began. Tapping a domain opens showDomainTrafficInfo with that domain's
 * top URL entries, and in debug mode tapping a URL opens showUrlTrafficDetail with exact byte
 * counts and raw headers. Kilobyte text comes from toKb, and text colours are chosen from the
 * current theme each time a row is built.
 */
package com.fennoria.main.presenter

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.common.R
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.AppBase
import com.fennoria.shared_core.CoilUtil
import com.fennoria.shared_core.MyTrafficStats
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.setRelativeSizeSpan
import java.text.NumberFormat
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkConfig

class ShowTrafficInfoPresenter(private val activity: Activity) {
    /**
     * Created on first use and reused by every toKb call; its grouping separators follow the
     * default locale.
     */
    private val numberInstance: NumberFormat by lazy { NumberFormat.getNumberInstance() }

    /**
     * Returns a drawable only when the response content-type starts with "image/"
     * (case-insensitive) and CoilUtil finds the URL in its memory cache; otherwise null, and
     * callers substitute a generic icon or skip the row.
     */
    private fun getIconDrawableFromCoilCache(urlTraffic: MyTrafficStats.UrlTraffic): Drawable? {
        urlTraffic.responseHeaders["content-type"]?.also { contentType ->
            if (contentType.startsWith("image/", true)) {
                return CoilUtil.loadFromMemoryCache(activity, urlTraffic.url, false)
            }
        }
        return null
    }

    /**
     * A getter rather than a stored value, so each read follows the theme active at that moment;
     * used only for the app-wide total row.
     */
    private val totalTrafficTextColor: TPColor
        get() = if (Theme.currentTheme.isLightTheme) TPColor.COLOR_BLUE else TPColor.COLOR_LIGHTGREEN

    /**
     * Colour for per-domain and per-URL traffic lines, re-evaluated against the theme on every
     * read.
     */
    private val trafficTextColor: TPColor
        get() = if (Theme.currentTheme.isLightTheme) TPColor.COLOR_GREEN else TPColor.COLOR_SKYBLUE

    /**
     * trafficList is the chosen domain's topUrlTraffics, and domainTitle is the styled text of the
     * row the user tapped.
     */
    private fun showDomainTrafficInfo(domainTitle: CharSequence, trafficList: ArrayList<MyTrafficStats.UrlTraffic>) {
        val builder = createIconAlertDialogBuilderFromIconProvider<IconAlertDialogBuilder>(activity)
        builder.setAutoCloseDialog(false)
        builder.setIcon(TPIcons.traffic.toDrawable(activity))
        builder.setTitle(domainTitle)
        trafficList.forEach { traffic ->
            // メニューのテキストを組み立て: 1行目は URL、2行目は通信量とサイズ
            val menuTextBuilder = SpannableStringBuilder()
            val totalTrafficKB = toKb(traffic.totalBytes)
            val txKB = toKb(traffic.txBytes)
            val rxKB = toKb(traffic.rxBytes)
            menuTextBuilder.append("${traffic.url}\n")
            menuTextBuilder
                .appendWith("$totalTrafficKB KB ↗$txKB KB ↙$rxKB KB")
                .foregroundColor(trafficTextColor)
            // date があれば追加
            traffic.responseHeaders.getDate("date")?.also { date ->
                menuTextBuilder.append(" " + TPDateTimeUtil.formatDateTextOrElapsedTime(activity, date))
            }
            // Applied after the URL, traffic and optional date are appended, so the span sees the
            // finished text.
            menuTextBuilder.setRelativeSizeSpan(0.8f, 0)
            // メニューを追加
            val iconDrawable = getIconDrawableFromCoilCache(traffic) ?: TPIcons.remain.toDrawable(activity)
            // Cached images can be any size; drawing each one into a bitmap of
            // IconSize.DEFAULT_DIP converted to pixels keeps the row icons uniform.
            val iconDrawableSize = IconSize.DEFAULT_DIP.toPixel(activity)
            val iconDrawableResized = iconDrawable.toBitmap(iconDrawableSize, iconDrawableSize)
            builder.addMenu(MenuIcon(BitmapDrawable(activity.resources, iconDrawableResized)), menuTextBuilder) {
                // Outside debug mode a tap on a URL row does nothing.
                if (TkConfig.debugMode) {
                    // デバッグモードのみ、詳細画面を開く
                    showUrlTrafficDetail(menuTextBuilder, traffic)
                }
            }
        }
        run {
            val menuText = SpannableStringBuilder()
            // Only this label is capped: with 35 entries it reads 20, with 7 it reads 7, while the
            // loop above adds a row for every entry.
            menuText.appendWith("上位${20.coerceAtMost(trafficList.size)}件").relativeSize(0.8f)
            builder.addMenu(MenuIcon(TPIcons.transparent), menuText) {}
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * title is the styled URL row text passed from showDomainTrafficInfo.
     */
    private fun showUrlTrafficDetail(title: CharSequence, urlTraffic: MyTrafficStats.UrlTraffic) {
        val builder = createIconAlertDialogBuilderFromIconProvider<IconAlertDialogBuilder>(activity)
        builder.setTitle(title)
        builder.addMenu(MenuIcon(TPIcons.shareWithBrowser), urlTraffic.url) {
            TkBrowserUtil.openExternalBrowser(activity, urlTraffic.url)
        }
        getIconDrawableFromCoilCache(urlTraffic)?.also { iconDrawable ->
            builder.addMenu(MenuIcon(iconDrawable), "") {}
        }

        // These hold exact byte counts with locale grouping, not kilobytes: 1536 bytes shows as
        // "1,536 Bytes".
        val nf = NumberFormat.getNumberInstance()
        // Bytes で統計情報表示
        val totalTrafficKB = nf.format(urlTraffic.totalBytes)
        val txKB = nf.format(urlTraffic.txBytes)
        val rxKB = nf.format(urlTraffic.rxBytes)
        val menuText = SpannableStringBuilder()
        menuText
            .appendWith("$totalTrafficKB Bytes\n↗$txKB Bytes\n↙$rxKB Bytes")
            .foregroundColor(trafficTextColor)
        builder.addMenu(MenuIcon(TPIcons.traffic), menuText) {}
        // The "-->" and "<--" rows mark where the request headers end and the response headers
        // begin.
        builder.addMenu("-->") {}
        val requestHeaders = urlTraffic.requestHeaders.toString()
        run {
            val menuText2 = SpannableStringBuilder()
            menuText2.appendWith(requestHeaders).relativeSize(0.8f)
            builder.addMenu(menuText2) {}
        }
        builder.addMenu("<--") {}
        val responseHeaders = urlTraffic.responseHeaders.toString()
        run {
            val menuText2 = SpannableStringBuilder()
            menuText2.appendWith(responseHeaders).relativeSize(0.8f)
            builder.addMenu(menuText2) {}
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * 0 gives "0"; 1 to 1023 gives "1", so small nonzero traffic never reads as zero; larger
     * values are truncated by integer division, e.g. 1536 → "1" and 2500000 → 2441 → "2,441" in a
     * locale that groups with commas.
     */
    private fun toKb(totalTrafficBytes: Long): String {
        return when {
            totalTrafficBytes == 0L -> "0"
            totalTrafficBytes < 1024L -> "1"
            else -> numberInstance.format(totalTrafficBytes / 1024).toString()
        }
    }

    fun showTrafficInfo() {
        val builder = createIconAlertDialogBuilderFromIconProvider<IconAlertDialogBuilder>(activity)
        builder.setAutoCloseDialog(false)
        builder.setIcon(TPIcons.traffic.toDrawable(activity))

        builder.setTitle("ドメイン別のデータ通信量")

        // ドメイン別の統計情報を表示（項目タップで詳細を表示する）
        val myTrafficStats = (activity.application as AppBase).myTrafficStats
        // Sorting and lookups work on this copy, so every key in domainList is present and the !!
        // lookups below hold.
        val domainMap = HashMap(myTrafficStats.stats.domainTrafficMap)
        // Largest total first; the order among domains with equal totals is not fixed.
        val domainList = domainMap.keys.toTypedArray().sortedByDescending { domain ->
            domainMap[domain]!!.totalBytes
        }
        for (domain in domainList) {
            val urlTraffic = domainMap[domain]!!
            // メニューのテキストを組み立て: 1行目はドメイン名、2行目は通信量とサイズ
            val menuText = SpannableStringBuilder()
            val totalTrafficKB = toKb(urlTraffic.totalBytes)
            val txKB = toKb(urlTraffic.txBytes)
            val rxKB = toKb(urlTraffic.rxBytes)
            menuText.append("$domain\n")
            menuText
                .appendWith("$totalTrafficKB KB ↗$txKB KB ↙$rxKB KB")
                .foregroundColor(trafficTextColor)
            // メニューを追加
            builder.addMenu(MenuIcon(TPIcons.remain), menuText) {
                // Holds the stats monitor while showDomainTrafficInfo iterates topUrlTraffics, so
                // code synchronising on the same object cannot change the list mid-loop; the lock
                // is released once the dialog is built.
                synchronized(myTrafficStats.stats) {
                    showDomainTrafficInfo(menuText, urlTraffic.topUrlTraffics)
                }
            }
        }

        // アプリ内のデータ通信量（合算値）を表示
        val currentAppTrafficTxRxBytes = myTrafficStats.currentAppTrafficTxRxBytes
        val allTxBytes = currentAppTrafficTxRxBytes.first
        val allRxBytes = currentAppTrafficTxRxBytes.second
        val totalAppTrafficBytes = allTxBytes + allRxBytes
        // Totals under 1024 stay in bytes because toKb would show them as 1 KB: 500 → "500 Bytes",
        // 5000 → "4 KB".
        val totalAppTrafficBytesAsStr = if (totalAppTrafficBytes < 1024L) "$totalAppTrafficBytes Bytes" else "${toKb(totalAppTrafficBytes)} KB"
        val allTxBytesAsStr = if (allTxBytes < 1024L) "$allTxBytes Bytes" else "${toKb(allTxBytes)} KB"
        val allRxBytesAsStr = if (allRxBytes < 1024L) "$allRxBytes Bytes" else "${toKb(allRxBytes)} KB"
        val menuText = SpannableStringBuilder()
        menuText.append("アプリ内合計\n")
        menuText
            .appendWith("$totalAppTrafficBytesAsStr ↗$allTxBytesAsStr ↙$allRxBytesAsStr")
            .foregroundColor(totalTrafficTextColor)
        builder.addMenu(MenuIcon(TPIcons.traffic), menuText) {}

        //--- 統計開始以降 から XX 秒経過 ---
        run {
            val menuText3 = SpannableStringBuilder()
            // sinceDate is when the current statistics started; the clear button below resets it
            // through clearAndSetup.
            menuText3.appendWith("since ${TPDateTimeUtil.formatDateTextOrElapsedTime(activity, myTrafficStats.stats.sinceDate)}").relativeSize(0.8f)
            builder.addMenu(MenuIcon(TPIcons.transparent), menuText3) {}
        }

        builder.setPositiveButton(R.string.common_ok)
        // Clear calls clearAndSetup on the shared statistics object.
        builder.setNegativeButton(com.fennoria.public_resource.R.string.common_clear) {
            myTrafficStats.clearAndSetup()
        }
        builder.show()
    }
}
