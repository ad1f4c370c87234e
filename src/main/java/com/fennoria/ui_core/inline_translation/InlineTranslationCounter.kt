/*
 * Counts the inline translations made today in a DailyCounterConfig named "InlineTranslation" and
 * checks that count against a limit from Firebase Remote Config. DailyCounterDelegate handles
 * counting up and the limit check. The delegate gets the limit through a lambda that reads the
 * remote value each time it is called, not through a fixed number. The stored count is loaded
 * once, at construction.
 */
package com.fennoria.ui_core.inline_translation

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.core.util.DailyCounterConfig
import com.fennoria.ui_core.DailyCounterDelegate
import jp.quasatro.util.MyLogger

class InlineTranslationCounter(
    logger: MyLogger,
) {
    companion object {
        private fun getCloudLimit(logger: MyLogger): Long {
            // Firebase Remote Configに従う
            logger.dd { getLimitLogForFirebase() }
            return FirebaseRemoteConfigRepository.cloudTranslationLimit
        }

        private fun getLimitLogForFirebase(): String {
            return "limit by firebase[cloud=${FirebaseRemoteConfigRepository.cloudTranslationLimit}]"
        }

        private fun getInitTag() = "init"
    }

    private val config = DailyCounterConfig("InlineTranslation")
    private val delegate = DailyCounterDelegate(
        logger = logger,
        config = config,
        currentLimitCountGetter = {
            getCloudLimit(logger)
        }
    )

    init {
        logger.dd { getInitTag() }

        // 読み込む
        config.load()
    }

    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    fun getCountOfDay(): Int {
        // This does not reload config first, so it returns whatever value config holds now.
        return config.countOfDay.value.toInt()
    }

    fun isExceededDailyLimit(): Boolean {
        return delegate.isExceededDailyLimit()
    }
}
