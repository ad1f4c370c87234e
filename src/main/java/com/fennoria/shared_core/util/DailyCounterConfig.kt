/*
 * Keeps a per-day counter in shared preferences under keys built from a prefix, along with the
 * date text it counts for. load reads both values and zeroes the count when the stored date is not
 * today's. incrementOfDay and setCountZeroOfDay change the count and then write both values back
 * through save.
 */
package com.fennoria.shared_core.util

import com.fennoria.common.util.PrefUtil
import java.util.Date
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLog
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveStringValueN

// 日次カウンター設定
class DailyCounterConfig(prefKeyPrefix: String) {

    val countOfDay: ConfigValue<Int> = ConfigValue(0, prefKeyPrefix + "CountOfDay")

    val targetDate: ConfigValue<String> = ConfigValue("", prefKeyPrefix + "CountTargetDate")

    fun incrementOfDay() {
        countOfDay.value = countOfDay.value + 1
        save()
    }

    /**
     * Always returns true. today defaults to the current date built by makeTodayText.
     */
    fun load(today: TodayText = makeTodayText()): Boolean {

        val sharedPref = PrefUtil.sharedPreferences

        countOfDay.loadIntValue(sharedPref)
        targetDate.loadStringValueN(sharedPref)

        // Any mismatch moves the date to today and zeroes the count in memory only. The stored
        // values change only at the next save.
        if (targetDate.value != today.rawValue) {
            MyLog.dd("今日ではないので 0 にクリアーする: [${countOfDay.prefKey}], [${targetDate.prefKey}], targetDate[${targetDate.value}], today[${today.rawValue}]")
            targetDate.value = today.rawValue
            countOfDay.value = 0
        }

        return true
    }

    /**
     * Both values go through one editor, and apply writes them asynchronously.
     */
    internal fun save() {
        val editor = PrefUtil.sharedPreferences.edit()
        countOfDay.saveIntValue(editor)
        targetDate.saveStringValueN(editor)
        editor.apply()
    }

    fun setCountZeroOfDay() {
        countOfDay.value = 0
        save()
    }

    override fun toString(): String {
        return "DailyCounterConfig(countOfDay=$countOfDay, targetDate=$targetDate)"
    }

    companion object {
        fun makeTodayText(): TodayText {
            val date = Date()
            // Date counts years from 1900 and months from 0, so year field 124, month field 0 and
            // day 5 give the text 20240105.
            val todayText = String.format("%04d%02d%02d", date.year + 1900, date.month + 1, date.date)
            return TodayText(todayText)
        }
    }
}
