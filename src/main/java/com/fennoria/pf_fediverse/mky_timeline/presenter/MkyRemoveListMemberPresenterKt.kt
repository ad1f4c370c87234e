/*
 * Renders the confirmation for removing a user from a list. The dialog is titled with the tab's
 * account and the user's handle prefixed with "@", and shows a fixed message. It is always
 * visible, so the caller decides whether it appears by composing it only while a dialog state
 * exists. Delete runs onConfirm and Cancel runs onDismiss.
 */
@file:JvmName("MkyRemoveListMemberPresenterKt")

package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain_fediverse.getAcct
import org.jetbrains.compose.resources.stringResource
import fennoria.pf_fediverse.generated.resources.Res
import fennoria.pf_fediverse.generated.resources.common_cancel
import fennoria.pf_fediverse.generated.resources.common_delete
import fennoria.pf_fediverse.generated.resources.list_remove_user_from_list_confirm_message

@Composable
internal fun MkyRemoveListMemberConfirmDialog(
    state: MkyRemoveListMemberConfirmDialogState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    FennoRiaDialogWithAccountTitle(
        visible = true,
        account = state.pagerFragmentViewModel.tabAccount,
        accountTitle = "@${state.user.getAcct()}",
        message = buildAnnotatedString {
            append(stringResource(Res.string.list_remove_user_from_list_confirm_message))
        },
        positiveAction = onConfirm,
        positiveLabel = stringResource(Res.string.common_delete),
        negativeVisible = true,
        negativeLabel = stringResource(Res.string.common_cancel),
        negativeAction = onDismiss,
    )
}
