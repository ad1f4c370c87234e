/*
 * Holds an elapsed value and three per-account maps of latest items, each empty unless supplied.
 */
package com.fennoria.periodic_job_api

import com.fennoria.domain.AccountIdWIN
import java.util.HashMap

data class ReplyUpdateResult(
    val elapsed: Long,
    val accountIdToLatestTweetMap: HashMap<AccountIdWIN, Any> = HashMap(),
    val accountIdToLatestMstNotificationMap: HashMap<AccountIdWIN, Any> = HashMap(),
    val accountIdToLatestMkyNoteMap: HashMap<AccountIdWIN, Any> = HashMap(),
)
