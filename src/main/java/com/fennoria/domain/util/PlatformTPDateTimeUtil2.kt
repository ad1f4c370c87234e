/*
 * Formats an Instant as a medium date, or as a medium date plus time, through Android's
 * locale-aware DateFormat. The composable entry points take the Context from LocalContext. The
 * plain ones use MyContext.context. Every path ends in one of the two ByContext functions.
 */
package com.fennoria.domain.util

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.util.Date
import jp.quasatro.util.MyContext
import kotlin.time.Instant

object PlatformTPDateTimeUtil2 {
    private fun formatDateTextByContext(timestampValue: Instant, context: Context): String {
        // The Instant is turned into epoch milliseconds because DateFormat formats java.util.Date,
        // not kotlin.time.Instant.
        val date = Date(timestampValue.toEpochMilliseconds())
        return DateFormat.getMediumDateFormat(context).format(date)
    }

    @Composable
    fun formatDateText(timestampValue: Instant): String {
        return formatDateTextByContext(timestampValue, LocalContext.current)
    }

    fun formatDateTextWithDefaultLocale(timestampValue: Instant): String {
        return formatDateTextByContext(timestampValue, MyContext.context)
    }

    @Composable
    fun formatDateTimeText(timestampValue: Instant): String {
        return formatDateTimeTextByContext(timestampValue, LocalContext.current)
    }

    fun formatDateTimeTextByContext(timestampValue: Instant, context: Context): String {
        val date = Date(timestampValue.toEpochMilliseconds())
        val mediumDateFormat = DateFormat.getMediumDateFormat(context)
        val timeFormat = DateFormat.getTimeFormat(context)
        // Date and time are formatted separately and joined by one space.
        return "${mediumDateFormat.format(date)} ${timeFormat.format(date)}"
    }

    fun formatDateTimeTextForDebug(timestampValue: Instant): String {
        return formatDateTimeTextByContext(timestampValue, MyContext.context)
    }
}
