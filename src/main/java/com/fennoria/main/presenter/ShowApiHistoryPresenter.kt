/*
 * Shows API call history in two dialogs built with the icon alert dialog builder. show lists daily
 * stats from ApiCallHistoryDataStore. Each day gets a date badge, then one indented "type = count"
 * line per API type, and its neutral button opens showDetailHistory. showDetailHistory lists
 * recent single records and looks up each method name in TPTwitterAPIGate to get a type label. In
 * both dialogs every entry is added through addMenu with an empty action, so rows only display.
 */
package com.fennoria.main.presenter

import android.text.SpannableStringBuilder
import com.fennoria.FennoRia
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.db_api.ApiCallHistoryDataStore
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SharedResourceUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.TPDateTimeUtil
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShowApiHistoryPresenter(
    private val tp: FennoRia
) : KoinComponent {

    private val logger = tp.logger
    /**
     * Koin resolves the store lazily on first use and passes it the presenter's logger as a
     * parameter.
     */
    private val apiCallHistoryDataStore by inject<ApiCallHistoryDataStore> { parametersOf(logger) }

    fun show() {
        tp.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.menu_api_history)
            setIcon(TPIcons.apiHistory.toDrawable(tp))
            // The text color is asked for with the current theme's lightness inverted, then passed
            // as both colors of the rounded date badge.
            val currentTextColor = SharedResourceUtil.getTextColor(!Theme.currentTheme.isLightTheme)

            val list = apiCallHistoryDataStore.loadDailyStats(7)
            val resources = tp.resources
            // Sorting by date, descending, puts the newest day first whatever order the store
            // returns.
            list.sortedByDescending { it.date }.forEach { item ->
                SpannableStringBuilder().apply {
                    val date = Date(item.date)
                    val span = appendWith(TPDateTimeUtil.formatDateText(tp, date).toString())
                    span.roundedBackground(resources, currentTextColor, currentTextColor, 0.9f, 0.05f, true)

                    item.apiTypeCounts.keys.forEach { apiType ->
                        append("\n")
                        val count = item.apiTypeCounts[apiType] ?: 0
                        appendWith("  " + apiType.localizedDisplayName + " = " + count).relativeSize(0.9f)
                    }

                    addMenu(this) {
                        // 何もしない
                    }
                }
            }

            setNeutralButton(R.string.detail) {
                showDetailHistory()
            }

            setPositiveButton(com.fennoria.common.R.string.common_ok) {
                // 何もしない
            }
            setAutoCloseDialog(false)
            show()
        }
    }

    fun showDetailHistory() {
        tp.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.menu_api_history)
            setIcon(TPIcons.apiHistory.toDrawable(tp))
            val currentTextColor = SharedResourceUtil.getTextColor(!Theme.currentTheme.isLightTheme)

            val list = apiCallHistoryDataStore.loadRecent(100)
            val gate = TPTwitterAPIGate(logger)
            val resources = tp.resources
            list.forEach { item ->
                SpannableStringBuilder().apply {
                    // The gate may not know a method name. Returning from apply here happens
                    // before anything is appended or addMenu is called, so that record adds no
                    // row.
                    val property = gate.getApiProperty(item.apiMethodName) ?: return@apply
                    // The record id serves as the timestamp and is shown with both date and time.
                    val date = Date(item.id)
                    val span = appendWith(TPDateTimeUtil.formatDateTimeText(tp, date).toString())
                    span.roundedBackground(resources, currentTextColor, currentTextColor, 0.9f, 0.05f, true)

                    append(" ")
                    appendWith(property.apiType.localizedDisplayName).relativeSize(0.9f)
                    // A negative count is left out, so the line ends at the type label: a count of
                    // -1 shows only the label, a count of 3 adds " = 3".
                    if (item.count >= 0) {
                        appendWith(" = " + item.count)
                    }

                    append("\n")
                    // The raw method name goes on a second, smaller line under the type label.
                    appendWith(item.apiMethodName).relativeSize(0.8f)

                    addMenu(this) {
                        // 何もしない
                    }
                }
            }

            setPositiveButton(com.fennoria.common.R.string.common_ok) {
                // 何もしない
            }
            setAutoCloseDialog(false)
            show()
        }
    }
}
