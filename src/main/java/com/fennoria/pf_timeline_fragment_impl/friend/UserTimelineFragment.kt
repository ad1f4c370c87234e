/*
 * Shows a pane of users, such as follows, followers, blocks, list members or subscribers,
 * colour-label members and user search results, and pages through them. Loading starts from
 * onViewCreated, through a reload after a short delay, or from onRefresh. It runs through
 * loadFriends, which passes a Twitter cursor to FriendFetcher, or through loadColorLabelMember,
 * which passes a start index to ColorLabelMemberLoadUseCase. Results are merged into
 * viewModel.mStatusList by the two reflect methods: they strip the trailing spacer and pager,
 * append users, add a CursorListData pager if more remain, then restore the spacer and scroll
 * position. Tapping that pager comes back through firePager and startNextCursor, and long-clicking
 * a user row opens a menu dialog.
 */
package com.fennoria.pf_timeline_fragment_impl.friend

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.CA
import com.fennoria.core.C
import com.fennoria.core_tw.listdata.CursorListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.RetweetUserListData
import com.fennoria.core_tw.listdata.UserListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.friend.usecase.ColorLabelMemberLoadUseCase
import com.fennoria.pf_timeline_fragment_impl.friend.usecase.FriendFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.BlockUserPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.MuteUserPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ShowBlockSpamMenuPresenter
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import twitter4j.PagableResponseList
import twitter4j.ResponseList
import twitter4j.User

class UserTimelineFragment : TimelineFragment() {

    override fun doForceReload(): Boolean {
        // For the blocks pane the cached block IDs are refreshed in a separate coroutine;
        // super.doForceReload runs at once without waiting for it.
        if (paneType == PaneType.TW_BLOCKS) {
            logger.dd("ブロックユーザーIDのキャッシュ再取得")
            @Suppress("EXPERIMENTAL_API_USAGE")
            lifecycleScope.launch {
                BlockUserPresenter(this@UserTimelineFragment).forceReloadBlockIds()
            }
        }
        return super.doForceReload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd("mStatusList[" + viewModel.statusListSize + "]")
        // With no activity the floating button and the initial load are both skipped.
        val activity = activity ?: return

        // プロフィール切り替えボタンの追加
        if (paneType.isUserListTypeWithLatestTweet) {
            run {
                val rootItemView = requireView()
                val imageButton =
                    rootItemView.findViewById<ImageButton>(R.id.floating_command_button)
                imageButton.visibility = View.VISIBLE
                imageButton.setImageDrawable(
                    TPIcons.switch.toDrawable(activity, CA.PROFILE_SWITCH_ICON_SIZE_DIP)
                )
                // The toggle flips a global setting, saves it and redraws every tab, so it affects
                // all user-list panes, not only this one.
                imageButton.setOnClickListener {
                    TPConfig.showProfileOnUserListTimeline.value =
                        !TPConfig.showProfileOnUserListTimeline.value
                    TPConfig(logger).save()
                    fennoRiaActivity?.updateAllTabs()
                }
            }
        }

        when (paneType) {
            PaneType.TW_SEARCH_USER -> {
                // この場合は自動でロードしない
            }
            else -> {
                // 初期のリスト読み込み
                logger.dd("※キャッシュがないので強制的にロードする")
                // Every pane except user search loads once after a 100 ms delay.
                launch {
                    delay(100L)
                    doReload()
                }
            }
        }
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun onUserLongClickLogic(
        target: User?,
        targetView: View,
        position: Int
    ): Boolean {
        val screenName = ScreenName(if (target == null) "" else target.screenName)
        // Returns true even when no dialog can be built, so the long click still counts as
        // consumed.
        val dialogBuilder = activity?.createIconAlertDialogBuilderFromIconProvider() ?: return true
        // When target is null, the title, block item and user ID are left out, but the scroll and
        // mute items are still added.
        if (target != null) {
            dialogBuilder.setTitle("@$screenName")
        }

        // 最上部へスクロール
        dialogBuilder.addMenu(R.string.menu_scroll_to_top, TPIcons.scrollToTop) {
            onClickToolbarScrollToTopButton()
        }
        // 最下部へスクロール
        dialogBuilder.addMenu(R.string.menu_scroll_to_bottom, TPIcons.scrollToBottom) {
            onClickToolbarScrollToBottomButton()
        }

        // ユーザーミュート
        dialogBuilder.addMenu(R.string.menu_mute, TPIcons.mute) {
            MuteUserPresenter(this).confirmUserMute(screenName)
        }

        // ユーザーブロックon/off
        if (target != null) {
            // The overflow icon is chosen to match a light or dark theme.
            dialogBuilder.addMenu(
                R.string.menu_misc_block_mute,
                if (Theme.currentTheme.isLightTheme())
                    R.drawable.ic_menu_moreoverflow_normal_holo_light
                else
                    R.drawable.ic_menu_moreoverflow_normal_holo_dark
            ) {
                // The after-block and after-unblock callbacks are passed as method references, so
                // this fragment reacts to the result of the block menu.
                ShowBlockSpamMenuPresenter(this).showUserBlockSpamMenu(
                    target,
                    ::onAfterBlockUser,
                    ::onAfterDestroyBlockUser
                )
            }
        }

        // デバッグ用
        if (TkConfig.debugModeValue.value) {
            val text = getString(R.string.menu_debug) + ":userId[" + target!!.id + "]"
            dialogBuilder.addMenu(text, TPIcons.debugInfo) {
            }
        }

        dialogBuilder.create().show()
        return true
    }

    /**
     * Synchronized on the fragment, so two results arriving together cannot interleave their edits
     * to the list. A null result means the load failed: the loading flag is cleared on every
     * cursor pager so it can be tapped again.
     */
    @Synchronized
    fun reflectNewUserDataToList(
        pagableResponseList: PagableResponseList<User?>?,
        usedCursor: Long
    ) {
        if (pagableResponseList == null) {
            // ロード失敗
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.TW_CURSOR)
            return
        }

        // 現在のスクロール位置を記憶
        val lastInfo =
            mRecyclerViewPresenter.getScrollInfo()

        // 最後の余白・Pagerを削除
        val t1 = System.currentTimeMillis()
        // The old spacer and pager must go first; otherwise the new users would be appended after
        // them instead of at the true end of the list.
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime("remove last pager: elapsed[{elapsed}ms]", t1)

        // 新規ユーザーがあればリストに追加
        val (_, numMerged) = viewModel.statusListOperator.insertUsers(
            pagableResponseList,
            viewModel.statusListSize
        )
        logger.ddWithElapsedTime(
            "loaded: new[" + pagableResponseList.size + "] size[" + viewModel
                .statusListSize + "][" + numMerged + "] elapsed[{elapsed}ms]", t1
        )

        // 次ページがあればPagerを追加
        val hasNext = pagableResponseList.hasNext()
        // The pager keeps nextCursor, which startNextCursor later hands to loadFriends for the
        // following page.
        if (hasNext) {
            viewModel.mStatusList.add(CursorListData(pagableResponseList.nextCursor))
        }
        logger.ddWithElapsedTime("paging updated: elapsed[{elapsed}ms]", t1)

        // 末尾にダミースペースを追加
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)

        // 追加したユーザーをリストに通知
        viewModel.notifyListDataChanged()

        // スクロール位置を復元
        mRecyclerViewPresenter.restoreScrollPos(activity, lastInfo)
        logger.ddWithElapsedTime(
            "restored scroll pos elapsed[{elapsed}ms]", t1
        )
    }

    /**
     * Pagers in this pane are the CursorListData rows created by the two reflect methods.
     */
    override fun firePager(data: ListData, position: Int) {
        startNextCursor(data as CursorListData, position)
    }

    private fun startNextCursor(data: CursorListData, position: Int) {
        // Only one load may run at a time; when one is busy, a toast is shown and the pager is not
        // marked as loading.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(
                activity,
                R.string.already_task_running,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        when (paneType) {
            PaneType.TW_COLOR_LABEL_MEMBER -> {
                // For colour-label panes the cursor field holds the next start index, stored as a
                // Long and converted back here.
                loadColorLabelMember(data.cursor.toInt())
            }
            else -> {
                loadFriends(data.cursor)
            }
        }
        // The pager is flagged as loading only after the load is launched, and then just that row
        // is redrawn.
        data.pagerLoading = true
        notifyPagerItemChanged(position)
    }

    override fun onRecyclerViewItemLongClickLogic(
        data: ListData,
        targetView: View,
        position: Int
    ): Boolean {
        // マルチタッチ直後のロングタップはコンテキストメニューを開かないようにする
        if (mMultiTouchZoomingFlag) {
            return false
        }

        logger.dd("[" + data.type + "][" + data.id + "][" + data.recordId + "]")

        // Only plain user rows and retweeter rows get the user menu; any other row type goes to
        // the base class.
        val user = when (data.type) {
            ListData.Type.TW_USER -> {
                (data as UserListData).user
            }
            ListData.Type.TW_RT_USER -> {
                (data as RetweetUserListData).user
            }
            else -> {
                return super.onRecyclerViewItemLongClickLogic(data, targetView, position)
            }
        }

        return onUserLongClickLogic(user, targetView, position)
    }

    override fun onRefresh() {
        logger.dd("start")
        activity ?: return
        when (paneType) {
            // A full refresh starts friend-type panes at cursor -1 and colour-label panes at index
            // 0; other panes, user search among them, do nothing here.
            PaneType.TW_FOLLOW, PaneType.TW_FOLLOWER,
            PaneType.TW_BLOCKS, PaneType.TW_LIST_MEMBER, PaneType.TW_LIST_SUBSCRIBERS -> {
                loadFriends(-1L)
            }
            PaneType.TW_COLOR_LABEL_MEMBER -> {
                loadColorLabelMember(0)
            }
            else -> {
            }
        }
    }

    private fun loadColorLabelMember(index: Int) {
        coroutineTarget.launch {
            // get users
            val clmluc =
                ColorLabelMemberLoadUseCase(this@UserTimelineFragment, index)
            val pagableResponseList = clmluc.loadAsync()
            // The last-loaded time is recorded only when the load succeeded.
            if (pagableResponseList != null) {
                pagerFragmentViewModel.setLastLoadedTime()
            }

            val tpActivity = fennoRiaActivity
            // If the activity is gone or in the background, the list is left untouched and only a
            // warning is logged.
            if (tpActivity != null && tpActivity.mIsForeground) {
                // recv result
                if (pagableResponseList == null) {
                    // After a failure the error is shown, and the reflect call below still runs so
                    // the pagers lose their loading state.
                    CoroutineUtil.showCommonErrorMessageToastOrDialog(context, null)
                }

                // update
                setSwipeRefreshLayoutRefreshing(false)
                val colorId = paneInfo.param.colorId

                // With no colour box for this pane's colour ID the coroutine ends after refreshing
                // has stopped, without touching the list or the unread count.
                val colorBox =
                    ColorLabelMemberLoadUseCase.getTargetColorBox(colorId) ?: return@launch

                reflectNewUserDataToListForColorLabel(
                    pagableResponseList,
                    index,
                    colorBox.userIdsForTwitter.size,
                    clmluc.mRequestSize
                )
                mainActivityViewModel.unreadCountUpdated()
            } else {
                logger.ww("バックグラウンドなので終了する")
            }
        }
    }

    private fun reflectNewUserDataToListForColorLabel(
        pagableResponseList: ResponseList<User>?,
        startIndex: Int,
        allUserCount: Int,
        requestSize: Int
    ) {
        if (pagableResponseList == null) {
            // ロード失敗
            viewModel.setAllPagerObjectsNotLoading(ListData.Type.TW_CURSOR)
            return
        }

        // 現在のスクロール位置を記憶
        val lastInfo =
            mRecyclerViewPresenter.getScrollInfo()

        // 最後の余白・Pagerを削除
        val t1 = System.currentTimeMillis()
        viewModel.statusListOperator.removeLastDummySpacerAndPager()
        logger.ddWithElapsedTime("remove last pager: elapsed[{elapsed}ms]", t1)

        // 新規ユーザーがあればリストに追加
        val (_, numMerged) = viewModel.statusListOperator.insertUsers(
            pagableResponseList,
            viewModel.statusListSize
        )
        logger.ddWithElapsedTime(
            "loaded: new[" + pagableResponseList.size + "] size[" + viewModel
                .statusListSize + "][" + numMerged + "] elapsed[{elapsed}ms]", t1
        )

        // 残りのメンバーがあればPagerを追加
        logger.dd("update paging: allUserCount[" + allUserCount + "] startIndex[" + startIndex + "] mRequestSize[" + requestSize + "]")
        // A pager is added only while members remain past this page. With allUserCount 250 and
        // requestSize 100: start 0 gives 250 > 100, so the pager is 100; start 100 gives 250 >
        // 200, so the pager is 200; start 200 gives 250 > 300, which is false, so no pager is
        // added.
        if (allUserCount > startIndex + requestSize) {
            viewModel.mStatusList.add(CursorListData((startIndex + requestSize).toLong()))
        }
        logger.ddWithElapsedTime("paging updated: elapsed[{elapsed}ms]", t1)

        // 末尾にダミースペースを追加
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)

        // 追加したユーザーをリストに通知
        viewModel.notifyListDataChanged()

        // スクロール位置を復元
        mRecyclerViewPresenter.restoreScrollPos(activity, lastInfo)
        logger.ddWithElapsedTime(
            "restored scroll pos elapsed[{elapsed}ms]", t1
        )
    }

    private fun loadFriends(cursor: Long) {
        // The cursor is -1 on a full refresh, or a pager's saved nextCursor when paging.
        @Suppress("EXPERIMENTAL_API_USAGE")
        coroutineTarget.launch {
            FriendFetcher(this@UserTimelineFragment, cursor).startAsync()
        }
    }

}
