/*
 * Limits how often a user of the RSubsType.T1_無課金または対象外 type can fetch timelines in a day.
 * countUpOfDay adds one to the day's count in TwTimelineFetchCounter. throwWhenFetchCountExceeded
 * asks that same counter whether the daily limit is passed and throws
 * FetchCountLimitExceededException if it is.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.core_tw.util.FetchCountLimitExceededException
import com.fennoria.domain.RSubsType
import com.fennoria.ui_core.TwTimelineFetchCounter
import jp.quasatro.util.MyLogger

class RTimelineFetchCountChecker(private val logger: MyLogger) {

    private val counter = TwTimelineFetchCounter(logger)

    fun countUpOfDay() {
        // The count is read before the increment so that the log shows the old and new values.
        val currentFetchCount = counter.getCountOfDay()
        counter.countUpOfDay()
        logger.dd { "取得回数の更新: $currentFetchCount -> ${counter.getCountOfDay()}" }
    }

    fun throwWhenFetchCountExceeded() {
        // Every other subscription type returns here, so only this type is ever checked.
        if (RSubsType.value != RSubsType.T1_無課金または対象外) {
            logger.dd { "無課金以外はチェックしない: ${RSubsType.value}" }
            return
        }
        logger.dd { "取得回数のチェック: ${counter.getCountOfDay()}" }
        if (counter.isExceededDailyLimit()) {
            // Whether the limit is exceeded is decided by the counter alone; the remote-config
            // limit is used only in the messages.
            logger.ee("取得回数の上限を超えています: ${counter.getCountOfDay()}, ${FirebaseRemoteConfigRepository.getTwTimelineFetchLimitFree()}")
            throw FetchCountLimitExceededException("取得回数の上限(${FirebaseRemoteConfigRepository.getTwTimelineFetchLimitFree()}回)を超えています")
        }
    }
}
