/*
 * Enforces a daily cap. countUpOfDay bumps the config's day count, and isExceededDailyLimit
 * reloads the config, then compares that count with a limit read fresh from the getter.
 */
package com.fennoria.core

import com.fennoria.shared_core.util.DailyCounterConfig
import jp.quasatro.util.MyLogger

/**
 * 1日のカウント数をチェックするためのクラス
 */
class DailyCounterDelegate(
    private val logger: MyLogger,
    private val config: DailyCounterConfig,
    private val currentLimitCountGetter: () -> Long,
) {


    /**
     * 今日のカウント値を1加算する
     */
    fun countUpOfDay() {
        config.incrementOfDay()
    }


    /**
     * 1日のカウント数が上限に達していればtrue
     */
    fun isExceededDailyLimit(): Boolean {
        // A failed load counts as over the limit, so callers stop rather than go on.
        if (!config.load()) {
            // 異常時は大人しく帰る
            return true
        }

        val limit = currentLimitCountGetter()
        logger.dd {
            "limit values: [${config.countOfDay.value}, ${config.targetDate}], limit[$limit]"
        }
        // Reaching the limit already counts as exceeded: a count of 5 with a limit of 5 returns
        // true.
        return config.countOfDay.value >= limit
    }


}
