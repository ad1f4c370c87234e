/*
 * Counts fetches per day under the "TwTimelineFetch" config and passes limit checks and increments
 * to DailyCounterDelegate. The config is loaded during construction, so it is loaded before any
 * check or count.
 */
package com.fennoria.ui_core

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.core.util.DailyCounterConfig

import jp.quasatro.util.MyLogger

class TwTimelineFetchCounter(logger: MyLogger) {
    private val config = DailyCounterConfig("TwTimelineFetch")

    // 1日の上限値は Firebase Remote Config から取得する
    private val delegate = DailyCounterDelegate(logger, config) {
        logger.dd { "limit by firebase[cloud=${FirebaseRemoteConfigRepository.twTimelineFetchLimitFree}]" }
        // The limit is read from FirebaseRemoteConfigRepository each time the delegate calls this
        // lambda, and the value is logged on each read.
        FirebaseRemoteConfigRepository.twTimelineFetchLimitFree
    }

    init {
        logger.dd { "init" }
        config.load()
    }

    fun isExceededDailyLimit(): Boolean {
        return delegate.isExceededDailyLimit()
    }

    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    val countOfDay
        get() = config.countOfDay.value
}
