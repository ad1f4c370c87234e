/*
 * Renders the body of a bottom sheet that promotes a cloud translation subscription trial: a
 * title, privilege texts, a full-width trial button and footnotes. Everything shown comes from
 * SubscriptionGuideBottomSheetUiState, where priceText is formatted into the button label and the
 * bottom notice, and editionType decides which optional rows appear. Button presses are only
 * passed on to the listener, so the screen keeps no state of its own. The preview functions wrap
 * the screen in a white sheet-like Box with fixed price strings and a listener that does nothing.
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennoria.core_compose.TPComposeUtil
import com.fennoria.core_compose.toColor
import com.fennoria.domain.EditionType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

/**
 * Stateless screen that reads only uiState and reports button presses through listener; the
 * ExperimentalFoundationApi opt-in is required by the combinedClickable modifier used on the
 * button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloudTranslationSubscriptionGuideBottomSheetDialogFragmentScreen(
    uiState: SubscriptionGuideBottomSheetUiState,
    listener: SubscriptionGuideBottomSheetDialogFragmentScreenListener
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // title
        Text(
            text = stringResource(id = R.string.cloud_translation_subscription_title),
            fontWeight = FontWeight.Bold,
            color = Theme.currentTheme.systemTextColor.toColor,
            fontSize = 20.sp,
            style = MaterialTheme.typography.h6
        )

        Spacer(modifier = Modifier.height(8.dp))

        // privileges
        SubscriptionGuideUtil.NormalText(stringResource(id = R.string.subs_guide_cloud_translation_top_message))
        SubscriptionGuideUtil.NormalText(stringResource(id = R.string.subs_guide_try_7days_for_free))

        Spacer(modifier = Modifier.height(8.dp))
        SubscriptionGuideUtil.BoldText(stringResource(id = R.string.subs_guide_other_subscription_privileges))

        Spacer(modifier = Modifier.height(4.dp))
        // The extra timeline-limit privilege row is shown only when editionType.isつぺんリサーチ()
        // returns true, and it comes before the shared rows drawn by SubsPrivileges1.
        if (uiState.editionType.isついぺんリサーチ()) {
            SubscriptionGuideUtil.SubscriptionPrivilegeItem(
                stringResource(id = R.string.subs_guide_item_timeline_limit),
                stringResource(id = R.string.subs_guide_item_timeline_limit_message)
            )
        }
        SubscriptionGuideUtil.SubsPrivileges1(uiState.editionType)

        // 購入ボタン
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = TPColor.SUBSCRIPTION_BUTTON.toColor,
            contentColor = TPColor.COLOR_WHITE1.toColor
        )
        // A tap goes to onContinueToTrialButtonClicked and a long press goes to
        // onContinueToTrialButtonLongClicked. A 999.dp corner radius is larger than half the
        // button height, so the clip gives the button fully rounded pill ends.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(999.dp))
                .combinedClickable(
                    onClick = { listener.onContinueToTrialButtonClicked() },
                    onLongClick = { listener.onContinueToTrialButtonLongClicked() }
                ),
            onClick = { listener.onContinueToTrialButtonClicked() },
            colors = buttonColors
        ) {
            // priceText fills the continue_to_trial format string, for example "150円" in the
            // Japanese previews or "$1" in the English ones.
            Text(
                text = stringResource(R.string.continue_to_trial, uiState.priceText),
                color = TPColor.COLOR_WHITE1.toColor,// 白で固定
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.button
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The same priceText also fills the bottom notice, so the price in the notice always
        // matches the price on the button.
        SubscriptionGuideUtil.MiniText(
            stringResource(R.string.subs_guide_bottom_notice, uiState.priceText)
        )
        // The cloud translation notice is added only for editions whose isFull() returns true.
        if (uiState.editionType.isFull()) {
            SubscriptionGuideUtil.MiniText(
                stringResource(R.string.subs_guide_bottom_notice_cloud_translation)
            )
        }
    }
}

/**
 * Four previews cover two price strings, one Japanese and one English, each combined with FullFree
 * and FullPremium.
 */
@Preview(showBackground = true, name = "無料版(ja)")
@Composable
private fun Preview無料版_ja() {
    PreviewScreen("150円", EditionType.FullFree)
}

@Preview(showBackground = true, name = "有料版(ja)")
@Composable
private fun Preview有料版_ja() {
    PreviewScreen("150円", EditionType.FullPremium)
}

@Preview(showBackground = true, name = "無料版(en)")
@Composable
private fun Preview無料版_en() {
    PreviewScreen("$1", EditionType.FullFree)
}

@Preview(showBackground = true, name = "有料版(en)")
@Composable
private fun Preview有料版_en() {
    PreviewScreen("$1", EditionType.FullPremium)
}

@Composable
private fun PreviewScreen(priceText: String, editionType: EditionType) {
    // The shared preview setup runs before any content is composed.
    TPComposeUtil.prepareCommonPreviewConfig()

    // 背景＋コンテンツ
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = TPColor.COLOR_WHITE1.toColor,
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            )
    ) {
        CloudTranslationSubscriptionGuideBottomSheetDialogFragmentScreen(
            uiState = SubscriptionGuideBottomSheetUiState(priceText, editionType),
            listener = object : SubscriptionGuideBottomSheetDialogFragmentScreenListener {
                override fun onContinueToTrialButtonClicked() {
                }

                override fun onContinueToTrialButtonLongClicked() {
                }
            }
        )
    }
}
