/*
 * Starts one reply to several selected timeline statuses. The selected ids are matched against the
 * fragment's status list. Each matching status is put into the status cache, and its author's
 * screen name is kept once; for a retweet, the author is the retweeted status's author. The names
 * become the reply body, and the compose screen is launched with that body and the id array. The
 * fragment's task is then cancelled.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLog

class MultiReplyUseCase(private val fragment: TimelineFragment) {
    fun doMultiReply(ids: LongArray) {
        // The set makes each lookup in the loop constant-time, and duplicate ids collapse here,
        // while the intent below still receives the raw array.
        val checkedStatusIds = HashSet<Long>()
        for (id in ids) {
            checkedStatusIds.add(id)
        }
        val activity = fragment.activity
        val sbScreenNames = ArrayList<String>()

        // Screen names are gathered in timeline order, not in the order of the ids.
        for (listData in fragment.viewModel.mStatusList) {
            if (checkedStatusIds.contains(listData.id) && listData.type == ListData.Type.TW_STATUS) {
                listData
                    .castAs(StatusListData::class.java)
                    .status
                    ?.also { status ->
                        getRetweetedStatusOrStatus(status).user?.also { user ->
                            if (!sbScreenNames.contains(user.screenName)) {
                                sbScreenNames.add(user.screenName)
                            }
                        }
                        DBCache.sStatusCache.put(status.id, status)
                    }
            }
        }

        // For authors alice and bob this ends as "@alice @bob ", with a trailing space so typing
        // can follow at once.
        var sbReplyToScreenNameList = ""
        sbScreenNames.forEach { screenName ->
            MyLog.d(" selected screenName[@$screenName]")
            sbReplyToScreenNameList += "@$screenName "
        }
        val intent = fragment.activityProvider.createTweetComposeActivityIntent(activity, fragment.tabAccountId)
        intent.putExtra("IN_REPLY_TO_STATUS_ID_LIST", ids)
        intent.putExtra("BODY", sbReplyToScreenNameList)
        fragment.tweetReplyLauncher.launch(intent)
        // Runs after the compose launch, so the selection is cancelled whether or not a reply is
        // sent.
        fragment.doCancelTask()
    }
}
