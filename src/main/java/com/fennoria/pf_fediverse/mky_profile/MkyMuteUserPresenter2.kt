/*
 * Shows a confirmation dialog to mute or unmute a Misskey user and applies the choice.
 * showMuteConfirmDialog reads the user's current mute status from MuteConfig and publishes a
 * dialog state. HandleMuteUserDialog collects that state in Compose and draws the dialog while it
 * is non-null. Confirming launches a coroutine that adds or removes the account in MuteConfig,
 * saves through the repository, sends events and shows a message, then clears the state and calls
 * the callback.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.EventBus2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_fediverse.toFullAcct
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import misskey4j.entity.User
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.cancelMuteUserConfirm
import resources.confirmButtonLabel
import resources.dismissButtonLabel
import resources.muteUserConfirm
import resources.userMuteCanceledFormat
import resources.userMutedFormat

class MkyMuteUserPresenter2(
    private val muteRepository: MuteRepository,
    private val logger: MyLogger = MyLogger("MkyMuteUserPresenter2"),
) : KoinComponent {
    private val eventBus2 by inject<EventBus2>()
    /**
     * Null means no dialog; a non-null value is the single pending request, and a new call
     * replaces it.
     */
    private val _dialogState = MutableStateFlow<MkyMuteUserDialogState?>(null)
    val dialogState: StateFlow<MkyMuteUserDialogState?> = _dialogState.asStateFlow()

    fun showMuteConfirmDialog(
        mkyUser: User,
        instanceName: String,
    ) {
        // The user and instance are combined into one full account, which is the key for
        // MuteConfig lookups and changes.
        val fullAcct = mkyUser.toFullAcct(InstanceName(instanceName))
        // The status is read once here and stored in the state, so the dialog text and the confirm
        // action both follow this value.
        val isMuted = MuteConfig.isMutedUser(fullAcct)
        logger.dd {
            "showMuteConfirmDialog: user=${mkyUser.username}, fullAcct=$fullAcct, isMuted=$isMuted"
        }
        _dialogState.value =
            MkyMuteUserDialogState(
                user = mkyUser,
                isMuted = isMuted,
                instanceName = instanceName,
            )
    }

    @Composable
    fun HandleMuteUserDialog(
        pagerFragmentViewModel: PagerFragmentViewModel,
        onMuteStatusChanged: () -> Unit,
    ) {
        val dialogState by this.dialogState.collectAsState()
        val scope = rememberCoroutineScope()
        // Nothing is drawn while the state is null, so clearing it removes the dialog on the next
        // recomposition.
        dialogState?.let { state ->
            val message =
                buildAnnotatedString {
                    append(
                        stringResource(
                            when (state.isMuted) {
                                true -> Res.string.cancelMuteUserConfirm
                                false -> Res.string.muteUserConfirm
                            },
                        ),
                    )
                }
            // The title is built as "@" + username + "@" + instanceName, for example "@foo@host".
            FennoRiaDialogWithAccountTitle(
                true,
                null,
                "@${state.user.username}@${state.instanceName}",
                message = message,
                positiveAction = {
                    scope.launch {
                        // The branch uses the isMuted value taken when the dialog opened; it is
                        // not checked again on confirm.
                        when (state.isMuted) {
                            true -> doCancelUserMute(state.user, state.instanceName, pagerFragmentViewModel)
                            false -> doUserMute(state.user, state.instanceName, pagerFragmentViewModel)
                        }
                        // This runs only after the mute or unmute work returns, so if that work
                        // throws, the dialog stays open and the callback is not called.
                        dismissDialog()
                        onMuteStatusChanged.invoke()
                    }
                },
                positiveLabel = stringResource(Res.string.confirmButtonLabel),
                negativeVisible = true,
                negativeLabel = stringResource(Res.string.dismissButtonLabel),
                negativeAction = { dismissDialog() },
            )
        }
    }

    private suspend fun doCancelUserMute(
        mkyUser: User,
        instanceName: String,
        fromViewModel: PagerFragmentViewModel,
    ) {
        val fullAcct = mkyUser.toFullAcct(InstanceName(instanceName))
        logger.dd { "doCancelUserMute: $fullAcct" }
        // The account is removed before saveAndReload, so that call sees the updated list.
        MuteConfig.removeUser(fullAcct)
        muteRepository.saveAndReload()

        // ミュート変更を全画面に通知
        eventBus2.sendUpdateAllTabsEvent()

        // ユーザーのミュート状態変更を通知
        eventBus2.sendUserMuteStatusChanged(ScreenName(mkyUser.username))

        // トースト表示
        val message = getString(Res.string.userMuteCanceledFormat, fullAcct)
        // The message is formatted with the full account, not the plain username used for the
        // event above.
        fromViewModel.showSnackbarOrToast(message)
    }

    private suspend fun doUserMute(
        mkyUser: User,
        instanceName: String,
        fromViewModel: PagerFragmentViewModel,
    ) {
        val fullAcct = mkyUser.toFullAcct(InstanceName(instanceName))
        logger.dd { "doUserMute: $fullAcct" }
        // The account is added before saveAndReload, so that call sees the updated list.
        MuteConfig.addUser(fullAcct)
        muteRepository.saveAndReload()

        // ミュート変更を全画面に通知
        eventBus2.sendUpdateAllTabsEvent()

        // ユーザーのミュート状態変更を通知
        eventBus2.sendUserMuteStatusChanged(ScreenName(mkyUser.username))

        // トースト表示
        val message = getString(Res.string.userMutedFormat, fullAcct)
        fromViewModel.showSnackbarOrToast(message)
    }

    /**
     * Both dialog buttons call this, and any caller can use it to close the dialog without
     * changing mute status.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }
}
