/*
 * Fetches one page of users for the pane's target user and rebuilds the view model's item list
 * from it; the page is either known followers or follows/followers. Both fetch methods take the
 * same path: on any exception they log it, hand it to the pager view model and return with the
 * list unchanged; on success they store the raw JSON, then merge the users in. A trailing pager
 * item holds the next cursor, which is the cursor passed back in for the next page.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_bsky.timeline.repository.BsGetFollowFollowerRepository
import com.fennoria.pf_bsky.timeline.repository.BsGetKnownFollowerRepository
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

class BsUserDelegate(
    private val viewModel: BsTimelineViewModel
) {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val paneInfo = pagerFragmentViewModel.paneInfo

    private fun _replaceUsers(
        cursor: String?,
        users: List<ActorDefsProfileView>,
        nextCursor: String?
    ) {
        // データ構築
        val listData = ArrayList<ListData>()

        // 前回のデータを分析して再利用不可のデータは除去する
        // With a null cursor nothing is kept, so a first load replaces the list.
        if (cursor != null) listData.addAll(viewModel.uiState.value.items)
        // Non-pager items yield a null itemCursor, which cannot equal the non-null cursor here, so
        // only the matching pager entry is dropped.
        val iterator = listData.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val pagerListData = item as? BsPagerListData
            val itemCursor = pagerListData?.pager?.cursor
            // Removes the pager entry whose cursor matches the one just fetched; its place is
            // taken by the new users and a fresh pager.
            if (itemCursor == cursor) {
                // 前回の続きのデータなので一旦除去
                iterator.remove()
            }
        }

        logger.dd { "users.size=${users.size}, nextCursor=$nextCursor" }

        // New users follow the kept items, e.g. [u1, u2, pager(c1)] with cursor c1, users [u3] and
        // nextCursor c2 becomes [u1, u2, u3, pager(c2)].
        for (user in users) {
            listData.add(BsUserListData(user))
        }
        // Without a next cursor no pager is appended, so the list ends at the last user.
        if (nextCursor != null) {
            logger.dd { "nextCursor=$nextCursor" }
            listData.add(BsPagerListData(pager = BsPager(cursor = nextCursor)))
        }

        // データ設定
        viewModel.replaceItems(listData)
    }

    // known followers を取得して追加する
    suspend fun fetchKnownFollowers(cursor: String?) {
        val json: String
        val users: List<ActorDefsProfileView>
        val nextCursor: String?
        try {
            BsGetKnownFollowerRepository(pagerFragmentViewModel).fetchUsers(
                cursor = cursor,
                targetUserDid = pagerFragmentViewModel.paneInfo.param.userId!!
            ).let {
                json = it.json
                users = it.users
                nextCursor = it.nextCursor
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        // The JSON is stored only after a successful fetch, before the list is replaced.
        viewModel.setJson(json)

        _replaceUsers(cursor, users, nextCursor)
    }

    // フォロー or フォロワーのユーザを取得して追加する
    suspend fun fetchUsers(cursor: String?) {
        val json: String
        val users: List<ActorDefsProfileView>
        val nextCursor: String?
        try {
            BsGetFollowFollowerRepository(pagerFragmentViewModel).fetchUsers(
                cursor = cursor,
                follows = paneInfo.type == PaneType.BS_FOLLOW,
                targetUserDid = pagerFragmentViewModel.paneInfo.param.userId!!
            ).let {
                json = it.json
                users = it.users
                nextCursor = it.nextCursor
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        viewModel.setJson(json)

        _replaceUsers(cursor, users, nextCursor)
    }
}
