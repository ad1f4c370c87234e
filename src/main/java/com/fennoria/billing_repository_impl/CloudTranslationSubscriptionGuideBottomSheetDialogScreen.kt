/*
 * Renders the cloud translation subscription guide as a Compose column meant for a bottom sheet: a
 * title with a close button, messages, privilege rows, a trial button and fine-print notices. What
 * it shows depends only on SubscriptionGuideBottomSheetUiState: the edition turns optional rows on
 * or off, and priceText is filled into the button label and a notice. User actions leave through
 * the caller's SubscriptionGuideBottomSheetDialogScreenListener, and the screen holds no state of
 * its own. PreviewScreen wraps the screen in a white box with rounded top corners, and the
 * previews call it for two editions, each with two price texts.
 */
package com.fennoria.billing_repository_impl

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

@Composable
fun CloudTranslationSubscriptionGuideBottomSheetDialogScreen(
    state: SubscriptionGuideBottomSheetUiState,
    listener: SubscriptionGuideBottomSheetDialogScreenListener,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)) {
        // The close lambda only forwards to the listener, so dismissing the sheet is left to the
        // listener.
        SubscriptionGuideUtil.TitleWithCloseButton(stringResource(R.string.cloud_translation_subscription_title)) {
            listener.onCloseButtonClicked()
        }
        Spacer(modifier = Modifier.height(8.dp))
        SubscriptionGuideUtil.NormalText(stringResource(R.string.subs_guide_cloud_translation_top_message))
        SubscriptionGuideUtil.NormalText(stringResource(R.string.subs_guide_try_7days_for_free))
        Spacer(modifier = Modifier.height(8.dp))
        SubscriptionGuideUtil.BoldText(stringResource(R.string.subs_guide_other_subscription_privileges))
        Spacer(modifier = Modifier.height(4.dp))
        // The timeline limit row appears only when edition.isついぺんリサーチ is true, and it comes before
        // the rows that SubsPrivileges1 adds for the same edition.
        if (state.edition.isついぺんリサーチ) {
            SubscriptionGuideUtil.SubscriptionPrivilegeItem(
                stringResource(R.string.subs_guide_item_timeline_limit),
                stringResource(R.string.subs_guide_item_timeline_limit_message)
            )
        }
        SubscriptionGuideUtil.SubsPrivileges1(state.edition)
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = TPColor.SUBSCRIPTION_BUTTON.toColor,
            contentColor = TPColor.COLOR_WHITE_FF.toColor,
        )
        // A tap reaches onContinueToTrialButtonClicked through both Button's onClick and
        // combinedClickable, but only combinedClickable handles long presses.
        // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. Because clip
        // comes before combinedClickable, the press indication is drawn inside that shape.
        Button(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clip(RoundedCornerShape(50))
                .combinedClickable(
                    onLongClick = {
                        listener.onContinueToTrialButtonLongClicked()
                    },
                    onClick = {
                        listener.onContinueToTrialButtonClicked()
                    },
                ),
            onClick = {
                listener.onContinueToTrialButtonClicked()
            },
            colors = buttonColors,
        ) {
            // priceText is the format argument, so "\$1" in a preview appears inside the localized
            // continue_to_trial text.
            Text(
                text = stringResource(R.string.continue_to_trial, state.priceText),
                color = TPColor.COLOR_WHITE_FF.toColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The same priceText fills the bottom notice, so the button and the notice always show the
        // same price.
        SubscriptionGuideUtil.MiniText(
            stringResource(R.string.subs_guide_bottom_notice, state.priceText)
        )
        // This extra cloud translation notice is added only when edition.isFull is true.
        if (state.edition.isFull) {
            SubscriptionGuideUtil.MiniText(stringResource(R.string.subs_guide_bottom_notice_cloud_translation))
        }
    }
}

@Composable
private fun PreviewScreen(priceText: String, edition: Edition) {
    // This runs before the content is drawn so that every preview uses the common preview setup.
    TPComposeUtil2.prepareCommonPreviewConfig()

    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                TPColor.COLOR_WHITE_FF.toColor,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            )
    ) {
        // The listener methods are empty, so buttons in the previews do nothing.
        CloudTranslationSubscriptionGuideBottomSheetDialogScreen(
            SubscriptionGuideBottomSheetUiState(priceText, edition),
            object : SubscriptionGuideBottomSheetDialogScreenListener {
                override fun onCloseButtonClicked() {}

                override fun onContinueToTrialButtonClicked() {}

                override fun onContinueToTrialButtonLongClicked() {}
            }
        )
    }
}

@Preview
@Composable
private fun Preview有料版_en() {
    // The backslash escapes the dollar sign so Kotlin reads "\$1" as literal text rather than a
    // string template.
    PreviewScreen("\$1", Edition.FullPremium)
}

@Preview
@Composable
private fun Preview有料版_ja() {
    PreviewScreen("150円", Edition.FullPremium)
}

@Preview
@Composable
private fun Preview無料版_en() {
    PreviewScreen("\$1", Edition.FullFree)
}

@Preview
@Composable
private fun Preview無料版_ja() {
    PreviewScreen("150円", Edition.FullFree)
}
