/*
 * Writes a debug log of the timeline fragment's current status list, one line per entry with its
 * index and list type. Each line is tagged with the calling method's name.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation.util

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.TPDateTimeUtil
import jp.quasatro.util.MyLog

object ConversationUtil {
    fun dumpStatusList(heading: String, f: TimelineFragment) {
        // requireContext throws if the fragment is not attached to a context.
        val context = f.requireContext()
        val logger = f.logger
        val statusList = f.viewModel.mStatusList
        val callerMethodName = MyLog.getCallerMethodName()
        logger.d("$callerMethodName : $heading")
        logger.d("$callerMethodName : status:")

        for ((i, data) in statusList.withIndex()) {
            // A TW_STATUS entry adds " @name <date or elapsed time> <id>". A ONE_STATUS_LOADER
            // entry adds " <inReplyToStatusId>". Any other type adds nothing.
            val info = when (data.type) {
                ListData.Type.TW_STATUS -> {
                    val status = data.castAs(StatusListData::class.java).status
                    " @" + status?.user?.screenName + " " + TPDateTimeUtil.formatDateTextOrElapsedTime(
                        context,
                        status?.createdAt
                    ) + " " + data.id
                }
                ListData.Type.ONE_STATUS_LOADER -> {
                    " " + data.castAs(OneStatusLoaderListData::class.java).inReplyToStatusId
                }
                else -> {
                    ""
                }
            }
            logger.d("$callerMethodName :  [$i] -> [${data.type}]${info}")
        }
    }
}
