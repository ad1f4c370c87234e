/*
 * Counts today's trial uses of inline translation in a DailyCounterConfig named
 * "InlineTranslationTrial" and checks them against a limit from Remote Config. The limit is read
 * once and then reused for the life of the instance. The delegate's limit lambda calls back into
 * this instance and reads the cached limitCountOfDay. The stored count is loaded at construction
 * and loaded again on every getCountOfDay call.
 */
package com.fennoria.ui_core.inline_translation

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.core.util.DailyCounterConfig
import com.fennoria.ui_core.DailyCounterDelegate
import jp.quasatro.util.MyLogger

class InlineTranslationTrialCounter(
    logger: MyLogger,
) {
    companion object {
        private fun getInitTag() = "init"

        private fun getTrialLimit(): Long {
            return FirebaseRemoteConfigRepository.cloudTranslationTrialLimit
        }

        private fun getTrialLimitLogForFirebase(counter: InlineTranslationTrialCounter): String {
            return "limit by firebase[trial=${counter.limitCountOfDay}]"
        }

        private fun getCurrentTrialLimit(logger: MyLogger, counter: InlineTranslationTrialCounter): Long {
            // Firebase Remote Configに従う
            logger.dd { getTrialLimitLogForFirebase(counter) }
            // This logs and returns the cached value; it does not read Remote Config again.
            return counter.limitCountOfDay
        }
    }

    private val config = DailyCounterConfig("InlineTranslationTrial")
    private val delegate = DailyCounterDelegate(
        logger = logger,
        config = config,
        currentLimitCountGetter = {
            getCurrentTrialLimit(logger, this)
        }
    )

    /**
     * Remote Config changes after the first read have no effect on this instance.
     */
    val limitCountOfDay: Long by lazy {
        // NOTE: 不変なので Remote Config は初回アクセス時にのみ読み込み、使い回す
        getTrialLimit()
    }

    init {
        logger.dd { getInitTag() }

        // 読み込む
        config.load()
    }

    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    fun getCountOfDay(): Int {
        // The stored config is reloaded before reading, so the count returned is the persisted
        // value, not only what this instance last held.
        config.load()
        return config.countOfDay.value.toInt()
    }

    fun isExceededDailyLimit(): Boolean {
        return delegate.isExceededDailyLimit()
    }
}
