/*
 * Drives a confirmation dialog that mutes or unmutes a Bluesky user. showMuteConfirmDialog stores
 * the user and their current mute status in a state flow, and HandleMuteUserDialog draws the
 * dialog only while that state is non-null. The positive button runs the mute toggle in a
 * coroutine, then clears the state and calls the caller's callback; the negative button only
 * clears the state. Each toggle updates MuteConfig, saves and reloads the repository, sends
 * refresh and status-change events, and shows a snackbar.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.EventBus2
import com.fennoria.core.repository.MuteRepository
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.mute_dialog_message_muted
import resources.mute_dialog_message_not_muted
import resources.mute_dialog_negative_button
import resources.mute_dialog_positive_button
import resources.snackbar_user_muted
import resources.snackbar_user_unmuted
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class MuteUserPresenter2(
    private val muteRepository: MuteRepository,
    private val logger: MyLogger = MyLogger("MuteUserPresenter"),
) : KoinComponent {
    /**
     * Injected lazily through Koin, so these resolve on first use rather than at construction.
     */
    private val snackbarEventBus: SnackbarEventBus by inject()
    private val eventBus2: EventBus2 by inject()

    /** ミュート確認ダイアログの状態 */
    private val _dialogState = MutableStateFlow<MuteUserDialogState?>(null)
    /**
     * Null means no dialog is shown; any non-null value makes HandleMuteUserDialog display one.
     */
    val dialogState = _dialogState.asStateFlow()

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showMuteConfirmDialog(basic: ActorDefsProfileViewBasic) {
        val handle = "@${basic.handle}"
        val isMuted = MuteConfig.isMutedUser(handle)
        logger.dd { "showMuteConfirmDialog: user=${basic.handleWithoutDefaultDomain}, isMuted=$isMuted" }
        _dialogState.value = MuteUserDialogState(basic, isMuted)
    }

    @Composable
    fun HandleMuteUserDialog(onMuteStatusChanged: () -> Unit) {
        val dialogStateValue by this.dialogState.collectAsState()
        // Launched work is tied to this composition and is cancelled if the dialog composable
        // leaves it.
        val coroutineScope = rememberCoroutineScope()
        dialogStateValue?.let { state ->
            val messageResource = if (state.isMuted) {
                Res.string.mute_dialog_message_muted
            } else {
                Res.string.mute_dialog_message_not_muted
            }
            FennoRiaDialogWithAccountTitle(
                visible = true,
                account = null,
                message = buildAnnotatedString { append(stringResource(messageResource)) },
                positiveAction = {
                    coroutineScope.launch {
                        // The branch follows isMuted as captured when the dialog opened, not a
                        // fresh lookup.
                        state.user.handle.let { handle ->
                            if (state.isMuted) {
                                doCancelUserMute(handle)
                            } else {
                                doUserMute(handle)
                            }
                        }
                        // Runs only after the suspend mute work returns, so the dialog stays
                        // visible until the change is saved.
                        dismissDialog()
                        onMuteStatusChanged()
                    }
                },
                positiveLabel = stringResource(Res.string.mute_dialog_positive_button),
                negativeVisible = true,
                negativeLabel = stringResource(Res.string.mute_dialog_negative_button),
                negativeAction = {
                    dismissDialog()
                },
            )
        }
    }

    private suspend fun doUserMute(
        handle: String,
    ) {
        // ミュートリストに追加する
        logger.dd { "doUserMute: $handle" }
        // The in-memory list changes first, so the save that follows persists it before any events
        // go out.
        MuteConfig.addUser(screenName = handle)
        muteRepository.saveAndReload()
        // Listeners refresh every tab and then get the specific user whose status changed.
        eventBus2.sendUpdateAllTabsEvent()
        eventBus2.sendUserMuteStatusChanged(screenName = ScreenName(handle))

        // スナックバー表示
        snackbarEventBus.showSnackbar(getString(Res.string.snackbar_user_muted, handle))
    }

    private suspend fun doCancelUserMute(
        handle: String,
    ) {
        // ミュートを解除する
        logger.dd { "doCancelUserMute: $handle" }
        // Same order as muting: remove, persist and reload, notify, then show the snackbar.
        MuteConfig.removeUser(screenName = handle)
        muteRepository.saveAndReload()
        eventBus2.sendUpdateAllTabsEvent()
        eventBus2.sendUserMuteStatusChanged(screenName = ScreenName(handle))

        // スナックバー表示
        snackbarEventBus.showSnackbar(getString(Res.string.snackbar_user_unmuted, handle))
    }
}
