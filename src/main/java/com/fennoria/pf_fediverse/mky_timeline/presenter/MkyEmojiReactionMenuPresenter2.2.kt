package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import com.fennoria.pf_fediverse.mky_timeline.usecase.GetMkyEmojiReactionedByUsersUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyEmojiReactionUseCase2
import fw.v_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.emoji_reaction_added
import resources.emoji_reaction_already_reacted
import resources.emoji_reaction_removed

/**
 * Misskey 絵文字リアクションメニュー表示プレゼンター2（Compose向け）
 *
 * Compose環境で絵文字リアクション操作を担当する。
 *
 * @param logger ロガー
 */
class MkyEmojiReactionMenuPresenter2(
    private val logger: MyLogger = MyLogger("MkyEmojiReactionMenuPresenter2")
) {
    // ダイアログ状態管理
    private val _dialogState = MutableStateFlow<MkyEmojiReactionMenuDialogState?>(null)
    private val _confirmDialogState = MutableStateFlow<MkyEmojiReactionConfirmDialogState?>(null)
    private val _reactionUsersDialogState = MutableStateFlow<MkyReactionUsersDialogState?>(null)

    // リアクションユーザーキャッシュ（メモリキャッシュ）
    private val reactionUsersCache = mutableMapOf<String, List<Account>>()
    // キャッシュキー: "${noteId}_${emojiKey}"

    /**
     * コンポーザブルから呼び出すダイアログハンドラ
     */
    @Composable
    fun HandleDialogs() {
        // Each handler draws its own dialog only while its state is non-null, so several can be
        // composed at once. Later calls are composed later.
        HandleEmojiReactionMenuDialog()
        HandleReactionUsersDialog()
        HandleEmojiReactionConfirmDialog()
    }

    /**
     * 絵文字リアクション確認ダイアログ表示
     */
    @Composable
    fun HandleEmojiReactionConfirmDialog() {
        val dialogState by _confirmDialogState.collectAsState()
        val state = dialogState ?: return

        // The launch runs in the view model's scope, so the add or remove keeps going after the
        // dialog is dismissed and its composition leaves.
        MkyEmojiReactionConfirmDialog(
            state = state,
            onConfirm = {
                state.viewModel.viewModelScope.launch {
                    // isRemove and the reaction are captured in the state when the dialog opens,
                    // not recomputed at confirm time.
                    if (state.isRemove) {
                        startRemoveEmojiReaction(state.note, state.viewModel)
                    } else {
                        startAddEmojiReaction(state.note, state.reaction.name, state.viewModel)
                    }
                }
                dismissConfirmDialog()
            },
            onDismiss = { dismissConfirmDialog() },
        )
    }

    /**
     * 絵文字リアクションメニューダイアログ表示
     */
    @Composable
    fun HandleEmojiReactionMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val state = dialogState ?: return

        MkyEmojiReactionMenuDialog(
            note = state.note,
            model = state.viewModel,
            onDismiss = { dismissDialog() },
        )
    }

    /**
     * リアクションユーザー表示ダイアログ
     */
    @Composable
    fun HandleReactionUsersDialog() {
        val dialogState by _reactionUsersDialogState.collectAsState()
        val state = dialogState ?: return

        MkyReactionUsersDialog(
            state = state,
            onDismiss = { dismissReactionUsersDialog() },
            onAccountClick = { account ->
                // ユーザータイムライン表示
                state.viewModel.logger.dd { "ユーザープロフィール表示: ${account.id}" }
                val userWrap = com.fennoria.domain.UserWrap(
                    userIdInInstance = account.id,
                    displayName =
                        if (account.displayName.isNotEmpty()) {
                            // An empty display name falls back to userName, so the profile always
                            // shows some name.
                            account.displayName
                        } else {
                            account.userName
                        },
                    screenName = account.userName,
                    acct = account.acct,
                    emojis =
                        account.emojis.map { emoji ->
                            emoji.toTPEmoji
                        },
                    originalProfileImageUrl = account.avatar,
                    originalProfileImageUrlMini = account.avatar,
                    originalProfileImageUrlBigger = account.header,
                    getProfileUrl = { _: InstanceName ->
                        account.url
                    },
                    serviceType = ServiceType.Misskey,
                )
                state.viewModel.dispatch(
                    Effect.ShowUserTimeline(
                        user = userWrap,
                        showReactionedMessage = true,
                    ),
                )
                dismissReactionUsersDialog()
            },
        )
    }

    //region ダイアログ制御

    fun dismissConfirmDialog() {
        _confirmDialogState.value = null
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun dismissReactionUsersDialog() {
        _reactionUsersDialogState.value = null
    }

    //endregion

    //region リアクション操作

    /**
     * 絵文字リアクションをクリック
     *
     * 必要に応じて確認ダイアログを表示する
     *
     * @param note 対象のノート
     * @param reaction クリックされたリアクション（絵文字情報を含む）
     * @param model ViewModel
     */
    suspend fun onClickEmojiReaction(
        note: v_2,
        reaction: EmojiReaction,
        model: MkyTimelineViewModel,
    ) {
        logger.dd { "onClickEmojiReaction: note=${note.b()}, reaction=${reaction.name}, me=${reaction.me}" }
        showEmojiReactionConfirmDialogIfNeeded(note, reaction, model)
    }

    /**
     * 絵文字リアクション確認ダイアログを表示
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        note: v_2,
        reactionName: String,
        model: MkyTimelineViewModel,
    ) {
        // リノートなら元のノート
        val targetNote = note.getRenotedNoteOrNote()

        // 既に絵文字リアクションを付けているかチェック
        val meEmojiReaction = targetNote.G

        // Adding is refused here rather than replacing the existing reaction.
        if (meEmojiReaction != null) {
            logger.ii("既に絵文字リアクションを付けているので付けられない")
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.emoji_reaction_already_reacted),
            )
        } else {
            // 絵文字情報を取得（サーバー絵文字マップから）
            val serverEmojis = model.uiState.value.serverEmojiMap
            // The part before the last ':' is used as the map key. A name without ':' is used
            // whole.
            val foundEmoji =
                serverEmojis?.get(
                    reactionName.substringBeforeLast(':'),
                )

            // EmojiReactionオブジェクトを構築
            val reaction =
                EmojiReaction(
                    name = reactionName,
                    count = 0,
                    me = false,
                    url = foundEmoji?.b(),
                    staticUrl = foundEmoji?.b(),
                    domain = null,
                )

            // 必要に応じて確認ダイアログ表示
            logger.i { "MkyEmojiReactionMenuPresenter2: calling showEmojiReactionConfirmDialogIfNeeded" }
            // This resolves to the EmojiReaction overload, not a recursive call to the String one.
            // The built reaction has me = false and a null domain, so it always takes the add
            // path.
            showEmojiReactionConfirmDialogIfNeeded(note, reaction, model)
        }
    }

    /**
     * 絵文字リアクションメニューを表示
     *
     * @param note 対象のノート
     * @param model ViewModel
     */
    fun showEmojiReactionMenu(note: v_2, model: MkyTimelineViewModel) {
        logger.dd { "showEmojiReactionMenu: note=${note.b()}" }
        _dialogState.value =
            MkyEmojiReactionMenuDialogState(
                note = note,
                viewModel = model,
            )
    }

    /**
     * リアクションユーザー表示ダイアログを表示
     *
     * @param note 対象のノート
     * @param reaction クリックされたリアクション
     * @param model ViewModel
     */
    fun showReactionUsersDialog(
        note: v_2,
        reaction: EmojiReaction,
        model: MkyTimelineViewModel,
    ) {
        logger.dd { "showReactionUsersDialog: reaction=${reaction.name}" }
        // リノートの場合は元のノートを対象にする
        val targetNote = note.getRenotedNoteOrNote()

        // Emojiマップを取得
        val emojis = model.uiState.value.serverEmojiMap ?: emptyMap()

        // MisskeyのreactionsをMastodonのList<EmojiReaction>に変換
        val allReactions = MkyUtil.convertToMastodonEmojiReactions(targetNote, emojis)

        // The state must be set before loadReactionUsers runs, because that method reads
        // allReactions back from _reactionUsersDialogState to decide which cache keys to check.
        _reactionUsersDialogState.value =
            MkyReactionUsersDialogState(
                note = targetNote,
                selectedReaction = reaction,
                viewModel = model,
                allReactions = allReactions,
                isLoading = true,
            )

        // リアクションユーザー一覧をAPIから取得
        loadReactionUsers(targetNote, model)
    }

    /**
     * リアクションユーザー一覧をAPIから取得
     */
    private fun loadReactionUsers(
        note: v_2,
        model: MkyTimelineViewModel,
    ) {
        // 絵文字単位のキャッシュヒットチェック（メモリキャッシュ）
        val targetEmojis = _reactionUsersDialogState.value?.allReactions ?: emptyList()
        val cachedUsers = mutableMapOf<String, List<Account>>()
        var allCached = true

        for (targetEmoji in targetEmojis) {
            // The key is name plus domain, so a local and a remote reaction with the same name are
            // cached separately. A null domain becomes an empty suffix, so "like" with no domain
            // gives "like_".
            val emojiKey = "${targetEmoji.name}_${targetEmoji.domain ?: ""}"
            val cacheKey = "${note.b()}_$emojiKey"
            val cachedList = reactionUsersCache[cacheKey]
            if (cachedList != null) {
                cachedUsers[emojiKey] = cachedList
            } else {
                // 1つでも未キャッシュがあればAPI呼び出しが必要
                allCached = false
                // One miss is enough to force a full fetch, because the use case returns every
                // emoji's users in one call. Checking the remaining entries would not change that
                // outcome.
                break
            }
        }

        // 全ての絵文字がキャッシュ済みの場合はそのまま表示
        if (allCached && cachedUsers.isNotEmpty()) {
            logger.dd { "リアクションユーザーをキャッシュから取得: ${cachedUsers.size}絵文字分" }
            _reactionUsersDialogState.value =
                _reactionUsersDialogState.value?.copy(
                    isLoading = false,
                    reactionUsers = cachedUsers,
                )
            return
        }

        model.viewModelScope.launch {
            try {
                val usersPerEmoji =
                    withContext(Dispatchers.IO) {
                        val serverEmojiMap = model.uiState.value.serverEmojiMap

                        // 全絵文字のユーザー情報を取得
                        val allReactedAccounts =
                            GetMkyEmojiReactionedByUsersUseCase2()
                                .getEmojiReactionedByUsers(
                                    model.accountIdWIN,
                                    note,
                                    serverEmojiMap,
                                )

                        // 絵文字キーでグループ化してキャッシュに保存
                        allReactedAccounts
                            .groupBy {
                                "${it.name}_${it.domain ?: ""}"
                            }
                            .mapValues { (emojiKey, list) ->
                                val accountList = list.mapNotNull { it.account }
                                // Each fetched group is stored under "${noteId}_${emojiKey}", the
                                // same key format the cache check above builds. Entries are never
                                // evicted or invalidated, so a reaction added later on the same
                                // note is not seen while the presenter lives. Reactions whose
                                // account is null are dropped from the list but still produce a
                                // cache entry.
                                reactionUsersCache["${note.b()}_$emojiKey"] = accountList
                                accountList
                            }
                    }

                logger.dd {
                    "リアクションユーザー取得完了: ${usersPerEmoji.size}絵文字分"
                }
                // copy on a null value yields null, so a result that arrives after the dialog was
                // dismissed does not reopen it.
                _reactionUsersDialogState.value =
                    _reactionUsersDialogState.value?.copy(
                        isLoading = false,
                        reactionUsers = usersPerEmoji,
                    )
            } catch (e: Exception) {
                logger.ee("リアクションユーザー取得エラー", e)
                // Only the message is kept for display. A failed fetch writes nothing to the
                // cache, so reopening the dialog retries.
                _reactionUsersDialogState.value =
                    _reactionUsersDialogState.value?.copy(
                        isLoading = false,
                        error = e.message,
                    )
            }
        }
    }

    /**
     * 絵文字リアクション確認ダイアログを必要に応じて表示
     *
     * 確認ダイアログが無効の場合は、確認が必要なときだけダイアログを表示し、それ以外は直接追加・削除する
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        note: v_2,
        reaction: EmojiReaction,
        model: MkyTimelineViewModel,
    ) {
        // A reaction with me == true is the user's own reaction, so clicking it means removal. A
        // null value counts as not mine.
        val isRemove = reaction.me == true
        val targetNote = note.getRenotedNoteOrNote()

        // リモート絵文字の場合はサーバー絵文字から同名の絵文字を探す
        val isRemoteReaction = reaction.domain != null
        val serverEmojiMap = model.uiState.value.serverEmojiMap
        val localEmoji =
            if (isRemoteReaction && serverEmojiMap != null) {
                // A remote emoji is looked up by bare name in this server's map. When a match
                // exists, the reaction is rewritten to the local emoji with a null domain, so it
                // can be sent as a local reaction.
                serverEmojiMap[reaction.name]
            } else {
                null
            }
        val targetReaction =
            if (localEmoji != null) {
                reaction.copy(
                    url = localEmoji.b(),
                    staticUrl = localEmoji.b(),
                    domain = null,
                )
            } else {
                reaction
            }
        val hasLocalEmoji = localEmoji != null
        // This is computed after the rewrite, so it is true only when no local emoji with that
        // name was found.
        val isRemoteEmoji = targetReaction.domain != null

        // With confirmation enabled, every add or remove goes through the dialog. The flags tell
        // the dialog which case it is presenting.
        if (TPConfig2.showEmojiReactionConfirmDialog.value) {
            _confirmDialogState.value =
                MkyEmojiReactionConfirmDialogState(note, targetReaction, model, isRemove, isRemoteEmoji, hasLocalEmoji)
        } else {
            if (isRemove) {
                // Removal needs no confirmation here. The return keeps the add branches below from
                // also running.
                startRemoveEmojiReaction(note, model)
                return
            }
            // If targetNote.G is already set, the dialog is shown instead of sending another
            // reaction.
            if (targetNote.G != null) {
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, false)
            } else if (isRemoteEmoji) {
                // A remote emoji with no local match is confirmed rather than sent directly.
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, true)
            } else if (!hasLocalEmoji) {
                // This is the only case that adds without any dialog: a non-remote emoji with no
                // local substitution.
                startAddEmojiReaction(note, targetReaction.name, model)
            } else {
                // A remote reaction that was swapped for a local emoji is confirmed, with
                // hasLocalEmoji set to true.
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, false, true)
            }
        }
    }

    /**
     * 絵文字リアクション追加を実行
     */
    internal suspend fun startAddEmojiReaction(
        note: v_2,
        emojiName: String,
        model: MkyTimelineViewModel,
    ) {
        // リノートの場合は元のノートに対してリアクション
        val targetNote = note.getRenotedNoteOrNote()

        try {
            // A failure inside the progress dialog skips the reload, the snackbar and the history
            // update, and goes to handleException.
            model.progressDialogPresenter.progressDialog("") {
                withContext(Dispatchers.IO) {
                    MkyEmojiReactionUseCase2().addEmojiReaction(
                        model.accountIdWIN,
                        targetNote.b(),
                        emojiName,
                    )
                }
            }

            // リロード前に少し待つ
            delay(500)

            // ステータスをリロードして最新のリアクション状態を表示
            model.reloadStatus(note, needReloadOriginalStatus = false)
            // This is shown only after the reload completes. The pause of 500 ms before the reload
            // gives the server time to reflect the change in the reloaded status.
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.emoji_reaction_added),
            )

            // 絵文字リアクション使用履歴を更新
            withContext(Dispatchers.IO) {
                // History is updated only after a successful add, under the emoji name as sent,
                // for this account's instance.
                CustomEmojiHistoryRepository(logger).updateEmojiHistoryToTopOrAdd(
                    emojiName,
                    model.accountIdWIN.instanceName,
                    ServiceType.Misskey,
                )
            }
        } catch (e: Exception) {
            logger.ee("絵文字リアクション追加エラー", e)
            model.pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * 絵文字リアクションボタンをクリックした時の処理
     *
     * - 既存リアクションあり → リアクションメニュー（削除/絵文字追加）
     * - 既存リアクションなし → 直接絵文字ピッカーを開く
     *
     * @param note 対象のノート
     * @param model ViewModel
     */
    fun startEmojiReactionOrShowMenu(note: v_2, model: MkyTimelineViewModel) {
        val targetNote = note.getRenotedNoteOrNote()
        // A null reaction collection counts as empty, so it goes straight to the picker with no
        // remove option.
        val hasExistingReactions = !targetNote.z.isNullOrEmpty()
        if (hasExistingReactions) {
            // リアクションあり → メニュー表示
            showEmojiReactionMenu(note, model)
        } else {
            // リアクションなし → 直接絵文字ピッカーを開く（削除オプション不要）
            logger.dd { "startEmojiReactionOrShowMenu: リアクションがないので直接ピッカーを表示" }
            // Only the original note is passed. Resolving a renote to its original is left to the
            // code that handles the effect.
            model.dispatch(
                Effect.ShowEmojiPickerForReaction(
                    note = note,
                ),
            )
        }
    }

    /**
     * 絵文字リアクション削除を実行
     */
    internal suspend fun startRemoveEmojiReaction(note: v_2, model: MkyTimelineViewModel) {
        // リノートの場合は元のノートに対して操作
        val targetNote = note.getRenotedNoteOrNote()

        try {
            model.progressDialogPresenter.progressDialog("") {
                withContext(Dispatchers.IO) {
                    // No emoji name is passed, so removal applies to whatever reaction the user
                    // has on the note.
                    MkyEmojiReactionUseCase2().removeEmojiReaction(
                        model.accountIdWIN,
                        targetNote.b(),
                    )
                }
            }

            // リロード前に少し待つ
            delay(500)

            // ステータスをリロードして最新のリアクション状態を表示
            model.reloadStatus(note, needReloadOriginalStatus = false)
            // As with adding, this is reached only after the remove call and the reload have both
            // succeeded.
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.emoji_reaction_removed),
            )
        } catch (e: Exception) {
            logger.ee("絵文字リアクション削除エラー", e)
            model.pagerFragmentViewModel.handleException(e)
        }
    }

    //endregion
}
