/*
 * Runs a Compose dialog that lists relation items for one target user, with a follow/unfollow
 * confirmation dialog and an error dialog layered on it. The host calls showDialog first, which
 * stores the caller's coroutine scope, builds a fresh view model, raises the visibility flag and
 * starts the initial load. The host then composes HandleMultiAccountRelationManagerDialog. Item
 * clicks reach handleItemClick, which opens a confirmation or an error based on the item's state.
 * Confirming launches the operation in the stored scope and posts progress text through the view
 * model. dismissDialog clears the view model, the scope and any pending confirmation.
 */
package com.fennoria.core_compose.account_relationship_dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.FennoRiaAccountTitleRow
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaErrorDialog
import com.fennoria.core_compose.FennoRiaWideDialog
import com.fennoria.core_compose.generated.resources.Res
import com.fennoria.core_compose.generated.resources.cancel
import com.fennoria.core_compose.generated.resources.follow_completed
import com.fennoria.core_compose.generated.resources.follow_confirm_message
import com.fennoria.core_compose.generated.resources.follow_confirm_title
import com.fennoria.core_compose.generated.resources.ok
import com.fennoria.core_compose.generated.resources.unfollow_completed
import com.fennoria.core_compose.generated.resources.unfollow_confirm_message
import com.fennoria.core_compose.generated.resources.unfollow_confirm_title
import com.fennoria.core_compose.generated.resources.user_not_found_message
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MultiAccountRelationItem
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * マルチアカウント関係管理ダイアログ制御Presenter
 * Presenter for multi account relation management dialog
 */
class MultiAccountRelationManagerPresenter(
    internal val logger: MyLogger =
        MyLogger("MultiAccountRelationManagerPresenter"),
) {
    /**
     * Null until showDialog runs and null again after dismissDialog. Other classes can read it,
     * but only this class assigns it.
     */
    var viewModel: MultiAccountRelationManagerViewModel? =
        null
        private set

    /**
     * Scope passed in by showDialog and used for follow/unfollow and for building the
     * user-not-found message. After dismissDialog it is null, so those paths log an error or fall
     * back to a plain message.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Compose-observed flag. The main dialog renders only while this is true and a view model
     * exists.
     */
    private val _showDialog = mutableStateOf(false)

    // フォロー/アンフォロー確認ダイアログの状態
    // Follow/Unfollow confirmation dialog state
    private val _followUnfollowDialogState = mutableStateOf<FollowUnfollowDialogState?>(null)
    /**
     * Non-null while a confirmation is pending. Writing through it updates the observed state, so
     * setting null closes the confirmation dialog on the next recomposition.
     */
    private var followUnfollowDialogState: FollowUnfollowDialogState?
        get() = _followUnfollowDialogState.value
        set(value) {
            _followUnfollowDialogState.value = value
        }

    fun showDialog(
        screenNameWIN: ScreenNameWIN,
        currentAccountWIN: AccountIdWIN,
        targetServiceType: ServiceType,
        coroutineScope: CoroutineScope,
    ) {
        logger.dd { "showDialog: $screenNameWIN" }
        this.coroutineScope = coroutineScope
        // Each call replaces the view model with a new instance, so items from an earlier showing
        // are not reused.
        viewModel =
            MultiAccountRelationManagerViewModel().apply {
                setParams(screenNameWIN, currentAccountWIN, targetServiceType)
            }
        _showDialog.value = true

        // 初回データロード
        coroutineScope.launchCatching {
            // The safe call skips the load if dismissDialog has already cleared the view model
            // before the coroutine runs.
            viewModel?.startInitialLoader()
        }
    }

    @Composable
    fun HandleMultiAccountRelationManagerDialog(onDismiss: (() -> Unit)? = null) {
        // The confirmation and error dialogs further down sit outside this check, so an error
        // dialog can stay visible after the main dialog is dismissed.
        if (_showDialog.value) {
            viewModel
                ?.let { vm ->
                    MultiAccountRelationManagerDialog(
                        model = vm,
                        onDismissRequest = {
                            dismissDialog()
                            onDismiss?.invoke()
                        },
                        onClickAction = { item ->
                            handleItemClick(item)
                        },
                    )

                    // 例外イベント収集
                    LaunchedEffect(vm) {
                        // The effect is keyed on the view model, so a new instance restarts
                        // collection. Each exception is logged and replaces whatever the error
                        // dialog currently shows.
                        vm.exceptionOccurred.collect { exception ->
                            logger.ee(exception)
                            currentException = exception
                            showErrorDialog = true
                        }
                    }
                }
        }

        // フォロー/アンフォロー確認ダイアログ
        HandleFollowUnfollowConfirmDialog()

        // エラーダイアログ
        FennoRiaErrorDialog(showErrorDialog, currentException) {
            // Clearing both values means the next error starts from an empty state.
            showErrorDialog = false
            currentException = null
        }
    }

    /**
     * フォロー/アンフォロー確認ダイアログの表示
     * Show follow/unfollow confirmation dialog
     */
    @Composable
    private fun HandleFollowUnfollowConfirmDialog() {
        // Reading through the property subscribes this composable to the state, so it reappears or
        // vanishes as the state changes.
        val dialogState = followUnfollowDialogState
        if (dialogState != null) {
            // The first value is the header title and the second is the body text. If userFullAcct
            // is null and the view model has been cleared, userName is "" and the message receives
            // just "@".
            val (provider, format) =
                if (dialogState.isFollow) {
                    val title = stringResource(Res.string.follow_confirm_title)
                    // Prefers the full acct of the target user and falls back to the target's
                    // acct from the view model when it is null; the "@" prefix is added in both cases.
                    val userName = dialogState.item.userFullAcct ?: viewModel?.mScreenNameWIN?.toAcct ?: ""
                    val message = stringResource(Res.string.follow_confirm_message, "@" + userName)
                    title to message
                } else {
                    val title = stringResource(Res.string.unfollow_confirm_title)
                    val userName = dialogState.item.userFullAcct ?: viewModel?.mScreenNameWIN?.toAcct ?: ""
                    val message = stringResource(Res.string.unfollow_confirm_message, "@" + userName)
                    title to message
                }

            // Dismissing or cancelling only clears the pending state and starts no operation.
            FennoRiaWideDialog(
                onDismissRequest = { followUnfollowDialogState = null },
                header = {
                    FennoRiaAccountTitleRow(
                        title = provider,
                        account = dialogState.item.account,
                    )
                },
                footer = {
                    val actionButtonTitle =
                        stringResource(Res.string.ok)
                    val cancelButtonTitle = stringResource(Res.string.cancel)
                    FennoRiaDialogFooterRow(
                        firstText = actionButtonTitle,
                        onFirstClick = {
                            // フォロー/アンフォロー実行
                            executeFollowUnfollowAndDismiss(dialogState)
                        },
                        secondText = cancelButtonTitle,
                        onSecondClick = { followUnfollowDialogState = null },
                    )
                },
                fullWidth = false,
            ) {
                androidx.compose.material3.Text(
                    text = format,
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }

    /**
     * フォロー/アンフォロー実行(ダイアログクローズ付き)
     * Execute follow/unfollow and dismiss dialog
     */
    private fun executeFollowUnfollowAndDismiss(dialogState: FollowUnfollowDialogState) {
        // The fields are copied to locals so the launched coroutine keeps its references even if
        // dismissDialog nulls the fields while it runs.
        val vm = viewModel
        val scope = coroutineScope
        if (vm == null || scope == null) {
            logger.ee("viewModel or coroutineScope is null")
            followUnfollowDialogState = null
            return
        }

        // Launching does not block, so the confirmation dialog is cleared at the end of this
        // method while the operation runs on.
        scope.launch {
            // フォロー/アンフォロー実行中メッセージ
            val progressMsgRun =
                if (dialogState.isFollow) {
                    "Following..."
                } else {
                    "Unfollowing..."
                }
            // These in-progress texts are fixed strings. The completion texts below come from
            // resources.
            vm.setProgressMessage(progressMsgRun)

            // フォロー/アンフォロー実行
            val result =
                vm.executeFollowOrUnfollow(
                    dialogState.item,
                    dialogState.isFollow,
                )

            // When the result is false, this method only clears the progress message and shows
            // nothing further.
            if (result) {
                // フォロー/アンフォロー成功メッセージ
                val progressMsgOk =
                    getString(
                        if (dialogState.isFollow) {
                            Res.string.follow_completed
                        } else {
                            Res.string.unfollow_completed
                        },
                    )
                vm.setProgressMessage(progressMsgOk)
                // 2秒後にメッセージクリア
                delay(2000)
                // Runs 2000 ms after the success message. If the scope is cancelled during the
                // delay, this line never runs and the message stays set.
                vm.setProgressMessage(null)
            } else {
                // エラー時はメッセージクリア
                vm.setProgressMessage(null)
            }
        }

        // Executes right after launch, before the operation finishes, so the dialog closes
        // immediately.
        followUnfollowDialogState = null
    }

    /**
     * ミドルアイコンクリック/長押し時のアクション
     * Action when middle icon is clicked/long pressed
     */
    fun handleItemClick(item: MultiAccountRelationItem) {
        // Uses the item's state as it is at click time. Every branch either opens a confirmation,
        // shows an error or only logs.
        when (item.state.value) {
            MultiAccountRelationItem.State.Loading -> {
                // ローディング中は何もしない
                // Do nothing while loading
                logger.dd { "ローディング中なので何もしない" }
            }
            // The account already follows the target, so the confirmation offers to unfollow.
            MultiAccountRelationItem.State.Loaded1_MutualFollow,
            MultiAccountRelationItem.State.Loaded2_FollowingOnly,
            -> {
                // 相互フォロー/フォローのみ → アンフォロー確認ダイアログ表示
                // Mutual Follow/Following only -> Show unfollow confirmation dialog
                followUnfollowDialogState =
                    FollowUnfollowDialogState(
                        item = item,
                        isFollow = false,
                    )
            }
            // The account does not follow the target, so the confirmation offers to follow.
            MultiAccountRelationItem.State.Loaded3_FollowedOnly,
            MultiAccountRelationItem.State.Loaded4_NotFollowing_NotFollowed,
            -> {
                // フォロワーのみ/非フォロー非フォロワー → フォロー確認ダイアログ表示
                // Followed only/Not following & not followed -> Show follow confirmation dialog
                followUnfollowDialogState =
                    FollowUnfollowDialogState(
                        item = item,
                        isFollow = true,
                    )
            }
            // No dialog opens for the current account's own entry.
            MultiAccountRelationItem.State.Loaded5_Myself -> {
                // 自分自身 → 処理不要
                // Myself -> No action needed
                logger.dd { "自分自身なので処理不要" }
            }
            MultiAccountRelationItem.State.Error -> {
                // エラー → エラーダイアログ表示
                // Error -> Show error dialog
                val message = item.errorReason ?: "Error"
                // Only an exact match on this text gets the expanded message. A null errorReason
                // becomes "Error" and takes the plain branch.
                if (message == "User not found") {
                    val instanceName = item.account.instanceName
                    // Falls back to "" when the view model has been cleared, so the formatted
                    // message shows an empty name.
                    val screenName = viewModel?.mScreenNameWIN?.toAcct ?: ""
                    val scope = coroutineScope
                    // getString is a suspend call and needs a coroutine. Without a scope, the raw
                    // reason is shown instead.
                    if (scope != null) {
                        scope.launch {
                            val baseMessage =
                                getString(
                                    Res.string.user_not_found_message,
                                    instanceName,
                                    screenName,
                                )
                            // The result is the localized text, then a blank line, a "---" line
                            // and the original reason.
                            val errorDetailMessage = baseMessage + "\n\n---\n" + message
                            showErrorDialog(Exception(errorDetailMessage))
                        }
                    } else {
                        showErrorDialog(Exception(message))
                    }
                } else {
                    showErrorDialog(Exception(message))
                }
            }
        }
    }

    // エラーダイアログの状態
    private var showErrorDialog by mutableStateOf(false)
    /**
     * Declared after its use in the class body, which Kotlin allows for members. It is read by the
     * error dialog composed in HandleMultiAccountRelationManagerDialog.
     */
    private var currentException by mutableStateOf<Exception?>(null)

    /**
     * エラーダイアログの表示
     * Show error dialog
     */
    fun showErrorDialog(exception: Exception) {
        // Public, so callers outside the dialog can raise an error too. It overwrites any
        // exception already shown.
        currentException = exception
        showErrorDialog = true
    }

    /**
     * ダイアログのクローズ
     */
    fun dismissDialog() {
        logger.dd { "dismissDialog" }
        // Hiding the main dialog here does not reset the error dialog state, so an open error
        // dialog stays open.
        _showDialog.value = false
        viewModel = null
        coroutineScope = null
        // Clearing this closes any confirmation that opened before the dismiss.
        followUnfollowDialogState = null
    }
}
