/*
 * Keeps the time the top reply status was loaded, backed by the current PrefUtil2 preferences.
 * Callers get instances from of(), which keeps one per account id so every caller for that account
 * shares the same object. load() fills the field from preferences, the caller updates it, and
 * saveReplyTopData() writes it back.
 */
package com.fennoria.ui_core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger

class NotificationData(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    /**
     * Stays 0 until load() runs or a caller assigns it.
     */
    var replyTopStatusLoadedTime: Long = 0L

    fun load() {
        val pref = PrefUtil2.getCurrent()
        replyTopStatusLoadedTime = pref.getLong("ReplyTopStatusLoadedTime", 0)
        logger.dd {
            "loaded: replyTopStatusLoadedTime[$replyTopStatusLoadedTime]"
        }
    }

    /**
     * Writes whatever value the field holds now, so callers set it first and then call this.
     */
    fun saveReplyTopData() {
        val pref = PrefUtil2.getCurrent()
        pref.edit {
            putLong("ReplyTopStatusLoadedTime", replyTopStatusLoadedTime)
            logger.dd {
                "saved: replyTopStatusLoadedTime[$replyTopStatusLoadedTime]"
            }
        }
    }

    // アカウントごとのインスタンスを保持する
    companion object {
        private val map by lazy { HashMap<AccountIdWIN, NotificationData>() }

        /**
         * The first call for an id creates and caches the instance, and later calls return it. A
         * logger passed after that first call is ignored.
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
