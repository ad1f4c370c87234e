/*
 * Keeps the time replies were last loaded, read and written through one shared preferences key,
 * with one cached instance per account handed out by of.
 */
package com.fennoria.core

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger

class NotificationData(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    /**
     * Stays 0 until load runs, so call load before reading it.
     */
    var replyTopStatusLoadedTime: Long = 0

    fun load() {
        replyTopStatusLoadedTime = PrefUtil.getSharedPreferences()
            .getLong("ReplyTopStatusLoadedTime", 0)

        logger.dd { "loaded: replyTopStatusLoadedTime[$replyTopStatusLoadedTime]" }
    }

    fun saveReplyTopData() {
        PrefUtil.getSharedPreferences().edit {
            putLong("ReplyTopStatusLoadedTime", replyTopStatusLoadedTime)
            logger.dd { "saved: replyTopStatusLoadedTime[$replyTopStatusLoadedTime]" }
        }
    }

    companion object {
        private val map by lazy {
            HashMap<AccountIdWIN, NotificationData>()
        }

        /**
         * Builds the instance on the first request for an account; later calls return that same
         * object and keep the logger from the first call.
         */
        fun of(accountIdWIN: AccountIdWIN, logger: MyLogger): NotificationData {
            var data = map[accountIdWIN]
            if (data == null) {
                data = NotificationData(accountIdWIN, logger)
                map[accountIdWIN] = data
            }
            return data
        }
    }
}
