/*
 * Counts timeline fetches per day in a DailyCounterConfig, which the constructor loads. Counting
 * up and the limit check go to DailyCounterDelegate, while countOfDay reads the config directly.
 */
package com.fennoria.core

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.shared_core.util.DailyCounterConfig
import jp.quasatro.util.MyLogger

class TwTimelineFetchCounter(logger: MyLogger) {
    private val config = DailyCounterConfig("TwTimelineFetch")
    /**
     * The lambda logs and then returns the remote-config free fetch limit, so the delegate gets
     * its limit from it.
     */
    private val delegate = DailyCounterDelegate(logger, config) {
        logger.dd { "limit by firebase[cloud=${FirebaseRemoteConfigRepository.twTimelineFetchLimitFree}]" }
        FirebaseRemoteConfigRepository.twTimelineFetchLimitFree
    }

    init {
        logger.dd { "init" }
        // load
        config.load()
    }


    fun countUpOfDay() {
        delegate.countUpOfDay()
    }

    val countOfDay: Int
        get() = config.countOfDay.value

    fun isExceededDailyLimit(): Boolean {
        return delegate.isExceededDailyLimit()
    }
}
