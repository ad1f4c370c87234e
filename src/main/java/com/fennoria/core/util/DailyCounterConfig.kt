package com.fennoria.core.util

import kotlin.time.Clock

import com.google.android.gms.internal.ads.d70
import com.fennoria.common.config.PrefUtil2

import hr.n_2

import java.time.LocalDate
import java.time.ZoneId

import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLog
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.loadStringValueN
import jp.quasatro.util.saveIntValue
import jp.quasatro.util.saveStringValueN

import support.v_2

class DailyCounterConfig(prefix: String) {
    // カウント数
    val countOfDay = ConfigValue(0, prefix + "CountOfDay")

    // カウント対象日
    val targetDate = ConfigValue("", prefix + "CountTargetDate")

    companion object {
        fun makeTodayText(): TodayText {
            val now = Clock.System.now()
            val today = d70.a(now, n_2.a_2.b(ZoneId.systemDefault()))
            val todayJavaLocalDate: LocalDate = today.a.toLocalDate()
            hr.i_2(todayJavaLocalDate)

            // 年(4桁)、月(2桁)、日(2桁)を連結する
            val todayText = v_2.P(4, todayJavaLocalDate.year.toString()) +
                    v_2.P(2, todayJavaLocalDate.monthValue.toString()) +
                    v_2.P(2, todayJavaLocalDate.dayOfMonth.toString())
            return TodayText(todayText)
        }
    }

    // カウントアップとセーブ
    fun incrementOfDay() {
        // Saves after every increment so the count is kept across process restarts.
        countOfDay.value = countOfDay.value + 1
        save()
    }

    fun load(todayText: TodayText = makeTodayText()): Boolean {
        PrefUtil2.getCurrent().run {
            countOfDay.loadIntValue(this)
            targetDate.loadStringValueN(this)
        }
        // When the stored date is not today, the count is reset in memory and the date is set to
        // today; neither change is saved until save() runs.
        if (targetDate.value != todayText.rawValue) {
            MyLog.dd("今日ではないので 0 にクリアする: [${countOfDay.prefKey}], [${targetDate.prefKey}], targetDate[${targetDate.value}], today[${todayText.rawValue}]")
            targetDate.value = todayText.rawValue
            countOfDay.value = 0
        }
        // Always returns true.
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
