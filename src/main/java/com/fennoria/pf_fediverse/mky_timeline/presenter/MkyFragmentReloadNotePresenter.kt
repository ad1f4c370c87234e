/*
 * Re-fetches one Misskey note, favorite or user reaction from the server, saves its raw JSON
 * through the pager view model, then swaps the matching timeline row and redraws it.
 * startReloadNoteAfterDelaying looks up the row's type, accepts only note and favorite rows, waits
 * one second and calls reloadNoteAsync. reloadNoteAsync runs the request inside MkyCoroutineRunner
 * and passes the fetched entity out through Ref holders, because the block itself returns only a
 * success flag. The list row is replaced, animations paused, the row redrawn and emoji animation
 * restarted only after a successful fetch and a matching row.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.util.MkyCoroutineRunner
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import jp.quasatro.util.MyLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both reload paths share the logger, scope and view model; the view model supplies list lookup
 * and replacement, and its pagerFragmentViewModel handles the database writes.
 */
class MkyFragmentReloadNotePresenter(
    private val logger: MyLogger,
    private val lifecycleScope: CoroutineScope,
    private val viewModel: TimelineViewModel,
) {
    /**
     * Takes the logger and lifecycle scope from the fragment, so reloads launched later are tied
     * to that fragment's lifecycle.
     */
    constructor(
        pagerFragmentImpl: PagerFragmentImpl,
        viewModel: TimelineViewModel
    ) : this(pagerFragmentImpl.logger, pagerFragmentImpl.lifecycleScope, viewModel)

    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    /**
     * Returns true only when the fetch succeeded and a matching row was replaced. It returns false
     * when the runner yields null or false, or when no row has that id. For an unsupported type
     * the block throws IllegalStateException.
     */
    suspend fun reloadNoteAsync(
        reloadTargetId: String,
        tabAccountIdWIN: AccountIdWIN,
        listDataType: ListData.Type,
    ): Boolean {
        // 通信してデータ更新

        val updatedNoteOut = Ref.ObjectRef<misskey4j.entity.Note?>()
        val updatedFavoriteOut = Ref.ObjectRef<misskey4j.api.response.i.IFavoritesResponse?>()
        val updatedUserReactionOut = Ref.ObjectRef<misskey4j.api.response.notes.UsersReactionsResponse?>()

        // このOKで更新したデータをUI更新に利用する
        val updateDataOk = MkyCoroutineRunner(logger).runWithMisskeyInstance(tabAccountIdWIN, false) {
            when (listDataType) {
                ListData.Type.MKY_NOTE -> {
                    val params = misskey4j.api.request.notes.NotesShowRequest()
                    params.noteId = reloadTargetId
                    val result = it.notes().show(params)
                    val jsonMap = HashMap<String, String>()
                    // A plain note is stored under the requested id, with the same id used later
                    // to find the row.
                    jsonMap[reloadTargetId] = result.json
                    pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, RowType.MKY_NOTE)
                    updatedNoteOut.element = result.get()
                    return@runWithMisskeyInstance true
                }
                ListData.Type.MKY_FAVORITE -> {
                    // Favorites are not fetched by id. This asks for one favorite newer than the
                    // id from makePreviousMisskeyId and takes the first result as the reloaded
                    // entry.
                    val sinceId = MisskeyIdConverter(logger).makePreviousMisskeyId(reloadTargetId)
                    logger.dd { "reloadTargetId[$reloadTargetId], sinceId[$sinceId]" }
                    val params = misskey4j.api.request.notes.IFavoritesRequest()
                    params.sinceId = sinceId
                    params.limit = 1
                    val result = it.accounts().iFavorites(params)
                    // An empty page counts as not found, so the UI is left unchanged and false is
                    // returned.
                    if (result.get().isEmpty()) {
                        logger.ww("result: not found")
                        return@runWithMisskeyInstance false
                    }
                    updatedFavoriteOut.element = result.get()[0]
                    updatedNoteOut.element = result.get()[0].note
                    val jsonMap = HashMap<String, String>()
                    // The JSON is keyed by the id of the favorite the server returned, not by
                    // reloadTargetId.
                    jsonMap[result.get()[0].id] = result.json
                    logger.dd { "result[${updatedFavoriteOut.element?.note?.text}]" }
                    pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, RowType.MKY_FAVORITE)
                    return@runWithMisskeyInstance true
                }
                ListData.Type.MKY_USER_REACTION -> {
                    val sinceId = MisskeyIdConverter(logger).makePreviousMisskeyId(reloadTargetId)
                    logger.dd { "reloadTargetId[$reloadTargetId], sinceId[$sinceId]" }
                    val params = misskey4j.api.request.notes.UserReactionsRequest()
                    // Reactions are listed for the tab's own account, using the same since-id and
                    // limit-1 lookup as favorites.
                    params.userId = tabAccountIdWIN.accountId.rawValue
                    params.sinceId = sinceId
                    params.limit = 1

                    val result = it.users().fetchReactions(params)
                    if (result.get().isEmpty()) {
                        logger.ww("result: not found")
                        return@runWithMisskeyInstance false
                    }
                    updatedUserReactionOut.element = result.get()[0]
                    updatedNoteOut.element = result.get()[0].note
                    val jsonMap = HashMap<String, String>()
                    jsonMap[result.get()[0].id] = result.json
                    logger.dd { "result[${updatedUserReactionOut.element?.note?.text}]" }
                    pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(
                        jsonMap,
                        RowType.MKY_USER_REACTION
                    )
                    return@runWithMisskeyInstance true
                }
                else -> {
                    throw IllegalStateException("対象種別NG[$listDataType], reloadTargetId[$reloadTargetId]")
                }
            }
        } ?: false
        if (updateDataOk) {
            // UI更新
            logger.dd { "result[$reloadTargetId]" }
            // リスト上の対象データ検索
            val replaceTarget = viewModel.indexOfFirst {
                matchesReloadTarget(reloadTargetId, it)
            }
            if (replaceTarget != -1) {
                logger.dd { "found replace target at: $replaceTarget" }
                // 更新データで画面更新
                when (listDataType) {
                    ListData.Type.MKY_NOTE,
                    ListData.Type.MKY_FAVORITE -> {
                        // Favorite rows are rebuilt from the favorite's embedded note, so the
                        // replacement item is an MkyNoteListData.
                        viewModel.replaceItemAt(replaceTarget) {
                            createNoteListData(updatedNoteOut, it)
                        }
                    }
                    ListData.Type.MKY_USER_REACTION -> {
                        viewModel.replaceItemAt(replaceTarget) {
                            createUserReactionListData(updatedUserReactionOut, it)
                        }
                    }
                    else -> {
                    }
                }

                // Animation is paused before the redraw of the replaced index, then emoji
                // animation is started again afterwards.
                viewModel.stopAnimationSomeSeconds()

                // 更新したアイテムを再描画する
                viewModel.notifyListDataChangedWithComplementaryRendering(arrayListOf(replaceTarget))

                // 絵文字アニメーション
                viewModel.startEmojiAnimation()

                return true
            }
            // Reached when the fetch succeeded but no list row matched, so the method falls
            // through and returns false.
            logger.dd { formatUnknownDataMessage(reloadTargetId) }
        }
        return false
    }

    /**
     * Fire-and-forget: the reload runs in lifecycleScope, and its true/false outcome is discarded.
     */
    fun startReloadNoteAfterDelaying(
        reloadTargetId: String,
        tabAccountIdWIN: AccountIdWIN,
    ) {
        lifecycleScope.launch {
            logger.dd { "start" }
            // データを検索して種別を取得する
            val listData = viewModel.findListData(reloadTargetId)
            // Without an existing row there is no type to choose the request by, so nothing is
            // fetched.
            if (listData == null) {
                logger.ee("既存データが見つからなかったので続行不可")
                return@launch
            }
            val listDataType = listData.type
            // User reaction rows are rejected here even though reloadNoteAsync can reload them.
            when (listDataType) {
                ListData.Type.MKY_NOTE,
                ListData.Type.MKY_FAVORITE -> {
                    logger.dd { "対象種別OK[$listDataType], reloadTargetId[$reloadTargetId]" }
                }
                else -> {
                    logger.ee("対象種別NG[$listDataType], reloadTargetId[$reloadTargetId]")
                    return@launch
                }
            }

            // Waits one second before the request is sent.
            delay(1000L)
            logger.dd { "waken" }

            // 通信してデータ更新
            reloadNoteAsync(reloadTargetId, tabAccountIdWIN, listDataType)
        }
    }

    companion object {
        /**
         * Rows of any other type never match, even when their id equals reloadTargetId.
         */
        private fun matchesReloadTarget(
            reloadTargetId: String,
            x: ListData
        ) = when (x.type) {
            ListData.Type.MKY_NOTE,
            ListData.Type.MKY_FAVORITE,
            ListData.Type.MKY_USER_REACTION -> {
                x.id == reloadTargetId
            }
            else -> {
                false
            }
        }

        /**
         * The !! relies on the reaction branch having set the holder before the runner returned
         * true.
         */
        private fun createUserReactionListData(
            updatedUserReactionOut: Ref.ObjectRef<misskey4j.api.response.notes.UsersReactionsResponse?>,
            it: ListData
        ) = MkyUserReactionListData(updatedUserReactionOut.element!!)

        private fun formatUnknownDataMessage(
            reloadTargetId: String
        ) = "操作したデータ不明: $reloadTargetId"

        /**
         * The !! relies on the note holder being set by either the note branch or the favorite
         * branch before success.
         */
        private fun createNoteListData(
            updatedNoteOut: Ref.ObjectRef<misskey4j.entity.Note?>,
            it: ListData
        ) = MkyNoteListData(updatedNoteOut.element!!)
    }
}
