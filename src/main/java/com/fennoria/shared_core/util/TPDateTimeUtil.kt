/*
 * Formats Dates for display using the device's locale and time settings through
 * android.text.format.DateFormat. formatDateTextOrElapsedTime turns the date into whole elapsed
 * seconds and clamps negatives to zero. The private helper then picks between a relative form and
 * the full date and time. Under a day, it gives the time plus "minutes ago" or "hours ago";
 * otherwise it gives the full date and time. Two more helpers produce a fixed HH:mm:ss string and
 * parse a compact GMT timestamp.
 */
package com.fennoria.shared_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat

import com.fennoria.public_resource.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TPDateTimeUtil {
    private fun formatDateTextOrElapsedTimeAfterL(context: Context, date: Date, elapsedTimeSec: Long): CharSequence {
        return if (elapsedTimeSec < 86400/*1day*/) {
            val timeText = DateFormat.getTimeFormat(context).format(date)
            // Exactly 3600 s still counts as minutes, giving 60 minutes.
            if (elapsedTimeSec <= 3600/*1hour*/) {
                val minutes = elapsedTimeSec / 60
                // Seconds are truncated to whole minutes, so 59 s gives 0 and uses the singular
                // resource, as 1 does.
                val format = (if (minutes <= 1) R.string.view_date_minute_ago else R.string.view_date_minutes_ago)
                "$timeText ${context.getString(format, minutes)}"
            } else {
                // Integer division keeps hours between 1 and 23. For example, 5400 s gives 1 and
                // the singular form, while 7300 s gives 2.
                val hours = elapsedTimeSec / 3600
                val format = (if (hours == 1L) R.string.view_date_hour_ago else R.string.view_date_hours_ago)
                "$timeText ${context.getString(format, hours)}"
            }
        } else {
            formatDateTimeText(context, date)
        }
    }

    fun formatDateText(context: Context, date: Date?): CharSequence {
        if (date == null) {
            return ""
        }
        return DateFormat.getMediumDateFormat(context).format(date)
    }

    /**
     * A null context or a null date gives an empty string.
     */
    fun formatDateTextOrElapsedTime(context: Context?, date: Date?): CharSequence {
        if (context == null) {
            return ""
        }
        if (date == null) {
            return ""
        }

        val createdAt = date.time

        // Integer division truncates, so 1999 ms counts as 1 s.
        val elapsedTimeSec = (System.currentTimeMillis() - createdAt) / 1000

        // 負数の場合は0に丸める
        val elapsedTimeL = if (elapsedTimeSec < 0) {
            0L
        } else {
            elapsedTimeSec
        }
        return formatDateTextOrElapsedTimeAfterL(context, date, elapsedTimeL)
    }

    fun formatDateTimeText(context: Context, date: Date?): CharSequence {
        if (date == null) {
            return ""
        }
        val dateText = DateFormat.getMediumDateFormat(context).format(date)
        val timeText = DateFormat.getTimeFormat(context).format(date)
        return "$dateText $timeText"
    }

    @SuppressLint("SimpleDateFormat")
    fun formatHmsText(date: Date): CharSequence {
        // HH is always 24-hour, whatever the device's clock setting.
        return SimpleDateFormat("HH:mm:ss").format(date)
    }

    @Throws(ParseException::class)
    fun formatMoviePropertyDate(dateText: String): CharSequence {
        // Locale.US with a GMT zone makes the parse independent of the device. Input that does not
        // match the pattern throws ParseException.
        val dateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        // The output is rendered in the device's default time zone.
        return DateFormat.format("yyyy/MM/dd kk:mm:ss", dateFormat.parse(dateText))
    }
}
