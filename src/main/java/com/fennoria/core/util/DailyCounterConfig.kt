/*
 * Keeps a per-day counter in preferences as a count plus the date it belongs to, both keyed by the
 * constructor's prefix. load reads both values and resets the count when the stored date is not
 * today, while incrementOfDay and setCountZeroOfDay change the count and save both values
 * together. The day check happens only in load, so load must run before counting for the daily
 * reset to apply.
 */
package com.fennoria.core.util

import kotlin.time.Clock

import com.fennoria.common.config.PrefUtil2

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toLocalDateTime

import java.time.LocalDate
import java.time.ZoneId

import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLog
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveStringValueN

class DailyCounterConfig(prefix: String) {
    // カウント数
    val countOfDay = ConfigValue(0, prefix + "CountOfDay")

    // カウント対象日
    val targetDate = ConfigValue("", prefix + "CountTargetDate")

    companion object {
        fun makeTodayText(): TodayText {
            val now = Clock.System.now()
            // Uses the device's default time zone, so the day boundary follows local time.
            val today = now.toLocalDateTime(TimeZone.of(ZoneId.systemDefault().id))
            val todayJavaLocalDate: LocalDate = today.date.toJavaLocalDate()
            todayJavaLocalDate.toKotlinLocalDate()

            // 年(4桁)、月(2桁)、日(2桁)を連結する
            val todayText = todayJavaLocalDate.year.toString().padStart(4, '0') +
                    todayJavaLocalDate.monthValue.toString().padStart(2, '0') +
                    todayJavaLocalDate.dayOfMonth.toString().padStart(2, '0')
            // Produces eight zero-padded digits, year then month then day; month 3 and day 7 end
            // the text with "0307".
            return TodayText(todayText)
        }
    }

    // カウントアップとセーブ
    fun incrementOfDay() {
        countOfDay.value = countOfDay.value + 1
        save()
    }

    fun load(todayText: TodayText = makeTodayText()): Boolean {
        PrefUtil2.getCurrent().run {
            countOfDay.loadIntValue(this)
            targetDate.loadStringValueN(this)
        }
        // The reset changes only memory; it reaches preferences on the next save.
        if (targetDate.value != todayText.rawValue) {
            MyLog.dd("今日ではないので 0 にクリアする: [${countOfDay.prefKey}], [${targetDate.prefKey}], targetDate[${targetDate.value}], today[${todayText.rawValue}]")
            targetDate.value = todayText.rawValue
            countOfDay.value = 0
        }
        return true
    }

    // セーブ
    internal fun save() {
        PrefUtil2.getCurrent().edit {
            countOfDay.saveIntValue(this)
            targetDate.saveStringValueN(this)
        }
    }

    // カウントをゼロにクリア
    fun setCountZeroOfDay() {
        countOfDay.value = 0
        save()
    }

    override fun toString(): String {
        return "DailyCounterConfig(countOfDay=$countOfDay, targetDate=$targetDate)"
    }


}
