/*
 * Decides whether the ad after publishing is enabled, using the daily submit count and the
 * always-show flag read from TPConfig2. The checks run in this order: the always-show flag enables
 * the ad, then a subscription disables it, then the count limit decides.
 */
package com.fennoria.publish_common

import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLogger

class InterstitialAdConditionChecker(
    private val logger: MyLogger
) {
    companion object {
        private const val SUBMIT_COUNT_LIMIT = 10
    }
    fun isEnabledAd(subscribed: Boolean): Boolean {
        val submitCount = TPConfig2.dailySubmitCount.countOfDay.value as Int
        logger.dd { "subscribed[${subscribed}], 投稿回数[${submitCount}(${TPConfig2.dailySubmitCount.targetDate.value})], alwaysShowAfterComposedBannerAd[${TPConfig2.alwaysShowAfterComposedBannerAd.value}]" }

        return if (TPConfig2.alwaysShowAfterComposedBannerAd.value as Boolean) {
            logger.dd { "毎回表示する設定がONなので投稿後広告有効" }
            true
        } else if (subscribed) {
            logger.dd { "サブスク加入済みなので投稿後広告無効" }
            false
        } else if (submitCount >= SUBMIT_COUNT_LIMIT) {
            logger.dd { "投稿回数が${SUBMIT_COUNT_LIMIT}回以上なので投稿後広告無効" }
            false
        } else {
            logger.dd { "投稿回数が${SUBMIT_COUNT_LIMIT}回未満なので投稿後広告有効" }
            true
        }
    }
}
