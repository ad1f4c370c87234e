/*
 * Writes a debug dump of a timeline fragment's view-model status list. It logs a heading, then one
 * line per element with its index and type, plus the reply target id for one-status-loader
 * entries.
 */
package com.fennoria.pf_legacy_timeline.util

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import jp.quasatro.util.MyLog

object MMConversationUtil {
    // ステータスリストの各要素の種別をdumpする
    fun dumpStatusList(heading: String, f: LegacyTimelineFragment) {
        val logger = f.logger
        val statusList = f.viewModel.mStatusList
        // Read once and reused, so the heading and every element line share the same label.
        val callerMethodName = MyLog.callerMethodName
        logger.d { "$callerMethodName : $heading" }
        logger.d { "$callerMethodName : status:" }
        statusList.forEachIndexed { i, status ->
            val inReplyToStatusIdStr = when (status.type) {
                // Only this type is cast; every other type gets an empty suffix, so castAs is
                // applied only to loader entries.
                ListData.Type.ONE_STATUS_LOADER -> {
                    "${status.castAs(OneStatusLoaderListData::class).inReplyToStatusId} "
                }

                else -> ""
            }

            logger.d { "$callerMethodName :  [$i] -> [${status.type}]$inReplyToStatusIdStr" }
        }
    }
}
