/*
 * Counts trial inline translation runs per day under a key separate from the normal counter. The
 * daily limit is the remote config's trial limit, which is read lazily on first use and then kept
 * for the life of this instance.
 */
package com.fennoria.core.inline_translation

import com.fennoria.core.DailyCounterDelegate
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.shared_core.util.DailyCounterConfig

import jp.quasatro.util.MyLogger

/**
 * インライン翻訳の1日あたりの実行回数をカウントするクラス
 * （お試し用）
 */
class InlineTranslationTrialCounter(logger: MyLogger) {
    // 1日あたりの上限回数
    val limitCountOfDay: Long by lazy {
        FirebaseRemoteConfigRepository.cloudTranslationTrialLimit
    }
    private val config = DailyCounterConfig("InlineTranslationTrial")
    private val delegate = DailyCounterDelegate(logger, config) {
        logger.dd { "limit by firebase[trial=$limitCountOfDay]" }
        limitCountOfDay
    }

    init {
        logger.dd { "init" }
        config.load() // fetch saved data
    }

    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    //　1日当たりの回数取得
    val countOfDay get(): Int {
        // 最新化するためにロード処理
        config.load()
        // The getter reloads saved data on every read, so the value reflects what is stored rather
        // than only this instance's in-memory count, at the cost of one load per call.
        return config.countOfDay.value.toInt()
    }

    // 1日あたりの実行回数を超えていたらtrue
    fun isExceededDailyLimit(): Boolean {
        return delegate.isExceededDailyLimit()
    }
}
