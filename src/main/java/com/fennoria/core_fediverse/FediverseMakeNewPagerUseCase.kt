/*
 * Builds the pager that says how many Mastodon or Misskey items to fetch next and whether to
 * resume from a since-id. Mastodon requests and the Misskey since-id path go to a fresh
 * FediverseMakeNewPagerUseCase2 on each call. For Misskey, the pinned-note pane type and the
 * chosen direction are checked first. In Auto mode, the age of the list's head note against a
 * configured hour limit decides whether to continue or to fetch the latest.
 */
package com.fennoria.core_fediverse

import com.fennoria.android_core.util.TPDateTimeUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.util.headingText
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.domain_fediverse.getCreatedAtAsDate
import com.fennoria.domain_fediverse.isRenoteByMe
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import java.util.LinkedList

class FediverseMakeNewPagerUseCase(private val logger: MyLogger) {
    fun makeNewPagerForMastodon(
        paneInfo: PaneInfo,
        mStatusList: List<ListData>,
        myAccountIdWIN: AccountIdWIN
    ): MstPager {
        return FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(paneInfo, mStatusList, myAccountIdWIN)
    }

    fun makeNewPagerForMisskey(
        paneInfo: PaneInfo,
        mStatusList: LinkedList<ListData>,
        myAccountIdWIN: AccountIdWIN,
        direction: MisskeyFetcherDirection
    ): MkyPager {
        // Pinned-note panes return before the direction is consulted, so they never carry a
        // since-id.
        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
            // ピン留めノートは count=0 とし、sinceId も指定しない
            val count = 0L
            return MkyPager(count)
        }

        var useSinceIdForMisskey = when (direction) {
            MisskeyFetcherDirection.Auto -> isUseSinceIdForMisskey(mStatusList)
            MisskeyFetcherDirection.FromLatest -> false
            MisskeyFetcherDirection.FromContinued -> true
        }

        // Without a since-id, the pager carries only the configured fetch count.
        if (!useSinceIdForMisskey) {
            val count = TPConfig2.getTweetGetCount()
            return MkyPager(count.toLong())
        }

        return FediverseMakeNewPagerUseCase2(logger).makeNewPagerIn(
            paneInfo,
            mStatusList,
            ListData.Type.MKY_PAGER,
            object : FediverseMakeNewPagerUseCase2.AbstractMakePagerWrapper<MkyPager>() {
                override fun isRenote(data1: ListData): Boolean {
                    if (data1.type == ListData.Type.MKY_NOTE) {
                        val note = data1.castAs(MkyNoteListData::class)!!.note
                        if (note != null && note.isRenoteByMe(myAccountIdWIN)) return true
                    }
                    return false
                }

                override fun extractSinceId(data: ListData): String? {
                    if (data.type == ListData.Type.MKY_NOTE) {
                        val note = data.castAs(MkyNoteListData::class)!!.note
                        return note?.id
                    }
                    return null
                }

                override fun makeNewPager(countWork: Int, sinceId: String?): MkyPager {
                    return MkyPager(countWork.toLong(), sinceId)
                }
            }
        )
    }

    /**
     * Returns true only when the first MKY_NOTE in the list has a known creation time and its age
     * in whole hours does not exceed a non-zero limit. An empty list, a missing note or a missing
     * date gives false.
     */
    private fun isUseSinceIdForMisskey(
        mStatusList: LinkedList<ListData>
    ): Boolean {
        // -- 先頭のノートの投稿日時が掲示期限以内ならsinceIDで続きから取得を試みる
        // Auto判断
        // 先頭チェック
        val headNote = mStatusList.firstOrNull { it.type == ListData.Type.MKY_NOTE }
            ?.castAs(MkyNoteListData::class)?.note
        if (headNote == null) {
            logger.dd { "先頭が不明なので強制的に「sinceIdなし」にする" }
            return false
        }

        val nowDateTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val headNoteCreatedAt = headNote.getCreatedAtAsDate()
        if (headNoteCreatedAt == null) {
            logger.dd { "先頭のノートの作成日時が不明なので強制的に「sinceIdなし」にする" }
            return false
        }

        // The age is truncated to seconds and then to whole hours, so with a limit of 1, an age of
        // 7199 s gives 1 hour and continues, while 7200 s gives 2 hours and fetches the latest.
        val diffSec = (nowDateTime - headNoteCreatedAt.time) / 1000
        val threshold = TPConfig2.misskeyUseSinceIdLimitHours.value.toInt()
        logger.dd {
            val dateText = TPDateTimeUtil.formatDateTimeText(MyContext.context, headNoteCreatedAt)
            val headNoteHeadingText = headNote.headingText()
            "先頭のノート: ${headNote.id} [$headNoteHeadingText] ($dateText) 経過時間: ${diffSec}秒 (${diffSec / 3600}時間)"
        }
        // A limit of 0 turns continuing off whatever the age.
        return if (threshold == 0) {
            logger.dd { "「続きから」にする時間の設定が0なので強制的に最新を取得する" }
            false
        } else {
            if (diffSec / 3600 > threshold) {
                logger.dd { " 先頭のノートが${threshold}時間以上前(${diffSec / 3600})なので、最新を取得する" }
                false
            } else {
                logger.dd { " 先頭のノートが${threshold}時間以内(${diffSec / 3600})なので、続きから取得する" }
                true
            }
        }
    }
}
