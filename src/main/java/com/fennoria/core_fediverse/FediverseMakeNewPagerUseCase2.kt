/*
 * Builds the pager that describes the next fetch of new items for a Mastodon or Misskey pane. Each
 * platform method returns a fixed pager for its special pane types. For other panes it hands
 * makeNewPagerIn an anonymous AbstractMakePagerWrapper that knows how to read entry ids, spot the
 * user's own reposts and build that platform's pager. makeNewPagerIn then picks a sinceId and
 * count from the head of the current list. For Misskey, the Auto direction first asks
 * isUseSinceIdForMisskey, which looks at the age of the first note, whether to continue from an id
 * at all.
 */
package com.fennoria.core_fediverse

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.headingText
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.domain_fediverse.isRenoteByMe
import jp.quasatro.util.MyLogger
import torvanix.api.Range
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

class FediverseMakeNewPagerUseCase2(
    private val logger: MyLogger
) {
    /**
     * Returns true only when the first MKY_NOTE entry (not necessarily index 0) exists, has a
     * known creation time and is no more than misskeyUseSinceIdLimitHours old. inWholeHours
     * truncates, so with a limit of 6 a note 6h59m old gives 6, not above 6, so true, while 7h
     * gives false. A future-dated note gives a negative age and so also returns true.
     */
    @OptIn(ExperimentalTime::class)
    private fun isUseSinceIdForMisskey(listData: List<ListData>): Boolean {
        val headData = listData.firstOrNull { it.type == ListData.Type.MKY_NOTE }
            ?.castAs<MkyNoteListData>()?.note
        if (headData == null) {
            logger.dd { unknownHeadNoteLogMessage() }
            return false
        }

        // 先頭のノートが一定時間以内かどうかで判定
        val now = Clock.System.now()
        val createdAt = headData.getCreatedAtAsEpochMillis()
        if (createdAt == null) {
            logger.dd { unknownCreatedAtLogMessage() }
            return false
        }
        val noteDateTime = Instant.fromEpochMilliseconds(createdAt)
        val elapsedSeconds = (now - noteDateTime).inWholeSeconds
        val elapsedHours = (now - noteDateTime).inWholeHours
        logger.dd {
            "先頭のノート: ${headData.id} [${headData.headingText()}] (${
                TPDateTimeUtil2.formatDateTimeTextForDebug(noteDateTime)
            }) 経過時間: ${elapsedSeconds}秒 (${elapsedHours}時間)"
        }
        val timeLimitHours = TPConfig2.misskeyUseSinceIdLimitHours.value
        // A limit of 0 turns continuation off entirely; without this check, notes under one hour
        // old would still pass the comparison below.
        if (timeLimitHours == 0) {
            logger.dd { zeroSinceLimitLogMessage() }
            return false
        }
        return if (elapsedHours > timeLimitHours) {
            logger.dd { " 先頭のノートが${timeLimitHours}時間以上前(${elapsedHours})なので、最新を取得する" }
            false
        } else {
            logger.dd { " 先頭のノートが${timeLimitHours}時間以内(${elapsedHours})なので、続きから取得する" }
            true
        }
    }

    /**
     * Favorite and bookmark panes get no sinceId and a count capped at 50 (config 200 gives 50, 30
     * gives 30). Pinned toots get the uncapped count. Every other pane goes through
     * makeNewPagerIn, with MST_PAGER as the pager entry type.
     */
    fun makeNewPagerForMastodon(
        paneInfo: PaneInfo,
        listData: List<ListData>,
        accountId: AccountIdWIN
    ): MstPager {
        val count = TPConfig2.getTweetGetCount()
        return when (paneInfo.type) {
            PaneType.MST_FAVORITE -> {
                val indexCount = if (count <= 50) {
                    count
                } else {
                    50
                }
                MstPager(Range(null, null, indexCount))
            }

            PaneType.MST_BOOKMARK -> {
                val indexCount = if (count <= 50) {
                    count
                } else {
                    50
                }
                MstPager(Range(null, null, indexCount))
            }

            PaneType.MST_USER_PINNED_TOOTS -> {
                MstPager(Range(null, null, count))
            }

            else -> {
                object : AbstractMakePagerWrapper<MstPager>() {
                    /**
                     * Only MST_STATUS entries with a non-null status yield an id. Any other entry
                     * yields null, which makeNewPagerIn treats as having no usable id, so the
                     * count is not raised.
                     */
                    override fun extractSinceId(listData: ListData): String? {
                        return if (listData.type == ListData.Type.MST_STATUS) {
                            val status = listData.castAs<MstStatusListData>().status
                            status?.id
                        } else {
                            null
                        }
                    }

                    override fun isRenote(listData: ListData): Boolean {
                        return listData.type == ListData.Type.MST_STATUS &&
                            TorvanixUtil2.isBoostedByMe(listData.castAs<MstStatusListData>().status, accountId)
                    }

                    override fun makeNewPager(newCount: Int, sinceId: String?): MstPager {
                        val limit = newCount
                        val maxId: Long? = null
                        logger.dd { "新規取得用ページャ sinceId[$sinceId] maxId[$maxId] limit[$limit]" }
                        return MstPager(Range(null, sinceId, limit))
                    }
                }.run { makeNewPagerIn(paneInfo, listData, ListData.Type.MST_PAGER, this) }
            }
        }
    }

    /**
     * The pinned-notes pane always gets MkyPager(0L), whatever the direction. FromLatest builds a
     * plain pager from the config count with no sinceId. FromContinued always takes the
     * makeNewPagerIn path, and Auto takes it only when the age check passes.
     */
    fun makeNewPagerForMisskey(
        paneInfo: PaneInfo,
        listData: List<ListData>,
        accountId: AccountIdWIN,
        direction: MisskeyFetcherDirection
    ): MkyPager {
        if (paneInfo.type == PaneType.MKY_USER_PINNED_NOTES) {
            return MkyPager(0L)
        }
        // Despite its name, this is a Boolean that says whether to continue from an id.
        val sinceId = when (direction) {
            MisskeyFetcherDirection.Auto -> isUseSinceIdForMisskey(listData)
            MisskeyFetcherDirection.FromLatest -> false
            MisskeyFetcherDirection.FromContinued -> true
        }
        return if (!sinceId) {
            // 最新を取得する
            val count = TPConfig2.getTweetGetCount()
            MkyPager(count.toLong())
        } else {
            object : AbstractMakePagerWrapper<MkyPager>() {
                override fun extractSinceId(listData: ListData): String? {
                    return if (listData.type == ListData.Type.MKY_NOTE) {
                        listData.castAs<MkyNoteListData>().note?.id
                    } else {
                        null
                    }
                }

                override fun isRenote(listData: ListData): Boolean {
                    // The == true comparison makes an entry with a null note count as not a
                    // repost.
                    return listData.type == ListData.Type.MKY_NOTE &&
                        listData.castAs<MkyNoteListData>().note?.isRenoteByMe(accountId) == true
                }

                override fun makeNewPager(newCount: Int, sinceId: String?): MkyPager {
                    return MkyPager(newCount.toLong(), sinceId)
                }
            }.run { makeNewPagerIn(paneInfo, listData, ListData.Type.MKY_PAGER, this) }
        }
    }

    /**
     * Starts from the config count. An empty list gives no sinceId. A single entry supplies its
     * own id. With two or more entries, the id comes from index 1, or from index 2 when there are
     * at least three entries and index 0 is the user's own repost. When that chosen entry has an
     * id, the count grows by one.
     */
    fun <TPager> makeNewPagerIn(
        paneInfo: PaneInfo,
        listData: List<ListData>,
        pagerType: ListData.Type,
        wrapper: AbstractMakePagerWrapper<TPager>
    ): TPager {
        var count = TPConfig2.getTweetGetCount()
        var newSinceId: String? = null

        if (listData.size < 2) {
            // 1個も持っていない(新規取得) or 1個しか持っていない
            listData.firstOrNull()?.let { head ->
                wrapper.extractSinceId(head)?.let { newSinceId = it }
            }
        } else {
            // Example: for [own boost A, B, C] with count 40, the result is C's id and count 41.
            // isRenote is consulted only here, and only for index 0.
            if (listData.size >= 3 && wrapper.isRenote(listData[0])) {
                // 先頭が自分のRTなら 3番目(idx==2) を sinceId とする
                logger.dd { renoteSinceLogMessage() }
                newSinceId = wrapper.extractSinceId(listData[2])
                if (newSinceId != null) {
                    count++
                }
                // With the wrappers shown, a pager entry yields no id, so the count stays
                // unchanged and sinceId falls back to the head's id. If the head has no id either,
                // sinceId stays null.
                if (listData[2].type == pagerType) {
                    // pager 発見、直前の先頭要素を sinceId に指定して取得する
                    wrapper.extractSinceId(listData[0])?.let { newSinceId = it }
                }
            } else {
                // 2番目(idx==1) を sinceId とする
                newSinceId = wrapper.extractSinceId(listData[1])
                if (newSinceId != null) {
                    count++
                }
                // Example: for [X, Y] with count 40, the result is Y's id and count 41. If Y is a
                // pager entry, the result is X's id and count 40.
                if (listData[1].type == pagerType) {
                    // pager 発見、直前の先頭要素を sinceId に指定して取得する
                    wrapper.extractSinceId(listData[0])?.let { newSinceId = it }
                }
            }
        }

        logger.dd { makeNewPagerLogMessage(count, newSinceId) }
        return wrapper.makeNewPager(count, newSinceId)
    }

    /**
     * Holds the platform hooks. extractSinceId returns null for entries without a usable id.
     * isRenote decides whether index 0 is skipped. makeNewPager receives the final count and
     * sinceId.
     */
    abstract class AbstractMakePagerWrapper<TPager> {
        abstract fun extractSinceId(listData: ListData): String?
        abstract fun isRenote(listData: ListData): Boolean
        abstract fun makeNewPager(newCount: Int, sinceId: String?): TPager
    }

    /**
     * These message builders are called inside logger.dd lambdas, so the text is produced only
     * when a lambda actually runs.
     */
    companion object {
        private fun unknownCreatedAtLogMessage() =
            "先頭のノートの作成日時が不明なので強制的に「sinceIdなし」にする"

        private fun unknownHeadNoteLogMessage() =
            "先頭が不明なので強制的に「sinceIdなし」にする"

        private fun zeroSinceLimitLogMessage() =
            "「続きから」にする時間の設定が0なので強制的に最新を取得する"

        private fun renoteSinceLogMessage() =
            "先頭が自分のRTなので3番目の要素をsinceとする"

        private fun makeNewPagerLogMessage(count: Int, sinceId: String?): String =
            "新規取得用ページャ sinceId[$sinceId], count[$count]"

    }
}
