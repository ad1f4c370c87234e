/*
 * Keeps a per-day counter in the shared preferences, under keys built from prefKeyPrefix, with the
 * day it belongs to stored beside it. load reads both values and zeroes the count when the stored
 * day differs from today; save writes both back. today is fixed when the object is constructed.
 */
package com.fennoria.core.inline_translation

import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveStringValueN
import jp.quasatro.util.MyLogger
import java.util.Date

class DailyCounterConfig(
    private val logger: MyLogger,
    prefKeyPrefix: String,
    val today: TodayText = makeTodayText()
) {
    internal val countOfDay = ConfigValue(0, prefKeyPrefix + "CountOfDay")
    internal val targetDate = ConfigValue(today.rawValue, prefKeyPrefix + "CountTargetDate")

    fun load(): Boolean {
        val pref = PrefUtil.sharedPreferences
        countOfDay.loadIntValue(pref)
        targetDate.loadStringValueN(pref)

        // The reset only changes the values in memory; it reaches the preferences on the next
        // save.
        if (targetDate.value != today.rawValue) {
            // 日付が変わっているので０にクリアする
            logger.dd("今日ではないので 0 にクリアする: [${targetDate.value}], [${today}]")
            targetDate.value = today.rawValue
            countOfDay.value = 0
        }

        return true
    }

    internal fun save() {
        val pref = PrefUtil.sharedPreferences
        with(pref.edit()) {
            countOfDay.saveIntValue(this)
            targetDate.saveStringValueN(this)
            apply()
        }
    }

    companion object {
        fun makeTodayText(): TodayText {
            val today = Date()
            // Date.year counts from 1900 and Date.month from 0, hence the offsets. The result is
            // an eight-digit year-month-day string in the default time zone.
            val todayStr = String.format(
                "%04d%02d%02d",
                today.year + 1900,
                today.month + 1,
                today.date
            )
            return TodayText(todayStr)
        }
    }

    override fun toString(): String {
        return "DailyCounterConfig(today='$today', countOfDay=$countOfDay, targetDate=$targetDate)"
    }
}
