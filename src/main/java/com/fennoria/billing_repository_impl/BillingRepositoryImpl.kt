/*
 * Decides ad visibility from stored preferences, checking in this order: the subscription flag,
 * then a 165-hour window after a post, then a 69-hour window after a video reward. The first match
 * returns false. The subscription flag is read and written under the same key.
 */
package com.fennoria.billing_repository_impl

import com.fennoria.billing_repository_api.BillingRepository
import com.fennoria.common.config.PrefUtil2

import jp.quasatro.util.MyLogger

import kotlin.time.Clock

class BillingRepositoryImpl : BillingRepository {
    override fun isEnableAd(logger: MyLogger): Boolean {
        // 広告表示可否判定

        // 購読判定
        val subscribed = isSubscribed()
        logger.d { "isEnabledAd: subscribed[$subscribed]" }
        if (subscribed) {
            logger.i("hide ad by subscription")
            return false
        }

        // ツイートで広告非表示期間判定
        val pref = PrefUtil2.current
        val adHideStartDate = pref.getLong("AdHideStartDate", 0L)
        val clock = Clock.System
        val now = clock.now().toEpochMilliseconds()
        logger.d { "isEnabledAd: ad hide elapsed sec:${((now - adHideStartDate) / 1000).toInt()}" }
        // 165 時間 (ミリ秒)
        val hideByPost = adHideStartDate + 165 * 60 * 60 * 1000L
        if (hideByPost > now) {
            logger.i("hide ad by tweet")
            return false
        }

        // ビデオリワードで広告非表示期間判定
        val byVideo = pref.getLong("AdHideByVideoStartDate", 0L)
        val nowVideo = clock.now().toEpochMilliseconds()
        logger.d { "isEnabledAd: ad hide by video elapsed sec:${((nowVideo - byVideo) / 1000).toInt()}" }
        // 69 時間 (ミリ秒)
        val hideByVideo = byVideo + 69 * 60 * 60 * 1000L
        if (hideByVideo > nowVideo) {
            logger.i("hide ad by video reward")
            return false
        }

        return true
    }

    override fun isSubscribed(): Boolean {
        return PrefUtil2.current.getBoolean("Subscribed", false)
    }

    override fun saveSubscribedFlagToPreferences(subscribed: Boolean) {
        PrefUtil2.current.edit { putBoolean("Subscribed", subscribed) }
    }
}
