/*
 * Builds display strings for timestamps: a fixed HH:mm formatter, pass-throughs to
 * PlatformTPDateTimeUtil2, and a relative-time label. formatDateTextOrElapsedTime counts whole
 * seconds elapsed against the system clock and clamps future times to zero. It then hands off to a
 * private helper that chooses minutes, hours or the full date and time. The composable functions
 * must run inside composition because they read string resources or LocalContext.
 */
package com.fennoria.domain.util

import android.content.Context
import androidx.compose.runtime.Composable
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource
import kotlin.time.Clock
import kotlin.time.Instant
import resources.Res
import resources.arg_time_hour_ago
import resources.arg_time_hours_ago
import resources.arg_time_minute_ago
import resources.arg_time_minutes_ago

object TPDateTimeUtil2 {

    /**
     * HH:mm
     */
    fun formatTimeText(dateTime: LocalDateTime): String {
        // Zero padding makes 9:05 render as "09:05".
        return "${dateTime.hour.toString().padStart(2, '0')}:${dateTime.minute.toString().padStart(2, '0')}"
    }

    @Composable
    fun formatDateText(timestampValue: Instant): String {
        return PlatformTPDateTimeUtil2.formatDateText(timestampValue)
    }

    @Composable
    fun formatDateTimeText(timestampValue: Instant): String {
        return PlatformTPDateTimeUtil2.formatDateTimeText(timestampValue)
    }

    fun formatDateTimeTextByContext(timestampValue: Instant, context: Context): String {
        return PlatformTPDateTimeUtil2.formatDateTimeTextByContext(timestampValue, context)
    }

    fun formatDateTimeTextForDebug(timestampValue: Instant): String {
        return PlatformTPDateTimeUtil2.formatDateTimeTextForDebug(timestampValue)
    }

    @Composable
    fun formatDateTextOrElapsedTime(timestampValue: Instant): String {
        val nowTime = Clock.System.now().toEpochMilliseconds()
        val targetTime = timestampValue.toEpochMilliseconds()
        // Integer division truncates, so 1999 ms counts as 1 second.
        val diffSecV = (nowTime - targetTime) / 1000

        // 未来の時刻は経過 0 秒として扱う
        val diffSec = if (diffSecV < 0) {
            0L
        } else {
            diffSecV
        }

        return formatDateTextOrElapsedTimeAfterL(timestampValue, diffSec)
    }

    @Composable
    private fun formatDateTextOrElapsedTimeAfterL(timestampValue: Instant, elapsedSec: Long): String = if (elapsedSec < 24 * 60 * 60) {
        // The local clock time in the system default zone comes before the relative label.
        val text = formatTimeText(timestampValue.toLocalDateTime(TimeZone.currentSystemDefault()))
        // Up to exactly 3600 seconds uses minutes, so 3600 s shows 60 with the plural resource,
        // and 3601 s switches to hours.
        if (elapsedSec <= 60 * 60) {
            val min = elapsedSec / 60
            // Under 60 seconds min is 0, so 0 and 1 both use the singular resource.
            val unit = if (min <= 1) {
                stringResource(Res.string.arg_time_minute_ago, min)
            } else {
                stringResource(Res.string.arg_time_minutes_ago, min)
            }
            "$text ${unit}"
        } else {
            // Truncates, so 7199 s is 1 hour, and the largest value that reaches here is 23 hours.
            val hour = elapsedSec / (60 * 60)
            val unit = if (hour == 1L) {
                stringResource(Res.string.arg_time_hour_ago, hour)
            } else {
                stringResource(Res.string.arg_time_hours_ago, hour)
            }
            "$text ${unit}"
        }
    } else {
        // From 86400 seconds onward, the medium date and time replace the relative label.
        formatDateTimeText(timestampValue)
    }

    fun formatDateTextWithDefaultLocale(timestampValue: Instant): String {
        return PlatformTPDateTimeUtil2.formatDateTextWithDefaultLocale(timestampValue)
    }
}
