/*
 * Coordinates the Mastodon emoji reaction dialogs: three nullable StateFlows (reaction menu, list
 * of reacting users, confirmation) are set by the show functions, cleared by the dismiss
 * functions, and rendered by the composables whenever they are non-null.
 * startEmojiReactionOrShowMenu opens the menu if the status already has reactions, and otherwise
 * asks the view model to open the emoji picker. showEmojiReactionConfirmDialogIfNeeded checks
 * whether the reaction may be added or removed, then shows the confirmation or goes straight to
 * startAddEmojiReaction or startRemoveEmojiReaction. Those two run the request inside a progress
 * dialog, reload the status and clear the reacting-users cache that loadReactionUsers fills.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.getNameWithDomainIfNeeded
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.generated.resources.Res
import com.fennoria.pf_fediverse.generated.resources.mst_error_already_added_reaction_or_too_many_emoji_reactions
import com.fennoria.pf_fediverse.generated.resources.pref_message_added_reaction
import com.fennoria.pf_fediverse.generated.resources.pref_message_adding_reaction
import com.fennoria.pf_fediverse.generated.resources.pref_message_removed_reaction
import com.fennoria.pf_fediverse.generated.resources.pref_message_removing_reaction
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.GetMstEmojiReactionedByUsersUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstEmojiReactionUseCase
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString

/**
 * マストドン絵文字リアクションメニューのダイアログ状態を管理する Presenter (Compose 版)
 *
 * Compose UI とのブリッジ:
 *
 * - [HandleDialogs]: 各ダイアログの状態を購読して表示する
 * - [showEmojiReactionMenu] / [dismissDialog]: `EmojiReactionMenuDialogState` の set/clear
 * - [showReactionUsersDialog] / [dismissReactionUsersDialog]: `ReactionUsersDialogState` の set/clear
 * - [showEmojiReactionConfirmDialogIfNeeded] / [dismissConfirmDialog]: 確認ダイアログ表示制御
 * - [startAddEmojiReaction] / [startRemoveEmojiReaction]: 絵文字リアクションの追加/削除
 * - [startEmojiReactionOrShowMenu]: エントリーポイント
 */
@Suppress("TooManyFunctions")
class MstEmojiReactionMenuPresenter2(
    private val logger: MyLogger = MyLogger("MstEmojiReactionMenuPresenter2"),
) {
    /**
     * State of the reaction menu; null hides it, and each showEmojiReactionMenu call replaces any
     * state already there.
     */
    private val _dialogState = MutableStateFlow<EmojiReactionMenuDialogState?>(null)

    /**
     * State of the reacting-users dialog; launchLoad compares this exact object by identity to
     * decide whether its result is still wanted.
     */
    private val _reactionUsersDialogState = MutableStateFlow<ReactionUsersDialogState?>(null)

    /**
     * State of the confirmation dialog; its isRemove value comes from whether the reaction is
     * already the user's own.
     */
    private val _confirmDialogState = MutableStateFlow<EmojiReactionConfirmDialogState?>(null)

    /**
     * 絵文字リアクションユーザーキャッシュ: "ステータスID_絵文字名" → ユーザーリスト
     */
    private val reactionUsersCache: MutableMap<String, List<Account>> =
        mutableMapOf()

    /**
     * 全ダイアログの表示を処理する
     */
    @Composable
    fun HandleDialogs() {
        // Each handler draws its dialog only while its state is non-null, so the show functions
        // have a visible effect only when HandleDialogs is in the composition.
        HandleEmojiReactionMenuDialog()
        HandleReactionUsersDialog()
        HandleEmojiReactionConfirmDialog()
    }

    // ================================================================================
    // メニューダイアログ
    // ================================================================================

    @Composable
    fun HandleEmojiReactionMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        // Closing the dialog just resets the state to null, which removes the dialog on the next
        // recomposition.
        dialogState?.let { state ->
            EmojiReactionMenuDialog(
                state.status,
                state.viewModel,
                state.canEmojiReaction,
                { dismissDialog() },
            )
        }
    }

    /**
     * 絵文字リアクションメニューを表示
     */
    fun showEmojiReactionMenu(
        status: Status,
        canEmojiReaction: Boolean,
        model: MstTimelineViewModel,
    ) {
        logger.dd { "showEmojiReactionMenu: status=${status.id}" }
        // Setting a new object opens the menu; if the menu is already open, calling this again
        // replaces the status it shows.
        _dialogState.value = EmojiReactionMenuDialogState(
            status = status,
            viewModel = model,
            canEmojiReaction = canEmojiReaction,
        )
    }

    /**
     * ダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    // ================================================================================
    // ユーザー一覧ダイアログ
    // ================================================================================

    @Composable
    fun HandleReactionUsersDialog() {
        val dialogState by _reactionUsersDialogState.collectAsState()
        dialogState?.let { state ->
            ReactionUsersDialog(
                state,
                { dismissReactionUsersDialog() },
                { account: Account ->
                    state.viewModel.logger.dd { "ユーザープロフィール表示: ${account.id}" }
                    // Tapping a user only forwards the account to the view model listener; the
                    // users dialog stays open.
                    state.viewModel.listener.onClickUserIcon(account)
                },
            )
        }
    }

    /**
     * ユーザーダイアログ表示を開始
     */
    fun showReactionUsersDialog(
        status: Status,
        reaction: EmojiReaction,
        model: MstTimelineViewModel,
    ) {
        logger.dd { "showReactionUsersDialog: reaction=${reaction.name}" }
        // The state starts with isLoading true and the status's reaction list, so the dialog can
        // list the emojis before any users arrive. It must be set before loadReactionUsers runs,
        // because launchLoad captures this exact object.
        _reactionUsersDialogState.value = ReactionUsersDialogState(
            status,
            reaction,
            model,
            status.emojiReactions,
            isLoading = true,
        )
        loadReactionUsers(status, model)
    }

    /**
     * ユーザーダイアログを閉じる
     */
    fun dismissReactionUsersDialog() {
        _reactionUsersDialogState.value = null
    }

    /**
     * リアクションユーザー一覧を読み込む（キャッシュ優先）
     */
    private fun loadReactionUsers(status: Status, model: MstTimelineViewModel) {
        val reactions = status.emojiReactions
        val statusId = status.id

        // キャッシュチェック（全絵文字分がキャッシュにあれば通信しない）
        val cached = mutableMapOf<String, List<Account>>()
        // A single missing reaction triggers a full reload, because one request returns the users
        // for every reaction. For example, if only "blobcat" of "blobcat" and "heart" is cached,
        // both are fetched again.
        for (reaction in reactions) {
            val cacheKey = "${statusId}_${reaction.name}"
            val users = reactionUsersCache[cacheKey]
            if (users != null) {
                cached[reaction.name] = users
            } else {
                launchLoad(status, model)
                return
            }
        }
        // cached can be empty here only when the status has no reactions, and in that case the
        // network load still runs.
        if (cached.isNotEmpty()) {
            logger.dd { "リアクションユーザーをキャッシュから取得: ${cached.size}絵文字分" }
            // usersMap is keyed by the plain reaction name, the same key that launchLoad produces
            // by grouping.
            _reactionUsersDialogState.value = _reactionUsersDialogState.value?.copy(
                usersMap = cached,
                isLoading = false,
            )
            return
        }

        launchLoad(status, model)
    }

    private fun launchLoad(status: Status, model: MstTimelineViewModel) {
        // Captures the state as it was at request time so that a result arriving after the dialog
        // has been dismissed or reopened does not overwrite the newer state.
        val requestState = _reactionUsersDialogState.value
        model.viewModelScope.launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                val usersMap =
                    withContext(Dispatchers.IO) {
                        // Returns one entry per reacting user for the whole status, identified by
                        // the boosting or plain status id as given; the entries are then grouped
                        // by reaction name.
                        val emojiReactionResult = GetMstEmojiReactionedByUsersUseCase()
                            .getEmojiReactionedByUsers(model.accountIdWIN, status.id)
                        // アカウントをリアクションごとにグループ化
                        val grouped = emojiReactionResult.groupBy { it.name }
                        val map = mutableMapOf<String, List<Account>>()
                        for ((reactionName, reactionedAccounts) in grouped) {
                            // Entries without an account are dropped, so a user list can be
                            // shorter than the reaction's count.
                            val users = reactionedAccounts.mapNotNull { it.account }
                            map[reactionName] = users
                        }
                        map
                    }
                // キャッシュに保存
                for ((reactionName, users) in usersMap) {
                    // The key is the status id, an underscore and the reaction name; for example,
                    // status 123 with "blobcat" gives "123_blobcat", which matches the lookup in
                    // loadReactionUsers. The cache is written even if the dialog has already been
                    // closed.
                    reactionUsersCache["${status.id}_$reactionName"] = users
                }
                logger.dd { "リアクションユーザー取得完了: ${usersMap.size}絵文字分" }
                // Identity comparison: a dismissal (null) or a newer showReactionUsersDialog call
                // (a new object) makes this result stale, and it is discarded.
                if (_reactionUsersDialogState.value === requestState) {
                    _reactionUsersDialogState.value = requestState?.copy(
                        usersMap = usersMap,
                        isLoading = false,
                    )
                }
            } catch (e: Exception) {
                // On failure nothing is cached, so reopening the dialog tries again, and the
                // message is put into the state's error field.
                logger.ee("リアクションユーザー取得エラー", e)
                if (_reactionUsersDialogState.value === requestState) {
                    _reactionUsersDialogState.value = requestState?.copy(
                        isLoading = false,
                        error = e.message,
                    )
                }
            }
        }
    }

    // ================================================================================
    // 確認ダイアログ
    // ================================================================================

    @Composable
    fun HandleEmojiReactionConfirmDialog() {
        val dialogState by _confirmDialogState.collectAsState()
        dialogState?.let { state ->
            EmojiReactionConfirmDialog(
                state,
                { dismissConfirmDialog() },
                {
                    // The action runs in the view model's scope so it outlives the dialog, and the
                    // dialog is dismissed at once without waiting for the request.
                    state.viewModel.viewModelScope.launch {
                        if (state.isRemove) {
                            startRemoveEmojiReaction(
                                state.status,
                                state.reaction.getNameWithDomainIfNeeded(),
                                state.viewModel,
                            )
                        } else {
                            startAddEmojiReaction(
                                state.status,
                                state.reaction.getNameWithDomainIfNeeded(),
                                state.viewModel,
                            )
                        }
                    }
                    dismissConfirmDialog()
                },
            )
        }
    }

    fun dismissConfirmDialog() {
        _confirmDialogState.value = null
    }

    /**
     * 絵文字名から絵文字リアクションを組み立てて確認ダイアログ表示処理に回す
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        status: Status,
        emojiName: String,
        model: MstTimelineViewModel,
    ) {
        // Looks up the shortcode among the custom emojis of the tab account's instance; when it is
        // not found, the URLs and domain stay null.
        val emojis = MstEmojisRepository(logger, model.pagerFragmentViewModel.tabAccountIdWIN.instanceName)
            .loadAsyncAsTPEmoji(false)
        val emoji = emojis.firstOrNull { it.shortcode == emojiName }
        // The reaction is built with count 0 and me false, so the overload below always treats it
        // as an addition subject to the capacity check.
        val reaction = EmojiReaction(
            emojiName,
            0,
            false,
            emoji?.url,
            emoji?.staticUrl,
            domain = emoji?.domain,
        )
        logger.i { "MstTimelineCoordinator: calling showEmojiReactionConfirmDialogIfNeeded" }
        showEmojiReactionConfirmDialogIfNeeded(status, reaction, model)
    }

    /**
     * 設定に応じて確認ダイアログを表示し、不要なら直接絵文字リアクションを追加/削除する。
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        status: Status,
        reaction: EmojiReaction,
        model: MstTimelineViewModel,
    ) {
        // me is nullable, and null counts as not the user's own reaction.
        val reactionByMe = reaction.me == true
        val canEmojiReaction = model.compatChecker.isAbleToAddMoreEmojiReactions(status)

        // Removing the user's own reaction is always allowed; adding a new one requires that the
        // compat checker allow more reactions on this status.
        if (reactionByMe || canEmojiReaction) {
            // ok
        } else {
            logger.ii("既に絵文字リアクションを付けている or 上限超過なので付けられない")
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.mst_error_already_added_reaction_or_too_many_emoji_reactions),
            )
            return
        }

        // The setting is read on every call, so changing it takes effect on the next reaction.
        val showDialog = TPConfig2.showEmojiReactionConfirmDialog.value
        if (showDialog) {
            // The fourth argument becomes isRemove, which picks remove or add when the user
            // confirms.
            _confirmDialogState.value = EmojiReactionConfirmDialogState(
                status,
                reaction,
                model,
                reactionByMe,
            )
        } else if (reactionByMe) {
            val emojiName = reaction.getNameWithDomainIfNeeded()
            startRemoveEmojiReaction(status, emojiName, model)
        } else {
            val emojiName = reaction.getNameWithDomainIfNeeded()
            startAddEmojiReaction(status, emojiName, model)
        }
    }

    // ================================================================================
    // 共通ヘルパー
    // ================================================================================

    fun startEmojiReactionOrShowMenu(
        status: Status,
        canEmojiReaction: Boolean,
        model: MstTimelineViewModel,
    ) {
        logger.dd {
            "startEmojiReactionOrShowMenu: status=${status.id}, canEmojiReaction=$canEmojiReaction"
        }
        // Checks the reactions of the status as passed, not of a boosted status; with none present
        // the picker opens directly, because the menu would have nothing to show.
        if (status.emojiReactions.isNotEmpty()) {
            showEmojiReactionMenu(status, canEmojiReaction, model)
        } else {
            logger.dd { "カスタム絵文字ピッカーを開始する" }
            model.dispatch(
                MstTimelineViewModel.Effect.ShowEmojiPickerForReaction(status),
            )
        }
    }

    /**
     * Targets the boosted status when there is one, so the reaction lands on the original post,
     * while reloadStatus receives the status as passed. After the request it waits 500 ms before
     * reloading, all inside the progress dialog.
     */
    internal suspend fun startAddEmojiReaction(
        status: Status,
        emojiName: String,
        viewModel: MstTimelineViewModel,
    ) {
        @Suppress("TooGenericExceptionCaught")
        try {
            viewModel.pagerFragmentViewModel.progressDialog(
                getString(Res.string.pref_message_adding_reaction),
            ) {
                withContext(Dispatchers.IO) {
                    MstEmojiReactionUseCase()
                        .addEmojiReaction(
                            viewModel.accountIdWIN,
                            status.getBoostedStatusOrStatus().id,
                            emojiName,
                        )
                    delay(500L)
                    viewModel.reloadStatus(status, false)
                }
            }
            // Clears the whole cache rather than one status's entries, and only after a successful
            // request and reload, because the users of every reaction on the status may have
            // changed.
            reactionUsersCache.clear()
            viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.pref_message_added_reaction),
            )
            // The emoji history is updated after the success message; if this update throws, the
            // error still goes to handleException even though the reaction was already added.
            withContext(Dispatchers.IO) {
                CustomEmojiHistoryRepository(logger)
                    .updateEmojiHistoryToTopOrAdd(
                        emojiName,
                        viewModel.accountIdWIN.instanceName,
                        ServiceType.Mastodon,
                    )
            }
        } catch (e: Exception) {
            logger.ee("絵文字リアクション追加エラー", e)
            // Errors are logged and passed to the pager view model's handleException and are not
            // rethrown, so a caller cannot tell success from failure.
            viewModel.pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * Follows the same steps as startAddEmojiReaction with the remove request, but it leaves the
     * emoji history unchanged.
     */
    internal suspend fun startRemoveEmojiReaction(
        status: Status,
        emojiName: String,
        viewModel: MstTimelineViewModel,
    ) {
        @Suppress("TooGenericExceptionCaught")
        try {
            viewModel.pagerFragmentViewModel.progressDialog(
                getString(Res.string.pref_message_removing_reaction),
            ) {
                withContext(Dispatchers.IO) {
                    MstEmojiReactionUseCase()
                        .removeEmojiReaction(
                            viewModel.accountIdWIN,
                            status.getBoostedStatusOrStatus().id,
                            emojiName,
                        )
                    delay(500L)
                    viewModel.reloadStatus(status, false)
                }
            }
            // As with adding, the cache is cleared only when the removal and the reload complete
            // without throwing.
            reactionUsersCache.clear()
            viewModel.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.pref_message_removed_reaction),
            )
        } catch (e: Exception) {
            // Failures are logged and handed to the pager view model; the success message is
            // skipped because the exception jumps past it.
            logger.ee("絵文字リアクション削除エラー", e)
            viewModel.pagerFragmentViewModel.handleException(e)
        }
    }
}
