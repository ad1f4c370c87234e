/*
 * Shows two read-only dialogs of recorded API calls, built from an ApiCallHistoryDataStore that
 * Koin injects with this presenter's logger as its parameter. show() lists daily statistics with
 * the newest day first, and its neutral button opens showDetailHistory(), which lists individual
 * recent calls. In both dialogs each entry is a SpannableStringBuilder that starts with a date
 * label on a rounded background, followed by the API type and count lines in smaller text.
 */
package com.fennoria.android_main.presenter

import android.text.SpannableStringBuilder

import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.db_api.ApiCallHistoryDataStore
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.util.SharedResourceUtil2

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import java.util.Date

class ShowApiHistoryPresenter(
    private val tp: FennoRia
) : KoinComponent {

    companion object {
        /**
         * Passes the presenter's logger as the only Koin parameter, so the data store logs through
         * the same logger as the rest of this presenter.
         */
        private fun createDataStoreParams(instance: ShowApiHistoryPresenter): ParametersHolder {
            return parametersOf(instance.logger)
        }
    }

    /**
     * by inject is lazy, so the parameters lambda runs only on first access in show() or
     * showDetailHistory(). By then the constructor has already assigned logger, even though logger
     * is declared below this line.
     */
    private val apiCallHistoryDataStore: ApiCallHistoryDataStore by inject(parameters = { createDataStoreParams(this) })

    private val logger = tp.logger

    fun show() {
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp)
        iconAlertDialogBuilder.setTitle(R.string.menu_api_history)
        iconAlertDialogBuilder.setIcon(TPIcons.apiHistory.toDrawable(tp))

        val dailyStats = apiCallHistoryDataStore.loadDailyStats(7)
        val resources = tp.resources
        // sortedByDescending returns a new list ordered by date, so the most recent day appears at
        // the top and the store's own order does not matter.
        dailyStats.sortedByDescending { it.date }
            .forEach { stat ->
                val text = SpannableStringBuilder()
                val date = Date(stat.date)
                // Asks for the text color with the light-theme flag inverted, and uses it as both
                // colors of the rounded date background.
                val roundedBackgroundColor = SharedResourceUtil2.getTextColor(!Theme.currentTheme.isLightTheme())
                text.appendWith(TPDateTimeUtil.formatDateText(tp, date).toString())
                    .roundedBackground(
                        resources,
                        roundedBackgroundColor,
                        roundedBackgroundColor,
                        0.9f,
                        0.05f,
                        extendBackground = true
                    )
                // Each API type adds an indented line such as "  name = 5" at 0.9 size; if the
                // lookup gives null, the line shows 0.
                stat.apiTypeCounts.keys.forEach { apiType ->
                    val count = stat.apiTypeCounts[apiType] ?: 0
                    text.append("\n")
                        .appendWith("  ${apiType.getLocalizedDisplayName()} = $count")
                        .relativeSize(0.9f)

                }
                // The empty click handler leaves each entry as display-only.
                iconAlertDialogBuilder.addMenu(text) {}
            }

        // Tapping the neutral button opens the per-call detail dialog from this summary.
        iconAlertDialogBuilder.setNeutralButton(R.string.detail) { showDetailHistory() }
        iconAlertDialogBuilder.setPositiveButton(R.string.common_ok) {}
        iconAlertDialogBuilder.setAutoCloseDialog(false)
        iconAlertDialogBuilder.show()
    }

    fun showDetailHistory() {
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp)
        iconAlertDialogBuilder.setTitle(R.string.menu_api_history)
        iconAlertDialogBuilder.setIcon(TPIcons.apiHistory.toDrawable(tp))

        val allStats = apiCallHistoryDataStore.loadRecent(100)

        val gate = TPTwitterAPIGate(logger)
        val resources = tp.resources
        allStats.forEach { info ->
            val text = SpannableStringBuilder()
            // Calls whose method name has no property in the gate are skipped, so the dialog can
            // show fewer than the loaded entries.
            val apiProperty = gate.getApiProperty(info.apiMethodName)
                ?: return@forEach
            // Date(Long) reads info.id as epoch milliseconds, so the record id also serves as the
            // call's timestamp.
            val date = Date(info.id)
            val roundedBackgroundColor = SharedResourceUtil2.getTextColor(!Theme.currentTheme.isLightTheme())
            text.appendWith(TPDateTimeUtil.formatDateTimeText(tp, date).toString())
                .roundedBackground(
                    resources,
                    roundedBackgroundColor,
                    roundedBackgroundColor,
                    0.9f,
                    0.05f,
                    extendBackground = true
                )
            text.append(" ").appendWith(apiProperty.apiType.getLocalizedDisplayName()).relativeSize(0.9f)
            // The count is appended only when it is zero or more. A count of 3 gives "type = 3",
            // and a negative count leaves only the type name.
            if (info.count >= 0) {
                text.appendWith(" = ${info.count}")
            }
            // The raw API method name goes on a second line at 0.8 size, under the localized type.
            text.append("\n").appendWith(info.apiMethodName).relativeSize(0.8f)
            iconAlertDialogBuilder.addMenu(text) {}
        }
        iconAlertDialogBuilder.setPositiveButton(R.string.common_ok) {}
        iconAlertDialogBuilder.setAutoCloseDialog(false)
        iconAlertDialogBuilder.show()
    }
}
