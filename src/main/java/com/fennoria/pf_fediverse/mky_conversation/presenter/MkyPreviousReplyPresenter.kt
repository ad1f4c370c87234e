/*
 * Fills a Misskey conversation list by walking a reply chain through the in-memory note cache, and
 * handles the result of fetching one note. loadPreviousReplyNoteOrFetchPagers waits for the
 * fragment's adapter, then walks the cache and restores the scroll position. reflectNoteToList
 * later inserts a fetched note or resets the loading pagers. Each list change removes the dummy
 * spacer before inserting and adds it back afterwards, so it stays the last row, then notifies the
 * view model.
 */
package com.fennoria.pf_fediverse.mky_conversation.presenter

import android.widget.Toast
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_fediverse.appendMkyNote
import com.fennoria.pf_fediverse.mky_conversation.MkyConversationTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.ui.RecyclerViewScrollInfoHelper
import kotlinx.coroutines.delay
import misskey4j.entity.Note

class MkyPreviousReplyPresenter(private val fragment: MkyConversationTimelineFragment) {
    private val logger = fragment.logger
    private val viewModel = fragment.viewModel

    // キャッシュ済みの返信元ノートをリストに追加し、スクロール位置を復元する
    suspend fun loadPreviousReplyNoteOrFetchPagers(targetNoteId: String?, scrollPosKey: String?) {
        // The wait gives up after 500, so the cache walk below can still run while mAdapter is
        // null.
        delayUntilAdapterReady()

        loadPreviousReplyNoteFromCache(targetNoteId)
        logger.dd { "当初の対象ノートにスクロール: ${viewModel.statusListSize}" }

        // スクロール指示
        fragment.mRecyclerViewPresenter.restoreScrollPos(
            fragment.activity,
            RecyclerViewScrollInfoHelper.ScrollInfo(0, 0, scrollPosKey)
        )
        logger.dd { "ページャがないので終了" }
    }

    /**
     * Walks the chain from nextNoteId and returns the id where it stopped: null, "-1", the first
     * id missing from the cache, or the next id after 100 notes.
     */
    private fun loadPreviousReplyNoteFromCache(nextNoteId: String?): String? {
        // 最後の空行を削除する
        viewModel.statusListOperator.removeLastDummySpacer()

        var targetNoteId = nextNoteId
        var cacheCount = 0
        val maxCacheThreshold = 100
        // Example: if A is cached and its h gives B, also cached, whose h gives an uncached C, two
        // notes are added and C's id is returned.
        while (
            cacheCount < maxCacheThreshold &&
            targetNoteId != null &&
            targetNoteId != "-1"
        ) {
            val cachedNote = FediverseDBCache2.sMkyNoteCache.get(targetNoteId)

            // With index 0 each further note goes above the previous one, so walking A, B, C
            // leaves C, B, A at the top; otherwise notes follow the rows already in the list.
            val listInsertAt = if (fragment.showConversationFromBottom) {
                0 // 「会話を下に表示」の場合は0固定
            } else {
                viewModel.statusListSize
            }

            if (cachedNote == null) {
                // キャッシュになかった
                logger.dd { "未ロードなのでここでストップ" }
                break
            }

            // ノートをリストに追加していく
            val formattedDate = TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                fragment.context, cachedNote.a()
            )
            logger.dd { "[$cacheCount] -> @${cachedNote.c().getScreenNameWithHost()} $formattedDate" }
            appendMkyNote(viewModel.statusListOperator, listInsertAt, cachedNote)
            targetNoteId = cachedNote.h
            cacheCount++
        }

        // 最後に空行を追加する
        viewModel.statusListOperator.addDummySpacer(fragment.mainActivityViewModel.dummySpacerRatio)
        viewModel.notifyListDataChanged()
        return targetNoteId
    }

    /**
     * Polls every 10 until fragment.mAdapter is non-null or the value from yq.i.a.b().e() reaches
     * startMsec plus 500, whichever comes first; nothing is thrown on timeout.
     */
    private suspend fun delayUntilAdapterReady() {
        // adapter の準備待ち
        val maxWaitMsec: Long = 500

        // 開始時刻
        val startMsec = yq.i.a.b().e()

        while (true) {
            if (yq.i.a.b().e() >= startMsec + maxWaitMsec) {
                // タイムオーバー
                break
            }
            if (fragment.mAdapter != null) {
                // おｋ
                break
            }
            // 待機
            logger.dd { "adapter が準備できるまで待機中..." }
            delay(10)
        }
    }

    // 指定のノートを取得できた場合はリストに追加し、できなかった場合はページャのローディング状態を戻す
    fun reflectNoteToList(note: Note?) {
        // On null, every ONE_STATUS_LOADER pager is set back to not loading and nothing is
        // inserted.
        if (note == null) {
            // 取得失敗
            logger.dd { "ローディング状態の Paging オブジェクトを元に戻す" }

            viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        } else {
            fragment.pagerFragmentViewModel.setLastLoadedTime()
            // Removing the spacer and pager first means the note and the new spacer end up after
            // the existing rows.
            viewModel.statusListOperator.removeLastDummySpacerAndPager()
            // Drops the loader row whose inReplyToStatusId, compared as a string, equals note.b(),
            // so that loader row does not remain next to the inserted note.
            viewModel.statusListOperator.removeListData {
                it.type == ListData.Type.ONE_STATUS_LOADER &&
                    it.castAs(OneStatusLoaderListData::class).inReplyToStatusId.toString() == note.b()
            }
            val listInsertAt = if (fragment.showConversationFromBottom) {
                0 // 「会話を下に表示」の場合は0固定
            } else {
                viewModel.statusListSize
            }
            appendMkyNote(viewModel.statusListOperator, listInsertAt, note)
            viewModel.statusListOperator.addDummySpacer(fragment.mainActivityViewModel.dummySpacerRatio)
        }
        // Both branches notify the list and refresh the unread count.
        viewModel.notifyListDataChanged()
        fragment.mainActivityViewModel.unreadCountUpdated()
    }

    /**
     * A private note only shows a toast and returns without calling handleException; any other
     * case goes to handleException, even when exception is null.
     */
    fun showErrorMessage(isPrivateNote: Boolean, exception: nv.c_2?) {
        if (isPrivateNote) {
            logger.i("private のノートっぽいのでメッセージを表示する")
            Toast.makeText(fragment.context, R.string.cannot_view_private_account_post, Toast.LENGTH_LONG).show()
            return
        }
        fragment.pagerFragmentViewModel.handleException(exception)
    }
}
