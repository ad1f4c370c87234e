/*
 * Decides whether a user timeline should skip loading because its user is muted, showing an unmute
 * button in place of the tweets.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.core.usecase.MuteChecker
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment

class UserTweetsUtil(private val f: TimelineFragment) {
    private val logger = f.logger
    /**
     * Resolved once at construction: the pane's own screenName, else the tab account's. If both
     * are null, no mute check happens.
     */
    private val targetScreenName = f.paneInfo.param.screenName
        ?: f.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName

    /**
     * ミュートユーザーのTLを表示しない場合の処理
     */
    fun treatMutedUser(): Boolean {
        targetScreenName?.let { targetScreenName ->
            if (MuteChecker.isMuteUser(targetScreenName)) {
                // ミュートユーザーなのでロードしない
                //
                // ロードの代わりにミュート解除ボタンを表示する
                logger.ii("ミュートユーザーなのでロードしない")
                f.viewModel.statusListOperator.clear()
                f.viewModel.statusListOperator.add(
                    FunctionButtonListData(
                        FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER
                    )
                )
                f.viewModel.notifyListDataChanged()

                f.setSwipeRefreshLayoutRefreshing(false)
                // True tells the caller the list already holds the button and loading must not
                // start; false means load normally.
                return true
            }
        }
        return false
    }

}
