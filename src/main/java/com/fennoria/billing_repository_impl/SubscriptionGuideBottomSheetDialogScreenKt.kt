/*
 * Draws the subscription trial guide shown inside a bottom sheet, plus design-time previews of it.
 * SubscriptionGuideBottomSheetDialogScreen reads a UI state that holds a price text and an
 * edition. It stacks a title with a close button, intro texts, a privilege list that depends on
 * the edition, a trial button and fine-print notices. Every user action leaves the screen only
 * through the listener: a close tap, a trial tap or a trial long press. The previews pass
 * PreviewScreen each edition twice, once with a yen price and once with a dollar price.
 */
package com.fennoria.billing_repository_impl

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Edition
import com.fennoria.domain.TPColor
import com.fennoria.public_resource.R

@Preview
@Composable
private fun PreviewBluePane_ja() {
    PreviewScreen("150円", Edition.BluePane)
}

@Preview
@Composable
private fun Preview無料版_ja() {
    PreviewScreen("150円", Edition.FullFree)
}

@Preview
@Composable
private fun Preview有料版_ja() {
    PreviewScreen("150円", Edition.FullPremium)
}

@Preview
@Composable
private fun Previewたいぺん_ja() {
    PreviewScreen("150円", Edition.たいぺん)
}

@Preview
@Composable
private fun Previewついぺんリサーチ_ja() {
    PreviewScreen("150円", Edition.ついぺんリサーチ)
}

@Preview
@Composable
private fun Previewぞーぺん_ja() {
    PreviewScreen("150円", Edition.ぞーぺんAndroid)
}

@Preview
@Composable
private fun PreviewBluePane_en() {
    PreviewScreen("$1", Edition.BluePane)
}

@Preview
@Composable
private fun Preview無料版_en() {
    PreviewScreen("$1", Edition.FullFree)
}

@Preview
@Composable
private fun Preview有料版_en() {
    PreviewScreen("$1", Edition.FullPremium)
}

@Preview
@Composable
private fun Previewたいぺん_en() {
    PreviewScreen("$1", Edition.たいぺん)
}

@Preview
@Composable
private fun Previewついぺんリサーチ_en() {
    PreviewScreen("$1", Edition.ついぺんリサーチ)
}

@Preview
@Composable
private fun Previewぞーぺん_en() {
    PreviewScreen("$1", Edition.ぞーぺんAndroid)
}

@Composable
private fun PreviewScreen(priceText: String, edition: Edition) {
    // Runs the shared preview setup before the screen below is composed.
    TPComposeUtil2.prepareCommonPreviewConfig()
    // Bottom sheet look: white background with rounded top corners
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                TPColor.COLOR_WHITE_FF.toColor,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            )
    ) {
        // The listener does nothing, so previews only show the static layout and clicks have no
        // effect.
        SubscriptionGuideBottomSheetDialogScreen(
            SubscriptionGuideBottomSheetUiState(priceText, edition),
            object : SubscriptionGuideBottomSheetDialogScreenListener {
                override fun onContinueToTrialButtonClicked() {
                }

                override fun onContinueToTrialButtonLongClicked() {
                }

                override fun onCloseButtonClicked() {
                }
            }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SubscriptionGuideBottomSheetDialogScreen(
    state: SubscriptionGuideBottomSheetUiState,
    listener: SubscriptionGuideBottomSheetDialogScreenListener
) {
    // A 16dp padding surrounds everything, and 8dp or 4dp spacers separate the sections below.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The trailing lambda only forwards the close tap; closing the sheet is left to whoever
        // implements the listener.
        SubscriptionGuideUtil.TitleWithCloseButton(stringResource(R.string.subscription_title)) {
            listener.onCloseButtonClicked()
        }

        Spacer(Modifier.height(8.dp))

        SubscriptionGuideUtil.NormalText(stringResource(R.string.subs_guide_try_7days_for_free))

        Spacer(Modifier.height(8.dp))

        SubscriptionGuideUtil.BoldText(stringResource(R.string.subs_guide_subscription_privileges))

        Spacer(Modifier.height(4.dp))

        // Editions whose isついぺんリサーチ flag is true get an extra timeline-limit item, listed ahead of
        // the shared privileges.
        if (state.edition.isついぺんリサーチ) {
            SubscriptionGuideUtil.SubscriptionPrivilegeItem(
                stringResource(R.string.subs_guide_item_timeline_limit),
                stringResource(R.string.subs_guide_item_timeline_limit_message)
            )
        }
        // SubsPrivileges1 chooses its own items from the edition passed in.
        SubscriptionGuideUtil.SubsPrivileges1(state.edition)
        // The cloud translation item follows the shared items only when isFull is true. The same
        // flag gates the extra notice at the bottom, so the item and its fine print always appear
        // together.
        if (state.edition.isFull) {
            SubscriptionGuideUtil.SubscriptionPrivilegeItem(
                stringResource(R.string.subs_guide_item_cloud_translation),
                stringResource(R.string.subs_guide_item_cloud_translation_message)
            )
        }

        // combinedClickable adds long-press handling that Button alone lacks, and the long press
        // goes to its own callback. Clipping to a 999dp radius gives a pill shape, because that
        // radius exceeds half the button's height.
        Button(
            onClick = { listener.onContinueToTrialButtonClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(999.dp))
                .combinedClickable(
                    onLongClick = { listener.onContinueToTrialButtonLongClicked() },
                    onClick = { listener.onContinueToTrialButtonClicked() }
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = TPColor.SUBSCRIPTION_BUTTON.toColor,
                contentColor = TPColor.COLOR_WHITE_FF.toColor
            )
        ) {
            // The price fills the format argument, for example "150円" in the Japanese previews or
            // "$1" in the English ones.
            Text(
                stringResource(R.string.continue_to_trial, state.priceText),
                color = TPColor.COLOR_WHITE_FF.toColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(8.dp))

        // The same priceText is used here as on the button, so the fine print always states the
        // price the button shows.
        SubscriptionGuideUtil.MiniText(stringResource(R.string.subs_guide_bottom_notice, state.priceText))

        if (state.edition.isFull) {
            SubscriptionGuideUtil.MiniText(stringResource(R.string.subs_guide_bottom_notice_cloud_translation))
        }
    }
}
