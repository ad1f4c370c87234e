/*
 * Counts inline translation runs per day, stores the count under its own key in a
 * DailyCounterConfig, and checks it against a daily limit that the DailyCounterDelegate gets from
 * the lambda reading the remote config's cloud limit.
 */
package com.fennoria.core.inline_translation

import com.fennoria.core.DailyCounterDelegate
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.shared_core.util.DailyCounterConfig

import jp.quasatro.util.MyLogger

/**
 * インライン翻訳の1日あたりの実行回数をカウントするクラス
 */
class InlineTranslationCounter(logger: MyLogger) {

    private val config = DailyCounterConfig("InlineTranslation")
    private val delegate = DailyCounterDelegate(logger, config) {
        logger.dd { "limit by firebase[cloud=${FirebaseRemoteConfigRepository.cloudTranslationLimit}]" }
        FirebaseRemoteConfigRepository.cloudTranslationLimit
    }

    init {
        logger.dd { "init" }
        // The saved count is loaded only here, so countOfDay later returns the in-memory value
        // without reloading, unlike the trial counter's getter.
        config.load() // fetch saved data
    }

    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    val countOfDay get() = config.countOfDay.value.toInt()

    // 1日あたりの実行回数を超えていたらtrue
    fun isExceededDailyLimit() = delegate.isExceededDailyLimit()
}
