/*
 * Decides whether a daily usage limit is reached by comparing a count stored in DailyCounterConfig
 * with a limit fetched fresh on each check through currentLimitCountGetter. countUpOfDay bumps
 * that same stored count.
 */
package com.fennoria.ui_core

import com.fennoria.core.util.DailyCounterConfig
import jp.quasatro.util.MyLogger

class DailyCounterDelegate(
    private val logger: MyLogger,
    private val config: DailyCounterConfig,
    private val currentLimitCountGetter: () -> Long,
) {
    fun countUpOfDay() {
        config.incrementOfDay()
    }

    fun isExceededDailyLimit(): Boolean {
        if (config.load()) {
            // load ok
            val limitCount = currentLimitCountGetter.invoke()
            logger.dd {
                "limit values: [${config.countOfDay.value}, ${config.targetDate}], limit[$limitCount]"
            }
            // The limit counts as exceeded once the count reaches it: count 5 with limit 5 gives
            // true, and count 4 gives false.
            val exceededDailyLimit = !(config.countOfDay.value.toInt() < limitCount)
            if (!exceededDailyLimit) {
                return false
            }
        }
        // Treated as exceeded when the counter could not be loaded
        return true
    }
}
