/*
 * Pairs an elapsed value with a per-account map, empty by default.
 */
package com.fennoria.periodic_job_api

import com.fennoria.domain.AccountIdWIN
import java.util.HashMap

data class MessageUpdateResult(
    val elapsed: Long,
    val accountIdToLatestMstConversationMap: HashMap<AccountIdWIN, Any> = HashMap()
)
