/*
 * Limits an action to a number of runs per calendar day. The count is kept in DailyCounterConfig,
 * and the limit is read from currentCountGetter on every check.
 */
package com.fennoria.core.inline_translation

import jp.quasatro.util.MyLogger

/**
 * 1日あたりの実行回数カウンタ
 */
class DailyCounter(
    private val logger: MyLogger,
    private val config: DailyCounterConfig,
    private val currentCountGetter: () -> Long
) {
    private fun getCurrentTranslationLimit(): Long {
        return getCurrentTranslationLimitDefault()
    }

    private fun getCurrentTranslationLimitDefault(): Long {
        return currentCountGetter()
    }

    fun countUpOfDay() {
        ++config.countOfDay.value
        config.save()
    }

    /**
     * Loading resets a stale day's count to 0 first. With a limit of 10, ten counted runs already
     * report exceeded.
     */
    fun isExceededDailyLimit(): Boolean {
        if (!config.load()) {
            return true
        }

        val currentLimit = getCurrentTranslationLimit()
        logger.dd("limit values: [${config.countOfDay.value}, ${config.targetDate}], limit[$currentLimit]")
        return config.countOfDay.value >= currentLimit
    }

}
