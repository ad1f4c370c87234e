/*
 * Hands the timeline's current statuses and scroll position to the tweet selection screen and
 * launches it through the fragment's result launcher. The statuses travel through a static shared
 * list, while the intent carries only the position, the offset and the follow-count flag.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.core.TweetSelectActivityStaticData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import jp.quasatro.util.MyLog
import twitter4j.Status

class ShowMultiSelectActivityPresenter(private val f: TimelineFragment) {
    fun showMultiSelectActivity(data: Status) {
        // Cleared first so statuses from an earlier launch do not pile up in the shared list.
        TweetSelectActivityStaticData.sStatusList.clear()
        for (s in f.viewModel.mStatusList) {
            // Only the tapped status is marked: with data.id 42, the status with id 42 gets true
            // and every other one gets false, which clears flags left from earlier.
            val selected = data.id == s.id
            s.setSelected(selected)
            TweetSelectActivityStaticData.sStatusList.add(s)
        }
        val scrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
        val adapter = f.mAdapter
        if (adapter == null) {
            MyLog.ee("adapter is null")
            return
        }
        val context = f.activity ?: return
        val intent = f.activityProvider.createTweetSelectActivityIntent(
            activity = context,
            statusListSelectedPosition = scrollInfo.pos,
            statusListScrollOffset = scrollInfo.y,
            showFollowCount = adapter.config.showFollowCount
        )
        f.tweetSelectLauncher.launch(intent)
    }
}
