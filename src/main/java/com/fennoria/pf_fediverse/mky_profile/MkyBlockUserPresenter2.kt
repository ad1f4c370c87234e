/*
 * Drives a confirm-then-act flow for blocking or unblocking a Misskey user from a profile screen.
 * A show method writes a MkyBlockUserDialogState into a shared StateFlow, and
 * HandleBlockUserDialog collects that flow and draws a confirmation dialog while it is non-null.
 * Confirming launches a coroutine on the view model's scope. That coroutine sends the block or
 * unblock request on the IO dispatcher under a progress dialog. On success it shows a snackbar or
 * toast and posts an update-all-tabs event. The state is then cleared whatever the outcome, and
 * the caller's callback runs last.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import resources.Res.string as AppProviders2
import resources.blockProvider
import resources.serviceProvider49
import resources.serviceProvider50
import resources.followProvider
import resources.common_ok
import resources.common_cancel
import resources.Res.string as ServiceRegistry6
import resources.Res.string as ViewModelRegistry
import com.fennoria.core.EventBus2
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_api.PagerFragmentViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import androidx.compose.ui.text.buildAnnotatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.api.request.blocks.BlocksCreateRequest
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * ユーザー ブロック機能プレゼンタークラス
 *
 * プロフィール画面からのユーザーブロック機能を提供
 * - ブロック確認ダイアログの表示
 * - Misskey API呼び出しによるブロック処理
 * - UI更新イベントの発行
 */
class MkyBlockUserPresenter2(
    private val logger: MyLogger = MyLogger("MkyBlockUserPresenter2")
) : KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which in this class happens only after a request
     * succeeds.
     */
    private val eventBus2: EventBus2 by inject()

    /**
     * Single source of truth for the dialog. Null means no dialog, and a value carries the target
     * user, the account and which action to confirm. Only the show methods set it and only
     * dismissDialog clears it.
     */
    private val _dialogState = MutableStateFlow<MkyBlockUserDialogState?>(null)
    val dialogState: StateFlow<MkyBlockUserDialogState?> = _dialogState.asStateFlow()

    /** ユーザーをブロック */
    private suspend fun doBlock(user: User, accountIdWIN: AccountIdWIN, model: PagerFragmentViewModel) {
        logger.dd { "doBlock: ${user.username}" }
        // The progress dialog wraps the whole IO block, and success is the Boolean produced inside
        // it: true once the request returns, false if anything threw.
        val success = model.progressDialog("Blocking...") {
            withContext(Dispatchers.IO) {
                try {
                    val instance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                    // ブロック要求
                    val block = BlocksCreateRequest().apply {
                        userId = user.id
                    }
                    instance.blocks().blockUser(block)
                    true
                } catch (e: Exception) {
                    // Failures are logged and turned into false instead of propagating, so the
                    // coroutine launched from positiveAction keeps running to the dismiss step.
                    logger.ee("ブロック失敗: ${e.message}", e)
                    false
                }
            }
        }
        // On failure the method returns before the snackbar and the tab update event. The dialog
        // is still dismissed by the caller.
        if (!success) {
            return
        }

        model.showSnackbarOrToast(getString(ViewModelRegistry.blockProvider))

        // Posted only after a successful block request.
        eventBus2.sendUpdateAllTabsEvent()
    }

    /** ユーザーのブロックを解除 */
    private suspend fun doUnblock(user: User, accountIdWIN: AccountIdWIN, model: PagerFragmentViewModel) {
        logger.dd { "doUnblock: ${user.username}" }
        val success = model.progressDialog("Unblocking...") {
            withContext(Dispatchers.IO) {
                try {
                    val instance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                    // ブロック解除要求
                    val unblock = misskey4j.api.request.blocks.BlocksDeleteRequest().apply {
                        userId = user.id
                    }
                    instance.blocks().unblockUser(unblock)

                    // Keeps the progress dialog up for one extra second after a successful unblock
                    // before reporting success. The block path has no such wait.
                    delay(1000)
                    true
                } catch (e: Exception) {
                    logger.ee("ブロック解除失敗: ${e.message}", e)
                    false
                }
            }
        }
        if (!success) {
            return
        }

        model.showSnackbarOrToast(getString(ServiceRegistry6.serviceProvider49))

        // Posted only after a successful unblock request, mirroring doBlock.
        eventBus2.sendUpdateAllTabsEvent()
    }

    /**
     * ブロック/ブロック解除確認ダイアログの処理
     * - Compose UIダイアログの表示
     */
    @Composable
    fun HandleBlockUserDialog(
        model: PagerFragmentViewModel,
        onBlockStatusChanged: () -> Unit
    ) {
        // Collecting here ties recomposition to the state: setting a value shows the dialog and
        // setting null removes it.
        val dialogState by _dialogState.collectAsState()
        dialogState?.let { state ->
            val messageResId = if (state.isBlocked) {
                ServiceRegistry6.serviceProvider50
            } else {
                ViewModelRegistry.followProvider
            }

            FennoRiaDialogWithAccountTitle(
                visible = true,
                account = model.tabAccount,
                accountTitle = "@${state.user.getScreenNameWithHost()}",
                message = buildAnnotatedString {
                    append(stringResource(messageResId))
                },
                positiveAction = {
                    model.theViewModelScope.launch {
                        if (state.isBlocked) {
                            doUnblock(state.user, state.accountIdWIN, model)
                        } else {
                            doBlock(state.user, state.accountIdWIN, model)
                        }
                        dismissDialog()
                        onBlockStatusChanged()
                    }
                },
                positiveLabel = stringResource(AppProviders2.common_ok),
                negativeVisible = true,
                negativeLabel = stringResource(AppProviders2.common_cancel),
                negativeAction = {
                    dismissDialog()
                }
            )
        }
    }

    /** ダイアログの状態をクリア */
    fun dismissDialog() {
        // Setting null makes HandleBlockUserDialog draw nothing on the next recomposition.
        _dialogState.value = null
    }


    /**
     * リレーションシップの状態に応じてブロック/ブロック解除確認ダイアログを表示
     * @param user Misskeyユーザー
     * @param relation リレーションシップ情報（null可）
     * @param accountIdWIN アカウントID
     * @param message ダイアログ状態に保持する文字列
     */
    fun showBlockOrUnblockConfirmDialog(
        user: User,
        relation: FediverseRelation?,
        accountIdWIN: AccountIdWIN,
        message: String
    ) {
        // A null relation counts as not blocking, so when the relation is unknown the block dialog
        // is shown rather than the unblock one.
        val isBlocked = relation?.isBlocking ?: false
        if (isBlocked) {
            showUnblockConfirmDialog(user, accountIdWIN, message)
        } else {
            showBlockConfirmDialog(user, accountIdWIN, message)
        }
    }

    /** ブロック確認ダイアログを表示 */
    fun showBlockConfirmDialog(
        user: User,
        accountIdWIN: AccountIdWIN,
        message: String
    ) {
        logger.dd { "showBlockConfirmDialog: user=${user.username}" }
        // The message argument is stored as instanceName, which HandleBlockUserDialog does not
        // read. Setting a new value replaces any dialog already pending.
        _dialogState.value = MkyBlockUserDialogState(
            user = user,
            isBlocked = false,
            accountIdWIN = accountIdWIN,
            instanceName = message
        )
    }

    /** ブロック解除確認ダイアログを表示 */
    fun showUnblockConfirmDialog(
        user: User,
        accountIdWIN: AccountIdWIN,
        message: String
    ) {
        logger.dd { "showUnblockConfirmDialog: user=${user.username}" }
        // Setting isBlocked to true makes the positive action call doUnblock and picks the unblock
        // message.
        _dialogState.value = MkyBlockUserDialogState(
            user = user,
            isBlocked = true,
            accountIdWIN = accountIdWIN,
            instanceName = message
        )
    }

}
