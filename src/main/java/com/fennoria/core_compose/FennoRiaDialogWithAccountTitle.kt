/*
 * Shows a modal dialog with an account title row, a body, and up to three buttons. The first
 * overload draws everything. The other two only map their own parameters onto it: one for
 * confirming with an account-selection button, and one for confirming with a single check box
 * whose state it holds itself. Whether the dialog is visible depends only on the flag or the call
 * site, because dismissal just reports back through the negative action.
 */
package com.fennoria.core_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as CommonStrings
import resources.positiveButtonText
import resources.negativeButtonText

/**
 * Only the positive button is always drawn. The negative and neutral buttons appear only when
 * their flags are set. The positive and negative labels fall back to shared string resources, but
 * the neutral label falls back to an empty string.
 */
@Composable
fun FennoRiaDialogWithAccountTitle(
    visible: Boolean,
    account: TPAccount?,
    accountTitle: String? = null,
    content: @Composable (() -> Unit)? = null,
    message: AnnotatedString? = null,
    positiveAction: () -> Unit,
    positiveLabel: String = stringResource(CommonStrings.positiveButtonText),
    negativeVisible: Boolean = false,
    negativeLabel: String = stringResource(CommonStrings.negativeButtonText),
    negativeAction: () -> Unit = { },
    neutralVisible: Boolean = false,
    neutralLabel: String = "",
    neutralAction: () -> Unit = { },
    positiveEnabled: Boolean = true,
) {
    // Nothing is shown while the dialog is hidden
    if (!visible) return

    // Back presses and outside taps call negativeAction even when the negative button is hidden.
    // With the default no-op, such a request changes nothing, and the dialog stays up until the
    // caller passes visible = false.
    Dialog(
        onDismissRequest = { negativeAction() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Padding comes before clip and background, so the 16dp acts as an outer margin. The
        // rounded background starts 16dp inside each window edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Theme.systemBackgroundToLong()),
        ) {
            // When accountTitle is null, the row still receives the account.
            FennoRiaAccountTitleRow(accountTitle, account)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            ) {
                // A Box stacks its children at the same origin. If a caller passed both content
                // and message, they would be drawn over each other; each overload here passes only
                // one of them.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                ) {
                    if (content != null) {
                        content()
                    }

                    if (message != null) {
                        Text(
                            message,
                            color = Theme.systemTextColorOf(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Start,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // From left to right the buttons are neutral, flexible space, negative, then
                // positive. For example, with all three shown, the select button sits at the start
                // and cancel and OK sit together at the end.
                Row(modifier = Modifier.fillMaxWidth()) {
                    if (neutralVisible) {
                        TPComposeUtil2.DialogFlatButton(neutralLabel, neutralAction)
                    }

                    // Pushes the remaining buttons to the end of the row
                    Spacer(modifier = Modifier.weight(1f))

                    if (negativeVisible) {
                        TPComposeUtil2.DialogFlatButton(negativeLabel, negativeAction)
                    }

                    // When positiveEnabled is false, OK stays visible but cannot be clicked.
                    TPComposeUtil2.DialogFlatButton(positiveLabel, positiveAction, enabled = positiveEnabled)
                }
            }
        }
    }
}

/**
 * The confirm-with-account-selection form: OK runs onAction, cancel and dismissal run onDismiss,
 * and the select button (shown when showSelectButton is set) opens the account selection.
 */
@Composable
fun FennoRiaDialogWithAccountTitle(
    show: Boolean,
    account: TPAccount?,
    message: AnnotatedString?,
    onAction: () -> Unit,
    okButtonText: String,
    okButtonAutoEnabled: Boolean,
    cancelButtonText: String,
    onDismiss: () -> Unit,
    showSelectButton: Boolean,
    selectButtonText: String,
    onShowAccountSelection: () -> Unit,
) {
    // Here the cancel button is always shown. The select button appears only when showSelectButton
    // is set.
    FennoRiaDialogWithAccountTitle(
        visible = show,
        account = account,
        message = message,
        positiveAction = onAction,
        positiveLabel = okButtonText,
        negativeVisible = true,
        negativeLabel = cancelButtonText,
        negativeAction = onDismiss,
        neutralVisible = showSelectButton,
        neutralLabel = selectButtonText,
        neutralAction = onShowAccountSelection,
        positiveEnabled = okButtonAutoEnabled,
    )
}

/**
 * The confirm-with-check-box form: the title row (when showTitle is set), the message and one check
 * box; OK runs onClickOkOneArg with the check box's state, cancel and dismissal run onClickCancel.
 */
@Composable
fun FennoRiaDialogWithAccountTitle(
    showTitle: Boolean,
    account: TPAccount?,
    dialogTitle: String,
    dialogMessage: AnnotatedString,
    onClickOkOneArg: (Boolean) -> Unit,
    checkBoxTitle1: String,
    showCheckBox1Default: Boolean,
    okButtonTitle: String,
    onClickCancel: () -> Unit,
) {
    // The remember call has no key, so showCheckBox1Default is read only on first composition.
    // Later changes to it do not reset a box the user has already toggled.
    var checked1 by remember { mutableStateOf(showCheckBox1Default) }
    // This form is always visible while it is composed, so the caller hides it by no longer
    // calling it. The cancel button uses the default resource label because no negative label is
    // passed.
    FennoRiaDialogWithAccountTitle(
        visible = true,
        account = account,
        accountTitle = if (showTitle) dialogTitle else null,
        content = {
            Column {
                Text(dialogMessage, color = Theme.systemTextColorOf(), fontSize = 16.sp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = checked1, onCheckedChange = { checked1 = it })
                    Text(checkBoxTitle1, color = Theme.systemTextColorOf())
                }
            }
        },
        positiveAction = { onClickOkOneArg(checked1) },
        positiveLabel = okButtonTitle,
        negativeVisible = true,
        negativeAction = onClickCancel,
    )
}
