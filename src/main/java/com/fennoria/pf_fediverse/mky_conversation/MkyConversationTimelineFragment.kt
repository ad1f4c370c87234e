/*
 * Shows a Misskey note thread in a timeline pane. The target note is taken from the memory cache,
 * or fetched again when it is absent, and the notes it replies to are then loaded in front of it.
 * startInitialDBLoader and doReloadConversation both fill the list through the view model's
 * statusListOperator. The single field fetchPreviousReplyJob holds whichever previous-reply or
 * one-note job is in flight, so a reload or a second fetch is refused until it clears. When
 * conversationSearchMode is on, MkyConversationLoader is also started once the main note is in
 * place.
 */
package com.fennoria.pf_fediverse.mky_conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.pf_fediverse.appendMkyNote
import com.fennoria.pf_fediverse.mky_conversation.presenter.MkyPreviousReplyPresenter
import com.fennoria.pf_fediverse.mky_conversation.repository.OneNoteMisskeyDataStore
import com.fennoria.pf_fediverse.mky_conversation.usecase.MkyConversationLoader
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_legacy_timeline.util.MMConversationUtil

import jp.quasatro.util.TkUtil

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Misskey conversation 表示
 */
class MkyConversationTimelineFragment : MkyTimelineFragment() {
    /**
     * Non-null while a previous-reply load or a one-note fetch runs; each job clears it only if
     * the field still holds that same job.
     */
    private var fetchPreviousReplyJob: Job? = null
    /**
     * Throws on first access if the pane parameter has no statusId, so the pane must be opened
     * with one.
     */
    private val targetNoteId: String by lazy {
        paneInfo.param.statusId!!
    }

    private val conversationSearchMode: Boolean by lazy {
        paneInfo.param.autoSearchReplyTweets // 会話ツイートを確実に読み込むモード
    }

    // オプションで会話を下から表示する
    internal val showConversationFromBottom: Boolean by lazy {
        TPConfig2.showConversationFromBottom.value
    }

    private val previousReplyPresenter: MkyPreviousReplyPresenter by lazy {
        MkyPreviousReplyPresenter(this)
    }

    /**
     * Marking the load state done stops the base timeline from loading on its own; this fragment
     * fills the list itself in startInitialDBLoader and doReloadConversation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // リフレッシュの閾値を設定する
        mSwipeRefreshLayout?.setDistanceToTriggerSync(TkUtil.dipToPixel(activity, 128))

        // 自動読み込みを抑止し、自分で読み込むようにする
        viewModel.dbLoadState.setDone()

        return view
    }

    /**
     * Clicks on a one-status loader row are ignored whatever the pane type; every other row type
     * goes to the timeline's own handling.
     */
    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, listIndex: Int) {
        when (data.type) {
            ListData.Type.ONE_STATUS_LOADER -> {
                when (paneType) {
                    PaneType.MKY_CONVERSATION -> {
                        // conversation中のクリックは何もしない（mainStatusをもう一度読み込んだりしない）
                    }
                    else -> {
                        // Would do nothing
                    }
                }
            }
            else -> super.onRecyclerViewItemClickLogic(data, view, listIndex) // mkyTimeline
        }
    }

    /**
     * Only the conversation pane reloads on swipe; other pane types do nothing here.
     */
    override fun onRefresh() {
        logger.dd("**") { "" }
        when (paneType) {
            PaneType.MKY_CONVERSATION -> {
                // スレッド再度読み込み
                doReloadConversation()
            }
            else -> {
            }
        }
    }

    // スレッド再度読み込み
    private fun doReloadConversation() {
        // A reload drops every shown note from the cache so that the fetch cannot be answered from
        // stale data. For example, a list of one spacer and two note rows, one of them holding a
        // null note, removes exactly one id.
        logger.dd { " 削除して取得開始" }

        // 前方補完中のときは更新を無効化
        if (fetchPreviousReplyJob != null) {
            pagerFragmentViewModel.showCurrentJobRunningToast()
            return
        }

        // リスト情報からnoteIdのリストを作る（後でキャッシュから削除するため）
        val noteIdList = viewModel.mStatusList
            .filter { it.type == ListData.Type.MKY_NOTE }
            .map { (it as MkyNoteListData).note?.b() }
            .filterNotNull()

        // キャッシュからノートを削除
        noteIdList.forEach { noteId ->
            FediverseDBCache2.sMkyNoteCache.remove(noteId)
        }

        // リスト表示からも一旦削除
        viewModel.statusListOperator.clear()
        // The list is emptied and redrawn before the fetch starts, so the fetched note is placed
        // into an empty list.
        viewModel.notifyListDataChanged()

        // リロード開始
        startToLoadOneNote(targetNoteId, true)
    }

    // 初回読み込み
    override fun startInitialDBLoader() {
        logger.dd { "start" }
        viewModel.launchMisskeyServerEmojisAndSizesLoaderIfNeed()

        //-------------------------------------------------------------
        // 会話最後のメインツイートの表示
        //-------------------------------------------------------------
        val noteId = targetNoteId
        logger.dd { "[$noteId]" }
        // Only the memory cache is checked here; a miss, or a cached note whose c() is null, leads
        // to a full reload instead.
        val note = FediverseDBCache2.sMkyNoteCache.get(noteId) // from memory cache
        when {
            note?.c() == null -> {
                logger.dd { "no note" }
                doReloadConversation() // リロードして取得する
            }
            else -> {
                // 表示上の開始位置のツイートをリストに追加しておく
                viewModel.statusListOperator.appendMkyNote(viewModel.statusListSize, note)

                // replyToのツイートIDを先頭に追加するために前にどんどんツイートを読み込む
                val inReplyToNoteId = note.h
                logger.dd { "inReplyToId[$inReplyToNoteId]" }
                // The job is created lazily and stored in the field before it starts, so the
                // finally block finds itself there unless a newer job has replaced it.
                if (inReplyToNoteId != null) {
                    // 前のツイートを取得
                    val previousJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
                        try {
                            previousReplyPresenter.loadPreviousReplyNoteOrFetchPagers(
                                inReplyToNoteId,
                                note.b(),
                            )
                        } finally {
                            // Clearing only on an identity match keeps a finishing job from wiping
                            // out a newer job's reference.
                            if (fetchPreviousReplyJob === coroutineContext[Job]) {
                                fetchPreviousReplyJob = null
                            }
                        }
                    }
                    fetchPreviousReplyJob = previousJob
                    previousJob.start()
                }

                // 会話ツイートを見つける
                if (conversationSearchMode) {
                    startConversationLoader()
                }

                //-------------------------------------------------------------
                // ダミー Spacer 追加
                //-------------------------------------------------------------
                viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)
            }
        }

        //-------------------------------------------------------------
        // 通常読み込み
        //-------------------------------------------------------------
        super.startInitialDBLoader() // mkyTimeline
    }

    // 直接結合型 ConversationLoader 開始
    private fun startConversationLoader() {
        // The loader runs in its own coroutine whose job is not kept; setCurrentJobRunning is
        // called right after launching it, not after it finishes.
        launch {
            val conversationSearch = MkyConversationLoader(this@MkyConversationTimelineFragment, targetNoteId)
            conversationSearch.startAsync()
        }
        pagerFragmentViewModel.setCurrentJobRunning()
    }

    // 指定ノートを1件読み込む
    private fun startToLoadOneNote(noteId: String, showingFeedback: Boolean) {
        // Refused while any previous-reply or one-note job is held in fetchPreviousReplyJob.
        if (fetchPreviousReplyJob != null) {
            logger.ww("already running")
            return
        }
        // The fetch runs inside topProgressBarLoading and yields a note and an error; a null note
        // is handled below as a failure and reported with that error.
        val job = launch(coroutineContext) {
            val (mainNote, error) = mainActivityViewModel.topProgressBarLoading {
                val oneNote = OneNoteMisskeyDataStore(context = this@MkyConversationTimelineFragment, noteId = noteId)
                oneNote.fetchAsync()
            }
            logger.dd { "result[${mainNote?.b()}]" }

            // If the field no longer holds this coroutine, the job was superseded or cleared, and
            // its result is dropped without touching the list.
            if (fetchPreviousReplyJob != this) {
                // キャンセルされている
                return@launch
            }

            fetchPreviousReplyJob = null

            if (showingFeedback) {
                // スワイプ処理を無効化
                setSwipeRefreshLayoutRefreshing(false)
            }

            // The list is updated even when the note is null, before the error message is shown.
            previousReplyPresenter.reflectNoteToList(mainNote)

            MMConversationUtil.dumpStatusList("取得データ配置、ダミースペーサー、ページャ追加後", this@MkyConversationTimelineFragment)

            if (mainNote == null) {
                previousReplyPresenter.showErrorMessage(false, error)
                return@launch
            }

            // 会話ツイートを見つける
            if (showingFeedback) {
                // リロード処理なら
                if (conversationSearchMode) {
                    // The conversation search restarts here only for reloads with feedback; on the
                    // cached path, startInitialDBLoader starts it itself.
                    startConversationLoader()
                }
            }
        }
        // Stored after launch; the check inside the job compares against this field to decide
        // whether its result still applies.
        fetchPreviousReplyJob = job
    }

}
