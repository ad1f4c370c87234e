/*
 * Turns dates into display text using the device's date and time formats.
 * formatDateTextOrElapsedTime chooses between a full date-time and a "time plus minutes or hours
 * ago" text according to the date's age. The other methods apply a fixed pattern or convert a GMT
 * timestamp into local time.
 */
package com.fennoria.android_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateFormat.getMediumDateFormat
import android.text.format.DateFormat.getTimeFormat
import android.text.format.DateUtils
import com.fennoria.public_resource.R
import kotlin.time.Clock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TPDateTimeUtil {
    fun formatDateTextOrElapsedTime(context: Context?, date: Date?): CharSequence {
        // A null context or a null date returns an empty string instead of throwing.
        context ?: return ""
        date ?: return ""

        val now = Clock.System.now().toEpochMilliseconds()
        val dateLong = date.time
        var spentSec = (now - dateLong) / DateUtils.SECOND_IN_MILLIS
        // Future dates are clamped to 0 seconds, so they read as 0 minutes ago rather than showing
        // a negative age.
        if (spentSec < 0) {
            spentSec = 0
        }

        // An age of 86400 seconds or more selects the date-time text; for example, a date 25 hours
        // old prints its medium date and time.
        val showLongDateText = spentSec >= DateUtils.DAY_IN_MILLIS / DateUtils.SECOND_IN_MILLIS
        if (showLongDateText) {
            // 1日以上前なら通常表示
            return formatDateTimeText(context, date)
        }

        // 本日
        val result: MutableList<String> = mutableListOf()

        // 10:20
        val time = getTimeFormat(context).format(date)
        result.add(time)

        // add elapsed time
        if (spentSec <= DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
            val minutes = spentSec / 60
            if (minutes <= 1) {
                result.add(context.getString(R.string.view_date_minute_ago, minutes))
            } else {
                result.add(context.getString(R.string.view_date_minutes_ago, minutes))
            }
        } else {
            // Hours are truncated: 7199 seconds gives 1 with the singular string, while 7200 gives
            // 2.
            val hours = spentSec / 3600
            if (hours == 1L) {
                result.add(context.getString(R.string.view_date_hour_ago, hours))
            } else {
                result.add(context.getString(R.string.view_date_hours_ago, hours))
            }
        }
        // Example output is "10:20" followed by a space and the ago text.
        return result.joinToString(separator = " ")
    }

    fun formatDateText(context: Context, date: Date?): CharSequence {
        if (date == null) {
            return ""
        }
        val format = getMediumDateFormat(context)
        return format.format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun formatHmsText(date: Date): CharSequence {
        // Uses a 24-hour pattern in the default time zone, regardless of the user's 12/24-hour
        // setting.
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.format(date)
    }

    fun formatDateTimeText(context: Context, date: Date?): CharSequence {
        if (date == null) {
            return ""
        }
        val mediumDateFormat = getMediumDateFormat(context)
        val timeFormat = getTimeFormat(context)
        return mediumDateFormat.format(date) + " " + timeFormat.format(date)
    }

    @Throws(ParseException::class)
    fun formatMoviePropertyDate(dateString: String): CharSequence {
        // from: GMT string like '20200418T032220.000Z'
        // to: local string like '2020/04/18 12:22:20'
        val sdfFmtFrom = "yyyyMMdd'T'HHmmss.SSS'Z'"
        val sdfFrom = SimpleDateFormat(sdfFmtFrom, Locale.US)
        sdfFrom.timeZone = TimeZone.getTimeZone("GMT")

        // parse throws ParseException when the text does not match the pattern. The parsed instant
        // is then printed in the device's default time zone.
        val target = sdfFrom.parse(dateString)
        return DateFormat.format("yyyy/MM/dd kk:mm:ss", target)
    }
}
