/*
 * Drives the Misskey emoji reaction flow in Compose with three dialogs: a reaction menu, a confirm
 * dialog and a list of the users behind each reaction. Each dialog is drawn while its own state
 * flow holds a value and is hidden by setting that flow to null, and HandleDialogs composes all
 * three. Clicks go through showEmojiReactionConfirmDialogIfNeeded, which either opens the confirm
 * dialog or calls startAddEmojiReaction or startRemoveEmojiReaction directly. Those post to the
 * server, clear the cached reaction users for the note and reload it. Reaction users are fetched
 * on the view model's scope and kept in an in-memory map keyed by note id and emoji key.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import coil3.compose.AsyncImage
import com.fennoria.core.api.Coil3ImageLoaderProvider
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.LazyColumnWithCustomScrollBar
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import com.fennoria.pf_fediverse.mky_timeline.usecase.GetMkyEmojiReactionedByUsersUseCase2
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyEmojiReactionUseCase2
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionListRowItem
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionText
import com.fennoria.pf_fediverse.mst_timeline.presenter.createEmojiReactionText
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res.string as CommonStrings
import resources.profileProvider
import resources.Res
import resources.cancel
import resources.close
import resources.dialog_close
import resources.emoji_reaction_add
import resources.emoji_reaction_added
import resources.emoji_reaction_already_reacted
import resources.emoji_reaction_confirm_title
import resources.emoji_reaction_local_alternative_title
import resources.emoji_reaction_menu_title
import resources.emoji_reaction_not_accepted_title
import resources.emoji_reaction_remote_emoji_title
import resources.emoji_reaction_remove
import resources.emoji_reaction_remove_confirm_title
import resources.emoji_reaction_removed
import resources.emoji_reaction_users_title
import resources.start_custom_emoji_picker
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReaction

@Composable
internal fun drawEmojiTwIcon() {
    // Draws a 24dp EmojiTw icon followed by an 8dp gap.
    Image(TPIcons2.EmojiTw.getPainter(), null, Modifier.size(24.dp))
    Spacer(Modifier.size(8.dp))
}

@Composable
internal fun drawEmojiReactionTitle() {
    // Draws the profileProvider string as bold 18sp text with 16dp padding. drawReactionMenuLabel
    // below draws the same thing.
    Text(
        stringResource(CommonStrings.profileProvider),
        modifier = Modifier.padding(16.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
internal fun drawReactionMenuLabel() {
    Text(
        text = stringResource(CommonStrings.profileProvider),
        modifier = Modifier.padding(16.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}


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
    /**
     * Non-null while the confirm dialog is shown. It holds the note, the reaction to act on and
     * the flags that choose the dialog's title and footer.
     */
    private val _confirmDialogState = MutableStateFlow<MkyEmojiReactionConfirmDialogState?>(null)
    /**
     * Non-null while the reaction users dialog is shown. loadReactionUsers replaces it with copies
     * that have isLoading false plus either usersMap or error.
     */
    private val _reactionUsersDialogState = MutableStateFlow<MkyReactionUsersDialogState?>(null)

    // リアクションユーザーキャッシュ（メモリキャッシュ）
    private val reactionUsersCache = mutableMapOf<String, List<Account>>()
    // キャッシュキー: "${noteId}_${emojiKey}"

    /**
     * コンポーザブルから呼び出すダイアログハンドラ
     */
    @Composable
    fun HandleDialogs() {
        // All three are composed every time, and each returns early while its own state is null.
        // More than one can therefore be open at once, for example when the users dialog is opened
        // from the menu, which is not closed.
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
        // Nothing is drawn while no confirmation is pending.
        val state = dialogState ?: return

        MkyEmojiReactionConfirmDialog(
            dialogState = state,
            onConfirm = {
                state.viewModel.viewModelScope.launch {
                    // The action runs on the view model's scope rather than the dialog's, so it
                    // keeps going after dismissConfirmDialog removes the dialog just below.
                    // isRemove chooses removal; otherwise the stored reaction's name is added.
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
        // Returns without drawing while no menu is requested. The menu takes its note and view
        // model from this state.
        val state = dialogState ?: return

        MkyEmojiReactionMenuDialog(
            note = state.note,
            viewModel = state.viewModel,
            onDismiss = { dismissDialog() },
        )
    }

    /**
     * リアクションユーザー表示ダイアログ
     */
    @Composable
    fun HandleReactionUsersDialog() {
        val dialogState by _reactionUsersDialogState.collectAsState()
        // The dialog is drawn from whatever state loadReactionUsers last wrote: loading, error or
        // the map of users.
        val state = dialogState ?: return

        // Tapping a user converts the Misskey account into a UserWrap, asks the view model to show
        // that user's timeline with the profile, and then closes the users dialog.
        MkyReactionUsersDialog(
            dialogState = state,
            onDismiss = { dismissReactionUsersDialog() },
            onAccountClick = { account ->
                // ユーザータイムライン表示
                state.viewModel.logger.dd { "ユーザープロフィール表示: ${account.id}" }
                val userWrap = com.fennoria.domain.UserWrap(
                    id = account.id,
                    name =
                        if (account.displayName.isNotEmpty()) {
                            // The display name is used when it is non-empty, and the user name
                            // otherwise; screenName always takes the user name. Example:
                            // displayName "" with userName "u1" gives name "u1".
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
                    avatarUrl = account.avatar,
                    avatarUrlOriginal = account.avatar,
                    bannerUrl = account.header,
                    urlGetter = { _: InstanceName ->
                        account.url
                    },
                    serviceType = ServiceType.Misskey,
                )
                state.viewModel.dispatch(
                    Effect.ShowUserTimeline(
                        user = userWrap,
                        showProfile = true,
                    ),
                )
                dismissReactionUsersDialog()
            },
        )
    }

    //region ダイアログ制御

    fun dismissConfirmDialog() {
        // Clearing the state removes the dialog on the next composition. An add or remove that is
        // already running is not cancelled.
        _confirmDialogState.value = null
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun dismissReactionUsersDialog() {
        // Closing does not stop a load in progress. Its result is still written to the cache, but
        // the identity check in loadReactionUsers keeps it from reopening the dialog.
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
        note: Note,
        reaction: EmojiReaction,
        model: MkyTimelineViewModel,
    ) {
        // Passes the EmojiReaction on unchanged to the overload that takes an EmojiReaction, not
        // to the one that takes a String.
        logger.dd { "onClickEmojiReaction: note=${note.id}, reaction=${reaction.name}, me=${reaction.me}" }
        showEmojiReactionConfirmDialogIfNeeded(note, reaction, model)
    }

    /**
     * 絵文字リアクション確認ダイアログを表示
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        note: Note,
        reactionName: String,
        model: MkyTimelineViewModel,
    ) {
        // リノートなら元のノート
        val targetNote = note.getRenotedNoteOrNote()

        // 既に絵文字リアクションを付けているかチェック
        val meEmojiReaction = targetNote.myReaction

        // Unlike the EmojiReaction overload, this one refuses as soon as the target note has
        // myReaction set, and shows only a message with no dialog.
        if (meEmojiReaction != null) {
            logger.ii("既に絵文字リアクションを付けているので付けられない")
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.emoji_reaction_already_reacted),
            )
        } else {
            // 絵文字情報を取得（サーバー絵文字マップから）
            val serverEmojis = model.uiState.value.serverEmojiMap
            // The lookup key is the name up to its last colon, or the whole name if it has no
            // colon: "abc:" and "abc" both look up "abc". url stays null when the key is not in
            // the server emoji map.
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
                    url = foundEmoji?.url,
                    staticUrl = foundEmoji?.url,
                    domain = null,
                )

            // 必要に応じて確認ダイアログ表示
            logger.i { "MkyEmojiReactionMenuPresenter2: calling showEmojiReactionConfirmDialogIfNeeded" }
            // The built reaction has me false and no domain, so the overload below treats it as a
            // local add. With the confirm setting off, this ends in a direct add, because
            // myReaction was already found null above.
            showEmojiReactionConfirmDialogIfNeeded(note, reaction, model)
        }
    }

    /**
     * 絵文字リアクションメニューを表示
     *
     * @param note 対象のノート
     * @param model ViewModel
     */
    fun showEmojiReactionMenu(note: Note, model: MkyTimelineViewModel) {
        logger.dd { "showEmojiReactionMenu: note=${note.id}" }
        // Replacing the state opens the menu for this note, even if a menu for another note was
        // already open.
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
        note: Note,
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

        // The state is set with isLoading true before loading starts, because loadReactionUsers
        // reads allReactions back from this state to decide what to fetch. The renoted note is
        // stored when there is one.
        _reactionUsersDialogState.value =
            MkyReactionUsersDialogState(
                note = targetNote,
                initialReaction = reaction,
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
        note: Note,
        model: MkyTimelineViewModel,
    ) {
        // 絵文字単位のキャッシュヒットチェック（メモリキャッシュ）
        val targetEmojis = _reactionUsersDialogState.value?.allReactions ?: emptyList()
        // Collects cached lists by emoji key. They are used only if every reaction in the dialog
        // is found in the cache.
        val cachedUsers = mutableMapOf<String, List<Account>>()
        var allCached = true

        for (targetEmoji in targetEmojis) {
            // The emoji key is the name, an underscore, then the domain or empty text. On note
            // "n1", name "abc" with no domain gives cache key "n1_abc_", and with domain "x.test"
            // it gives "n1_abc_x.test".
            val emojiKey = "${targetEmoji.name}_${targetEmoji.domain ?: ""}"
            val cacheKey = "${note.id}_$emojiKey"
            val cachedList = reactionUsersCache[cacheKey]
            if (cachedList != null) {
                cachedUsers[emojiKey] = cachedList
            } else {
                // 1つでも未キャッシュがあればAPI呼び出しが必要
                allCached = false
                // Stops at the first miss, because a single miss already means a full fetch.
                break
            }
        }

        // 全ての絵文字がキャッシュ済みの場合はそのまま表示
        if (allCached && cachedUsers.isNotEmpty()) {
            // Reached only when every reaction was found in the cache and there was at least one.
            // An empty reaction list falls through to the network fetch.
            logger.dd { "リアクションユーザーをキャッシュから取得: ${cachedUsers.size}絵文字分" }
            _reactionUsersDialogState.value =
                _reactionUsersDialogState.value?.copy(
                    isLoading = false,
                    usersMap = cachedUsers,
                )
            return
        }

        // Read before the launch, so requestState is the loading state set by
        // showReactionUsersDialog, and the result and error copies below are built from it.
        val requestState = _reactionUsersDialogState.value
        // Runs on the view model's scope, so the fetch outlives the dialog. The network call
        // itself moves to the IO dispatcher.
        model.viewModelScope.launch {
            try {
                // The use case returns entries that each carry a name, a domain and a possibly
                // null account. Grouping them by the same name_domain key used by the cache and
                // the dialog lets each section find its users. Example: (abc, null, u1), (abc,
                // null, u2) and (def, x.test, u3) give "abc_" → [u1, u2] and "def_x.test" → [u3].
                val usersPerEmoji =
                    withContext(Dispatchers.IO) {
                        val serverEmojiMap = model.uiState.value.serverEmojiMap

                        // 全絵文字のユーザー情報を取得
                        val allReactedAccounts =
                            GetMkyEmojiReactionedByUsersUseCase2()
                                .getEmojiReactionedByUsers(
                                    model.accountIdWIN,
                                    note,
                                    serverEmojiMap ?: emptyMap(),
                                )

                        // 絵文字キーでグループ化
                        allReactedAccounts
                            .groupBy {
                                "${it.name}_${it.domain ?: ""}"
                            }
                            .mapValues { (_, list) -> list.mapNotNull { it.account } }
                    }

                // Each fetched group is stored under "${noteId}_${emojiKey}", the same key format
                // the cache check above builds. Entries for a note are dropped when this user adds
                // or removes a reaction on it. Reactions whose account is null are dropped from the
                // list but still produce a cache entry.
                usersPerEmoji.forEach { (emojiKey, accountList) ->
                    reactionUsersCache["${note.id}_$emojiKey"] = accountList
                }

                logger.dd {
                    "リアクションユーザー取得完了: ${usersPerEmoji.size}絵文字分"
                }
                // Written only while this request's dialog is still shown, so a result that arrives
                // after the dialog was dismissed or replaced neither reopens nor fills it.
                if (_reactionUsersDialogState.value === requestState) {
                    _reactionUsersDialogState.value =
                        requestState?.copy(
                            isLoading = false,
                            usersMap = usersPerEmoji,
                        )
                }
            } catch (e: Exception) {
                // On failure the error message replaces the list and the cache is left as it was.
                // If the message is null, error stays null and usersMap stays unset, so the dialog
                // body is left empty.
                logger.ee("リアクションユーザー取得エラー", e)
                if (_reactionUsersDialogState.value === requestState) {
                    _reactionUsersDialogState.value =
                        requestState?.copy(
                            isLoading = false,
                            error = e.message,
                        )
                }
            }
        }
    }

    /**
     * 絵文字リアクション確認ダイアログを必要に応じて表示
     *
     * 確認ダイアログが無効の場合は、確認が必要なときだけダイアログを表示し、それ以外は直接追加・削除する
     */
    suspend fun showEmojiReactionConfirmDialogIfNeeded(
        note: Note,
        reaction: EmojiReaction,
        model: MkyTimelineViewModel,
    ) {
        // me true means the user tapped their own current reaction, so the action is a removal.
        val isRemove = reaction.me == true
        val targetNote = note.getRenotedNoteOrNote()

        // リモート絵文字の場合はサーバー絵文字から同名の絵文字を探す
        val isRemoteReaction = reaction.domain != null
        val serverEmojiMap = model.uiState.value.serverEmojiMap
        // A remote reaction is swapped for the local server emoji of the same name when one
        // exists: the name is kept, the local url is used and the domain is cleared. Example: name
        // abc, domain x.test, with a local abc present, gives a local abc reaction with
        // hasLocalEmoji true and isRemoteEmoji false.
        val localEmoji =
            if (isRemoteReaction && serverEmojiMap != null) {
                serverEmojiMap[reaction.name]
            } else {
                null
            }
        val targetReaction =
            if (localEmoji != null) {
                reaction.copy(
                    url = localEmoji.url,
                    staticUrl = localEmoji.url,
                    domain = null,
                )
            } else {
                reaction
            }
        val hasLocalEmoji = localEmoji != null
        // This stays true only for a remote reaction that has no local counterpart.
        val isRemoteEmoji = targetReaction.domain != null

        // With the confirm setting on, every case goes to the dialog, including removals, with
        // hasLocalEmoji passed as the last argument.
        if (TPConfig2.showEmojiReactionConfirmDialog.value) {
            _confirmDialogState.value =
                MkyEmojiReactionConfirmDialogState(note, targetReaction, model, isRemove, isRemoteEmoji, hasLocalEmoji)
        } else {
            // With the setting off, a removal always runs at once, with no dialog.
            if (isRemove) {
                startRemoveEmojiReaction(note, model)
                return
            }
            // If targetNote.myReaction is already set, the dialog is shown instead of sending another
            // reaction.
            if (targetNote.myReaction != null) {
                // isRemoteEmoji is passed false here, so the dialog's title and its close-only
                // footer both come from the myReaction check.
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, false)
            } else if (isRemoteEmoji) {
                // A remote emoji with no local equivalent opens a dialog whose footer offers only
                // close, so nothing is sent.
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, true)
            } else if (!hasLocalEmoji) {
                // A plain local emoji is added without any dialog.
                startAddEmojiReaction(note, targetReaction.name, model)
            } else {
                // The remaining case is a remote reaction replaced by a local emoji; it is
                // confirmed in a dialog before anything is sent.
                _confirmDialogState.value =
                    MkyEmojiReactionConfirmDialogState(note, targetReaction, model, false, false, true)
            }
        }
    }

    /**
     * 絵文字リアクション追加を実行
     */
    internal suspend fun startAddEmojiReaction(
        note: Note,
        emojiName: String,
        model: MkyTimelineViewModel,
    ) {
        // リノートの場合は元のノートに対してリアクション
        val targetNote = note.getRenotedNoteOrNote()

        // Any exception from the request, the reload or the history update is logged and passed to
        // handleException. An error in the history update arrives after the "added" message has
        // already been shown.
        try {
            // The server call runs on IO inside a progress dialog with an empty message.
            model.progressDialogPresenter.progressDialog("") {
                withContext(Dispatchers.IO) {
                    MkyEmojiReactionUseCase2().addEmojiReaction(
                        model.accountIdWIN,
                        targetNote.id,
                        emojiName,
                    )
                }
            }
            // Cached users for this note are cleared only after the server call returned, so the
            // next users dialog fetches fresh lists. The reload below is given the note as passed
            // in, which may be the renote.
            reactionUsersCache.keys.removeAll { it.startsWith("${targetNote.id}_") }

            // リロード前に少し待つ
            delay(500)

            // ステータスをリロードして最新のリアクション状態を表示
            model.reloadStatus(note, false)
            model.pagerFragmentViewModel.showSnackbarOrToast(
                getString(Res.string.emoji_reaction_added),
            )

            // 絵文字リアクション使用履歴を更新
            withContext(Dispatchers.IO) {
                // Called with the emoji name, the account's instance and the Misskey service type,
                // and only after the add and the reload both succeeded.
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
    fun startEmojiReactionOrShowMenu(note: Note, model: MkyTimelineViewModel) {
        val targetNote = note.getRenotedNoteOrNote()
        // Reactions are read from the renoted note when there is one. A null list and an empty
        // list both count as no reactions, and then the picker is opened for the note as passed
        // in.
        val hasExistingReactions = !targetNote.reactions.isNullOrEmpty()
        if (hasExistingReactions) {
            // リアクションあり → メニュー表示
            showEmojiReactionMenu(note, model)
        } else {
            // リアクションなし → 直接絵文字ピッカーを開く（削除オプション不要）
            logger.dd { "startEmojiReactionOrShowMenu: リアクションがないので直接ピッカーを表示" }
            model.dispatch(
                Effect.ShowEmojiPickerForReaction(
                    status = note,
                ),
            )
        }
    }

    /**
     * 絵文字リアクション削除を実行
     */
    internal suspend fun startRemoveEmojiReaction(note: Note, model: MkyTimelineViewModel) {
        // リノートの場合は元のノートに対して操作
        val targetNote = note.getRenotedNoteOrNote()

        try {
            model.progressDialogPresenter.progressDialog("") {
                withContext(Dispatchers.IO) {
                    MkyEmojiReactionUseCase2().removeEmojiReaction(
                        model.accountIdWIN,
                        targetNote.id,
                    )
                }
            }
            // Same sequence as startAddEmojiReaction without the history update: progress dialog,
            // cache clear, half-second wait, reload, message. The request carries only the note id
            // and no emoji.
            reactionUsersCache.keys.removeAll { it.startsWith("${targetNote.id}_") }

            // リロード前に少し待つ
            delay(500)

            // ステータスをリロードして最新のリアクション状態を表示
            model.reloadStatus(note, false)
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


// TP-Compose Emoji Reaction Menu (Misskey)

@Composable
internal fun MkyEmojiReactionMenuDialog(
    note: Note,
    viewModel: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // One mutable height holder shared by every row's reaction text in this menu.
    val previewHeightDp = remember { mutableIntStateOf(0) }
    val targetNote = note.getRenotedNoteOrNote()

    // Opens the users dialog without closing this menu, so both are drawn together.
    fun showReactionUsersDialog(reaction: EmojiReaction) {
        viewModel.logger.dd { "リアクション[${reaction.name}]を行ったユーザー一覧を表示" }
        viewModel.emojiReactionMenuPresenter.showReactionUsersDialog(note, reaction, viewModel)
    }

    // The picker opens for the note as passed in, and then the menu closes.
    fun showEmojiPickerForReaction() {
        viewModel.logger.dd { "カスタム絵文字ピッカーを開始する" }
        viewModel.dispatch(MkyTimelineViewModel.Effect.ShowEmojiPickerForReaction(note))
        onDismiss()
    }

    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            FennoRiaTitleRow(text = stringResource(Res.string.emoji_reaction_menu_title))
        },
        footer = null,
        false,
        theme = theme,
        content = {
            val scrollState = rememberLazyListState()
            val serverEmojiMap = viewModel.uiState.value.serverEmojiMap ?: emptyMap()
            val reactions = MkyUtil.convertToMastodonEmojiReactions(targetNote, serverEmojiMap)
            LazyColumnWithCustomScrollBar(
                state = scrollState,
                modifier = Modifier.weight(1f, fill = false),
                false,
                false,
            ) {
                // Rows come from the renoted note's reactions, converted with server emojis looked
                // up in the map. They appear in the order of the converted list.
                for (reaction in reactions) {
                    item {
                        // me true marks the user's own reaction. Its row is drawn checked, and
                        // tapping it leads to removal.
                        val isMe = reaction.me == true
                        val reactionTextWithMap = createEmojiReactionText(reaction, previewHeightDp, viewModel.uiState.value.uiConfig)
                        EmojiReactionListRowItem(
                            text = reactionTextWithMap,
                            count = reaction.count,
                            checked = isMe,
                            onClick = {
                                viewModel.logger.ii("emojiReaction:[${reaction.name}], isMe[$isMe]")
                                viewModel.viewModelScope.launch {
                                    // The decision runs on the view model's scope, so it is not
                                    // tied to this menu, which onDismiss closes right after the
                                    // launch.
                                    viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
                                        note,
                                        reaction,
                                        viewModel,
                                    )
                                }
                                onDismiss()
                            },
                            onMoreClick = {
                                showReactionUsersDialog(reaction)
                            },
                            modifier = Modifier,
                        )
                    }
                }
            }

            HorizontalDivider(
                thickness = 0.5f.dp,
                color = theme.listDividerColor.toColor,
            )

            val closeButtonString = stringResource(Res.string.dialog_close)
            // the custom emoji picker is offered only when the note has no reaction restriction
            val startEmojiPickerLabel = if (targetNote.myReaction == null) {
                // Given only while the target note has no myReaction. Otherwise null is passed as
                // the second label.
                stringResource(Res.string.start_custom_emoji_picker)
            } else {
                null
            }
            FennoRiaDialogFooterRow(
                firstText = closeButtonString,
                onFirstClick = onDismiss,
                secondText = startEmojiPickerLabel,
                onSecondClick = { showEmojiPickerForReaction() },
                secondIcon = {
                    Icon(imageVector = Icons.Default.Face, contentDescription = null)
                },
            )
        },
    )
}

@Composable
internal fun MkyReactionUsersDialog(
    dialogState: MkyReactionUsersDialogState,
    onDismiss: () -> Unit,
    onAccountClick: (Account) -> Unit,
) {
    val theme = Theme.currentTheme
    val previewHeightDp = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            FennoRiaTitleRow(text = stringResource(Res.string.emoji_reaction_users_title))
        },
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
                text = stringResource(Res.string.close),
            )
        },
        false,
        theme = theme,
        content = {
            when {
                // The branches are checked in order: loading, then error, then a missing map,
                // which draws nothing, then the list.
                dialogState.isLoading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shown while isLoading is true, which is how showReactionUsersDialog sets
                        // the state until the cache read or the fetch finishes.
                        Text(text = "Loading...", color = theme.dateTextColor.toColor)
                    }
                }

                dialogState.error != null -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = dialogState.error, color = theme.bodyTextColor.toColor)
                    }
                }

                // Reached with isLoading false, no error and no map, such as after a failure whose
                // message was null. The body stays empty.
                dialogState.usersMap == null -> {}

                else -> {
                    // Remembered only inside the list branch, so the scroll position resets
                    // whenever this branch leaves the composition.
                    val scrollState = rememberLazyListState()

                    // scroll to the header of the initially selected reaction
                    LaunchedEffect(dialogState.usersMap) {
                        // The effect is keyed on usersMap, so it runs again when a new map
                        // arrives. The list holds one header item per reaction plus one item per
                        // user, so the target header's index is the sum over the reactions before
                        // it. Example: A with 2 users and B with 3 users before C gives 1+2+1+3 =
                        // 7.
                        val initialKey =
                            "${dialogState.initialReaction.name}_${dialogState.initialReaction.domain ?: ""}"
                        var initialIndexCounter = 0
                        for (reaction in dialogState.allReactions) {
                            val reactionKey = "${reaction.name}_${reaction.domain ?: ""}"
                            if (reactionKey == initialKey) {
                                break
                            }
                            val usersForReaction = dialogState.usersMap[reactionKey] ?: emptyList()
                            initialIndexCounter += usersForReaction.size + 1
                        }
                        // Index 0 is already at the top, so the first reaction needs no scroll.
                        if (initialIndexCounter > 0) {
                            scrollState.scrollToItem(initialIndexCounter)
                        }
                    }

                    LazyColumnWithCustomScrollBar(
                        state = scrollState,
                        modifier = Modifier.weight(1f, fill = false),
                        false,
                        false,
                    ) {
                        // Each section is a header item followed by one item per user stored under
                        // the same key in usersMap. A reaction missing from the map gets a header
                        // with count 0 and no rows.
                        for (reaction in dialogState.allReactions) {
                            val reactionKey = "${reaction.name}_${reaction.domain ?: ""}"
                            val users = dialogState.usersMap[reactionKey] ?: emptyList()

                            // Item keys must be unique across the whole list, so headers and user
                            // rows both include the reaction key, and user rows add the account
                            // id.
                            item(key = "header_$reactionKey") {
                                MkyReactionSectionHeader(
                                    reaction = reaction,
                                    userCount = users.size,
                                    previewHeightDp = previewHeightDp,
                                    uiConfig = dialogState.viewModel.uiState.value.uiConfig,
                                )
                            }

                            users.forEachIndexed { userIndex, account ->
                                item(key = "user_${reactionKey}_${account.id}") {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onAccountClick(account) }
                                            .padding(start = 32.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The avatar follows the animated-emoji setting.
                                        val enableAnimation = TPConfig2.enableAnimationEmoji.value
                                        with(TPComposeUtil2) {
                                            UserImage(
                                                imageUrl = account.avatar,
                                                enableAnimation = enableAnimation,
                                                modifier = Modifier.size(40.dp).clipIfUseRoundedThumbnail(),
                                            )
                                        }
                                        Spacer(modifier = Modifier.size(12.dp))
                                        Column(modifier = Modifier) {
                                            val displayNameText = createMkyUserDisplayNameText(
                                                account = account,
                                                previewHeightDp = previewHeightDp,
                                                uiConfig = dialogState.viewModel.uiState.value.uiConfig,
                                            )
                                            Text(
                                                text = displayNameText.annotatedString,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Bold,
                                                inlineContent = displayNameText.inlineContent,
                                            )
                                            // acct is shown below the name. The name itself also
                                            // falls back to acct when displayName is empty.
                                            Text(
                                                text = "@${account.acct}",
                                                color = theme.dateTextColor.toColor,
                                                fontSize = 14.sp,
                                            )
                                        }
                                    }
                                    // The divider sits inside the user's own item rather than as a
                                    // separate item, which keeps the index sum in the scroll
                                    // effect correct. The last user in a section gets no divider.
                                    if (userIndex < users.size - 1) {
                                        HorizontalDivider(
                                            modifier = Modifier.padding(start = 84.dp),
                                            thickness = 0.5.dp,
                                            color = theme.listDividerColor.toColor,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}

@Composable
internal fun MkyEmojiReactionConfirmDialog(
    dialogState: MkyEmojiReactionConfirmDialogState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val theme = Theme.currentTheme
    val previewHeightDp = remember { mutableIntStateOf(0) }
    FennoRiaWideDialog(
        onDismissRequest = onDismiss,
        header = {
            val targetNote = dialogState.note.getRenotedNoteOrNote()
            val titleResource = when {
                // Title precedence: removal, then a note that already has myReaction, then a
                // remote emoji, then a local alternative, then the plain confirm title. The
                // myReaction check reads the note stored when the dialog was opened.
                dialogState.isRemove -> Res.string.emoji_reaction_remove_confirm_title
                !dialogState.isRemove && targetNote.myReaction != null -> Res.string.emoji_reaction_not_accepted_title
                dialogState.isRemoteEmoji -> Res.string.emoji_reaction_remote_emoji_title
                dialogState.isLocalAlternative -> Res.string.emoji_reaction_local_alternative_title
                else -> Res.string.emoji_reaction_confirm_title
            }
            FennoRiaTitleRow(text = stringResource(titleResource))
        },
        footer = null,
        false,
        theme = theme,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // The raw reaction name is printed above the image only when it contains a colon.
                if (dialogState.reaction.name.contains(":")) {
                    Text(
                        text = dialogState.reaction.name,
                        modifier = Modifier,
                        color = theme.dateTextColor.toColor,
                        fontSize = 14.sp,
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Uses an image when the reaction has a url, and text otherwise.
                    val url = dialogState.reaction.url
                    if (url != null) {
                        val enableAnimation = TPConfig2.enableAnimationEmoji.value
                        val imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(enableAnimation)
                        // Uses the animated url when animation is enabled. Otherwise it uses
                        // staticUrl, or url when staticUrl is null. The image loader above is
                        // chosen by the same flag.
                        val imageUrl = if (enableAnimation) {
                            url
                        } else {
                            dialogState.reaction.staticUrl ?: url
                        }
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            imageLoader = imageLoader,
                            modifier = Modifier
                                .height(96.dp)
                                .padding(vertical = 16.dp)
                                .clickable {
                                    // The image viewer always gets url, even when staticUrl is
                                    // what was shown.
                                    dialogState.viewModel.dispatch(
                                        MkyTimelineViewModel.Effect.ShowEmojiImageViewer(url),
                                    )
                                },
                        )
                    } else {
                        // Without an image url, the reaction is drawn as text at 48sp through the
                        // shared emoji text builder.
                        val reactionText = createEmojiReactionText(
                            dialogState.reaction,
                            previewHeightDp,
                            dialogState.viewModel.uiState.value.uiConfig,
                        )
                        Text(
                            text = reactionText.annotatedString,
                            modifier = Modifier.padding(vertical = 16.dp),
                            fontSize = 48.sp,
                            inlineContent = reactionText.inlineContent,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.size(8.dp))

            HorizontalDivider(
                thickness = 0.5f.dp,
                color = theme.listDividerColor.toColor,
            )

            val targetNote = dialogState.note.getRenotedNoteOrNote()
            val hasActionHint = !dialogState.isRemove && targetNote.myReaction != null
            if (dialogState.isRemoteEmoji || hasActionHint) {
                // The footer offers only close for a remote emoji or for a note that already has
                // myReaction, so no add can be confirmed there. Otherwise it shows add or remove,
                // chosen by isRemove, plus cancel.
                FennoRiaDialogSimpleFooterRow(
                    onClick = onDismiss,
                    text = stringResource(Res.string.close),
                )
            } else {
                FennoRiaDialogFooterRow(
                    firstText = stringResource(
                        if (dialogState.isRemove) {
                            Res.string.emoji_reaction_remove
                        } else {
                            Res.string.emoji_reaction_add
                        },
                    ),
                    firstPadding = PaddingValues(horizontal = 32.dp, vertical = 8.dp),
                    onFirstClick = onConfirm,
                    secondText = stringResource(Res.string.cancel),
                    onSecondClick = onDismiss,
                )
            }
        },
    )
}

@Composable
private fun MkyReactionSectionHeader(
    reaction: EmojiReaction,
    userCount: Int,
    previewHeightDp: MutableIntState,
    uiConfig: ComposeUIConfig,
) {
    val theme = Theme.currentTheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val url = reaction.url
        // Same choice as in the confirm dialog: the animated url, or staticUrl falling back to url
        // when animation is off, drawn 28dp high.
        if (url != null) {
            val enableAnimation = TPConfig2.enableAnimationEmoji.value
            val imageLoader = koinInject<Coil3ImageLoaderProvider>().getImageLoader(enableAnimation)
            val imageUrl = if (enableAnimation) {
                url
            } else {
                reaction.staticUrl ?: url
            }
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier.height(28.dp),
                contentScale = ContentScale.FillHeight,
            )
        } else {
            // Reactions without a url are drawn as 20sp bold text.
            val reactionText = createEmojiReactionText(reaction, previewHeightDp, uiConfig)
            Text(
                text = reactionText.annotatedString,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                inlineContent = reactionText.inlineContent,
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = userCount.toString(),
            color = theme.dateTextColor.toColor,
            fontSize = 16.sp,
        )
        if (reaction.url != null) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = if (reaction.domain != null) {
                    ":${reaction.name}@${reaction.domain}:"
                } else {
                    ":${reaction.name}:"
                },
                color = theme.dateTextColor.toColor,
                fontSize = 12.sp,
            )
        }
    }
    // The divider is drawn inside the header item, after the row, so it does not add an item to
    // the list's index count.
    HorizontalDivider(
        thickness = 0.5f.dp,
        color = theme.listDividerColor.toColor,
    )
}

/**
 * Builds the display name with the account's custom emojis placed inline, using displayName, or
 * acct when displayName is empty. The inline map is filled while building and returned together
 * with the text so that the Text can resolve the placeholders.
 */
private fun createMkyUserDisplayNameText(
    account: Account,
    previewHeightDp: MutableIntState,
    uiConfig: ComposeUIConfig,
): EmojiReactionText {
    val inlineMap = mutableMapOf<String, InlineTextContent>()
    val rawDisplayName = account.displayName.ifEmpty { account.acct }
    val annotated = buildAnnotatedString {
        with(TPComposeEmojiUtil) {
            buildEmojiAnnotatedString(
                rawDisplayName,
                uiConfig,
                account.emojis.map { it.toTPEmoji },
                inlineMap,
                EmojiSizeType.Name,
                previewHeightDp,
                true,
                Theme.currentTheme.urlColor.toColor,
            )
        }
    }
    return EmojiReactionText(annotated, inlineMap)
}
