/*
 * Runs a confirmation dialog that mutes or unmutes one account. showMuteConfirmDialog checks
 * MuteConfig for the account's full form and publishes a dialog state. HandleMuteUserDialog
 * collects that state and draws the dialog whenever the state is non-null. Confirming launches the
 * mute or unmute work, then clears the state and calls the caller's callback. Cancelling only
 * clears the state, so _dialogState is the single switch shared by all entry points.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.EventBus2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.cancelButtonText
import resources.cancelMuteConfirmMessage
import resources.confirmButtonText
import resources.muteUserConfirmMessage
import resources.userMuteCanceledMessage
import resources.userMutedMessage

class MstMuteUserPresenter(
    private val muteRepository: MuteRepository,
    private val logger: MyLogger = MyLogger("MstMuteUserPresenter"),
) : KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so Koin must already be started before a mute or
     * unmute runs.
     */
    private val eventBus2: EventBus2 by inject()

    /**
     * Null means no dialog. Any non-null value makes HandleMuteUserDialog show the dialog for that
     * account.
     */
    private val _dialogState = MutableStateFlow<MstMuteUserDialogState?>(null)
    val dialogState: StateFlow<MstMuteUserDialogState?> = _dialogState.asStateFlow()

    @Composable
    fun HandleMuteUserDialog(
        pagerFragmentViewModel: PagerFragmentViewModel,
        onMuteStatusChanged: () -> Unit,
    ) {
        val muteUserDialogState by dialogState.collectAsState()
        // The scope is tied to the composition, so leaving it cancels a mute or unmute that is
        // still in progress.
        val coroutineScope = rememberCoroutineScope()

        muteUserDialogState?.let { state ->
            val dialogMessageRes =
                if (state.isMuted) {
                    Res.string.cancelMuteConfirmMessage
                } else {
                    Res.string.muteUserConfirmMessage
                }
            // The title uses the plain acct with an @ prefix, not the instance-qualified form used
            // for the mute key.
            val screenName = "@${state.user.acct}"
            val dialogMessage =
                buildAnnotatedString {
                    append(stringResource(dialogMessageRes))
                }
            FennoRiaDialogWithAccountTitle(
                true,
                null,
                screenName,
                message = dialogMessage,
                positiveAction = {
                    coroutineScope.launch {
                        // Do Mute or Cancel Mute
                        if (state.isMuted) {
                            doCancelUserMute(state.user, state.instanceName, pagerFragmentViewModel)
                        } else {
                            doUserMute(state.user, state.instanceName, pagerFragmentViewModel)
                        }
                        // These run only after the suspend call returns. If saving or reloading
                        // throws, the dialog stays open and the callback is skipped.
                        dismissDialog()
                        onMuteStatusChanged()
                    }
                },
                positiveLabel = stringResource(Res.string.confirmButtonText),
                negativeVisible = true,
                negativeLabel = stringResource(Res.string.cancelButtonText),
                negativeAction = {
                    dismissDialog()
                },
            )
        }
    }

    /**
     * Shared by the negative button and the end of the positive action.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMuteConfirmDialog(
        user: Account,
        instanceName: String,
    ) {
        // Builds the same instance-qualified key that doUserMute and doCancelUserMute use, so the
        // check and the later change refer to one entry.
        val fullAcct = user.toFullAcct(InstanceName(instanceName))
        val isMuted = MuteConfig.isMutedUser(fullAcct)
        logger.dd { "showMuteConfirmDialog: user=${user.acct}, fullAcct=$fullAcct, isMuted=$isMuted" }
        _dialogState.value =
            MstMuteUserDialogState(
                user = user,
                isMuted = isMuted,
                instanceName = instanceName,
            )
    }

    /**
     * Order matters: update MuteConfig in memory, persist and reload it, tell every tab to
     * refresh, announce the status change keyed by the plain acct, then show a message formatted
     * with the full acct.
     */
    private suspend fun doUserMute(
        user: Account,
        instanceName: String,
        model: PagerFragmentViewModel,
    ) {
        val fullAcct = user.toFullAcct(InstanceName(instanceName))
        logger.dd { "doUserMute: $fullAcct" }
        MuteConfig.addUser(fullAcct)
        muteRepository.saveAndReload()
        eventBus2.sendUpdateAllTabsEvent()
        eventBus2.sendUserMuteStatusChanged(ScreenName(user.acct))
        val messageId = Res.string.userMutedMessage
        val message = getString(messageId, fullAcct)
        model.showSnackbarOrToast(message)
    }

    /**
     * Mirrors doUserMute step for step but removes the entry from MuteConfig and shows the
     * canceled message.
     */
    private suspend fun doCancelUserMute(
        user: Account,
        instanceName: String,
        model: PagerFragmentViewModel,
    ) {
        val fullAcct = user.toFullAcct(InstanceName(instanceName))
        logger.dd { "doCancelUserMute: $fullAcct" }
        MuteConfig.removeUser(fullAcct)
        muteRepository.saveAndReload()
        eventBus2.sendUpdateAllTabsEvent()
        eventBus2.sendUserMuteStatusChanged(ScreenName(user.acct))
        val messageId = Res.string.userMuteCanceledMessage
        val message = getString(messageId, fullAcct)
        model.showSnackbarOrToast(message)
    }
}
